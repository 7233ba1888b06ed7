/*
 * Java peer for a managed recycler item view holder. Registration binds the class to its managed
 * type with no natively overridden methods, and the one constructor passes the item view to both
 * the Java base and the managed constructor.
 */
package elrivia;


public class WorkingHoursCellViewHolder
	extends crc64173d0e123ab14552.RecyclerViewBindableItemViewHolder_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.WorkingHoursCellViewHolder, FocusBrands.JambaJuice.Droid", WorkingHoursCellViewHolder.class, __md_methods);
	}


	public WorkingHoursCellViewHolder (android.view.View view)
	{
		super (view);
		// Skipped when a subclass is under construction, so only objects of exactly this class
		// activate here.
		if (getClass () == WorkingHoursCellViewHolder.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.WorkingHoursCellViewHolder, FocusBrands.JambaJuice.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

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
