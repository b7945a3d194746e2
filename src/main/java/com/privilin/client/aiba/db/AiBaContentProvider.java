/*
 * Exposes one SQLite table of offline-map rows through a content URI. The static matcher
 * recognizes only the offlinemap path. Query reads through the helper's readable database, while
 * insert, delete and update write through its writable one. After its database call, each write
 * calls notifyChange on the passed URI. Query registers its cursor for that URI, so observers of a
 * returned cursor hear of later writes. onCreate must run before the other methods, since it
 * builds the helper they all use.
 */
package com.privilin.client.aiba.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.privilin.client.aiba.util.LogUtil;

public class AiBaContentProvider extends ContentProvider
{
	private OfflineMapDbHelper dbHelper;
	private static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int OFFLINE_MAP_ALL = 100;
	public static Uri CONTENT_URI = Uri.parse("content://AiBaContentProvider/offlinemap");
	
	static
	{
		URI_MATCHER.addURI("AiBaContentProvider", "offlinemap", OFFLINE_MAP_ALL);
	}
	
	@Override
	public boolean onCreate()
	{
		dbHelper = new OfflineMapDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		
		Cursor cursor = null;
		// Any URI other than the offlinemap one leaves the cursor null, so the caller gets null
		// and no notification URI is set.
		if(AiBaContentProvider.URI_MATCHER.match(uri) == OFFLINE_MAP_ALL)
			cursor = dbHelper.getReadableDatabase().query(OfflineMapDbHelper.TABLE_NAME, projection, selection, selectionArgs, null,null, sortOrder);
		if(cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues)
	{
		SQLiteDatabase dbWriDB = dbHelper.getWritableDatabase();
		// insertOrThrow throws SQLException on failure instead of returning -1, so notifyChange is
		// then skipped. Passing idColumn as the null-column hack lets an empty ContentValues still
		// insert a row.
		long id =dbWriDB.insertOrThrow(OfflineMapDbHelper.TABLE_NAME, OfflineMapDbHelper.idColumn , contentValues);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int count = 0;
		// The selection "all" is a sentinel that wipes the table. Any other selection is a normal
		// WHERE clause, and a null selection throws NullPointerException here.
		if(selection.equals("all"))
		{
			// delete all data
			LogUtil.logTagged("----", "删除表中所有的内容");
			// Reads every row only to count them, so the returned count is right and the delete is
			// skipped when the table is empty.
			Cursor mcursor = dbHelper.getWritableDatabase().rawQuery("select * from "+OfflineMapDbHelper.TABLE_NAME, null);
			count = mcursor.getCount();
			mcursor.close();
			if(count>0)
			{
				
				dbHelper.getWritableDatabase().execSQL("delete from "+OfflineMapDbHelper.TABLE_NAME);
				// Resets the AUTOINCREMENT counter in sqlite_sequence, so ids of later inserts
				// start again from 1.
				dbHelper.getReadableDatabase().execSQL("update sqlite_sequence SET seq = 0 where name = ?", new String[]{OfflineMapDbHelper.TABLE_NAME});		
			}
		}
		else
		{
			// Returns the number of rows that matched the selection and were removed.
			count = dbHelper.getWritableDatabase().delete(OfflineMapDbHelper.TABLE_NAME, selection, selectionArgs);//删除匹配的数据
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs)
	{
		// The result is the number of rows changed. Nothing stops a null selection from updating
		// every row.
		int result = dbHelper.getWritableDatabase().update(OfflineMapDbHelper.TABLE_NAME, contentValues, selection, selectionArgs);
		LogUtil.logTagged("----", "更新数据"+result);
		getContext().getContentResolver().notifyChange(uri, null);
		return result;
	}


}
