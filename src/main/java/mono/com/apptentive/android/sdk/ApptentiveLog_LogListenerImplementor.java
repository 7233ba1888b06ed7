/*
 * Bridges the log listener interface to managed code: onLogMessage hands the level and message
 * straight to a native method. The static block registers this class's method table with the
 * managed runtime when the class loads, and the constructor then asks the runtime to create the
 * matching managed object.
 */
package mono.com.apptentive.android.sdk;

public class ApptentiveLog_LogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.apptentive.android.sdk.ApptentiveLog.LogListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLogMessage:(Lcom/apptentive/android/sdk/ApptentiveLog$Level;Ljava/lang/String;)V:GetOnLogMessage_Lcom_apptentive_android_sdk_ApptentiveLog_Level_Ljava_lang_String_Handler:ApptentiveSDK.Android.ApptentiveLog/ILogListenerInvoker, Apptentive.Android\n" +
			"";
		mono.android.Runtime.register ("ApptentiveSDK.Android.ApptentiveLog+ILogListenerImplementor, Apptentive.Android", ApptentiveLog_LogListenerImplementor.class, __md_methods);
	}


	public ApptentiveLog_LogListenerImplementor ()
	{
		super ();
		// The exact-class check means a subclass instance skips this activation call.
		if (getClass () == ApptentiveLog_LogListenerImplementor.class)
			mono.android.TypeManager.Activate ("ApptentiveSDK.Android.ApptentiveLog+ILogListenerImplementor, Apptentive.Android", "", this, new java.lang.Object[] {  });
	}


	public void onLogMessage (com.apptentive.android.sdk.ApptentiveLog.Level p0, java.lang.String p1)
	{
		n_onLogMessage (p0, p1);
	}

	private native void n_onLogMessage (com.apptentive.android.sdk.ApptentiveLog.Level p0, java.lang.String p1);

	private java.util.ArrayList refList;
	/**
	 * Holds strong Java references until cleared; the list is created lazily on first add.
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
