/*
 * Writes and reads rows of the Download table through the process-wide DownloadDatabase singleton.
 * insert and update copy each DownloadFile property into a ContentValues keyed by column name, and
 * query rebuilds DownloadFile objects from a cursor. The column names here must therefore stay in
 * step with the CREATE TABLE statement in DownloadDatabase. Each call fetches the database handle
 * again rather than keeping one.
 */
package com.framework.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.framework.common.db.ContextHolder;
import com.zaltatro.download.DownloadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载模块的数据操作管理者。
 *
 */
public final class DownloadDao extends ContextHolder {

    /**
     * The context is passed on to DownloadDatabase.getInstance, and only the first context ever
     * passed there is used to open the database.
     */
    public DownloadDao(Context context) {
        super(context);
    }

    /**
     * Goes through the singleton each time; SQLiteOpenHelper opens the file on the first request
     * and hands back the same open handle afterwards.
     */
    private SQLiteDatabase getWritableDb() {
        return DownloadDatabase.getInstance(this.getContext()).writeDatabase();
    }

    /**
     * 插入一条下载数据记录
     *
     * @param downloadFile 下载数据实体
     * @return 插入时产生的自增ID
     */
    public final long insert(DownloadFile downloadFile) {
        // Every column except _id, createAt and modifiedAt is filled, so SQLite assigns _id itself
        // and leaves the two time columns NULL.
        ContentValues contentValues = new ContentValues();
        contentValues.put("resUrl", downloadFile.getResUrl());
        contentValues.put("filePath", downloadFile.getFilePath());
        contentValues.put("fileName", downloadFile.getFileName());
        contentValues.put("fileSize", downloadFile.getFileSize());
        contentValues.put("mimeType", downloadFile.getMimeType());
        contentValues.put("haveRead", downloadFile.getHaveRead());
        contentValues.put("state", downloadFile.getState());
        // key is written on insert, whereas update uses it only in its WHERE clause and leaves the
        // stored value as it is.
        contentValues.put("key", downloadFile.getKey());
        contentValues.put("classid", downloadFile.getClassId());
        contentValues.put("isDelete", downloadFile.isDelete());
        // The sixteen ext columns are TEXT in the schema and are copied one by one;
        // DownloadUpdater also writes ext4, ext10 and ext11 on their own.
        contentValues.put("ext1", downloadFile.getExt1());
        contentValues.put("ext2", downloadFile.getExt2());
        contentValues.put("ext3", downloadFile.getExt3());
        contentValues.put("ext4", downloadFile.getExt4());
        contentValues.put("ext5", downloadFile.getExt5());
        contentValues.put("ext6", downloadFile.getExt6());
        contentValues.put("ext7", downloadFile.getExt7());
        contentValues.put("ext8", downloadFile.getExt8());
        contentValues.put("ext9", downloadFile.getExt9());
        contentValues.put("ext10", downloadFile.getExt10());
        contentValues.put("ext11", downloadFile.getExt11());
        contentValues.put("ext12", downloadFile.getExt12());
        contentValues.put("ext13", downloadFile.getExt13());
        contentValues.put("ext14", downloadFile.getExt14());
        contentValues.put("ext15", downloadFile.getExt15());
        contentValues.put("ext16", downloadFile.getExt16());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, and that value
        // is passed straight back to the caller.
        return this.getWritableDb().insert("Download", null, contentValues);
    }

    /**
     * 更新一条下载数据记录
     *
     * @param download 下载数据实体
     * @return 更新的记录条数
     */
    public final long update(DownloadFile download, String downloadKey) {
        // Matches on key alone; the schema puts no UNIQUE constraint on key, so every row that
        // shares the key is overwritten.
        String selection = "key = ? ";
        String[] selectionArgs = new String[]{downloadKey};
        // The column set mirrors insert without key, and a full row image is written, so the
        // entity passed in must hold every field and not just the changed ones.
        ContentValues contentValues = new ContentValues();
        contentValues.put("resUrl", download.getResUrl());
        contentValues.put("filePath", download.getFilePath());
        contentValues.put("fileName", download.getFileName());
        contentValues.put("fileSize", download.getFileSize());
        contentValues.put("mimeType", download.getMimeType());
        contentValues.put("haveRead", download.getHaveRead());
        contentValues.put("state", download.getState());
        contentValues.put("classid", download.getClassId());
        contentValues.put("isDelete", download.isDelete());
        contentValues.put("ext1", download.getExt1());
        contentValues.put("ext2", download.getExt2());
        contentValues.put("ext3", download.getExt3());
        contentValues.put("ext4", download.getExt4());
        contentValues.put("ext5", download.getExt5());
        contentValues.put("ext6", download.getExt6());
        contentValues.put("ext7", download.getExt7());
        contentValues.put("ext8", download.getExt8());
        contentValues.put("ext9", download.getExt9());
        contentValues.put("ext10", download.getExt10());
        contentValues.put("ext11", download.getExt11());
        contentValues.put("ext12", download.getExt12());
        contentValues.put("ext13", download.getExt13());
        contentValues.put("ext14", download.getExt14());
        contentValues.put("ext15", download.getExt15());
        contentValues.put("ext16", download.getExt16());
        // Returns the number of matched rows; 0 means no row had this key.
        return this.getWritableDb().update("Download", contentValues, selection, selectionArgs);
    }

    /**
     * 查询下载数据列表
     *
     * @param querySQL          参考
     *                          {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String)}
     *                          的SQL语句
     * @param selectionArgs     参考
     *                          {@link SQLiteDatabase#query(String, String[], String, String[], String, String, String)}
     *                          的条件值数组
     * @param sortOrderAndLimit 未使用
     * @return 查询所得的 {@link DownloadFile} 列表数据。
     */
    public final List query(String querySQL, String[] selectionArgs, String sortOrderAndLimit) {
        // Stays null only if the platform returns no cursor; a query that matches nothing yields
        // an empty list instead.
        List downloadFiles = null;
        SQLiteDatabase sqLiteDatabase = DownloadDatabase.getInstance(this.getContext()).readDatabase();

        // Null columns select every column, and the selection and its arguments go in unchanged;
        // no grouping, having or ordering is applied, so rows come back in whatever order SQLite
        // returns them.
        Cursor cursor = sqLiteDatabase.query("Download", null, querySQL, selectionArgs, null, null, null);
        if (cursor != null) {
            // Sized to the cursor's row count so the list does not have to grow while it is
            // filled.
            downloadFiles = new ArrayList(cursor.getCount());
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DownloadFile downloadFile = new DownloadFile();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
                // a table with a different schema fails here rather than yielding default values.
                downloadFile.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                downloadFile.setResUrl(cursor.getString(cursor.getColumnIndexOrThrow("resUrl")));
                downloadFile.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                downloadFile.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                // fileSize and haveRead are read as longs; DownloadUtils.getProgress divides
                // haveRead by fileSize.
                downloadFile.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
                downloadFile.setHaveRead(cursor.getLong(cursor.getColumnIndexOrThrow("haveRead")));
                downloadFile.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mimeType")));
                downloadFile.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
                downloadFile.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
                downloadFile.setClassId(cursor.getInt(cursor.getColumnIndexOrThrow("classid")));
                downloadFile.setDelete(cursor.getInt(cursor.getColumnIndexOrThrow("isDelete")));
                downloadFile.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
                downloadFile.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
                downloadFile.setExt3(cursor.getString(cursor.getColumnIndexOrThrow("ext3")));
                downloadFile.setExt4(cursor.getString(cursor.getColumnIndexOrThrow("ext4")));
                downloadFile.setExt5(cursor.getString(cursor.getColumnIndexOrThrow("ext5")));
                downloadFile.setExt6(cursor.getString(cursor.getColumnIndexOrThrow("ext6")));
                downloadFile.setExt7(cursor.getString(cursor.getColumnIndexOrThrow("ext7")));
                downloadFile.setExt8(cursor.getString(cursor.getColumnIndexOrThrow("ext8")));
                downloadFile.setExt9(cursor.getString(cursor.getColumnIndexOrThrow("ext9")));
                downloadFile.setExt10(cursor.getString(cursor.getColumnIndexOrThrow("ext10")));
                downloadFile.setExt11(cursor.getString(cursor.getColumnIndexOrThrow("ext11")));
                downloadFile.setExt12(cursor.getString(cursor.getColumnIndexOrThrow("ext12")));
                downloadFile.setExt13(cursor.getString(cursor.getColumnIndexOrThrow("ext13")));
                downloadFile.setExt14(cursor.getString(cursor.getColumnIndexOrThrow("ext14")));
                downloadFile.setExt15(cursor.getString(cursor.getColumnIndexOrThrow("ext15")));
                downloadFile.setExt16(cursor.getString(cursor.getColumnIndexOrThrow("ext16")));
                // The list is raw, so callers cast each element to DownloadFile, as
                // DownloadUpdater does with its own list.
                downloadFiles.add(downloadFile);

                cursor.moveToNext();
            }
            // The entities were filled with values copied out of the cursor, so they stay usable
            // after it is closed.
            cursor.close();
        }

        return downloadFiles;
    }

}
