/*
 * Binds this Java RelativeLayout subclass to a managed rewards QR code view through the Mono
 * runtime, so each of its three constructors builds the layout and then, for an instance of
 * exactly this class, the managed view. The reference list keeps other Java objects reachable
 * through this view until the runtime clears it.
 */
package zalrodex;

public class QrCodeView
	extends android.widget.RelativeLayout
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// The empty method list means none of the layout's methods are forwarded to managed code.
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Rewards.QrCode.QrCodeView, FocusBrands.JambaJuice.Droid", QrCodeView.class, __md_methods);
	}


	public QrCodeView (android.content.Context context)
	{
		super (context);
		if (getClass () == QrCodeView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.QrCode.QrCodeView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public QrCodeView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// This two-argument form receives the attribute set used when the view is inflated from
		// XML, and forwards both values to the managed constructor.
		if (getClass () == QrCodeView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.QrCode.QrCodeView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public QrCodeView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == QrCodeView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.QrCode.QrCodeView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is allocated only on the first add; added objects, duplicates included, stay
		// until a clear.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}


	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
