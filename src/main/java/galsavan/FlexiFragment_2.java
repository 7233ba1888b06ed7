/*
 * Ties this Java fragment class to a two-parameter managed generic fragment type via the Mono
 * runtime, activating the managed peer on construction. Other Java objects remain reachable
 * through the reference list until the runtime clears it.
 */
package galsavan;

public class FlexiFragment_2
	extends fleximvvm.views.FlexiFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiFragment`2, FlexiMvvm.Lifecycle", FlexiFragment_2.class, __md_methods);
	}


	public FlexiFragment_2 ()
	{
		super ();
		if (getClass () == FlexiFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiFragment`2, FlexiMvvm.Lifecycle", "", this, new java.lang.Object[] {  });
	}

	public FlexiFragment_2 (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FlexiFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiFragment`2, FlexiMvvm.Lifecycle", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
	}


	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}


	public void monodroidClearReferences ()
	{
		// The null check covers an instance that never had a reference added, since the list is
		// created only on first add.
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
