/*
 * Adapts DownloadDao to the download engine's task-manager contract, so the engine's insert, query
 * and update requests end up as rows in the Download table.
 */
package com.framework.download;

import android.content.Context;

import com.zaltatro.download.DownloadFile;

import java.util.List;

/**
 * 下载数据仓库
 *
 * <p>定义下载任务管理者的实现逻辑</p>
 *
 */
public final class DownloadRepository extends com.zaltatro.download.BaseTaskManager {

  private Context context;

  private DownloadDao dao;

  public DownloadRepository(final Context context) {
    super();
    this.context = context;
    this.dao = new DownloadDao(this.context);
  }

  @Override
  public final long insert(DownloadFile downloadFile) {
    return this.dao.insert(downloadFile);
  }

  @Override
  public final List query(String selection, String[] selectionArgs) {
    // The third argument is unused by query, so null is passed.
    return this.dao.query(selection, selectionArgs, null);
  }

  @Override
  public final boolean update(DownloadFile downloadFile) {
    // The row is found by the entity's own key; true means at least one row matched, and false
    // means none did.
    return dao.update(downloadFile, downloadFile.getKey()) > 0;
  }

}
