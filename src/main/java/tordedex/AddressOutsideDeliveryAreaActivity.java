/*
 * Java peer of a managed activity whose onCreate runs in managed code. Class initialization
 * registers the single native binding before any instance exists, and the constructors activate
 * the managed object. onCreate hands the saved-state bundle, which is null on a first launch, to
 * the managed handler.
 */
package tordedex;

public class AddressOutsideDeliveryAreaActivity
	extends crc64ed3ad4c0996e067c.BindableAppCompatActivityBase_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.AddressOutsideDeliveryAreaActivity, FocusBrands.JambaJuice.Droid", AddressOutsideDeliveryAreaActivity.class, __md_methods);
	}


	public AddressOutsideDeliveryAreaActivity ()
	{
		super ();
		// An empty signature string with an empty argument array selects the managed parameterless
		// constructor.
		if (getClass () == AddressOutsideDeliveryAreaActivity.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.AddressOutsideDeliveryAreaActivity, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}


	public AddressOutsideDeliveryAreaActivity (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == AddressOutsideDeliveryAreaActivity.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.AddressOutsideDeliveryAreaActivity, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		n_onCreate (savedInstanceState);
	}

	/**
	 * Bound by the registration entry in the static block; without that entry a call would fail
	 * with a link error.
	 */
	private native void n_onCreate (android.os.Bundle savedInstanceState);

	private java.util.ArrayList refList;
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
