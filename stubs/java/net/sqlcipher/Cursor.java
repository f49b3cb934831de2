package net.sqlcipher;

import android.database.CursorWrapper;

/**
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (android-database-sqlcipher, whose served AARs
 * hold only Android-native libraries). It does NOT decrypt anything: it wraps the platform
 * SQLite cursor that net.sqlcipher.database.SQLiteDatabase.rawQuery returns.
 */
public class Cursor extends CursorWrapper {

    public Cursor(android.database.Cursor cursor) {
        super(cursor);
    }
}
