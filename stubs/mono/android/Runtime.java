// Stand-in for the Xamarin.Android runtime's peer registry (the Mono host is not rebuilt): it binds
// no native method, it records each registration so that the peers load and can be looked at.
package mono.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Runtime {
	/** A managed type bound to its Java peer class, with the peer's method table. */
	public record Registration (String managedType, Class<?> javaClass, String methods) {}

	/** Every registration made so far, in order. */
	public static final List<Registration> registrations = new CopyOnWriteArrayList<> ();

	private Runtime ()
	{
	}

	public static void register (String managedType, Class<?> javaClass, String methods)
	{
		registrations.add (new Registration (managedType, javaClass, methods));
	}
}
