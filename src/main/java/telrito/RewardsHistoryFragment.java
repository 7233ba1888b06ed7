/*
 * Backs a rewards history fragment with a managed .NET type. The static block registers one
 * callback, onCreateView, with the Mono runtime, and the framework's call is forwarded unchanged
 * to the native method bound to the managed handler. Constructors create the managed peer, and
 * refList keeps Java objects reachable while that peer needs them.
 */
package telrito;

public class RewardsHistoryFragment
	extends crc64ed3ad4c0996e067c.BindableFragmentBase_1
	implements
		mono.android.IGCUserPeer
{
	/**
	 * A single newline-terminated entry: the native method name, its JNI signature and the managed
	 * handler, separated by colons, which must stay in step with the native declaration below.
	 */
	public static final String __md_methods = "n_onCreateView:(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;:GetOnCreateView_Landroid_view_LayoutInflater_Landroid_view_ViewGroup_Landroid_os_Bundle_Handler\n";
	private java.util.ArrayList refList;
	static {
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryFragment, FocusBrands.JambaJuice.Droid", RewardsHistoryFragment.class, __md_methods);
	}

	public RewardsHistoryFragment ()
	{
		super ();
		// Subclass instances skip this call, so only exactly this class activates the managed peer
		// here.
		if (getClass () == RewardsHistoryFragment.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryFragment, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}

	public RewardsHistoryFragment (int contentLayoutId)
	{
		super (contentLayoutId);
		// The layout id reaches both the superclass and the managed constructor, typed there as
		// System.Int32.
		if (getClass () == RewardsHistoryFragment.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryFragment, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}

	public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
	{
		// The view comes entirely from the managed handler; inflater, container and saved state
		// pass through unchanged, and the superclass onCreateView is not called from here.
		return n_onCreateView (inflater, container, savedInstanceState);
	}

	private native android.view.View n_onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState);

	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Empties the list but keeps it allocated; a call before any add does nothing.
		if (refList != null)
			refList.clear ();
	}
}
