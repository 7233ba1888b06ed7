/*
 * Java peer for the two-type-parameter form of the generic managed bindable activity, marked by `2
 * in the registered name. Registration lists no native methods. Each constructor builds the Java
 * base before activating the managed object, and it activates only when the runtime class is
 * exactly this one.
 */
package zalsano;


public class FlexiBindableAppCompatActivity_2
	extends galsavan.FlexiAppCompatActivity_2
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiBindableAppCompatActivity`2, FlexiMvvm.FullStack", FlexiBindableAppCompatActivity_2.class, __md_methods);
	}


	public FlexiBindableAppCompatActivity_2 ()
	{
		super ();
		if (getClass () == FlexiBindableAppCompatActivity_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableAppCompatActivity`2, FlexiMvvm.FullStack", "", this, new java.lang.Object[] {  });
	}


	public FlexiBindableAppCompatActivity_2 (int layoutId)
	{
		super (layoutId);
		// The signature string tells the runtime which managed constructor to call, and the boxed
		// layoutId is its only argument.
		if (getClass () == FlexiBindableAppCompatActivity_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableAppCompatActivity`2, FlexiMvvm.FullStack", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
