/*
 * Java side of a managed RecyclerView view holder. Loading the class registers it with the Mono
 * runtime under the managed type named in the string. The constructor then builds the managed
 * object for the item view, and the reference list keeps objects that the managed side adds
 * reachable while this holder lives.
 */
package crc64173d0e123ab14552;


public class RecyclerViewBindableItemViewHolder_2
	extends androidx.recyclerview.widget.RecyclerView.ViewHolder
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.Framework.Views.Recycler.RecyclerViewBindableItemViewHolder`2, FocusBrands.Framework.Views.Droid", RecyclerViewBindableItemViewHolder_2.class, __md_methods);
	}


	public RecyclerViewBindableItemViewHolder_2 (android.view.View itemView)
	{
		super (itemView);
		// Only for this exact class; a Java subclass activates its own managed type instead of
		// this one.
		if (getClass () == RecyclerViewBindableItemViewHolder_2.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.Recycler.RecyclerViewBindableItemViewHolder`2, FocusBrands.Framework.Views.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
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
