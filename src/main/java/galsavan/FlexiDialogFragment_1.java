/*
 * Links this Java dialog fragment class to a managed generic dialog fragment type via the Mono
 * runtime, and activates a managed peer when an instance of exactly this class is built. Other
 * Java objects are held reachable in the reference list until the runtime clears it.
 */
package galsavan;

public class FlexiDialogFragment_1
	extends fleximvvm.views.FlexiDialogFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiDialogFragment`1, FlexiMvvm.Lifecycle", FlexiDialogFragment_1.class, __md_methods);
	}


	public FlexiDialogFragment_1 ()
	{
		super ();
		if (getClass () == FlexiDialogFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiDialogFragment`1, FlexiMvvm.Lifecycle", "", this, new java.lang.Object[] {  });
	}

	public FlexiDialogFragment_1 (int contentLayoutId)
	{
		super (contentLayoutId);
		// The signature string names the managed parameter type, here a 32-bit int, and must line
		// up with the one-element argument array passed next.
		if (getClass () == FlexiDialogFragment_1.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiDialogFragment`1, FlexiMvvm.Lifecycle", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
