/*
 * Java peer for a generic managed bindable dialog fragment with one type parameter. The empty
 * method list means nothing here is overridden natively. Each constructor first builds the Java
 * base, then creates the managed object only when no subclass is under construction.
 */
package zalsano;


public class FlexiBindableDialogFragment_1
	extends galsavan.FlexiDialogFragment_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiBindableDialogFragment`1, FlexiMvvm.FullStack", FlexiBindableDialogFragment_1.class, __md_methods);
	}


	public FlexiBindableDialogFragment_1 ()
	{
		super ();
		if (getClass () == FlexiBindableDialogFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableDialogFragment`1, FlexiMvvm.FullStack", "", this, new java.lang.Object[] {  });
	}


	public FlexiBindableDialogFragment_1 (int layoutId)
	{
		super (layoutId);
		// layoutId goes to the Java base and, as a System.Int32, to the matching managed
		// constructor.
		if (getClass () == FlexiBindableDialogFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableDialogFragment`1, FlexiMvvm.FullStack", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
