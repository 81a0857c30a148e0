/*
 * Edits and looks up rows of the Download table by key, through the same DownloadDatabase
 * singleton as DownloadDao. updateFile rewrites a whole row, while markFlag and updateStatus
 * change only one or two ext columns and leave the rest as stored. queryByKey rebuilds a single
 * DownloadFile. Every method matches on the key column, which the schema does not make unique.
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
 * 下载模块的数据修改功能。
 *
 */
public final class DownloadUpdater extends ContextHolder {

    /**
     * The context goes to DownloadDatabase.getInstance, which keeps whichever context first
     * created the singleton.
     */
    public DownloadUpdater(Context context) {
        super(context);
    }

    /**
     * Shared write path; it returns the number of matched rows, which markFlag and updateStatus
     * discard.
     */
    private long updateRows(ContentValues contentValues, String selection, String[] selectionArgs) {
        return DownloadDatabase.getInstance(this.getContext()).writeDatabase()
                .update("Download", contentValues, selection, selectionArgs);
    }

    /**
     * 更新一条下载数据记录
     *
     * @param download 下载数据实体
     * @return 更新的记录条数
     */
    public final long updateFile(DownloadFile download, String downloadKey) {
        // Every row with this key is updated, because key carries no UNIQUE constraint.
        String selection = "key = ? ";
        String[] selectionArgs = new String[]{downloadKey};
        // Writes the full column set except key, _id and the time columns, so each listed field is
        // overwritten with the entity's current value.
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
        // Returns 0 when no row has the key.
        return updateRows(contentValues, selection, selectionArgs);
    }

    /**
     * 按下载Key查找下载数据
     *
     * @param downloadKey 下载Key
     * @return 下载数据
     */
    public final DownloadFile queryByKey(String downloadKey) {
        // Stays null only when no cursor comes back; the check below turns both that case and an
        // empty result into a null return.
        List downloadFiles = null;
        String selection = "key = ? ";
        String[] selectionArgs = new String[]{downloadKey};
        SQLiteDatabase sqLiteDatabase = DownloadDatabase.getInstance(this.getContext()).readDatabase();

        // No ordering is given, so when several rows share the key, the one returned is whichever
        // SQLite yields first.
        Cursor cursor = sqLiteDatabase.query("Download", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            downloadFiles = new ArrayList(cursor.getCount());
            // On an empty cursor moveToFirst fails and isAfterLast is already true, so no entity
            // is built.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DownloadFile downloadFile = new DownloadFile();
                // Columns are looked up by name with getColumnIndexOrThrow, so a missing column
                // throws IllegalArgumentException instead of yielding a default.
                downloadFile.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                downloadFile.setResUrl(cursor.getString(cursor.getColumnIndexOrThrow("resUrl")));
                downloadFile.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                downloadFile.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                downloadFile.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
                // haveRead and fileSize are long counts; getProgress in DownloadUtils divides the
                // first by the second.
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
                // All matching rows are collected, but only index 0 is used below.
                downloadFiles.add(downloadFile);
                cursor.moveToNext();
            }
            cursor.close();
        }

        DownloadFile downloadFile = null;
        // Example: if two rows share key "a", the list holds two entities and the first one read
        // is returned; with no match the method returns null.
        if (downloadFiles != null && downloadFiles.size() > 0) {
            downloadFile = (DownloadFile) downloadFiles.get(0);
        }

        return downloadFile;
    }

    /**
     * 修改下载打开的标志位
     *
     * @param downloadKey 数据的下载Key
     * @param flag        标志位的值，1为打开了
     */
    public final void markFlag(String downloadKey, int flag) {
        // Only ext11 changes, and every other column keeps its stored value.
        String wherePhrase = "key = ? ";
        String[] whereParams = new String[]{downloadKey};
        ContentValues contentValues = new ContentValues();
        // 暂存1表示打开了
        contentValues.put("ext11", String.valueOf(flag));
        // Example: markFlag(k, 1) stores the text "1" in ext11 of each row whose key is k; if no
        // row matches, nothing changes and no error is raised.
        this.updateRows(contentValues, wherePhrase, whereParams);
    }

    /**
     * 修改下载任务的状态。
     *
     * @param downloadKey 数据的下载Key
     * @param status      状态的值
     */
    public final void updateStatus(String downloadKey, int status, String packageName) {
        // ext10 and ext4 are replaced together, and the other columns stay as stored.
        String wherePhrase = "key = ? ";
        String[] whereParams = new String[]{downloadKey};
        ContentValues contentValues = new ContentValues();
        // ext10用来存放状态值
        contentValues.put("ext10", String.valueOf(status));
        // ext4用来存放包名
        contentValues.put("ext4", packageName);
        // status is stored as decimal text, so 3 becomes "3", and a null packageName writes NULL
        // into ext4.
        this.updateRows(contentValues, wherePhrase, whereParams);
    }

}
