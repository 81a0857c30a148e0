/*
 * complete runs the whole transfer on the caller's thread and calls the listener there, while
 * cancel may come from any other thread. The NetworkStateProvider may be null. In that case the
 * network check is skipped, progress ticks every 1000 ms, reads use a 32768-byte buffer and every
 * I/O failure is reported as 12.
 */
package com.zaltatro.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP transfer: downloads the file's resUrl to filePath + ".temp" and renames it to filePath
 * when complete, reporting to the listener as it goes.
 */
public class DownloadTask
{

    private final DownloadFile file;
    private final DownloadListener listener;
    private final NetworkStateProvider net;
    /**
     * volatile so that a cancel from another thread is seen by the read loop.
     */
    private volatile boolean cancelled;

    public DownloadTask(DownloadFile file, DownloadListener listener, NetworkStateProvider net)
    {
        this.file = file;
        this.listener = listener;
        this.net = net;
    }

    /** Asks the running transfer to stop; it reports stop 10. */
    public void cancel()
    {
        cancelled = true;
    }

    /**
     * Runs the whole transfer on the calling thread: 6 once connected, 2 at most every getProgressInterval() ms,
     * then 5; or a stop: 13 no network, 11 HTTP status not 200, 10 cancelled, 12 I/O failure.
     */
    public void complete()
    {
        if(net != null && !net.isNetworkAvailable())
        {
            listener.downloadError(file, 13);
            return;
        }
        File target = new File(file.getFilePath());
        // Data goes to the temp file first, so the target path only appears once the read has
        // finished.
        File temp = new File(file.getFilePath() + ".temp");
        HttpURLConnection connection = null;
        try
        {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(file.getResUrl()).openConnection();
            // Any other status, such as 404 or 206, stops with 11 before anything is written to
            // the file.
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                listener.downloadError(file, 11);
                return;
            }
            file.setFileSize(connection.getContentLength());
            file.setMimeType(connection.getContentType());
            file.setHaveRead(0);
            listener.updateDownload(file, 6);
            long interval = net != null ? net.getProgressInterval() : 1000L;
            long last = System.currentTimeMillis();
            byte[] buffer = new byte[net != null ? net.getBufferSize() : 32768];
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try
            {
                int n;
                // The flag is checked before each read, so a cancel takes effect after at most one
                // more buffer.
                while(!cancelled && (n = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, n);
                    file.setHaveRead(file.getHaveRead() + n);
                    long now = System.currentTimeMillis();
                    // With a 1000 ms interval, reads at 0, 400 and 1100 ms after connecting give
                    // one tick, at 1100; no tick is forced at the end.
                    if(now - last >= interval)
                    {
                        last = now;
                        listener.updateDownload(file, 2);
                    }
                }
            }
            finally
            {
                out.close();
                in.close();
            }
            // On cancel the partial temp file is left on disk.
            if(cancelled)
            {
                listener.downloadError(file, 10);
            } else
            if(temp.renameTo(target))
            {
                listener.updateDownload(file, 5);
            } else
            {
                listener.downloadError(file, 12);
            }
        }
        catch(IOException e)
        {
            // When the provider reports no connection the failure counts as 13, otherwise 12.
            listener.downloadError(file, net != null && !net.isConnected() ? 13 : 12);
        }
        finally
        {
            if(connection != null)
                connection.disconnect();
        }
    }
}
