/*
 * Exercises browsing end to end against a local content server. It covers the category list to the
 * recipe grid, and the grid to FullImageActivity through ImageGridAdapter's static selection. It
 * also checks the help and failure dialogs, downloads into the Latest Recipes in Urdu folder with
 * their MediaStore entry, recreation while loads are held, and offline toasts. grid and open chain
 * the screens the way taps do: they read the intent a tap started and launch it by hand.
 * serveOddFeed builds a feed of edge cases in a temporary folder instead of the sample stubs.
 */
package com.evvavio.pakistanikhanayreceipes;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Browse: categories, the recipe grid, the full image and its download. */
public class BrowseTest extends AppTestBase {

    /**
     * Toast text FullImageActivity shows when a download cannot be saved.
     */
    static final String NOT_SAVED = "Image Not Saved ! Please Try Later";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Gridview for the category, loaded. */
    static Gridview grid(String category) throws InterruptedException {
        final Gridview grid = start(Gridview.class, new Intent().putExtra("category", category));
        // The grid's adapter appears only after its feed has loaded.
        waitFor(() -> grid.gridView.getAdapter() != null);
        return grid;
    }

    /** Taps the cell and opens the FullImageActivity that the tap starts. */
    static FullImageActivity open(Gridview grid, int cell) {
        ListAdapter cells = grid.gridView.getAdapter();
        // A fresh cell with the grid as parent; its click listener records the selection and
        // starts the screen.
        cells.getView(cell, null, grid.gridView).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so it is launched here.
        return start(FullImageActivity.class, started);
    }

    private File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Latest Recipes in Urdu");
    }

    /** A feed "9": an image whose id leaves the download folder, a link the server lacks, and one that is no image. */
    private void serveOddFeed() throws Exception {
        File root = folder.getRoot();
        new File(root, "feeds").mkdirs();
        Files.copy(new File("stubs/sample/img/zarda.png").toPath(), new File(root, "zarda.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Dropping "feeds/" from R.string.app gives the server root, where zarda.png is copied.
        String base = context().getString(R.string.app).replace("feeds/", "");
        // Entry order matters: tests open cell 0 for the id, cell 1 for the missing link and cell
        // 2 for the link to this very feed.
        String feed = "[{\"name\":\"Escape\",\"id\":\"/../../escaped\",\"link\":\"" + base + "zarda.png\",\"thumbnail\":\"" + base + "zarda.png\"},"
                + "{\"name\":\"Gone\",\"id\":\"gone\",\"link\":\"" + base + "gone.png\",\"thumbnail\":\"" + base + "zarda.png\"},"
                + "{\"name\":\"Text\",\"id\":\"text\",\"link\":\"" + base + "feeds/9\",\"thumbnail\":\"" + base + "zarda.png\"}]";
        // Saved as feeds/9 so that grid("9") finds it under the feed URL.
        Files.write(new File(root, "feeds/9").toPath(), feed.getBytes("UTF-8"));
        serve(root);
    }

    @Test
    public void categoriesAreListedAndOpenTheirGrid() throws Exception {
        serveSample();
        CategoriesActivity activity = start(CategoriesActivity.class, new Intent());
        ListAdapter rows = loadedList(activity);
        // The sample feed "101" has three categories; the id of row 1 is "202".
        assertEquals(3, rows.getCount());
        assertEquals("Chicken", text(rows, 0, R.id.textview));
        assertEquals("Biryani and pulao", text(rows, 1, R.id.text_description));
        assertEquals("Sweets", text(rows, 2, R.id.textview));

        rows.getView(1, null, null).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gridview.class.getName(), started.getComponent().getClassName());
        assertEquals("202", started.getStringExtra("category"));
    }

    @Test
    public void gridListsTheRecipesAndOpensTheTappedOne() throws Exception {
        serveSample();
        // Category "201" holds two recipes; cell 1 is chicken korma.
        final Gridview grid = grid("201");
        assertEquals(2, grid.gridView.getAdapter().getCount());
        // The header banner loads separately from the cells.
        waitFor(() -> grid.headerImage.getDrawable() != null);

        open(grid, 1);
        assertEquals(1, ImageGridAdapter.selectedPosition);
        assertEquals("http://localhost:8089/img/chicken-korma.png", ImageGridAdapter.selectedUrl);
    }

    @Test
    public void fullImageIsShownWithZoomAndPathHelpUntilOk() throws Exception {
        serveSample();
        final FullImageActivity full = open(grid("202"), 0);
        // The help dialog is already showing when the screen opens.
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Downloaded Path", shadowOf(help).getTitle().toString());
        waitFor(() -> full.fullImageView.getDrawable() != null);
        assertEquals(ImageView.ScaleType.MATRIX, full.fullImageView.getScaleType());
        assertEquals("Download", full.downloadText.getText().toString());

        // Pressing OK is remembered, so the next launch skips the help.
        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowAlertDialog.reset();
        start(FullImageActivity.class, new Intent());
        // Only the loading dialog shows now.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void rotatingWhileLoadingLeavesNoDialogOnTheOldScreen() throws Exception {
        serveSample();
        Gridview loaded = grid("201");
        loaded.gridView.getAdapter().getView(0, null, loaded.gridView).performClick();
        Intent full = shadowOf(loaded).getNextStartedActivity();
        // Held before the screens are built, so their loads stay queued while the screens are
        // recreated.
        CountDownLatch hold = holdBackgroundTasks();
        ActivityController<Gridview> grid = Robolectric.buildActivity(Gridview.class, new Intent().putExtra("category", "201")).setup();
        ProgressDialog gridLoading = grid.get().loadingDialog;
        grid.recreate();
        // The dialog of the destroyed instance must be gone, not left showing on a dead window.
        assertFalse(gridLoading.isShowing());
        ActivityController<FullImageActivity> image = Robolectric.buildActivity(FullImageActivity.class, full).setup();
        ProgressDialog imageLoading = image.get().progressDialog;
        image.recreate();
        assertFalse(imageLoading.isShowing());

        // The released loads deliver to the recreated instances, which then show the data.
        hold.countDown();
        finishBackgroundTasks();
        assertEquals(2, grid.get().gridView.getAdapter().getCount());
        assertNotNull(image.get().fullImageView.getDrawable());
    }

    @Test
    public void failedLoadShowsOopsAndUndecodableShowsPlaceholder() throws Exception {
        serveOddFeed();
        final Gridview grid = grid("9");
        // Cell 1 links to a file the server lacks, so the load fails.
        final FullImageActivity gone = open(grid, 1);
        // The failure dialog has a custom title view; waiting for it tells it apart from the help
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.myTitle) != null);
        AlertDialog oops = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oopss!", ((TextView) oops.findViewById(R.id.myTitle)).getText().toString());
        oops.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Pressing OK on the failure dialog finishes the screen.
        assertTrue(gone.isFinishing());

        // With invalid image data refused, decoding the JSON body yields no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        final FullImageActivity text = open(grid, 2);
        waitFor(() -> text.fullImageView.getBackground() != null);
        // A body that is not an image leaves the thumb drawable as background and no image.
        assertEquals(R.drawable.thumb, shadowOf(text.fullImageView.getBackground()).getCreatedFromResId());
        assertNull(text.fullImageView.getDrawable());

        text.downloadText.performClick();
        waitFor(() -> !text.progressDialog.isShowing());
        // The download fails too and writes no file.
        assertFalse(new File(savedFolder(), "Image-text.jpg").exists());
        assertEquals(NOT_SAVED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheImageAndEntersItInTheGallery() throws Exception {
        serveSample();
        Gridview grid = grid("203");
        FullImageActivity full = open(grid, 1);
        full.downloadText.performClick();
        // Downloads are named "Image-" plus the recipe's id plus ".jpg".
        final File saved = new File(savedFolder(), "Image-zarda.jpg");
        waitFor(saved::exists);
        // The gallery entry follows the saved file, so it gets its own wait.
        waitFor(() -> !shadowOf(full.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(full.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(saved.getAbsolutePath(), shadowOf(full.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        // Reopening the same recipe finds the file saved and offers to set it as wallpaper.
        assertEquals("Set As Wallpaper", open(grid, 1).downloadText.getText().toString());
    }

    @Test
    public void downloadRefusesANameThatLeavesTheFolder() throws Exception {
        serveOddFeed();
        // With a folder "Image-" present, the name Image-/../../escaped.jpg would resolve to
        // escaped.jpg in the storage root, which the assertions below check stays absent.
        new File(savedFolder(), "Image-").mkdirs();
        final FullImageActivity full = open(grid("9"), 0);
        waitFor(() -> full.fullImageView.getDrawable() != null);
        full.downloadText.performClick();
        waitFor(() -> !full.progressDialog.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "escaped.jpg").exists());
        // No gallery entry is made either.
        assertTrue(shadowOf(full.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(NOT_SAVED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheScreensShowTheCentredToastAndLoadNothing() throws Exception {
        serveSample();
        // Loaded while online, so a FullImageActivity can still be opened from it once offline.
        Gridview loaded = grid("201");
        goOffline();
        // Clears earlier toasts so each check sees only the screen just started.
        ShadowToast.reset();
        CategoriesActivity categories = start(CategoriesActivity.class, new Intent());
        assertCentredOfflineToast();
        assertNull(((ListView) categories.findViewById(R.id.list)).getAdapter());

        ShadowToast.reset();
        Gridview grid = start(Gridview.class, new Intent().putExtra("category", "201"));
        assertCentredOfflineToast();
        assertNull(grid.gridView.getAdapter());

        ShadowToast.reset();
        // Offline, Download shows the same centred toast.
        open(loaded, 0).downloadText.performClick();
        assertCentredOfflineToast();
    }
}
