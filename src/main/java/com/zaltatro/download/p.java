package com.zaltatro.download;

/**
 * The network state provider the core asks before and while it downloads.
 */
public interface p
{
    /** The current network type. */
    NetType a();

    /** The read buffer size in bytes. */
    int b();

    /** Whether a network is available; false stops a task before it connects. */
    boolean c();

    /** The least time in ms between two progress reports. */
    long d();

    int e();

    /** Whether the network is connected; tells a lost network from another I/O failure. */
    boolean f();

    /** Whether tasks run on Wi-Fi only. */
    boolean g();
}
