package com.zaltatro.download;

/**
 * The network state provider the core asks before and while it downloads.
 */
public interface NetworkStateProvider
{
    /** The current network type. */
    NetType getNetType();

    /** The read buffer size in bytes. */
    int getBufferSize();

    /** Whether a network is available; false stops a task before it connects. */
    boolean isNetworkAvailable();

    /** The least time in ms between two progress reports. */
    long getProgressInterval();

    /** Not read by the core. */
    int e();

    /** Whether the network is connected; tells a lost network from another I/O failure. */
    boolean isConnected();

    /** Whether tasks run on Wi-Fi only. */
    boolean isWifiOnly();
}
