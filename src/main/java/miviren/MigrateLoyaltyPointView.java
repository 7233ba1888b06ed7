/*
 * Registers this Java LinearLayout subclass with the Mono runtime as the peer of a managed
 * loyalty-points view, so inflating it from layout or creating it in code also builds the managed
 * view. Every constructor calls the matching LinearLayout constructor and then activates the
 * managed peer with the same arguments when the object is exactly this class. The reference list
 * holds other Java objects reachable until the runtime clears it.
 */
package miviren;

public class MigrateLoyaltyPointView
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Registration happens when the class is first loaded; with an empty method list no Java
		// method is redirected to managed code.
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.MigrateLoyaltyPointView, FocusBrands.JambaJuice.Droid", MigrateLoyaltyPointView.class, __md_methods);
	}


	public MigrateLoyaltyPointView (android.content.Context context)
	{
		super (context);
		if (getClass () == MigrateLoyaltyPointView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.MigrateLoyaltyPointView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public MigrateLoyaltyPointView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == MigrateLoyaltyPointView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.MigrateLoyaltyPointView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public MigrateLoyaltyPointView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		// The three-argument form passes a style attribute; its signature string adds a third int
		// entry so the managed constructor with matching parameters is chosen.
		if (getClass () == MigrateLoyaltyPointView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.MigrateLoyaltyPointView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public MigrateLoyaltyPointView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		// For the four-argument form the signature lists two int entries, matching defStyleAttr
		// and defStyleRes in that order.
		if (getClass () == MigrateLoyaltyPointView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.MigrateLoyaltyPointView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazy creation means an instance that never receives a reference keeps refList null.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}


	public void monodroidClearReferences ()
	{
		// Guarding against null keeps this safe to call before any add; afterwards it empties but
		// keeps the list.
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
