/*
 * Java peer for a generic managed bindable activity with one type parameter, marked by the `1
 * suffix in the managed name. Registration lists no native methods, so all behaviour comes from
 * the Java base and the managed side. Both constructors call the base first, then activate the
 * managed object only for this exact class.
 */
package zalsano;


public class FlexiBindableAppCompatActivity_1
	extends galsavan.FlexiAppCompatActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiBindableAppCompatActivity`1, FlexiMvvm.FullStack", FlexiBindableAppCompatActivity_1.class, __md_methods);
	}


	public FlexiBindableAppCompatActivity_1 ()
	{
		super ();
		if (getClass () == FlexiBindableAppCompatActivity_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableAppCompatActivity`1, FlexiMvvm.FullStack", "", this, new java.lang.Object[] {  });
	}


	public FlexiBindableAppCompatActivity_1 (int layoutId)
	{
		super (layoutId);
		// Naming System.Int32 lets the runtime choose the managed constructor that takes one
		// integer, and it receives the same layoutId as the Java base.
		if (getClass () == FlexiBindableAppCompatActivity_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiBindableAppCompatActivity`1, FlexiMvvm.FullStack", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
