/*
 * Java side of a managed bindable activity base with two type parameters on the managed side.
 * Class loading registers it with the Mono runtime. Each constructor creates the managed object
 * after the Java superclass is set up, and refList keeps objects added by the managed side
 * reachable until they are cleared.
 */
package crc64ed3ad4c0996e067c;


public class BindableAppCompatActivityBase_2
	extends zalsano.FlexiBindableAppCompatActivity_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.Framework.Views.Bindable.BindableAppCompatActivityBase`2, FocusBrands.Framework.Views.Droid", BindableAppCompatActivityBase_2.class, __md_methods);
	}


	public BindableAppCompatActivityBase_2 ()
	{
		super ();
		// Skipped for subclasses, which run their own activation with their own managed type name.
		if (getClass () == BindableAppCompatActivityBase_2.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.Bindable.BindableAppCompatActivityBase`2, FocusBrands.Framework.Views.Droid", "", this, new java.lang.Object[] {  });
	}


	public BindableAppCompatActivityBase_2 (int layoutId)
	{
		super (layoutId);
		// layoutId is given to the superclass and, boxed in the array, to the managed int
		// constructor.
		if (getClass () == BindableAppCompatActivityBase_2.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.Bindable.BindableAppCompatActivityBase`2, FocusBrands.Framework.Views.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
