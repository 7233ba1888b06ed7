/*
 * Java peer of a managed fragment whose view creation and resume logic run in managed code. The
 * static block binds the two native methods to managed handlers, and each lifecycle override
 * forwards its arguments and result through one of them. The constructors activate the managed
 * counterpart.
 */
package peltavio;

public class FeaturedProductsFragment
	extends crc64ed3ad4c0996e067c.BindableFragmentBase_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds three fields separated by colons: the native method name, its JNI
		// signature and the managed handler getter. Each entry ends with a newline.
		__md_methods = 
			"n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductsFragment, FocusBrands.JambaJuice.Droid", FeaturedProductsFragment.class, __md_methods);
	}


	public FeaturedProductsFragment ()
	{
		super ();
		// The exact-class test means activation here happens only when this class itself is
		// instantiated, not a subclass of it.
		if (getClass () == FeaturedProductsFragment.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductsFragment, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}


	public FeaturedProductsFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The signature string lists the managed parameter types matching the argument array, here
		// one int for the layout id.
		if (getClass () == FeaturedProductsFragment.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductsFragment, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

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
