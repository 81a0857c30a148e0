package com.mobvista.base;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Handler in Controller under WorkerThread.
 */
public class WorkerController extends ActivityController {

    protected WeakWorkerControllerHandler workerHandler;

    /**
     * Created during field initialisation, before the constructor body starts it.
     */
    protected HandlerThread workerThread = new HandlerThread("fragment worker:" + this.getClass().getSimpleName());

    public WorkerController(Activity activity) {
        super(activity);
        // Must start before getLooper, which waits for the looper to be ready.
        workerThread.start();
        workerHandler = new WorkerControllerHandler(this, WorkerController.this, workerThread.getLooper());
    }

    /**
     * Send a delayed message to this Controller.
     *
     * @param what
     * @param delay
     */
    protected final void sendDelayedMessage(final int what, final long delay) {
        // The delay is in milliseconds.
        if (workerHandler != null) workerHandler.sendEmptyMessageDelayed(what, delay);
    }

    /**
     * Post a task in workerThread.
     *
     * @param task
     */
    protected final void postTask(final Runnable task) {
        // The task runs on the worker thread, after messages already queued.
        if (workerHandler != null) workerHandler.post(task);
    }

    /**
     * Be called when Fragment receive a message and handle it
     * and this method called under workerThread.
     *
     * @param msg
     */
    protected void onWorkerMessage(Message msg) {
    }

    // User invoke it.
    protected final void sendWorkerMessage(Message message) {
        // Skipped silently when no handler exists.
        if (workerHandler != null) {
            workerHandler.sendMessage(message);
        }
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
            // The worker thread stops only when this controller is finalised, at a time chosen by
            // the garbage collector.
            if (workerHandler != null && workerHandler.getLooper() != null) {
                workerHandler.getLooper().quit(); // 确保销毁Activity时，线程亦销毁
            }
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, including checked ones, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
