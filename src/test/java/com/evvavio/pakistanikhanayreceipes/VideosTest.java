/*
 * Follows the video path from VidoesCategories through VidoesSubCategories to VideoPlayActivity
 * using the sample feed. At each step it checks the extras passed on: "category", then "videourl"
 * and "title". The sub-category screen must show the centred toast and set no adapter when its
 * category fails to load or the connection drops. Offline, the categories screen must do the same.
 */
package com.evvavio.pakistanikhanayreceipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class VideosTest extends AppTestBase {

    @Test
    public void videoCategoriesListTheirVideosAndPlayTheTappedOne() throws Exception {
        serveSample();
        VidoesCategories categories = start(VidoesCategories.class, new Intent());
        ListAdapter rows = loadedList(categories);
        assertEquals(2, rows.getCount());
        assertEquals("Cooking Classes", text(rows, 0, R.id.textview));

        rows.getView(0, null, null).performClick();
        Intent started = shadowOf(categories).getNextStartedActivity();
        assertEquals(VidoesSubCategories.class.getName(), started.getComponent().getClassName());
        assertEquals("401", started.getStringExtra("category"));

        final VidoesSubCategories videos = start(VidoesSubCategories.class, started);
        final ListView list = (ListView) videos.findViewById(R.id.list);
        // Waits for both the adapter and two child views, because the second row is clicked as a
        // view below.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Nihari Class", text(list.getAdapter(), 1, R.id.textview));

        list.getChildAt(1).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://localhost:8089/video/class-nihari.mp4", play.getStringExtra("videourl"));
        assertEquals("Nihari Class", play.getStringExtra("title"));

        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        assertEquals("Nihari Class", player.getTitle().toString());
        // The player must take its title from the extra, point its VideoView at the URL and
        // already be playing.
        assertEquals("http://localhost:8089/video/class-nihari.mp4", shadowOf(player.videoView).getVideoURIString());
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void videosThatDoNotLoadShowTheCentredToast() throws Exception {
        serveSample();
        // An unknown category must end like a failed load, with the toast shown and no adapter
        // set.
        VidoesSubCategories missing = start(VidoesSubCategories.class, new Intent().putExtra("category", "999"));
        finishBackgroundTasks();
        assertCentredOfflineToast();
        assertNull(((ListView) missing.findViewById(R.id.list)).getAdapter());

        // Category 401 loads in the first test, so here its load is held and the device goes
        // offline before it is released. Toasts are cleared first, so the toast checked comes from
        // the dropped load.
        CountDownLatch hold = holdBackgroundTasks();
        VidoesSubCategories dropped = start(VidoesSubCategories.class, new Intent().putExtra("category", "401"));
        goOffline();
        ShadowToast.reset();
        hold.countDown();
        finishBackgroundTasks();
        assertCentredOfflineToast();
        assertNull(((ListView) dropped.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void offlineVideoCategoriesShowTheCentredToast() {
        // Offline, the categories screen must show the toast at start and set no adapter.
        goOffline();
        VidoesCategories categories = start(VidoesCategories.class, new Intent());
        assertCentredOfflineToast();
        assertNull(((ListView) categories.findViewById(R.id.list)).getAdapter());
    }
}
