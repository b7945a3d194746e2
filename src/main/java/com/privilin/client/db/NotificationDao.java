/*
 * Stores notification records in a SQLite table and answers whether a notice has already been
 * seen, looked up by its sn or its content. Each public method opens the database through the
 * reference-counted openDatabase and releases it in a finally block through closeDatabase. One
 * static database handle is shared: it is fetched when the count goes from 0 to 1 and closed when
 * it returns to 0. Inserts always write five values in the order: a null first column, title,
 * content, sn, and the insertion time in milliseconds. deleteExpired prunes rows by that time
 * column.
 */
package com.privilin.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.privilin.client.bean.CommandItemBean;
import com.privilin.client.bean.NotificationBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationDao {
    /**
     * Static, so it is set by whichever Context reaches the constructor first and is shared by
     * every instance.
     */
    private static NotificationDbHelper dbHelper;
    private static SQLiteDatabase database;
    private static NotificationDao instance;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase, so overlapping callers share one
     * handle: A opens (1), B opens (2), A closes (1, still open), B closes (0, handle closed).
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * A later call with another Context keeps the helper that was created first.
     */
    public NotificationDao(Context context) {
        if (dbHelper == null) {
            dbHelper = NotificationDbHelper.getInstance(context);
        }
    }

    /**
     * Lazy singleton: the synchronized method and the inner block both lock NotificationDao.class,
     * so only one instance is ever created through this path.
     */
    public static synchronized NotificationDao getInstance(Context context) {
        NotificationDao notificationDao;
        synchronized (NotificationDao.class) {
            if (instance == null) {
                instance = new NotificationDao(context);
            }
            notificationDao = instance;
        }
        return notificationDao;
    }

    /**
     * Must be paired with exactly one closeDatabase call; it synchronizes on the same monitor so
     * that opening and closing never interleave.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (this.openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public void insertNotification(NotificationBean notificationBean) {
        SQLiteDatabase db = openDatabase();
        try {
            db.execSQL("INSERT INTO " + "notification" + " VALUES (?,?,?,?,?)", new Object[]{null, notificationBean.getTitle(), notificationBean.getContent(), notificationBean.getSn(), Long.valueOf(new Date().getTime())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Only the command sn and the time are stored; title and content stay null, so existsContent
     * and the content branch of isNewNotice cannot match these rows.
     */
    public void insertCommandNotification(CommandItemBean commandItemBean) {
        SQLiteDatabase db = openDatabase();
        try {
            db.execSQL("INSERT INTO " + "notification" + " VALUES (?,?,?,?,?)", new Object[]{null, null, null, commandItemBean.getCommandSN(), Long.valueOf(new Date().getTime())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * No title is stored; content and sn are stored as given, and either may be null.
     */
    public void insertRawNotification(String content, String sn) {
        SQLiteDatabase db = openDatabase();
        try {
            db.execSQL("INSERT INTO " + "notification" + " VALUES (?,?,?,?,?)", new Object[]{null, null, content, sn, Long.valueOf(new Date().getTime())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public void deleteExpired() {
        SQLiteDatabase db = openDatabase();
        try {
            // Rows older than 15 days are removed
            Long threshold = Long.valueOf(new Date().getTime() - 1296000000);
            // The delete goes through NBSSQLiteInstrumentation, with the cutoff passed as a string
            // argument bound to "_time<?".
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.delete(db, "notification", "_time" + "<?", new String[]{threshold + ""});
            } else {
                db.delete("notification", "_time" + "<?", new String[]{threshold + ""});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns true if at least one row's _content equals the argument, and false when no row
     * matches or the query throws.
     */
    public boolean existsContent(String content) {
        boolean exists = false;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from " + "notification" + " where " + "_content" + "=?";
            String[] args = new String[]{content};
            if (db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
            } else {
                cursor = db.rawQuery(sql, args);
            }
            if (cursor.moveToNext()) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return exists;
    }

    /**
     * Looks up by sn, or by content when sn is empty. Returns true when a query ran and found
     * no matching row, or when the query failed.
     */
    public boolean isNewNotice(String content, String sn) {
        boolean notFound = false;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            String sql;
            String[] args;
            // sn takes priority: when both are given, only the sn is queried. When both are empty,
            // no query runs, cursor stays null and the method returns false.
            if (!TextUtils.isEmpty(sn)) {
                sql = "select * from " + "notification" + " where " + "_sn" + "=? ";
                args = new String[]{sn};
                if (db instanceof SQLiteDatabase) {
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
                } else {
                    cursor = db.rawQuery(sql, args);
                }
            } else if (!TextUtils.isEmpty(content)) {
                sql = "select * from " + "notification" + " where " + "_content" + "=?";
                args = new String[]{content};
                if (db instanceof SQLiteDatabase) {
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
                } else {
                    cursor = db.rawQuery(sql, args);
                }
            }
            // moveToNext returning false on a fresh cursor means the query matched zero rows.
            if (cursor != null && !cursor.moveToNext()) {
                notFound = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup counts as a new notice.
            notFound = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return notFound;
    }

    /**
     * Same lookup as existsContent but on the _sn column; returns false on no match or on an
     * exception.
     */
    public boolean existsSn(String sn) {
        boolean exists = false;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from " + "notification" + " where " + "_sn" + "=?";
            String[] args = new String[]{sn};
            if (db instanceof SQLiteDatabase) {
                cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
            } else {
                cursor = db.rawQuery(sql, args);
            }
            if (cursor.moveToNext()) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return exists;
    }

    /**
     * The handle is closed only when the last outstanding open is released; an extra call would
     * push the count below zero.
     */
    public synchronized void closeDatabase() {
        if (this.openCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
