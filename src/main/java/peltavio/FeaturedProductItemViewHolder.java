/*
 * Java-side peer of a managed RecyclerView item holder. The static block registers the class with
 * the Mono runtime. The constructor passes the item view to the base class and activates the
 * managed object. The reference list keeps objects the runtime adds reachable from Java.
 */
package peltavio;

public class FeaturedProductItemViewHolder
	extends crc64173d0e123ab14552.RecyclerViewBindableItemViewHolder_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The empty method list means no Java method here is bound to a managed handler.
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductItemViewHolder, FocusBrands.JambaJuice.Droid", FeaturedProductItemViewHolder.class, __md_methods);
	}


	public FeaturedProductItemViewHolder (android.view.View itemView)
	{
		super (itemView);
		if (getClass () == FeaturedProductItemViewHolder.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductItemViewHolder, FocusBrands.JambaJuice.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { itemView });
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
