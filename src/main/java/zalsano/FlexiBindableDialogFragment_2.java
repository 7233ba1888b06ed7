/*
 * Java peer for the two-type-parameter generic managed bindable dialog fragment. Registration
 * binds the class with no native methods. Each constructor runs the Java base first, then
 * activates the managed peer only for objects of exactly this class.
 */
package zalsano;


public class FlexiBindableDialogFragment_2
	extends galsavan.FlexiDialogFragment_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiBindableDialogFragment`2, FlexiMvvm.FullStack", FlexiBindableDialogFragment_2.class, __md_methods);
	}


	public FlexiBindableDialogFragment_2 ()
	{
		super ();
		if (getClass () == FlexiBindableDialogFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableDialogFragment`2, FlexiMvvm.FullStack", "", this, new java.lang.Object[] {  });
	}


	public FlexiBindableDialogFragment_2 (int layoutId)
	{
		super (layoutId);
		// The managed constructor is picked by the System.Int32 signature and receives the same
		// layoutId given to the base.
		if (getClass () == FlexiBindableDialogFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableDialogFragment`2, FlexiMvvm.FullStack", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
