/*
 * Drives the download stack end to end under Robolectric against a local HTTP server. Tasks go in
 * through the static registry or the bound control, and a Recorder per listener collects the
 * status codes in order. The server sends SIZE bytes in two halves and answers 404 for paths under
 * /missing. For paths under /slow it holds the second half until the gate latch opens, so a test
 * can keep a task running at a known point. The tests expect 1 on start, 6 before the transfer
 * ends, 5 on success, and 10, 11 or 13 when a task stops.
 */
package com.framework.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.download.DownloadFile;
import com.zaltatro.download.DownloadListener;
import com.zaltatro.download.core.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadStackTest {

    /**
     * The handler writes SIZE / 2 and then SIZE - SIZE / 2 bytes, here 25000 and 25000, so the two
     * halves add up to SIZE even for an odd value.
     */
    private static final int SIZE = 50000;

    private HttpServer server;
    /**
     * A fresh latch is made for each test, so a release in one test can't let the next test's
     * /slow exchanges through.
     */
    private CountDownLatch gate;
    private Application app;
    private DownloadControl control;

    @Before
    public void setUp() throws IOException {
        gate = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which info() reads back through getAddress;
        // 10 is the connection backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestURI().getPath().startsWith("/missing")) {
                    // A length of -1 sends the headers with no body, so the client gets a bare
                    // 404.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                // The full length is announced before any byte is written, and the body then
                // follows in two writes.
                exchange.sendResponseHeaders(200, SIZE);
                OutputStream out = exchange.getResponseBody();
                out.write(new byte[SIZE / 2]);
                // Flushing pushes the first half to the client before a /slow exchange blocks, so
                // the task is mid-transfer while it is held.
                out.flush();
                if (exchange.getRequestURI().getPath().startsWith("/slow")) {
                    try {
                        // The wait lasts at most 10 seconds, so a gate that is never opened delays
                        // the exchange without hanging it; the second half is written either way.
                        gate.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
                out.write(new byte[SIZE - SIZE / 2]);
                out.close();
            }
        });
        // A thread pool means a held /slow exchange blocks only its own thread, so other requests,
        // such as wait.c's /file, are still served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // The stop and row tests call the binder directly as DownloadControl.
        control = (DownloadControl) service.onBind(null);
        // Robolectric leaves connecting a bound service to the test; this makes bindService on the
        // app hand over this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(null));
    }

    @After
    public void tearDown() {
        // Releases any exchange still held at the gate, so stop(0) doesn't leave handler threads
        // waiting out the 10 seconds.
        gate.countDown();
        server.stop(0);
    }

    private void connect() {
        // Idling the main looper delivers the service connection before the test starts any task.
        DownloadRegistry.bind(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DownloadInfo info(String key, String path) {
        DownloadInfo info = new DownloadInfo();
        info.setKey(key);
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        info.setFileName(key + ".apk");
        // The core strips the trailing .temp, so dl/<key>.apk.temp becomes the final path
        // dl/<key>.apk, which the tests check.
        info.setTempPath(new File(app.getFilesDir(), "dl/" + key + ".apk.temp").getPath());
        // The icon URL is the key itself, so the row's ext2 can be compared with the key.
        info.setIconUrl(key);
        info.markReady(1);
        return info;
    }

    @Test
    public void registryDownloadsFileAndReportsToEveryListener() throws Exception {
        Recorder task = new Recorder();
        Recorder observer = new Recorder();
        Recorder fallback = new Recorder();
        // Calls made before the service is connected wait and are replayed in order.
        DownloadRegistry.bind(app);
        DownloadRegistry.registerListener(fallback);
        DownloadRegistry.addListener(observer);
        DownloadRegistry.startDownload(info("com.example.job", "/file"), task);
        assertTrue(DownloadRegistry.isDownloading("com.example.job"));
        shadowOf(Looper.getMainLooper()).idle();

        // Each recorder hears the same three codes: 1 when the core hands the task to the
        // executor, then 6 and 5. Progress codes are already dropped by Recorder.
        assertEquals("1 6 5", task.until(5));
        assertEquals("1 6 5", observer.until(5));
        assertEquals("1 6 5", fallback.until(5));
        File file = new File(app.getFilesDir(), "dl/com.example.job.apk");
        // The full SIZE is on disk and the temp file is gone, so the data was moved to the path
        // without .temp.
        assertEquals(SIZE, file.length());
        assertFalse(new File(file.getPath() + ".temp").exists());
        assertFalse(DownloadRegistry.isDownloaded("com.example.job"));
        // Reads the stored row back. The state is 5, the size and bytes read are both SIZE, and
        // the path, ext2 and class id are as the core derived them from the info.
        DownloadFile row = new DownloadUpdater(app).queryByKey("com.example.job");
        assertEquals(5, row.getState());
        assertEquals(SIZE, row.getFileSize());
        assertEquals(SIZE, row.getHaveRead());
        assertEquals(file.getPath(), row.getFilePath());
        assertEquals("com.example.job", row.getExt2());
        assertEquals(1, row.getClassId());
        DownloadRegistry.removeListener(observer);
        DownloadRegistry.removeListener(fallback);
    }

    @Test
    public void thirdTaskWaitsWhileTwoRun() throws Exception {
        connect();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Recorder third = new Recorder();
        // Both /slow tasks take the running slots at once. The third is accepted but queued, and a
        // queued start returns true without reporting anything.
        assertTrue(DownloadRegistry.startDownload(info("wait.a", "/slow"), first));
        assertTrue(DownloadRegistry.startDownload(info("wait.b", "/slow"), second));
        assertTrue(DownloadRegistry.startDownload(info("wait.c", "/file"), third));
        // Rejected, because the core compares keys ignoring case and WAIT.C matches the waiting
        // wait.c.
        assertFalse(DownloadRegistry.startDownload(info("WAIT.C", "/file"), new Recorder()));
        // Code 6 from both slow tasks shows they are running and held at the gate, so both slots
        // are still taken.
        first.until(6);
        second.until(6);
        assertTrue(DownloadRegistry.isDownloading("wait.c"));
        // A waiting task has no row and no status 1 yet, because the core prepares a task only
        // when a slot is free.
        assertTrue(third.events.isEmpty());
        // Opening the gate lets a slow task finish. Freeing its slot starts wait.c through the
        // executor, which then reports 1, 6 and 5.
        gate.countDown();
        assertEquals("1 6 5", third.until(5));
        first.until(5);
        second.until(5);
    }

    @Test
    public void stopsReportNoNetworkHttpErrorAndCancel() throws Exception {
        connect();
        Recorder missing = new Recorder();
        // The 404 from /missing makes the task report 11 after its start status.
        control.startTask(info("stop.http", "/missing"), missing);
        assertEquals("1 11", missing.until(11));

        Recorder cancelled = new Recorder();
        control.startTask(info("stop.cancel", "/slow"), cancelled);
        // Waiting for 6 means the task is held at the gate, so the cancel finds it among the
        // running tasks, not in the queue.
        cancelled.until(6);
        assertTrue(control.cancelTask("stop.cancel"));
        // The gate opens only after the cancel, so the download can't complete first.
        gate.countDown();
        // The next code after 6 is 10.
        assertEquals("10", cancelled.until(10));
        // A cancelled task leaves no final file.
        assertFalse(new File(app.getFilesDir(), "dl/stop.cancel.apk").exists());
        // Once the task has stopped, the test expects its key to be unknown.
        assertFalse(control.cancelTask("stop.cancel"));

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // With no active network, the test expects 13 straight after status 1.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        control.startTask(info("stop.offline", "/file"), offline);
        assertEquals("1 13", offline.until(13));
    }

    @Test
    public void secondStartOfKeyUpdatesItsRow() throws Exception {
        connect();
        Recorder first = new Recorder();
        // The first start fails with 404 and leaves a row for the key.
        control.startTask(info("again", "/missing"), first);
        first.until(11);
        Recorder observer = new Recorder();
        // The observer is added after the first run, so it hears only the second.
        control.addListener(observer);
        // The task listener may be null, and the observer still hears every status.
        control.startTask(info("again", "/file"), null);
        // Observers hear of a change after it is written.
        observer.until(5);
        // The core finds the old row by its key and updates it instead of inserting, so one row
        // remains, now in state 5.
        List rows = new DownloadDao(app).query("key = ? ", new String[]{"again"}, null);
        assertEquals(1, rows.size());
        assertEquals(5, ((DownloadFile) rows.get(0)).getState());
        // An info is found by its key, whatever its state.
        Set<DownloadInfo> infos = new HashSet<DownloadInfo>();
        infos.add(info("again", "/file"));
        DownloadInfo same = new DownloadInfo();
        same.setKey("AGAIN");
        // The lookup matches a bare key in another case, with no URL or path, so DownloadInfo
        // equality rests on the key compared ignoring case.
        assertTrue(infos.contains(same));
    }

    /** Records the codes a listener hears, in order. */
    static final class Recorder implements DownloadListener {
        /**
         * A blocking queue lets until() wait for codes that arrive from download threads.
         */
        final LinkedBlockingQueue<Integer> events = new LinkedBlockingQueue<Integer>();

        @Override
        public void updateDownload(DownloadFile file, int code) {
            // Code 2 is progress, and dropping it keeps each sequence the same however many reads
            // a transfer takes.
            if (code != 2) {
                events.add(code);
            }
        }

        @Override
        public void downloadError(DownloadFile file, int code) {
            events.add(code);
        }

        /** The codes heard up to and including the given one, progress ticks left out. */
        String until(int last) throws InterruptedException {
            List<String> seen = new ArrayList<String>();
            Integer code;
            do {
                // Each wait lasts up to 10 seconds. A timeout gives null, which is recorded as
                // "null" and ends the loop, so a failing assertion shows everything heard, for
                // example "1 6 null" instead of "1 6 5".
                code = events.poll(10, TimeUnit.SECONDS);
                seen.add(String.valueOf(code));
            } while (code != null && code != last);
            return String.join(" ", seen);
        }
    }
}
