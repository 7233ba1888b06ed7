// Stand-in for the Java side of the FlexiMvvm library's dialog fragment (not served here): an
// AndroidX dialog fragment with the constructors its peers call.
package fleximvvm.views;

public class FlexiDialogFragment extends androidx.fragment.app.DialogFragment {
	public FlexiDialogFragment ()
	{
		super ();
	}

	public FlexiDialogFragment (int contentLayoutId)
	{
		super (contentLayoutId);
	}
}
