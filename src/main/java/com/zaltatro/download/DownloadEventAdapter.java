package com.zaltatro.download;

/**
 * A listener that does nothing; subclasses override what they need.
 */
public abstract class DownloadEventAdapter implements DownloadListener
{
    /**
     * Both callbacks ignore events. Override only the ones needed.
     */
    @Override
    public void updateDownload(DownloadFile file, int code)
    {
    }

    @Override
    public void downloadError(DownloadFile file, int code)
    {
    }
}
