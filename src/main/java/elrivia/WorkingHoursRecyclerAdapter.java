/*
 * Java peer for a managed recycler adapter. It registers with no natively overridden methods, so
 * its behaviour comes from the Java base and the managed object. Either constructor creates that
 * managed counterpart, but only when the object is exactly this class.
 */
package elrivia;


public class WorkingHoursRecyclerAdapter
	extends crc648127d6228d81f186.FrameworkRecyclerViewPlainAdapterBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.WorkingHoursRecyclerAdapter, FocusBrands.JambaJuice.Droid", WorkingHoursRecyclerAdapter.class, __md_methods);
	}


	public WorkingHoursRecyclerAdapter ()
	{
		super ();
		if (getClass () == WorkingHoursRecyclerAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.WorkingHoursRecyclerAdapter, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The RecyclerView argument reaches only the managed constructor; the Java base is built with
	 * its no-argument constructor.
	 */
	public WorkingHoursRecyclerAdapter (androidx.recyclerview.widget.RecyclerView recyclerView)
	{
		super ();
		if (getClass () == WorkingHoursRecyclerAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.WorkingHoursRecyclerAdapter, FocusBrands.JambaJuice.Droid", "AndroidX.RecyclerView.Widget.RecyclerView, Xamarin.AndroidX.RecyclerView", this, new java.lang.Object[] { recyclerView });
	}

	/**
	 * Created on the first add, so an instance that never gets a reference allocates no list.
	 * Objects stay referenced until clear, and later adds reuse the same list.
	 */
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
