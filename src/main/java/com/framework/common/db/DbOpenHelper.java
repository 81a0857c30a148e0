/*
 * Connects SQLiteOpenHelper to a DatabaseManager: when the database file does not exist yet, the
 * platform calls onCreate, and onCreate passes the writable handle on to the manager's
 * onCreateTables.
 */
package com.framework.common.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 一个受 {@link DatabaseManager} 管理的数据库打开帮助类。
 *
 */
final class DbOpenHelper extends SQLiteOpenHelper {

    final DatabaseManager manager;

    public DbOpenHelper(final DatabaseManager manager, final Context context, final String databaseName,
            final int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
        this.manager = manager;
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        this.manager.onCreateTables(db);
    }

    /**
     * Both version hooks are empty, so a stored version that differs from the requested one causes
     * no schema change here.
     */
    @SuppressLint("Override")
    @Override
    public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }

}
