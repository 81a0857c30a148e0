/*
 * Process-wide DatabaseManager for download.db. Its single Download table holds an auto-assigned
 * _id, a key, file and progress fields, sixteen ext text columns and two time columns. DownloadDao
 * and DownloadUpdater reach it through getInstance.
 */
package com.framework.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.framework.common.db.DatabaseManager;

/**
 * 定义下载模块的数据库管理者。
 *
 */
final class DownloadDatabase extends DatabaseManager {

    private final String name = "download.db";
    private final int version = 1;

    private static DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        super(context);
    }

    /**
     * Synchronized lazy creation: the first caller's context builds the instance, and the context
     * argument of every later call is ignored.
     */
    public static synchronized DownloadDatabase getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadDatabase(context);
        }
        return instance;
    }

    @Override
    protected final void onCreateTables(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS Download (_id INTEGER PRIMARY KEY,key TEXT,resUrl TEXT,filePath TEXT,fileName TEXT,fileSize INTEGER,haveRead INTEGER,mimeType TEXT,state INTEGER,classid INTEGER,isDelete INTEGER,ext1 TEXT,ext2 TEXT,ext3 TEXT,ext4 TEXT,ext5 TEXT,ext6 TEXT,ext7 TEXT,ext8 TEXT,ext9 TEXT,ext10 TEXT,ext11 TEXT,ext12 TEXT,ext13 TEXT,ext14 TEXT,ext15 TEXT,ext16 TEXT,createAt INTEGER,modifiedAt INTEGER);");
    }

    /**
     * Called from the DatabaseManager constructor before this class's fields are set, so it
     * returns a literal rather than reading name.
     */
    @Override
    protected final String getDatabaseName() {
        return "download.db";
    }

}
