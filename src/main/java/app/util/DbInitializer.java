/*
 * Makes sure services.db exists: opening it writable through a version-1 helper creates the file
 * if it is missing, then closes it at once. No tables are made here.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates (opens once) the app's services database. */
public class DbInitializer {

    public static final String DB_NAME = "services.db";

    public static void initServicesDb(Context context) {
        // The application context keeps the helper from holding on to an activity passed in by the
        // caller.
        new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase().close();
    }
}
