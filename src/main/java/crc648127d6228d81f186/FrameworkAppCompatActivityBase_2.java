/*
 * Java side of a managed app-compat activity base with two type parameters on the managed side.
 * Loading the class registers it with the Mono runtime; its empty method list routes no Java
 * method to managed code. Each constructor activates the managed peer after the superclass
 * constructor, and refList keeps added objects alive.
 */
package crc648127d6228d81f186;


public class FrameworkAppCompatActivityBase_2
	extends zalsano.FlexiBindableAppCompatActivity_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.Framework.Views.FrameworkAppCompatActivityBase`2, FocusBrands.Framework.Views.Droid", FrameworkAppCompatActivityBase_2.class, __md_methods);
	}


	public FrameworkAppCompatActivityBase_2 ()
	{
		super ();
		// Runs only when this class itself is built, not a subclass, which activates its own
		// managed type.
		if (getClass () == FrameworkAppCompatActivityBase_2.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.FrameworkAppCompatActivityBase`2, FocusBrands.Framework.Views.Droid", "", this, new java.lang.Object[] {  });
	}


	public FrameworkAppCompatActivityBase_2 (int layoutId)
	{
		super (layoutId);
		// Passes layoutId on to both the Java superclass and the managed constructor that takes
		// one int.
		if (getClass () == FrameworkAppCompatActivityBase_2.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.FrameworkAppCompatActivityBase`2, FocusBrands.Framework.Views.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
