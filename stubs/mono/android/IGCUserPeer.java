// Stand-in for the Xamarin.Android runtime's interface of Java peers (the Mono host is not rebuilt).
package mono.android;

/**
 * A Java peer whose managed counterpart asks it to keep Java objects reachable for the collector.
 */
public interface IGCUserPeer {
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
