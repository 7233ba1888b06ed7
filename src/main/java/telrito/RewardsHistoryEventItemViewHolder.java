/*
 * Java peer of a managed view holder for rewards history events: no callbacks are registered, the
 * constructor passes the item view to the superclass and to the managed constructor, and refList
 * keeps referenced Java objects alive for the managed side.
 */
package telrito;

public class RewardsHistoryEventItemViewHolder
	extends crc64173d0e123ab14552.RecyclerViewBindableItemViewHolder_2
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = "";
	private java.util.ArrayList refList;
	static {
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryEventItemViewHolder, FocusBrands.JambaJuice.Droid", RewardsHistoryEventItemViewHolder.class, __md_methods);
	}

	public RewardsHistoryEventItemViewHolder (android.view.View view)
	{
		super (view);
		// Only an exact instance of this class activates the managed peer from this constructor.
		if (getClass () == RewardsHistoryEventItemViewHolder.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Rewards.RewardsHistory.RewardsHistoryEventItemViewHolder, FocusBrands.JambaJuice.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created on first use; repeated objects are appended again.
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
