/*
 * Forwards authentication-failure callbacks from the SDK to managed code through a single native
 * method, passing the failure reason unchanged. Loading the class registers its method table with
 * the managed runtime, and constructing it activates the paired managed type.
 */
package mono.com.apptentive.android.sdk;

public class Apptentive_AuthenticationFailedListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.apptentive.android.sdk.Apptentive.AuthenticationFailedListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each line holds, separated by colons, the native method name, its JNI signature, the
		// handler getter and the managed invoker type; the empty string ends the concatenation.
		__md_methods = 
			"n_onAuthenticationFailed:(Lcom/apptentive/android/sdk/Apptentive$AuthenticationFailedReason;)V:GetOnAuthenticationFailed_Lcom_apptentive_android_sdk_Apptentive_AuthenticationFailedReason_Handler:ApptentiveSDK.Android.Apptentive/IAuthenticationFailedListenerInvoker, Apptentive.Android\n" +
			"";
		mono.android.Runtime.register ("ApptentiveSDK.Android.Apptentive+IAuthenticationFailedListenerImplementor, Apptentive.Android", Apptentive_AuthenticationFailedListenerImplementor.class, __md_methods);
	}


	public Apptentive_AuthenticationFailedListenerImplementor ()
	{
		super ();
		if (getClass () == Apptentive_AuthenticationFailedListenerImplementor.class)
			mono.android.TypeManager.Activate ("ApptentiveSDK.Android.Apptentive+IAuthenticationFailedListenerImplementor, Apptentive.Android", "", this, new java.lang.Object[] {  });
	}


	public void onAuthenticationFailed (com.apptentive.android.sdk.Apptentive.AuthenticationFailedReason p0)
	{
		n_onAuthenticationFailed (p0);
	}

	private native void n_onAuthenticationFailed (com.apptentive.android.sdk.Apptentive.AuthenticationFailedReason p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Clearing keeps the list for reuse and does nothing if no reference was ever added.
		if (refList != null)
			refList.clear ();
	}
}
