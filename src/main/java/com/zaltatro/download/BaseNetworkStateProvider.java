package com.zaltatro.download;

/**
 * Base of the network state providers.
 */
public abstract class BaseNetworkStateProvider implements NetworkStateProvider
{
}
