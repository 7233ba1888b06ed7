/*
 * Java side of a managed activity base. The static block registers the class with the Mono
 * runtime, each constructor runs its Java superclass constructor and then creates the matching
 * managed object, and the reference list pins objects handed over by the managed side.
 */
package crc648127d6228d81f186;


public class EntryActivityBase_1
	extends zalsano.FlexiBindableAppCompatActivity_1
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		mono.android.Runtime.register ("FocusBrands.Framework.Views.EntryActivityBase`1, FocusBrands.Framework.Views.Droid", EntryActivityBase_1.class, __md_methods);
	}


	public EntryActivityBase_1 ()
	{
		super ();
		// The empty signature string picks the managed parameterless constructor; subclasses skip
		// this and activate their own type.
		if (getClass () == EntryActivityBase_1.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.EntryActivityBase`1, FocusBrands.Framework.Views.Droid", "", this, new java.lang.Object[] {  });
	}


	public EntryActivityBase_1 (int layoutId)
	{
		super (layoutId);
		// layoutId goes both to the Java superclass and, through the array, to the managed
		// constructor taking one int.
		if (getClass () == EntryActivityBase_1.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.EntryActivityBase`1, FocusBrands.Framework.Views.Droid", "System.Int32, mscorlib", this, new java.lang.Object[] { layoutId });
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
