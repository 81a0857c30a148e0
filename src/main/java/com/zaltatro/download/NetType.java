package com.zaltatro.download;

/**
 * The kinds of network the provider tells the core about.
 */
public enum NetType
{
    /**
     * Reordering these constants changes their ordinal values and their compareTo order.
     */
    WIFI, G3, G2, UNKNOWN
}
