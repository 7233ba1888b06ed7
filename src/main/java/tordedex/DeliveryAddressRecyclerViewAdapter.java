/*
 * Java peer of a managed RecyclerView adapter with no Java overrides, so registration lists no
 * methods. The constructors build the plain adapter base and activate the managed object. The
 * reference list keeps runtime-supplied objects reachable.
 */
package tordedex;

public class DeliveryAddressRecyclerViewAdapter
	extends crc648127d6228d81f186.FrameworkRecyclerViewPlainAdapterBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.DeliveryAddressRecyclerViewAdapter, FocusBrands.JambaJuice.Droid", DeliveryAddressRecyclerViewAdapter.class, __md_methods);
	}


	public DeliveryAddressRecyclerViewAdapter ()
	{
		super ();
		if (getClass () == DeliveryAddressRecyclerViewAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.DeliveryAddressRecyclerViewAdapter, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The base call takes no arguments, but activation forwards the RecyclerView so the managed
	 * constructor receives it.
	 */
	public DeliveryAddressRecyclerViewAdapter (androidx.recyclerview.widget.RecyclerView recyclerView)
	{
		super ();
		if (getClass () == DeliveryAddressRecyclerViewAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Order.Delivery.DeliveryAddressRecyclerViewAdapter, FocusBrands.JambaJuice.Droid", "AndroidX.RecyclerView.Widget.RecyclerView, Xamarin.AndroidX.RecyclerView", this, new java.lang.Object[] { recyclerView });
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * Does nothing before the first monodroidAddReference, since the list is only created there.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
