/*
 * Registers two application classes with the managed runtime, pairing each assembly-qualified
 * managed type name with its Java class and that class's method table so their callbacks reach
 * managed code.
 */
package mono.android.app;

public class ApplicationRegistration {

	public static void registerApplications ()
	{
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.JambaApplication, FocusBrands.JambaJuice.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", crc643a3e3900470d16ee.JambaApplication.class, crc643a3e3900470d16ee.JambaApplication.__md_methods);
		mono.android.Runtime.register ("FocusBrands.Framework.FrameworkApplicationBase, FocusBrands.Framework.Droid, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", crc64ae2e787a3d6cb3fc.FrameworkApplicationBase.class, crc64ae2e787a3d6cb3fc.FrameworkApplicationBase.__md_methods);
	}
}
