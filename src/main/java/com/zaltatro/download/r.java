package com.zaltatro.download;

import java.util.List;

/**
 * The task manager: persists every change to a task's state and data.
 */
public interface r
{
    /** Inserts the row and returns its id. */
    long a(DownloadFile downloadFile);

    /** Returns the DownloadFile rows that match the selection. */
    List a(String selection, String[] selectionArgs);

    /** Updates the row with the file's key; true when a row changed. */
    boolean b(DownloadFile downloadFile);
}
