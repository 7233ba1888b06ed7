/*
 * Registers this Java activity class with the Mono runtime as the peer of a managed generic
 * activity type, and lets its constructors create the matching managed object. The reference list
 * lets the runtime keep other Java objects reachable through this instance until it clears them.
 */
package galsavan;

public class FlexiAppCompatActivity_1
	extends fleximvvm.views.FlexiAppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The method list is empty, so no Java method of this class is routed to a managed
		// override.
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiAppCompatActivity`1, FlexiMvvm.Lifecycle", FlexiAppCompatActivity_1.class, __md_methods);
	}


	public FlexiAppCompatActivity_1 ()
	{
		super ();
		if (getClass () == FlexiAppCompatActivity_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiAppCompatActivity`1, FlexiMvvm.Lifecycle", "", this, new java.lang.Object[] {  });
	}

	public FlexiAppCompatActivity_1 (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FlexiAppCompatActivity_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiAppCompatActivity`1, FlexiMvvm.Lifecycle", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
