/*
 * Gives each test a content server, started by serve on the port from R.string.app and stopped in
 * tearDown. It also offers helpers that start activities, switch the network off and wait for
 * asynchronous work. waitFor alternates real sleeps, which let worker threads run, with looper
 * idling, which runs posted UI work. holdBackgroundTasks and finishBackgroundTasks bracket the
 * serial AsyncTask queue, so a test can act while loads are pending.
 */
package com.evvavio.pakistanikhanayreceipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric with the content server of stubs/ on the port R.string.app names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The same text the app's offline toasts use.
     */
    static final String OFFLINE = "Internet Connection is Not Available";
    private ContentServer server;
    /**
     * Opened in tearDown, so a held queue never outlives its test.
     */
    private final CountDownLatch hold = new CountDownLatch(1);

    Context context() {
        return RuntimeEnvironment.getApplication();
    }

    void serve(File folder) throws Exception {
        // Only the port of the feed URL is used; e.g. a URL on port 8089 makes the server listen
        // on 8089.
        int port = Uri.parse(context().getString(R.string.app)).getPort();
        server = new ContentServer(folder, port);
        server.start();
    }

    void serveSample() throws Exception {
        serve(new File("stubs/sample"));
    }

    void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkChecker.isConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create and resume, then makes the window visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ListAdapter loadedList(final Activity activity) throws InterruptedException {
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter is set only in onPostExecute, so its presence marks a finished load.
        waitFor(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    static String text(ListAdapter adapter, int row, int id) {
        // A null convertView makes the adapter build a fresh row.
        return ((TextView) adapter.getView(row, null, null).findViewById(id)).getText().toString();
    }

    static void assertCentredOfflineToast() {
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    /** Lets worker threads and the UI thread run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds: about 5 s of real sleep and 25 s of looper time before failing.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        fail("condition never held");
    }

    /** Holds AsyncTask's serial queue, so that the tasks started next wait until the latch opens. */
    CountDownLatch holdBackgroundTasks() {
        // The serial executor runs one task at a time, so this blocking task keeps every later one
        // queued.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /** Lets every queued AsyncTask finish, then delivers their results on the UI thread. */
    static void finishBackgroundTasks() throws InterruptedException {
        final AtomicBoolean done = new AtomicBoolean();
        // This marker is queued behind all earlier tasks, so it runs only after they have
        // finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // Runs the onPostExecute calls that the finished tasks posted.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // Releases the serial queue in case a test held it and failed before releasing it.
        hold.countDown();
        if (server != null) {
            server.stop();
        }
        // The process ends between launches: its analytics singleton goes with it.
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
