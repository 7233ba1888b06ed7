/*
 * Lets a managed account-state view run as a horizontal or vertical Android LinearLayout by
 * registering this class with the Mono runtime. Each of the four constructors builds the Java
 * layout first and then, for an instance of exactly this class, creates the managed view with the
 * same arguments. Other Java objects can be kept reachable through the reference list until the
 * runtime clears it.
 */
package miviren;

public class AccountUserStateView
	extends android.widget.LinearLayout
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"";
		// Runs once when the class loads, before any constructor; the empty method list means no
		// layout callback here is handed to managed code.
		mono.android.Runtime.register ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.AccountUserStateView, FocusBrands.JambaJuice.Droid", AccountUserStateView.class, __md_methods);
	}


	public AccountUserStateView (android.content.Context context)
	{
		super (context);
		if (getClass () == AccountUserStateView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.AccountUserStateView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	public AccountUserStateView (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		// Parameter types in the signature string are joined by colons, one per element of the
		// argument array, in the same order.
		if (getClass () == AccountUserStateView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.AccountUserStateView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public AccountUserStateView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
		if (getClass () == AccountUserStateView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.AccountUserStateView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr });
	}


	public AccountUserStateView (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super (context, attrs, defStyleAttr, defStyleRes);
		if (getClass () == AccountUserStateView.class)
			mono.android.TypeManager.Activate ("FocusBrands.JambaJuice.Droid.Views.Account.AccountUserState.AccountUserStateView, FocusBrands.JambaJuice.Droid", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyleAttr, defStyleRes });
	}


	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on the first add only, so views that never receive a reference carry
		// no list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list keeps every added object, duplicates included, for as long as this view holds
		// the list.
		refList.add (obj);
	}


	public void monodroidClearReferences ()
	{
		// Clearing drops the held objects but keeps the list, and does nothing if no reference was
		// ever added.
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
