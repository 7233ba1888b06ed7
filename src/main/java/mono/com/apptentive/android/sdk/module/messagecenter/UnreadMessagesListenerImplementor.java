/*
 * Passes unread message count changes from the SDK to managed code: onUnreadMessageCountChanged
 * forwards the int to a native method. Class loading registers the method table with the managed
 * runtime, and construction activates the managed counterpart.
 */
package mono.com.apptentive.android.sdk.module.messagecenter;

public class UnreadMessagesListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.apptentive.android.sdk.module.messagecenter.UnreadMessagesListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onUnreadMessageCountChanged:(I)V:GetOnUnreadMessageCountChanged_IHandler:ApptentiveSDK.Android.IUnreadMessagesListenerInvoker, Apptentive.Android\n" +
			"";
		mono.android.Runtime.register ("ApptentiveSDK.Android.IUnreadMessagesListenerImplementor, Apptentive.Android", UnreadMessagesListenerImplementor.class, __md_methods);
	}


	public UnreadMessagesListenerImplementor ()
	{
		super ();
		if (getClass () == UnreadMessagesListenerImplementor.class)
			mono.android.TypeManager.Activate ("ApptentiveSDK.Android.IUnreadMessagesListenerImplementor, Apptentive.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The count goes through as a primitive int, with no boxing or range check on this side.
	 */
	public void onUnreadMessageCountChanged (int p0)
	{
		n_onUnreadMessageCountChanged (p0);
	}

	private native void n_onUnreadMessageCountChanged (int p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Calling this before any add is harmless because the null check skips the clear.
		if (refList != null)
			refList.clear ();
	}
}
