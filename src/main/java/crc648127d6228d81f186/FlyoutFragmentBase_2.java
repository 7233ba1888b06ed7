/*
 * Java side of a managed dialog fragment base. Class loading registers it with the Mono runtime,
 * and both constructors create the matching managed object after the Java superclass is built. The
 * reference list holds objects that the managed side adds, so they stay reachable as long as the
 * fragment does.
 */
package crc648127d6228d81f186;


public class FlyoutFragmentBase_2
	extends zalsano.FlexiBindableDialogFragment_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.Framework.Views.FlyoutFragmentBase`2, FocusBrands.Framework.Views.Droid", FlyoutFragmentBase_2.class, __md_methods);
	}


	public FlyoutFragmentBase_2 ()
	{
		super ();
		// Guarded by the exact class, so a subclass's own activation is not preceded by this base
		// type's.
		if (getClass () == FlyoutFragmentBase_2.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.FlyoutFragmentBase`2, FocusBrands.Framework.Views.Droid", "", this, new java.lang.Object[] {  });
	}


	public FlyoutFragmentBase_2 (int layoutId)
	{
		super (layoutId);
		// The int reaches the superclass and the managed constructor whose parameter the signature
		// string names.
		if (getClass () == FlyoutFragmentBase_2.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.FlyoutFragmentBase`2, FocusBrands.Framework.Views.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
