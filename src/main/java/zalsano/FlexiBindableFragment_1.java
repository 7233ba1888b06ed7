/*
 * Java peer for a generic managed bindable fragment with one type parameter. Registration lists no
 * native methods. The constructors build the Java base and then activate the managed object, but
 * only when the runtime class is exactly this one.
 */
package zalsano;


public class FlexiBindableFragment_1
	extends galsavan.FlexiFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiBindableFragment`1, FlexiMvvm.FullStack", FlexiBindableFragment_1.class, __md_methods);
	}


	public FlexiBindableFragment_1 ()
	{
		super ();
		if (getClass () == FlexiBindableFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableFragment`1, FlexiMvvm.FullStack", "", this, new java.lang.Object[] {  });
	}


	public FlexiBindableFragment_1 (int layoutId)
	{
		super (layoutId);
		// The int argument is forwarded to the managed constructor matching the System.Int32
		// signature.
		if (getClass () == FlexiBindableFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableFragment`1, FlexiMvvm.FullStack", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
