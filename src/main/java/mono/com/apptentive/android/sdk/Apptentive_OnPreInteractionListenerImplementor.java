/*
 * Answers the SDK's shouldEngageInteraction query from managed code: the string and map go to a
 * native method and its boolean is returned as is. Class loading registers the method table, and
 * construction activates the managed peer.
 */
package mono.com.apptentive.android.sdk;

public class Apptentive_OnPreInteractionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.apptentive.android.sdk.Apptentive.OnPreInteractionListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_shouldEngageInteraction:(Ljava/lang/String;Ljava/util/Map;)Z:GetShouldEngageInteraction_Ljava_lang_String_Ljava_util_Map_Handler:ApptentiveSDK.Android.Apptentive/IOnPreInteractionListenerInvoker, Apptentive.Android\n" +
			"";
		mono.android.Runtime.register ("ApptentiveSDK.Android.Apptentive+IOnPreInteractionListenerImplementor, Apptentive.Android", Apptentive_OnPreInteractionListenerImplementor.class, __md_methods);
	}


	public Apptentive_OnPreInteractionListenerImplementor ()
	{
		super ();
		// Activation runs only when the runtime class is exactly this one, so subclass instances
		// do not trigger it here.
		if (getClass () == Apptentive_OnPreInteractionListenerImplementor.class)
			mono.android.TypeManager.Activate ("ApptentiveSDK.Android.Apptentive+IOnPreInteractionListenerImplementor, Apptentive.Android", "", this, new java.lang.Object[] {  });
	}


	public boolean shouldEngageInteraction (java.lang.String p0, java.util.Map p1)
	{
		return n_shouldEngageInteraction (p0, p1);
	}

	private native boolean n_shouldEngageInteraction (java.lang.String p0, java.util.Map p1);

	private java.util.ArrayList refList;
	/**
	 * Each added object stays strongly reachable from this peer until monodroidClearReferences
	 * runs.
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
