/*
 * Java side of a managed RecyclerView adapter. The static block registers the class and lists
 * three native methods, each line pairing a method name and JNI signature with a handler name for
 * the runtime to bind. The three public adapter callbacks do no work themselves; each passes its
 * arguments straight to its native counterpart, so the managed object supplies the item count,
 * creates the holders and binds them.
 */
package crc648127d6228d81f186;


public class FrameworkRecyclerViewPlainAdapterBase
	extends androidx.recyclerview.widget.RecyclerView.Adapter
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// The adapter's three abstract callbacks are overridden by the managed base, so its
		// subclasses list none of their own.
		__md_methods = 
			"n_getItemCount:()I:GetGetItemCountHandler\n" +
			"n_onCreateViewHolder:(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;:GetOnCreateViewHolder_Landroid_view_ViewGroup_IHandler\n" +
			"n_onBindViewHolder:(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V:GetOnBindViewHolder_Landroidx_recyclerview_widget_RecyclerView_ViewHolder_IHandler\n" +
			"";
		mono.android.Runtime.register ("FocusBrands.Framework.Views.FrameworkRecyclerViewPlainAdapterBase, FocusBrands.Framework.Views.Droid", FrameworkRecyclerViewPlainAdapterBase.class, __md_methods);
	}


	public FrameworkRecyclerViewPlainAdapterBase ()
	{
		super ();
		// Activation is skipped for subclasses, which activate their own managed type after this
		// constructor returns.
		if (getClass () == FrameworkRecyclerViewPlainAdapterBase.class)
			mono.android.TypeManager.Activate ("FocusBrands.Framework.Views.FrameworkRecyclerViewPlainAdapterBase, FocusBrands.Framework.Views.Droid", "", this, new java.lang.Object[] {  });
	}


	public int getItemCount ()
	{
		// The result comes entirely from the managed side; no count is kept in Java.
		return n_getItemCount ();
	}

	private native int n_getItemCount ();


	public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder (android.view.ViewGroup parent, int viewType)
	{
		// Whatever holder the managed code returns goes back to the RecyclerView unchanged.
		return n_onCreateViewHolder (parent, viewType);
	}

	private native androidx.recyclerview.widget.RecyclerView.ViewHolder n_onCreateViewHolder (android.view.ViewGroup parent, int viewType);


	public void onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position)
	{
		n_onBindViewHolder (holder, position);
	}

	private native void n_onBindViewHolder (androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position);

	private java.util.ArrayList refList;
	/**
	 * Created lazily on the first add; clearing empties the list but keeps it for later adds.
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
