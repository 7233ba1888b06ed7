package crc643a3e3900470d16ee;


public class JambaApplication
	extends crc64ae2e787a3d6cb3fc.FrameworkApplicationBase
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Registered by mono.android.app.ApplicationRegistration, not here: the application class
		// loads before the runtime it would register with.
		__md_methods = 
			"";
	}


	public JambaApplication ()
	{
		// The platform builds the application before the managed runtime is up, so no managed peer
		// is activated here.
		super ();
	}

	private java.util.ArrayList refList;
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
