// Stand-in for SQLCipher (served, but its native library cannot load in this host): hands on to
// android.database.sqlite without encryption.
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

/** An open database: each call goes to the android.database.sqlite.SQLiteDatabase it wraps. */
public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase delegate;

    /**
     * SQLCipher's SQLiteDatabase is opened through static methods such as openOrCreateDatabase,
     * which take a password; this stub has none of them, so here an instance only comes from
     * SQLiteOpenHelper in this package.
     */
    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /** Nothing to load: SQLite comes with android.database.sqlite. */
    public static void loadLibs(Context context) {
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new QueryCursor(delegate.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        delegate.execSQL(sql, bindArgs);
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(delegate.compileStatement(sql));
    }

    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    public void close() {
        delegate.close();
    }

    /** Named by greenDAO's helper, which passes null; no cursor is made through it. */
    public interface CursorFactory {
    }

    /** The android cursor of a query, as a net.sqlcipher.Cursor. */
    private static class QueryCursor extends CursorWrapper implements Cursor {
        QueryCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
