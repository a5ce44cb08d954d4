/*
 * Checks DataLoader's parsing and failure rules against JSON files written under a temporary
 * "feeds" folder and served by serve. It then checks how the home screen and BackgroundTask behave
 * when no feed loads. Each feed URL is the app string resource followed by the file name. The
 * static DataLoader.failed flag lives longer than any one loader, so it is cleared before each
 * fetch that is checked.
 */
package com.evvavio.pakistanikhanayreceipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** The feed rules of DataLoader, and the home screen and background check that rely on them. */
public class FeedTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes json as UTF-8 to feeds/name under the temporary root and returns its URL, the app
     * resource string with name appended. For example, name "7" gives that string plus "7".
     */
    private String feed(String name, String json) throws Exception {
        new File(folder.getRoot(), "feeds").mkdirs();
        Files.write(new File(folder.getRoot(), "feeds/" + name).toPath(), json.getBytes("UTF-8"));
        return context().getString(R.string.app) + name;
    }

    @Test
    public void feedIsParsedIntoParallelListsInOrder() throws Exception {
        serve(folder.getRoot());
        DataLoader loader = new DataLoader(feed("7", "[{\"name\":\"Rice\",\"id\":\"202\",\"link\":\"l1\",\"thumbnail\":\"t1\",\"description\":\"d1\"},"
                + "{\"name\":\"Sweets\",\"id\":\"203\",\"link\":\"l2\",\"thumbnail\":\"t2\"}]"));
        // Cleared here so the assertion below proves this fetch left it false.
        DataLoader.failed = false;

        assertTrue(loader.fetchCategories());
        assertFalse(loader.loading);
        assertFalse(DataLoader.failed);
        assertEquals(2, loader.getRecipeCount());
        assertEquals(Arrays.asList("Rice", "Sweets"), loader.getNames());
        assertEquals(Arrays.asList("202", "203"), loader.getIds());
        assertEquals(Arrays.asList("l1", "l2"), loader.getLinks());
        assertEquals(Arrays.asList("t1", "t2"), loader.getThumbnails());
        // A missing description becomes an empty string, so all five lists stay the same length
        // and line up by index.
        assertEquals(Arrays.asList("d1", ""), loader.getDescriptions());
    }

    @Test
    public void failedFetchSetsFailedAndLeavesListsEmpty() throws Exception {
        serve(folder.getRoot());
        // Both URLs must fail as a whole: a missing file, and a feed whose second element is the
        // number 5 rather than an object. The valid first item of the second feed must not be left
        // in any list.
        for (String url : new String[] {context().getString(R.string.app) + "missing",
                feed("8", "[{\"name\":\"Rice\",\"id\":\"202\"}, 5]")}) {
            DataLoader.failed = false;
            DataLoader loader = new DataLoader(url);
            assertFalse(loader.fetchCategories());
            assertFalse(loader.loading);
            assertTrue(DataLoader.failed);
            assertEquals(0, loader.getRecipeCount());
            assertTrue(loader.getNames().isEmpty() && loader.getIds().isEmpty() && loader.getThumbnails().isEmpty());
        }
    }

    @Test
    public void homeScreenWithNoAppLoadedKeepsTheAppOfTheDayHidden() throws Exception {
        serve(folder.getRoot());
        // Nothing is served under feeds here, so the home screen's first load fails and the
        // app-of-the-day image must stay invisible.
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        finishBackgroundTasks();
        assertEquals(View.INVISIBLE, failed.dayAppImage.getVisibility());

        // The second case lets the load start, then goes offline before releasing it, so a dropped
        // connection must also leave the image invisible.
        CountDownLatch hold = holdBackgroundTasks();
        MainActivity dropped = Robolectric.buildActivity(MainActivity.class).setup().get();
        goOffline();
        hold.countDown();
        finishBackgroundTasks();
        assertEquals(View.INVISIBLE, dropped.dayAppImage.getVisibility());
    }

    @Test
    public void backgroundCheckToastsWhenTheAppsFeedDoesNotAnswer() throws Exception {
        // No server is set up in this test, so the enabled check's request gets no answer and must
        // end in the centred offline toast.
        new BackgroundTask.Builder(context(), new Handler(Looper.getMainLooper())).setEnabled(true).start();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertCentredOfflineToast();
    }
}
