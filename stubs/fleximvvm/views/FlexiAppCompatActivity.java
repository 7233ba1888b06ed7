// Stand-in for the Java side of the FlexiMvvm library's activity (not served here): an AppCompat
// activity with the constructors its peers call.
package fleximvvm.views;

public class FlexiAppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
	public FlexiAppCompatActivity ()
	{
		super ();
	}

	public FlexiAppCompatActivity (int contentLayoutId)
	{
		super (contentLayoutId);
	}
}
