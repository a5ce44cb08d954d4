/*
 * Tests the saved-image screens using JPEG files written to the "Latest Recipes in Urdu" folder of
 * external storage. DownloadedWallpapers must list those files and open the tapped one in
 * ViewImage. Given a position and the array of paths, ViewImage must show that file, set it as
 * wallpaper, share it and attach it. The nested Wallpaper shadow is registered through @Config for
 * every test in the class and keeps the bitmap passed to setBitmap, so the wallpaper test can
 * check it. Recreating the screen during the wallpaper task, and offline clicks, are covered too.
 */
package com.evvavio.pakistanikhanayreceipes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

/** The saved images: DownloadedWallpapers and ViewImage. */
@Config(shadows = DownloadsTest.Wallpaper.class)
public class DownloadsTest extends AppTestBase {

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so this
     * one takes its place: it holds the bitmap it is given.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so the test can read it after the activity has called setBitmap. It keeps its
         * value from one test to the next, which is why the wallpaper test clears it first.
         */
        static Bitmap bitmap;

        /**
         * Replaces the real constructor with an empty one, so building the manager does nothing
         * with the service, context or handler.
         */
        @Implementation
        protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
        }

        @Implementation
        protected void setBitmap(Bitmap given) {
            bitmap = given;
        }
    }

    /**
     * Creates the folder if needed and writes two 20x30 ARGB bitmaps as JPEG at quality 90, named
     * Image-0.jpg and Image-1.jpg. Returns their absolute paths in that order, and the tests treat
     * index 1 as the chosen image.
     */
    private String[] saveTwo() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Latest Recipes in Urdu");
        folder.mkdirs();
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = new File(folder, "Image-" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths[i] = file.getAbsolutePath();
        }
        return paths;
    }

    /**
     * Opens ViewImage on the second of the paths, using the same extras DownloadedWallpapers is
     * expected to send.
     */
    private ViewImage viewSecond(String[] paths) {
        return start(ViewImage.class, new Intent().putExtra("position", 1).putExtra("filepath", paths));
    }

    @Test
    public void savedImagesAreListedAndOpenTheTappedOne() throws Exception {
        String[] paths = saveTwo();
        DownloadedWallpapers activity = start(DownloadedWallpapers.class, new Intent());
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());
        // A drawable on the first cell shows the file was decoded, not merely counted.
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());

        // Clicking the second cell must start ViewImage with position 1 and the whole path array,
        // in the order the files were written.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        assertArrayEquals(paths, started.getStringArrayExtra("filepath"));
    }

    @Test
    public void withNothingSavedTheGridIsEmpty() {
        DownloadedWallpapers activity = start(DownloadedWallpapers.class, new Intent());
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void savedImageIsShownSetAsWallpaperSharedAndAttached() throws Exception {
        String[] paths = saveTwo();
        // Cleared because the static field may still hold a bitmap from an earlier test.
        Wallpaper.bitmap = null;
        ViewImage activity = viewSecond(paths);
        assertNotNull(activity.fullImageView.getDrawable());
        assertEquals(ImageView.ScaleType.MATRIX, activity.fullImageView.getScaleType());

        activity.setWallpaperButton.performClick();
        // The toast is awaited because the wallpaper is set by a background task. Only after it
        // appears must the shadow hold a bitmap.
        waitFor(() -> "Wallpaper Set As Background".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Wallpaper.bitmap);

        activity.shareButton.performClick();
        // Share goes through a chooser that wraps an ACTION_SEND intent. Its stream must be a file
        // URI for paths[1]. Both paths are compared in canonical form because the same file can be
        // named in more than one way.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", uri.getScheme());
        assertEquals(new File(paths[1]).getCanonicalPath(), new File(uri.getPath()).getCanonicalPath());

        activity.whatsappButton.performClick();
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach intent, also wrapped in a chooser, must carry the very URI the share used.
        assertEquals(uri, attach.getData());
    }

    @Test
    public void rotatingWhileTheWallpaperIsSetLeavesNoDialogOnTheOldScreen() throws Exception {
        Intent intent = new Intent().putExtra("position", 1).putExtra("filepath", saveTwo());
        // The latch holds the wallpaper task back, so its progress dialog is still showing when
        // the activity is recreated, and recreation alone must dismiss it. Releasing the latch and
        // finishing the tasks afterwards lets the held task end before the test returns.
        CountDownLatch hold = holdBackgroundTasks();
        ActivityController<ViewImage> controller = Robolectric.buildActivity(ViewImage.class, intent).setup();
        controller.get().setWallpaperButton.performClick();
        Dialog setting = ShadowDialog.getLatestDialog();
        assertTrue(setting.isShowing());
        controller.recreate();
        assertFalse(setting.isShowing());
        hold.countDown();
        finishBackgroundTasks();
    }

    @Test
    public void offlineShareAndAttachShowTheCentredToast() throws Exception {
        // Offline, both buttons must show the centred toast and start no activity. Toasts are
        // reset between the two clicks so the second check cannot pass on the first toast.
        goOffline();
        ViewImage activity = viewSecond(saveTwo());
        activity.shareButton.performClick();
        assertCentredOfflineToast();
        ShadowToast.reset();
        activity.whatsappButton.performClick();
        assertCentredOfflineToast();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
