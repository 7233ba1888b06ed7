/*
 * Binds this Java activity class to a two-parameter managed generic activity type through the Mono
 * runtime, and pairs each Java construction with a managed peer. Other Java objects stay reachable
 * from this instance through the reference list until the runtime clears it.
 */
package galsavan;

public class FlexiAppCompatActivity_2
	extends fleximvvm.views.FlexiAppCompatActivity
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiAppCompatActivity`2, FlexiMvvm.Lifecycle", FlexiAppCompatActivity_2.class, __md_methods);
	}


	public FlexiAppCompatActivity_2 ()
	{
		super ();
		// The exact-class check skips activation for a subclass instance, so no managed object of
		// this type is created for it here.
		if (getClass () == FlexiAppCompatActivity_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiAppCompatActivity`2, FlexiMvvm.Lifecycle", "", this, new java.lang.Object[] {  });
	}

	public FlexiAppCompatActivity_2 (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FlexiAppCompatActivity_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiAppCompatActivity`2, FlexiMvvm.Lifecycle", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
