/*
 * Stand-in for the LitePal ORM library (org.litepal): holds the application Context and the one
 * SQLite database ("litepal.db") that DataSupport models are stored in. Each model class gets its
 * table, created on first use from its fields.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    private static final String DATABASE_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;

    /**
     * Call from Application.onCreate. A new Application (as in each Robolectric test) gets its own
     * database.
     */
    public static synchronized void initialize(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (application != appContext && helper != null) {
            helper.close();
            helper = null;
        }
        appContext = application;
    }

    /** The database, opened on first use. Used by org.litepal.crud. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model class when first used.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
