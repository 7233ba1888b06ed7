package peltavio;

/**
 * Java peer of a managed RecyclerView adapter that overrides no Java methods, so its empty method
 * list registers nothing. Its constructors only activate the managed object, and the reference
 * list holds objects the runtime hands it.
 */
public class FeaturedProductsRecyclerAdapter
	extends crc648127d6228d81f186.FrameworkRecyclerViewPlainAdapterBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductsRecyclerAdapter, FocusBrands.JambaJuice.Droid", FeaturedProductsRecyclerAdapter.class, __md_methods);
	}


	public FeaturedProductsRecyclerAdapter ()
	{
		super ();
		if (getClass () == FeaturedProductsRecyclerAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductsRecyclerAdapter, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The Java base is built with its no-argument constructor, so the RecyclerView argument
	 * reaches only the managed constructor through the activation call.
	 */
	public FeaturedProductsRecyclerAdapter (androidx.recyclerview.widget.RecyclerView recyclerView)
	{
		super ();
		if (getClass () == FeaturedProductsRecyclerAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Favorites.FeaturedProducts.FeaturedProductsRecyclerAdapter, FocusBrands.JambaJuice.Droid", "AndroidX.RecyclerView.Widget.RecyclerView, Xamarin.AndroidX.RecyclerView", this, new java.lang.Object[] { recyclerView });
	}

	private java.util.ArrayList refList;
	/**
	 * Creates the list on first use. Duplicates are kept, and the list holds each object until the
	 * runtime clears it.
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
