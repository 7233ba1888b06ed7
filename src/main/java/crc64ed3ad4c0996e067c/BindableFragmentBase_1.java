/*
 * Stands on the Java side for a managed fragment type. The static block registers the class with
 * the Mono runtime. Each constructor activates the managed object only for instances of exactly
 * this class. refList keeps the objects the managed side adds reachable until it clears them.
 */
package crc64ed3ad4c0996e067c;


public class BindableFragmentBase_1
	extends zalsano.FlexiBindableFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.Framework.Views.Bindable.BindableFragmentBase`1, FocusBrands.Framework.Views.Droid", BindableFragmentBase_1.class, __md_methods);
	}


	public BindableFragmentBase_1 ()
	{
		super ();
		if (getClass () == BindableFragmentBase_1.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.Bindable.BindableFragmentBase`1, FocusBrands.Framework.Views.Droid", "", this, new java.lang.Object[] {  });
	}


	public BindableFragmentBase_1 (int layoutId)
	{
		super (layoutId);
		// The signature string picks the managed constructor that takes one int, and layoutId is
		// passed on to it.
		if (getClass () == BindableFragmentBase_1.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.Bindable.BindableFragmentBase`1, FocusBrands.Framework.Views.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
