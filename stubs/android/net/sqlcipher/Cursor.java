// Stand-in for SQLCipher (served, but its native library cannot load in this host): hands on to
// android.database.sqlite without encryption.
package net.sqlcipher;

/** The cursor SQLiteDatabase.rawQuery answers: an android.database.Cursor. */
public interface Cursor extends android.database.Cursor {
}
