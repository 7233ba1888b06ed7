/*
 * Java peer for a managed activity that also receives Google Maps ready callbacks. The static
 * block registers the class with the Mono runtime. The constructors then create the matching
 * managed object, and the create, back-press and map-ready callbacks each hand off to a native
 * method implemented on the managed side. A reference list lets the runtime keep other Java
 * objects reachable through this instance.
 */
package elrivia;


public class StoreDetailsActivity
	extends crc64ed3ad4c0996e067c.BindableAppCompatActivityBase_2
	implements
		mono.android.IGCUserPeer,
		com.google.android.gms.maps.OnMapReadyCallback
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry gives a native method name, its JNI signature and a handler name, and the map
		// entry adds the interface invoker type. The static initializer runs before any instance
		// exists, so registration precedes every native call.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onBackPressed:()V:GetOnBackPressedHandler\n" +
			"n_onMapReady:(Lcom/google/android/gms/maps/GoogleMap;)V:GetOnMapReady_Lcom_google_android_gms_maps_GoogleMap_Handler:Android.Gms.Maps.IOnMapReadyCallbackInvoker, Xamarin.GooglePlayServices.Maps\n" +
			"";
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.StoreDetailsActivity, FocusBrands.JambaJuice.Droid", StoreDetailsActivity.class, __md_methods);
	}


	public StoreDetailsActivity ()
	{
		super ();
		// The check fails while a subclass is being built, so activation here happens only for
		// objects whose exact class is this one.
		if (getClass () == StoreDetailsActivity.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.StoreDetailsActivity, FocusBrands.JambaJuice.Droid", "", this, new java.lang.Object[] {  });
	}


	public StoreDetailsActivity (int layoutId)
	{
		super (layoutId);
		// The int goes both to the Java base and to the managed constructor picked by the named
		// System.Int32 signature.
		if (getClass () == StoreDetailsActivity.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.StoreDetails.StoreDetailsActivity, FocusBrands.JambaJuice.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
	}


	public void onCreate (android.os.Bundle savedInstanceState)
	{
		// The callback does no work in Java; it goes straight to the native method bound at
		// registration.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (android.os.Bundle savedInstanceState);


	public void onBackPressed ()
	{
		n_onBackPressed ();
	}

	private native void n_onBackPressed ();


	public void onMapReady (com.google.android.gms.maps.GoogleMap map)
	{
		n_onMapReady (map);
	}

	private native void n_onMapReady (com.google.android.gms.maps.GoogleMap map);

	/**
	 * Created on the first add. Each added object stays referenced by this instance until the list
	 * is cleared, and clearing keeps the list for reuse.
	 */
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
