/*
 * Java peer of a managed view holder for upsell picker items: registration binds no native
 * callbacks, the constructor hands the item view to both the superclass and the managed
 * constructor, and refList keeps Java objects reachable for the managed side.
 */
package eldebex;

public class UpsellPickerItemViewHolder
	extends crc64173d0e123ab14552.RecyclerViewBindableItemViewHolder_2
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods = "";
	private java.util.ArrayList refList;
	static {
		mono.android.Runtime.register ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerItemViewHolder, FocusBrands.Framework.Ordering.Legacy.Droid", UpsellPickerItemViewHolder.class, __md_methods);
	}

	public UpsellPickerItemViewHolder (android.view.View view)
	{
		super (view);
		// Skipped for subclasses, so only an exact instance activates the managed peer here.
		if (getClass () == UpsellPickerItemViewHolder.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerItemViewHolder, FocusBrands.Framework.Ordering.Legacy.Droid", "Android.Views.View, Mono.Android", this, new java.lang.Object[] { view });
	}

	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily; each call appends, even a repeated object.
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
