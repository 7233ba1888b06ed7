/*
 * Bridges a flyout dialog fragment to a managed .NET type. The static block registers two
 * callbacks with the Mono runtime, and the Android framework's calls to onCreateDialog and
 * onCancel are forwarded unchanged to their native counterparts. Constructors create the managed
 * peer, and refList keeps Java objects reachable while that peer needs them.
 */
package eldebex;

public class UpsellPickerFlyoutFragment
	extends crc648127d6228d81f186.FlyoutFragmentBase_2
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each newline-terminated entry gives a native method name, its JNI signature and the managed
	 * handler that implements it, separated by colons; the names and signatures must match the
	 * native declarations below for binding to succeed.
	 */
	public static final String __md_methods = "n_onCreateDialog:(Landroid/os/Bundle;)Landroid/app/Dialog;:GetOnCreateDialog_Landroid_os_Bundle_Handler\nn_onCancel:(Landroid/content/DialogInterface;)V:GetOnCancel_Landroid_content_DialogInterface_Handler\n";
	private java.util.ArrayList refList;
	static {
		mono.android.Runtime.register ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerFlyoutFragment, FocusBrands.Framework.Ordering.Legacy.Droid", UpsellPickerFlyoutFragment.class, __md_methods);
	}

	public UpsellPickerFlyoutFragment ()
	{
		super ();
		// Only an exact instance of this class activates the managed peer here; a subclass
		// instance skips the call.
		if (getClass () == UpsellPickerFlyoutFragment.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerFlyoutFragment, FocusBrands.Framework.Ordering.Legacy.Droid", "", this, new java.lang.Object[] {  });
	}

	public UpsellPickerFlyoutFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The layout id goes to both the superclass and the managed constructor, whose parameter
		// type is given as System.Int32.
		if (getClass () == UpsellPickerFlyoutFragment.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerFlyoutFragment, FocusBrands.Framework.Ordering.Legacy.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}

	public android.app.Dialog onCreateDialog (android.os.Bundle savedInstanceState)
	{
		// The dialog returned is whatever the managed handler produces; there is no Java-side
		// fallback.
		return n_onCreateDialog (savedInstanceState);
	}

	private native android.app.Dialog n_onCreateDialog (android.os.Bundle savedInstanceState);

	public void onCancel (android.content.DialogInterface dialog)
	{
		// Cancellation is only forwarded; the superclass onCancel is not called from here.
		n_onCancel (dialog);
	}

	private native void n_onCancel (android.content.DialogInterface dialog);

	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing empties the list but keeps it allocated; a call before any add does nothing.
		if (refList != null)
			refList.clear ();
	}
}
