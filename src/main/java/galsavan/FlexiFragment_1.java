/*
 * Makes this Java fragment class the Mono runtime peer of a managed generic fragment type, and
 * activates that managed object from each constructor. The reference list holds other Java objects
 * reachable through this instance until cleared.
 */
package galsavan;

public class FlexiFragment_1
	extends fleximvvm.views.FlexiFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiFragment`1, FlexiMvvm.Lifecycle", FlexiFragment_1.class, __md_methods);
	}


	public FlexiFragment_1 ()
	{
		super ();
		if (getClass () == FlexiFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiFragment`1, FlexiMvvm.Lifecycle", "", this, new java.lang.Object[] {  });
	}

	public FlexiFragment_1 (int contentLayoutId)
	{
		super (contentLayoutId);
		// Runs after the base constructor, so the managed object is created over a fully built
		// Java fragment.
		if (getClass () == FlexiFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiFragment`1, FlexiMvvm.Lifecycle", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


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

	private java.util.ArrayList refList;
}
