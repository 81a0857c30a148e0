/*
 * Concrete download service that supplies the database-backed task manager and the network-type
 * provider, both built on the application context.
 */
package com.framework.download;

import android.os.Process;

import com.zaltatro.download.NetworkStateProvider;
import com.zaltatro.download.TaskManager;

/**
 * 下载服务实现类
 *
 */
public class DownloadService extends BaseDownloadService {

    @Override
    protected final TaskManager createManager() {
        return new DownloadRepository(this.getApplicationContext());
    }

    @Override
    protected final NetworkStateProvider createNetworkProvider() {
        return new NetworkTypeProvider(this.getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 睡眠1s
        try {
            // Runs after super.onDestroy has shut the engine down; the process is killed
            // afterwards even if the sleep is interrupted.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        // 终止当前进程
        Process.killProcess(Process.myPid());
    }

}
