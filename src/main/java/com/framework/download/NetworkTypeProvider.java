/*
 * Network-state source for the download engine, backed by NetworkUtils. It maps the NetworkUtils
 * type string to a NetType, derives a buffer size from that type, and reports availability and
 * connectivity.
 */
package com.framework.download;

import android.content.Context;

import com.framework.util.NetworkUtils;
import com.zaltatro.download.NetType;

/**
 * 定义网络状态提供者
 *
 * 网络状态管理实现类
 *
 */
public final class NetworkTypeProvider extends com.zaltatro.download.BaseNetworkStateProvider {

    private Context context;

    public NetworkTypeProvider(Context context) {
        this.context = context;
    }

    @Override
    public final NetType getNetType() {
        // The matches on "wifi", "3G" and "2G" are exact and case-sensitive; any other string,
        // including null, gives UNKNOWN.
        String networkType = NetworkUtils.getNetworkType(this.context);
        return "wifi".equals(networkType) ? NetType.WIFI : ("3G".equals(networkType) ? NetType.G3 : ("2G"
                .equals(networkType) ? NetType.G2 : NetType.UNKNOWN));
    }

    @Override
    public final int getBufferSize() {
        // Only G2 gets 8192; WIFI, G3 and UNKNOWN all get 32768, and the network type is queried
        // again on each call.
        return this.getNetType() == NetType.G2 ? 8192 : 32768;
    }

    @Override
    public final boolean isNetworkAvailable() {
        // isNetworkAvailable() and isConnected() use different NetworkUtils checks; they are not
        // interchangeable.
        return NetworkUtils.isNetworkAvailable(this.context);
    }

    @Override
    public final long getProgressInterval() {
        return 1000L;
    }

    @Override
    public final int e() {
        return 800;
    }

    @Override
    public final boolean isConnected() {
        return NetworkUtils.isConnected(this.context);
    }

    @Override
    public final boolean isWifiOnly() {
        return false;
    }
}
