/*
 * Relays two review-flow outcomes to managed code, each through its own native method: completion
 * with no arguments, and failure with a message string. The static initializer registers both
 * entries with the managed runtime, and the constructor activates the managed peer for direct
 * instances.
 */
package mono.com.apptentive.android.sdk.external;

public class InAppReviewListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.apptentive.android.sdk.external.InAppReviewListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Two newline-terminated entries, one per native callback, in the same order as the
		// methods declared below.
		__md_methods = 
			"n_onReviewFlowComplete:()V:GetOnReviewFlowCompleteHandler:Com.Apptentive.Android.Sdk.External.IInAppReviewListenerInvoker, Apptentive.Android\n" +
			"n_onReviewFlowFailed:(Ljava/lang/String;)V:GetOnReviewFlowFailed_Ljava_lang_String_Handler:Com.Apptentive.Android.Sdk.External.IInAppReviewListenerInvoker, Apptentive.Android\n" +
			"";
		mono.android.Runtime.register ("Com.Apptentive.Android.Sdk.External.IInAppReviewListenerImplementor, Apptentive.Android", InAppReviewListenerImplementor.class, __md_methods);
	}


	public InAppReviewListenerImplementor ()
	{
		super ();
		if (getClass () == InAppReviewListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Apptentive.Android.Sdk.External.IInAppReviewListenerImplementor, Apptentive.Android", "", this, new java.lang.Object[] {  });
	}


	public void onReviewFlowComplete ()
	{
		n_onReviewFlowComplete ();
	}

	private native void n_onReviewFlowComplete ();


	public void onReviewFlowFailed (java.lang.String p0)
	{
		n_onReviewFlowFailed (p0);
	}

	private native void n_onReviewFlowFailed (java.lang.String p0);

	private java.util.ArrayList refList;
	/**
	 * Lazily creates the list, so a peer that never receives a reference allocates none.
	 */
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
