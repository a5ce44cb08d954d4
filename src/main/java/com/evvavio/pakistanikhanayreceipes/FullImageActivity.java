/*
 * Fetches one remote image, shows it full screen, and saves a JPEG copy to external storage on
 * request. onCreate builds the custom action bar and its popup menu, calls setupView, and shows a
 * notice of the save folder until the user accepts it. setupView starts LoadImageTask to fetch and
 * display the image at ImageGridAdapter.selectedUrl. It also wires the label to DownloadImageTask,
 * which fetches the same URL again, writes the file named from Gridview.ids at
 * ImageGridAdapter.selectedPosition, and registers it in the media store. Both tasks write the
 * static downloadedBitmap and the shared progressDialog field, and LoadImageTask reports failure
 * through the static loadFailed flag.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the grid image picked at ImageGridAdapter.selectedPosition full size and lets the user
 * save it to external storage. ImageGridAdapter.selectedUrl, selectedPosition and
 * Gridview.ids must be set before this activity starts.
 */
public class FullImageActivity extends Activity {
    ImageView headerImage;
    TextView downloadText;
    ProgressDialog progressDialog;
    /**
     * Static, so it outlives any one instance; each task sets it to null before fetching and
     * returns it as its result.
     */
    static Bitmap downloadedBitmap;
    /**
     * Set by loadImage when fetching throws, and cleared again by showImage once it has acted on
     * it.
     */
    static boolean loadFailed = false;
    ImageView fullImageView;
    /**
     * 1 when the image file already existed when setupView ran, 0 otherwise.
     */
    static int imageSaved = 0;
    /**
     * Set in onBackPressed; showImage checks it so that no error dialog is raised for an activity
     * the user is leaving.
     */
    boolean backPressed = false;
    HeaderLoader headerLoader = new HeaderLoader(this);
    NetworkChecker internetChecker = new NetworkChecker(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(FullImageActivity.this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");

        final ActionBar abar = getActionBar();
        abar.setDisplayShowHomeEnabled(false);
        abar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.custom_actionbar, null);
        TextView textView = (TextView) v.findViewById(R.id.title_text);
        final ImageButton menuButton = (ImageButton) v.findViewById(R.id.whitebuton);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupMenu popupMenu = new PopupMenu(FullImageActivity.this, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Item ids the switch does not handle return false. Handled items
                        // return true even when offline, because the tap was consumed.
                        switch (menuItem.getItemId()){
                            // Shares a store link built from this app's package name as plain
                            // text.
                            case R.id.one:
                                if (isOnline()) {
                                    MyApplication.getInstance().sendEvent("Share app", "Clicked", "Share App");
                                    String shareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                    i.setType("text/plain");
                                    i.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl);
                                    startActivity(i);
                                } else {
                                    Toast toast = Toast.makeText(FullImageActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                return true;
                            case R.id.two:
                                if (isOnline()) {
                                    // The market: scheme needs an installed app that handles it;
                                    // without one startActivity throws ActivityNotFoundException,
                                    // which is caught and reported in a toast.
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent goToGooglePlay = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(goToGooglePlay);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getBaseContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast toast = Toast.makeText(FullImageActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                return true;
                            case R.id.three:
                                if (isOnline()) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                                    startActivity(i);
                                } else {
                                    Toast toast = Toast.makeText(FullImageActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                return true;
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        abar.setCustomView(v);
        abar.setDisplayShowCustomEnabled(true);
        setupView();

        File baseDir = Environment.getExternalStorageDirectory();

        // The same folder path is rebuilt in setupView and downloadImage, so a rename must be made
        // in all three places.
        File imageDir = new File(baseDir, "Latest Recipes in Urdu");

        AlertDialog.Builder pathDialog = new AlertDialog.Builder(FullImageActivity.this);
        pathDialog.setTitle("Downloaded Path");
        pathDialog.setMessage("Your Downloaded Path on your device will be\n" + imageDir);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored value defaults to the text "null", so on a first launch the notice shows.
        // Only the positive button stores "accepted"; closing the dialog any other way stores
        // nothing, so it appears again on the next launch.
        if (!prefs.getString("pathhelp", "null").equals("accepted")) {
            final SharedPreferences.Editor editor = prefs.edit();
            pathDialog.setPositiveButton("Ok I Got it !", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    editor.putString("pathhelp", "accepted");
                    editor.commit();
                }
            });
            AlertDialog dialog = pathDialog.create();
            dialog.show();
        }
    }

    public void setupView() {
        this.setContentView(R.layout.full_image);
        headerImage = (ImageView) findViewById(R.id.header_for_full_image);
        fullImageView = (ImageView) this.findViewById(R.id.full_image_view);
        headerLoader.loadHeader(headerImage);

        downloadText = (TextView) findViewById(R.id.download);

        File baseDir = Environment.getExternalStorageDirectory();
        File imageDir = new File(baseDir, "Latest Recipes in Urdu");
        // The file name is built from the ids entry at the selected index, for example entry
        // "abc" gives "Image-abc.jpg".
        File imageFile = new File(imageDir, "Image-" +Gridview.ids.get(ImageGridAdapter.selectedPosition) + ".jpg");
        // The label and imageSaved reflect only whether the file existed at the moment setupView
        // ran.
        if (imageFile.exists()){
            imageSaved = 1;
            downloadText.setText("Set As Wallpaper");
        } else{
            imageSaved = 0;
            downloadText.setText("Download");
        }
        downloadText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The download fetches the image again from the URL; it does not reuse the bitmap
                // already on screen.
                if (isOnline()) {
                    DownloadImageTask downloadImageTask = new DownloadImageTask();
                    downloadImageTask.execute(new String[]{ImageGridAdapter.selectedUrl});
                } else {
                    Toast toast = Toast.makeText(FullImageActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

        // The display load starts on every setupView call, independently of the label state.
        LoadImageTask loadImageTask = new LoadImageTask();
        loadImageTask.execute(new String[]{ImageGridAdapter.selectedUrl});
    }

    /**
     * Canonical paths resolve ".." and links before comparing. With dir "/sd/Latest Recipes in
     * Urdu", an id such as "/../../x" gives a file that resolves to "/sd/x" and fails the test.
     * The appended separator stops a sibling folder such as "Latest Recipes in Urdu2" from passing
     * as a prefix.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    // Registers the saved image in the media store so it shows up in the gallery.
    public static void insertIntoGallery(String filename,Context context) {
        // DATA carries the absolute file path. The insert goes through the resolver of the given
        // context, here the activity, and is called from the download task's worker thread.
        ContentValues image = new ContentValues();

        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        image.put(MediaStore.MediaColumns.DATA,filename);
        context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

    }

    /**
     * Raw AsyncTask: onPreExecute and onPostExecute run on the main thread, doInBackground on a
     * worker thread. execute receives a String[], and because that is an Object[], Java passes it
     * as the varargs array itself, so the cast back to String[] in doInBackground gets the URL
     * array.
     */
    private class DownloadImageTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... arg0) {
            return downloadImage((String[]) arg0);
        }

        @Override
        protected void onPostExecute(Object arg0) {
            hideProgress((Bitmap) arg0);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Assigns the same field LoadImageTask uses; onDestroy dismisses whichever dialog was
            // assigned last.
            progressDialog = new ProgressDialog(FullImageActivity.this);
            progressDialog.setTitle("Download Image");
            progressDialog.setMessage("Downloading...");
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }

        /**
         * Only urls[0] is used. The outer try covers the URL, network and decode steps, and the
         * inner try covers the file write, so a failure in either yields null.
         */
        protected Bitmap downloadImage(String... urls) {
            String url = urls[0];
            downloadedBitmap = null;
            try {
                URL imageUrl = new URL(url);
                InputStream is = imageUrl.openStream();
                downloadedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                File baseDir = Environment.getExternalStorageDirectory();

                File imageDir = new File(baseDir, "Latest Recipes in Urdu");

                // mkdirs returns false when the folder already exists, so its result is not
                // checked; a folder that cannot be made surfaces when FileOutputStream throws.
                imageDir.mkdirs();
                File fullImageFile = new File(imageDir, "Image-" + Gridview.ids.get(ImageGridAdapter.selectedPosition) + ".jpg");
                try {
                    if (!isInsideDir(imageDir, fullImageFile)) {
                        throw new IOException("Invalid image file name");
                    }
                    // If decodeStream returned null, no file is written and no gallery entry is
                    // made.
                    if (downloadedBitmap == null) {
                        throw new IOException("Not an image");
                    }
                    FileOutputStream out = new FileOutputStream(fullImageFile);
                    // The finally block closes the stream even when compress or flush throws.
                    try {
                        // JPEG at quality 100, the maximum.
                        downloadedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                        out.flush();
                    } finally {
                        out.close();
                    }

                    // The gallery entry is made only after the file has been fully written and
                    // closed.
                    insertIntoGallery(fullImageFile.getAbsolutePath(),FullImageActivity.this);

                } catch (Exception e) {
                    // A save failure nulls the result even though a bitmap was decoded, so
                    // hideProgress still shows the failure toast.
                    downloadedBitmap = null;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                downloadedBitmap = null;
                e.printStackTrace();
            }
            // Null when saving failed, so that hideProgress can tell the user.
            return downloadedBitmap;
        }

        /**
         * The parameter hides the static field of the same name; null here means nothing was
         * saved.
         */
        protected void hideProgress(Bitmap downloadedBitmap) {
            progressDialog.dismiss();
            if (downloadedBitmap == null) {
                Toast.makeText(FullImageActivity.this, "Image Not Saved ! Please Try Later", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches and decodes for display only; nothing is written to disk.
     */
    private class LoadImageTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... arg0) {
            return loadImage((String[]) arg0);
        }

        @Override
        protected void onPostExecute(Object arg0) {
            showImage((Bitmap) arg0);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(FullImageActivity.this);
            progressDialog.setTitle("Full Image View");
            progressDialog.setMessage("Please Wait..");
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }

        protected Bitmap loadImage(String... urls) {
            String url = urls[0];
            downloadedBitmap = null;
            try {
                URL imageUrl = new URL(url);
                InputStream is = imageUrl.openStream();
                downloadedBitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                // Only an exception sets loadFailed. A stream that decodes to null leaves it
                // false, so showImage uses the placeholder drawable instead of the error dialog.
                loadFailed = true;
                e.printStackTrace();
            }
            return downloadedBitmap;
        }

        protected void showImage(Bitmap downloadedBitmap) {
            progressDialog.dismiss();

            // There are three outcomes. An exception leads to the dialog, unless back was pressed.
            // A null bitmap sets the thumb drawable as the background, and a decoded bitmap is
            // shown and passed to attachZoom.
            if (loadFailed) {
                loadFailed = false;
                if (backPressed == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            FullImageActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View customTitleView = inflater.inflate(R.layout.dialog_custom_titile, null);
                    TextView titleText = (TextView) customTitleView.findViewById(R.id.myTitle);
                    // Clears the static failed flag on DataLoader as well.
                    DataLoader.failed = false;
                    titleText.setText("Oopss!");
                    builder.setCustomTitle(customTitleView);
                    // With setCancelable(false), the Ok button is the only way out, and it
                    // finishes the activity.
                    builder.setMessage("There Is Some Issue With Your Internet..")
                            .setCancelable(false)
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });

                    builder.create().show();
                }
            } else {

                if (downloadedBitmap == null) {
                    fullImageView.setBackgroundResource(R.drawable.thumb);
                } else {
                    fullImageView.setImageBitmap(downloadedBitmap);
                    attachZoom(fullImageView);
                }
            }
        }
    }

    /**
     * Wraps the view in a com.a.c and registers a MatrixListener and a TapListener with it. The
     * 3.0f goes to the static field a, so it is shared by every com.a.c instance.
     */
    public void attachZoom(ImageView img) {
        com.a.c attacher = new com.a.c(img);
        com.a.c.a=3.0f;
        attacher.a(new MatrixListener());
        attacher.a(new TapListener());
    }

    private class MatrixListener implements com.a.c.c_2 {

        @Override
        public void a(RectF rect) {

        }

    }

    private class TapListener implements com.a.c.d {

        @Override
        public void a(View view, float x, float y) {

        }
    }


    /**
     * getActiveNetworkInfo returns null when there is no default network, so the result is true
     * only when a network exists and reports itself connected.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity, so a load that completes afterwards sees
        // it.
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog left showing on a destroyed activity leaks its window, and dismissing it later
        // throws.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
