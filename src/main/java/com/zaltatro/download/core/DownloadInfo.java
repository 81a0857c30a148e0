/*
 * Mutable record of one download's metadata and state, whose identity is its key compared without
 * regard to case. equals and hashCode both derive from the key alone, so instances can serve as
 * hash keys, and two records with keys "Game" and "GAME" count as equal. Only file name, url, icon
 * url, key and temp path have setters here; status changes only through markReady, and every other
 * field keeps its default of null or zero.
 */
package com.zaltatro.download.core;

import java.util.Locale;

public final class DownloadInfo
{

    private String key;
    private int status;
    private String fileName;
    private String url;
    private String iconUrl;
    private long totalSize;
    private int progress;
    private String author;
    private String tempPath;
    private String category;
    private String channel;
    private String cookie;
    private String cover;
    private String description;
    private String extra;
    private String language;
    private String packageName;
    private String referrer;
    private String region;
    private String source;
    private String title;
    private String token;
    private String versionName;

    public DownloadInfo()
    {
    }

    @Override
    public final boolean equals(Object obj)
    {
        // flag stays true for the same instance and turns false only for null.
        boolean flag = true;
        if(obj == null)
            flag = false;
        else
        if(obj != this)
        {
            // super.getClass() is the runtime class of this object, so this demands exactly the
            // same class.
            if(obj.getClass() != super.getClass())
                return false;
            if(!(obj instanceof DownloadInfo))
                return super.equals(obj);
            String otherKey = ((DownloadInfo)obj).key;
            // A null key on either side makes two distinct instances unequal, even when both keys
            // are null.
            if(otherKey == null || !otherKey.equalsIgnoreCase(key))
                return false;
        }
        return flag;
    }

    public final String getAuthor()
    {
        return author;
    }

    public final String getCategory()
    {
        return category;
    }

    public final String getChannel()
    {
        return channel;
    }

    public final String getCookie()
    {
        return cookie;
    }

    public final String getCover()
    {
        return cover;
    }

    public final String getDescription()
    {
        return description;
    }

    public final String getExtra()
    {
        return extra;
    }

    public final String getFileName()
    {
        return fileName;
    }

    public final String getUrl()
    {
        return url;
    }

    public final String getIconUrl()
    {
        return iconUrl;
    }

    public final String getKey()
    {
        return key;
    }

    public final String getLanguage()
    {
        return language;
    }

    public final String getTempPath()
    {
        return tempPath;
    }

    public final String getPackageName()
    {
        return packageName;
    }

    public final int getProgress()
    {
        return progress;
    }

    public final String getReferrer()
    {
        return referrer;
    }

    public final String getRegion()
    {
        return region;
    }

    public final int getStatus()
    {
        return status;
    }

    public final String getSource()
    {
        return source;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getToken()
    {
        return token;
    }

    public final long getTotalSize()
    {
        return totalSize;
    }

    public final String getVersionName()
    {
        return versionName;
    }

    /**
     * The hash is the key's, ignoring case as equals does.
     */
    @Override
    public final int hashCode()
    {
        // Locale.US keeps lowercasing independent of the device locale, so the same key hashes
        // alike everywhere.
        return key == null ? 0 : key.toLowerCase(Locale.US).hashCode();
    }

    public final void markReady(int i)
    {
        // Status becomes 1 for any argument value.
        status = 1;
    }

    public final void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    /**
     * Changing the key changes equals and hashCode, so do not call this while the object sits in a
     * hash-based collection.
     */
    public final void setKey(String key)
    {
        this.key = key;
    }

    public final void setTempPath(String tempPath)
    {
        this.tempPath = tempPath;
    }
}
