package net.sqlcipher.database;

import android.content.Context;

import net.sqlcipher.Cursor;

/**
 * Stand-in for SQLCipher's SQLiteDatabase (android-database-sqlcipher, whose served AARs hold
 * only Android-native libraries). It does NOT encrypt: it passes every call greenDAO's
 * EncryptedDatabase makes to a plain platform SQLite database.
 */
public class SQLiteDatabase {

    /** Only named by SQLiteOpenHelper's constructor; greenDAO passes null. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDb;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    android.database.sqlite.SQLiteDatabase platform() {
        return mDb;
    }

    /** There are no native libraries to load. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        mDb.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new Cursor(mDb.rawQuery(sql, selectionArgs));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDb.compileStatement(sql));
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public boolean inTransaction() {
        return mDb.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return mDb.isDbLockedByCurrentThread();
    }

    public void close() {
        mDb.close();
    }
}
