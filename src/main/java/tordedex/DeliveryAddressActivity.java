/*
 * Java peer of a managed activity that handles creation, the Up button and the Back key in managed
 * code. Three registration entries bind the native methods, and each override forwards to its
 * native counterpart. The constructors activate the managed object.
 */
package tordedex;

public class DeliveryAddressActivity
	extends crc64ed3ad4c0996e067c.BindableAppCompatActivityBase_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Entries must match the native declarations below in name and JNI signature; ()Z marks
		// the boolean result of the Up handler.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onSupportNavigateUp:()Z:GetOnSupportNavigateUpHandler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.DeliveryAddressActivity, FocusBrands.JambaJuice.Droid", DeliveryAddressActivity.class, __md_methods);
	}


	public DeliveryAddressActivity ()
	{
		super ();
		if (getClass () == DeliveryAddressActivity.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.DeliveryAddressActivity, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}


	public DeliveryAddressActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == DeliveryAddressActivity.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.DeliveryAddressActivity, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	public boolean onSupportNavigateUp ()
	{
		// The managed handler's boolean goes straight back to AppCompat, which treats true as the
		// Up navigation having been handled.
		return n_onSupportNavigateUp ();
	}

	private native boolean n_onSupportNavigateUp ();


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();

	private java.util.ArrayList refList;
	/**
	 * Holds strong references for the runtime; clearing empties the list but keeps it allocated
	 * for later additions.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
