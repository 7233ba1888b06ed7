// Stand-in for the Xamarin.Android runtime's content provider (the Mono host is not rebuilt): Android
// creates it from the manifest before the application's onCreate, and it runs the application
// registration, as the runtime does once it is loaded. It serves no content.
package mono;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

public class MonoRuntimeProvider extends ContentProvider {

	@Override
	public void attachInfo (Context context, ProviderInfo info)
	{
		mono.android.app.ApplicationRegistration.registerApplications ();
		super.attachInfo (context, info);
	}

	@Override
	public boolean onCreate ()
	{
		return true;
	}

	@Override
	public Cursor query (Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return null;
	}

	@Override
	public String getType (Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert (Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete (Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update (Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
