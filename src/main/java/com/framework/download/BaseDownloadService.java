/*
 * Service that owns one download engine for its whole lifetime. onCreate builds the engine from
 * the subclass's task manager and optional network provider, onBind hands out a binder that
 * forwards calls to it, and onDestroy shuts it down.
 */
package com.framework.download;

import android.content.Intent;
import android.os.IBinder;

import com.framework.common.service.BaseService;
import com.framework.util.ExecutorProvider;
import com.zaltatro.download.NetworkStateProvider;
import com.zaltatro.download.TaskManager;

/**
 * 定义下载服务的描述信息
 *
 * <p>定义下载服务的描述信息</p>
 *
 */
public abstract class BaseDownloadService extends BaseService {

    /**
     * The binder is built by a field initializer, but its methods read downloader, which is only
     * set in onCreate; Android runs onCreate before onBind, so bound clients find it assigned.
     */
    private IBinder binder = new DownloadBinder(this);

    com.zaltatro.download.core.DownloadCore downloader;

    /**
     * 创建下载任务管理者，其职责是对下载任务的状态及数据的变更作出持
     * 久化的记载。
     *
     * @return 任务管理者。
     */
    protected abstract TaskManager createManager();

    /**
     * 创建网络状态管理者
     *
     * @return 网络状态管理者，创建最基本的网络管理者即可
     */
    protected abstract NetworkStateProvider createNetworkProvider();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.downloader = new com.zaltatro.download.core.DownloadCore(this.createManager(), 2,
                ExecutorProvider.getExecutor());
        // 设置网络状态管理者
        NetworkStateProvider provider = createNetworkProvider();
        // The provider is optional; a null from createNetworkProvider is skipped.
        if (provider != null) {
            this.downloader.setNetworkProvider(provider);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.downloader.shutdown();
    }

}
