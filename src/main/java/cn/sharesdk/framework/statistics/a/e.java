/*
 * Stores text messages in a message table through the b_2 helper, deletes them by id and reads
 * them back as batches of up to 100 ids with their joined text. The public methods are static
 * synchronized, so all calls serialize on the class lock.
 */
package cn.sharesdk.framework.statistics.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class e {
	public static synchronized long a(Context context, String message,
			long post_time) {
		// Null or blank messages return -1 without touching the table.
		if (message == null || message.trim().length() == 0) {
			return -1;
		}
		b_2 dbHelper = b_2.a(context);
		ContentValues values = new ContentValues();
		values.put("post_time", post_time);
		values.put("message_data", message.toString());
		return  dbHelper.a("message", values);
	}

	public static synchronized long a(Context context,
			ArrayList<String> ids) {
		// Builds a quoted, comma-separated list: ids 7 and 9 give '7','9' once the trailing comma
		// is cut. ids must be non-empty, since otherwise length minus one is -1 and substring
		// throws.
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			str.append("'").append(ids.get(i)).append("'")
					.append(",");
		}

		String substring = str.toString().substring(0, str.length() - 1);

		b_2 dbHelper = b_2.a(context);
		
		return dbHelper.a("message", "_id in ( " + substring + " )", null);
	}

	public static synchronized ArrayList<d_2> a(Context context) {
		b_2 dbHelper = b_2
				.a(context);
		// Queries only when the helper reports a positive value for the table; otherwise returns
		// an empty list.
		if (dbHelper.a("message") > 0) {
			return a(context, null, null);
		} else {
			return new ArrayList<d_2>();
		}
	}

	// Groups stored messages into batches of at most 100, joined by newlines
	private static synchronized ArrayList<d_2> a(
			Context context, String selection, String[] selectionArgs) {
		ArrayList<d_2> batches = new ArrayList<d_2>();

		d_2 batch = new d_2();
		b_2 dbHelper = b_2
				.a(context);
		StringBuilder msg = new StringBuilder();

		Cursor cursor = dbHelper
				.a("message",
						new String[] { "_id",
								"post_time",
								"message_data" },
						selection, selectionArgs, null);

		while (true) {
			if ((cursor == null) || (!cursor.moveToNext())) {
				if (cursor != null) {
					cursor.close();
				}

				// The leftover batch is added only if it holds ids, minus its final newline; 250
				// rows give batches of 100, 100 and 50, while exactly 100 rows leave an empty
				// batch that is skipped.
				if (batch.b.size() != 0) {
					String data = msg.toString();
					batch.a = data.substring(0, data.length() - 1);
					batches.add(batch);
				}

				break;
			}

			batch.b.add(cursor.getString(0));

			if (batch.b.size() == 100) {
				batch.a = msg.append(cursor.getString(2)).toString();

				batches.add(batch);

				batch = new d_2();
				msg = new StringBuilder();
			} else {
				msg.append(cursor.getString(2) + "\n");
			}
		}
		return batches;
	}
	
	 public static int a = 0;
	  public static int b = 1;
	  public static int c = 2;
}
