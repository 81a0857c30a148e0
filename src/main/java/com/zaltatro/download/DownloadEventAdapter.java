package com.zaltatro.download;

/**
 * A listener that does nothing; subclasses override what they need.
 */
public abstract class DownloadEventAdapter implements DownloadListener
{
    @Override
    public void updateDownload(DownloadFile downloadfile, int i)
    {
    }

    @Override
    public void downloadError(DownloadFile downloadfile, int i)
    {
    }
}
