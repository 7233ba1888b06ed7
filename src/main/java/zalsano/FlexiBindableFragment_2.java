/*
 * Java peer for the two-type-parameter generic managed bindable fragment. Its registration lists
 * no native methods. Each constructor runs the Java base first and creates the managed object only
 * when no subclass is being built.
 */
package zalsano;


public class FlexiBindableFragment_2
	extends galsavan.FlexiFragment_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiBindableFragment`2, FlexiMvvm.FullStack", FlexiBindableFragment_2.class, __md_methods);
	}


	public FlexiBindableFragment_2 ()
	{
		super ();
		if (getClass () == FlexiBindableFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableFragment`2, FlexiMvvm.FullStack", "", this, new java.lang.Object[] {  });
	}


	public FlexiBindableFragment_2 (int layoutId)
	{
		super (layoutId);
		// The same layoutId reaches both the Java base and the managed constructor named by the
		// System.Int32 signature.
		if (getClass () == FlexiBindableFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableFragment`2, FlexiMvvm.FullStack", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
