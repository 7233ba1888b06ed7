/*
 * Gives a RecyclerView adapter a Java-side peer whose behaviour lives in a managed .NET type. The
 * static block registers the class with the Mono runtime, each constructor creates the managed
 * counterpart, and the two reference methods keep Java objects reachable for that counterpart.
 */
package eldebex;

public class UpsellPickerAdapter
	extends crc648127d6228d81f186.FrameworkRecyclerViewPlainAdapterBase
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Empty, so registration binds no native callbacks, and this class overrides no Java methods
	 * of its own.
	 */
	public static final String __md_methods = "";
	private java.util.ArrayList refList;
	static {
		mono.android.Runtime.register ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerAdapter, FocusBrands.Framework.Ordering.Legacy.Droid", UpsellPickerAdapter.class, __md_methods);
	}

	public UpsellPickerAdapter ()
	{
		super ();
		// Only an instance of exactly this class activates the managed type here; a subclass
		// instance skips the call.
		if (getClass () == UpsellPickerAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerAdapter, FocusBrands.Framework.Ordering.Legacy.Droid", "", this, new java.lang.Object[] {  });
	}

	public UpsellPickerAdapter (androidx.recyclerview.widget.RecyclerView view)
	{
		super ();
		// The RecyclerView is not passed to super() and reaches only the managed constructor,
		// whose parameter type is named in the second argument.
		if (getClass () == UpsellPickerAdapter.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Ordering.Legacy.Upsells.Views.UpsellPickerAdapter, FocusBrands.Framework.Ordering.Legacy.Droid", "AndroidX.RecyclerView.Widget.RecyclerView, Xamarin.AndroidX.RecyclerView", this, new java.lang.Object[] { view });
	}

	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, and each call appends, duplicates included.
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
