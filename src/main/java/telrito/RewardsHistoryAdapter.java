/*
 * Gives a rewards history RecyclerView adapter a Java-side peer backed by a managed .NET type. The
 * static block registers the class with the Mono runtime, each constructor creates the managed
 * counterpart, and refList holds Java objects the managed side must keep alive.
 */
package telrito;

public class RewardsHistoryAdapter
	extends crc648127d6228d81f186.FrameworkRecyclerViewPlainAdapterBase
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Empty, so no native callbacks are bound and this class overrides no Java methods.
	 */
	public static final String __md_methods = "";
	private java.util.ArrayList refList;
	static {
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryAdapter, FocusBrands.JambaJuice.Droid", RewardsHistoryAdapter.class, __md_methods);
	}

	public RewardsHistoryAdapter ()
	{
		super ();
		// A subclass instance skips activation here; only exactly this class triggers it.
		if (getClass () == RewardsHistoryAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryAdapter, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}

	public RewardsHistoryAdapter (androidx.recyclerview.widget.RecyclerView view)
	{
		super ();
		// The RecyclerView reaches only the managed constructor; the superclass is built with no
		// arguments.
		if (getClass () == RewardsHistoryAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryAdapter, FocusBrands.JambaJuice.Droid", "AndroidX.RecyclerView.Widget.RecyclerView, Xamarin.AndroidX.RecyclerView", this, new java.lang.Object[] { view });
	}

	public void monodroidAddReference (java.lang.Object obj)
	{
		// Lazily created, and each call appends, duplicates included.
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
