/*
 * Registers this Java dialog fragment class as the peer of a two-parameter managed generic dialog
 * fragment type, so that building one also builds its managed object. The reference list keeps
 * other Java objects alive through this instance until the runtime empties it.
 */
package galsavan;

public class FlexiDialogFragment_2
	extends fleximvvm.views.FlexiDialogFragment
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FlexiMvvm.Views.FlexiDialogFragment`2, FlexiMvvm.Lifecycle", FlexiDialogFragment_2.class, __md_methods);
	}


	public FlexiDialogFragment_2 ()
	{
		super ();
		// An empty signature string with an empty argument array selects the managed parameterless
		// constructor.
		if (getClass () == FlexiDialogFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiDialogFragment`2, FlexiMvvm.Lifecycle", "", this, new java.lang.Object[] {  });
	}

	public FlexiDialogFragment_2 (int contentLayoutId)
	{
		super (contentLayoutId);
		if (getClass () == FlexiDialogFragment_2.class)
			mono.android.TypeManager.Activate ("FlexiMvvm.Views.FlexiDialogFragment`2, FlexiMvvm.Lifecycle", "System.Int32, mscorlib", this, new java.lang.Object[] { contentLayoutId });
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
