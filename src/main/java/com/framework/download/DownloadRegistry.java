/*
 * Static front to the download service's binder. bind starts and binds the service once per
 * application context, and onServiceConnected stores the binder as a DownloadControl. Every public
 * method reads control under the lock on pending. With no binder, a method queues a Runnable, plus
 * the key for a download, instead of calling the service. After a disconnect control is null
 * again, so later calls queue until the next connection.
 */
package com.framework.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.download.DownloadListener;
import com.zaltatro.download.core.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry to the bound download service. Calls made before the service is connected are
 * queued and replayed in order once it is.
 */
public final class DownloadRegistry {

    /**
     * Queued calls; this list is also the lock that guards control, boundContext and pendingKeys.
     */
    private static final List<Runnable> pending = new ArrayList<Runnable>();
    /**
     * Keys of queued downloads, so isDownloading can answer before the service connects; it is
     * cleared together with pending.
     */
    private static final List<String> pendingKeys = new ArrayList<String>();
    private static DownloadControl control;
    private static Context boundContext;

    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (pending) {
                // Set before the replay because each queued Runnable reads control when it runs.
                control = (DownloadControl) service;
                for (Runnable call : pending) {
                    call.run();
                }
                pending.clear();
                pendingKeys.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (pending) {
                control = null;
            }
        }
    };

    private DownloadRegistry() {
    }

    /**
     * Starts the download service and binds to it. The service is started as well as bound so
     * that it lives on after an unbind: its onDestroy ends the process.
     */
    public static ServiceHolder bind(Context context) {
        ContextWrapper wrapper = new ContextWrapper(context.getApplicationContext());
        synchronized (pending) {
            // Compares by identity, so a second bind from the same application does nothing and
            // the service is started and bound once per application context.
            if (boundContext != wrapper.getBaseContext()) {
                boundContext = wrapper.getBaseContext();
                // Cleared so that calls made before the new connection arrives are queued.
                control = null;
                Intent intent = new Intent(wrapper, DownloadService.class);
                wrapper.startService(intent);
                wrapper.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }
        return new ServiceHolder(wrapper);
    }

    public static boolean startDownload(final DownloadInfo info, final DownloadListener listener) {
        synchronized (pending) {
            if (control == null) {
                pendingKeys.add(info.getKey());
                pending.add(new Runnable() {
                    @Override
                    public void run() {
                        control.startTask(info, listener);
                    }
                });
                // A queued start reports success; the real result of startTask is discarded when
                // the call is replayed.
                return true;
            }
        }
        // Called outside the lock, with control read again here.
        return control.startTask(info, listener);
    }

    /** True when the core knows the task, waiting or running. */
    public static boolean isDownloading(String key) {
        if (key == null) {
            return false;
        }
        synchronized (pending) {
            if (control == null) {
                // Keys match ignoring case, so "com.a.B" matches a queued "com.a.b".
                for (String pendingKey : pendingKeys) {
                    if (key.equalsIgnoreCase(pendingKey)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return control.isRunning(key);
    }

    /** The same as isDownloading: the task is known to the core. */
    public static boolean isDownloaded(String key) {
        return isDownloading(key);
    }

    /** Sets the core's single default listener. */
    public static void registerListener(final DownloadListener listener) {
        call(new Runnable() {
            @Override
            public void run() {
                control.registerListener(listener);
            }
        });
    }

    public static void addListener(final DownloadListener listener) {
        call(new Runnable() {
            @Override
            public void run() {
                control.addListener(listener);
            }
        });
    }

    public static void removeListener(final DownloadListener listener) {
        call(new Runnable() {
            @Override
            public void run() {
                control.removeListener(listener);
            }
        });
    }

    private static void call(Runnable call) {
        synchronized (pending) {
            if (control == null) {
                pending.add(call);
                return;
            }
        }
        // Runs outside the lock, so a call into the service does not hold pending.
        call.run();
    }
}
