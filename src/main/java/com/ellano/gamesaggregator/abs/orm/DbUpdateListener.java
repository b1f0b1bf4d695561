/*
 * Hook that runs schema migrations when the database version changes.
 */
package com.ellano.gamesaggregator.abs.orm;

import android.database.sqlite.SQLiteDatabase;

public interface DbUpdateListener {
     void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
