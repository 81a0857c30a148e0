package com.zaltatro.download.core;

import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.zaltatro.download.DownloadTask;
import com.zaltatro.download.NetworkStateProvider;
import com.zaltatro.download.TaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The download core: runs at most maxRunning tasks on the executor and queues the rest, keeps one
 * row per key through the task manager, and tells the observers and the default listener of every
 * change.
 */
public class DownloadCore
{

    private final TaskManager store;
    private final int maxRunning;
    private final Executor executor;
    private NetworkStateProvider net;
    /**
     * Keys here are stored lower-cased through lower(), so every lookup must go through it too;
     * waiting entries are instead compared with equalsIgnoreCase.
     */
    private final Map<String, DownloadTask> running = new HashMap<String, DownloadTask>();
    private final List<InfoHolder> waiting = new ArrayList<InfoHolder>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    /**
     * Volatile because getDefaultListener reads it without taking the lock.
     */
    private volatile DownloadListener defaultListener;

    public DownloadCore(TaskManager store, int maxRunning, Executor executor)
    {
        this.store = store;
        this.maxRunning = maxRunning;
        this.executor = executor;
    }

    public void setNetworkProvider(NetworkStateProvider net)
    {
        this.net = net;
    }

    /** Drops the waiting tasks and cancels the running ones. */
    public void shutdown()
    {
        // The waiting list is cleared first, so slots freed by the cancelled tasks through
        // remove() launch nothing.
        List<DownloadTask> tasks;
        synchronized(this)
        {
            waiting.clear();
            tasks = new ArrayList<DownloadTask>(running.values());
        }
        // The tasks are cancelled outside the lock, so the core's monitor is not held while they
        // stop.
        for(DownloadTask task : tasks)
            task.cancel();
    }

    /**
     * Accepts a task unless its key, URL or temp path is missing or the key is already known; it
     * runs at once when a slot is free and waits otherwise.
     */
    public boolean start(DownloadInfo info, DownloadListener listener)
    {
        // A missing key, URL or temp path is refused before the lock, and nothing is queued or
        // written.
        if(info.getKey() == null || info.getUrl() == null || info.getTempPath() == null)
            return false;
        Runnable begin;
        synchronized(this)
        {
            // This also matches waiting keys, ignoring case, so a duplicate is refused even before
            // it runs.
            if(isRunning(info.getKey()))
                return false;
            if(running.size() >= maxRunning)
            {
                // A queued task has no row yet; its row is written only when prepare runs for it
                // later.
                InfoHolder holder = new InfoHolder();
                holder.info = info;
                holder.listener = listener;
                waiting.add(holder);
                return true;
            }
            begin = prepare(info, listener);
        }
        // This runs outside the lock, on the caller's thread: it reports status 1, then hands the
        // task to the executor.
        begin.run();
        return true;
    }

    public boolean cancel(String key)
    {
        DownloadTask task;
        synchronized(this)
        {
            // A waiting task is simply dropped and reports nothing, because it never started.
            for(Iterator<InfoHolder> it = waiting.iterator(); it.hasNext();)
            {
                if(it.next().info.getKey().equalsIgnoreCase(key))
                {
                    it.remove();
                    return true;
                }
            }
            task = running.get(lower(key));
        }
        // An unknown key, or one already finished, gives false.
        if(task == null)
            return false;
        task.cancel();
        return true;
    }

    /** True when the key is running or waiting, compared ignoring case. */
    public synchronized boolean isRunning(String key)
    {
        if(running.containsKey(lower(key)))
            return true;
        for(InfoHolder holder : waiting)
        {
            if(holder.info.getKey().equalsIgnoreCase(key))
                return true;
        }
        return false;
    }

    public void addListener(DownloadListener listener)
    {
        listeners.add(listener);
    }

    public void setDefaultListener(DownloadListener listener)
    {
        defaultListener = listener;
    }

    public void removeListener(DownloadListener listener)
    {
        listeners.remove(listener);
        // The default listener is cleared only when it is the same instance.
        if(defaultListener == listener)
            defaultListener = null;
    }

    DownloadListener getDefaultListener()
    {
        return defaultListener;
    }

    /** The task has ended: frees its slot and launches the next waiting task through the executor. */
    void remove(String key)
    {
        Runnable begin = null;
        synchronized(this)
        {
            running.remove(lower(key));
            // The next waiting task is launched through the executor, so its status 1 comes on an
            // executor thread, not on the caller's.
            if(!waiting.isEmpty() && running.size() < maxRunning)
            {
                InfoHolder next = waiting.remove(0);
                begin = prepare(next.info, next.listener);
            }
        }
        if(begin != null)
            executor.execute(begin);
    }

    /** Records the code as the task's state and tells the observers (kind 1 status, 2 stop). */
    void updateStatus(DownloadFile file, int code, int kind)
    {
        // The state is stored before the observers hear of it, so they read the stored state. Any
        // kind other than 1 goes to downloadError.
        file.setState(code);
        store.update(file);
        for(DownloadListener listener : listeners)
        {
            if(kind == 1)
                listener.updateDownload(file, code);
            else
                listener.downloadError(file, code);
        }
    }

    /**
     * Called with the lock held: writes the task's row (one per key), takes a running slot, and
     * returns what reports status 1 and hands the task to the executor.
     */
    private Runnable prepare(DownloadInfo info, DownloadListener listener)
    {
        final DownloadFile file = new DownloadFile();
        file.setKey(info.getKey());
        file.setResUrl(info.getUrl());
        file.setFileName(info.getFileName());
        String path = info.getTempPath();
        // The ".temp" suffix, 5 characters, is stripped: "dl/a.apk.temp" becomes "dl/a.apk"; any
        // other path is kept as it is.
        file.setFilePath(path.endsWith(".temp") ? path.substring(0, path.length() - 5) : path);
        file.setExt2(info.getIconUrl());
        file.setClassId(info.getStatus());
        file.setFileSize(info.getTotalSize());
        file.setState(1);
        // One row per key: an existing row keeps its id and is updated; otherwise a new row is
        // inserted.
        List rows = store.query("key = ? ", new String[]{info.getKey()});
        if(rows != null && !rows.isEmpty())
        {
            file.setId(((DownloadFile) rows.get(0)).getId());
            store.update(file);
        } else
        {
            file.setId(store.insert(file));
        }
        final DownloadStateListener stateListener = new DownloadStateListener(this);
        stateListener.setListener(listener);
        final DownloadTask task = new DownloadTask(file, stateListener, net);
        // The slot is taken here, under the lock and before the task runs, so running.size()
        // already counts it.
        running.put(lower(info.getKey()), task);
        return new Runnable() {
            @Override
            public void run()
            {
                stateListener.updateDownload(file, 1);
                executor.execute(new CompletionRunnable(DownloadCore.this, task));
            }
        };
    }

    private static String lower(String key)
    {
        // Locale.US keeps the lower-casing independent of the device's default locale.
        return key == null ? null : key.toLowerCase(Locale.US);
    }
}
