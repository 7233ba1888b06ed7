// Stand-in for the Java side of the FlexiMvvm library's fragment (not served here): an AndroidX
// fragment with the constructors its peers call.
package fleximvvm.views;

public class FlexiFragment extends androidx.fragment.app.Fragment {
	public FlexiFragment ()
	{
		super ();
	}

	public FlexiFragment (int contentLayoutId)
	{
		super (contentLayoutId);
	}
}
