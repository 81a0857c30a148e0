package com.zaltatro.download;

import java.util.List;

/**
 * The task manager: persists every change to a task's state and data.
 */
public interface TaskManager
{
    /** Inserts the row and returns its id. */
    long insert(DownloadFile downloadFile);

    /** Returns the DownloadFile rows that match the selection. */
    List query(String selection, String[] selectionArgs);

    /** Updates the row with the file's key; true when a row changed. */
    boolean update(DownloadFile downloadFile);
}
