// Stand-in for the Xamarin.Android runtime's type manager (the Mono host is not rebuilt): no
// managed peer is made, each activation request is recorded so that the peers run.
package mono.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TypeManager {
	/**
	 * A request to build the managed peer of instance: its managed type, the managed constructor's
	 * parameter types (colon separated, empty for none) and the arguments.
	 */
	public record Activation (String typeName, String signature, Object instance, Object[] arguments) {}

	/** Every activation requested so far, in order. */
	public static final List<Activation> activations = new CopyOnWriteArrayList<> ();

	private TypeManager ()
	{
	}

	public static void Activate (String typeName, String sig, Object instance, Object[] parameterList)
	{
		activations.add (new Activation (typeName, sig, instance, parameterList));
	}
}
