/*
 * Loads the recipe list of one category and shows it as a grid. onCreate builds the action bar
 * menu and forms categoryUrl from a string resource, with part of it rewritten and the "category"
 * intent extra appended. When a network is connected, it then starts LoadRecipesTask. That task
 * runs loadRecipes on a worker thread, which refills the four static lists in step from a
 * DataLoader, and then showGrid hands those lists to an ImageGridAdapter. The lists and
 * categoryUrl are static, so other classes read them after this activity fills them;
 * FullImageActivity builds its file names from ids.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class Gridview extends Activity {

    /**
     * Static and rebuilt in each onCreate; loadRecipes reads it when it creates the DataLoader.
     */
    static String categoryUrl;
    Intent launchIntent;
    /**
     * The four lists are parallel, so entry i of each describes the same recipe; loadRecipes
     * always clears and refills all four together.
     */
    static ArrayList<String> titles = new ArrayList<String>();
    static ArrayList<String> ids = new ArrayList<String>();
    static ArrayList<String> links = new ArrayList<String>();
    static ArrayList<String> thumbnails = new ArrayList<String>();

    /**
     * Full display width in pixels, set in onCreate from getScreenWidth.
     */
    public static int screenWidth;

    private DataLoader recipeLoader;
    ProgressDialog loadingDialog;

    GridView gridView;
    static int pageIndex = 0;
    /**
     * onCreate clears it, and onRestart finishes the activity when it is true.
     */
    static boolean finishOnRestart = false;
    int itemCount;
    /**
     * internetChecker gates the initial load, while isOnline gates the menu actions.
     */
    NetworkChecker internetChecker = new NetworkChecker(this);
    boolean backPressed = false;

    ImageView headerImage;

    HeaderLoader headerLoader = new HeaderLoader(this);
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(Gridview.this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");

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
                final PopupMenu popupMenu = new PopupMenu(Gridview.this, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()){
                            case R.id.one:
                                if (isOnline()) {
                                    MyApplication.getInstance().sendEvent("Share app", "Clicked", "Share App");
                                    String shareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                    i.setType("text/plain");
                                    i.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl);
                                    startActivity(i);
                                } else {
                                    Toast toast = Toast.makeText(Gridview.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                return true;
                            case R.id.two:
                                if (isOnline()) {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent goToGooglePlay = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(goToGooglePlay);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getBaseContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast toast = Toast.makeText(Gridview.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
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
                                    Toast toast = Toast.makeText(Gridview.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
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

        setContentView(R.layout.grid_view);
        startAppAd.showAd();
        startAppAd.loadAd();
        headerImage = (ImageView) findViewById(R.id.header_for_gridview);
        categoryUrl = getResources().getString(R.string.app);
        // fixBaseUrl rewrites the static field in place, replacing each "apismobile" with
        // "coresdevelopers". It must run after the field is set from the resource and before the
        // id is appended. For example, a base ending "/apismobile/list/" with category "12" ends
        // as "/coresdevelopers/list/12". A missing extra makes getStringExtra return null, which
        // concatenation appends as the text "null".
        fixBaseUrl(categoryUrl);
        launchIntent = getIntent();
        String categoryId = launchIntent.getStringExtra("category");
        categoryUrl = categoryUrl + categoryId;
        this.gridView = (GridView) this.findViewById(R.id.gridView1);
        screenWidth = getScreenWidth();
        finishOnRestart = false;
        headerLoader.loadHeader(headerImage);

        // When offline, no task runs and the grid never gets an adapter.
        if(internetChecker.isConnected() == true){
            LoadRecipesTask loadingTask = new LoadRecipesTask();
            loadingTask.execute(new String[0]);
        } else{
            Toast toast = Toast.makeText(this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * Runs on the task's worker thread. It returns the result of fetchCategories, and the lists
     * are filled from whatever the loader holds once loading turns false.
     */
    public boolean loadRecipes() {
        titles.clear();
        ids.clear();
        links.clear();
        thumbnails.clear();

        // A new loader for every call, so no results carry over from an earlier load.
        recipeLoader = new DataLoader(Gridview.categoryUrl);

        boolean fetched = recipeLoader.fetchCategories();

        // Busy-wait until the loader has finished.
        while (recipeLoader.loading == true) {
        }

        // Copying by index requires each of the loader's four lists to hold at least itemCount
        // entries. A shorter one throws IndexOutOfBoundsException, which loadInBackground catches
        // and turns into false, leaving the lists partly filled.
        itemCount = recipeLoader.getRecipeCount();

        for (int index = 0; index < itemCount; ++index) {
            titles.add(recipeLoader.getNames().get(index));
            ids.add(recipeLoader.getIds().get(index));
            links.add(recipeLoader.getLinks().get(index));
            thumbnails.add(recipeLoader.getThumbnails().get(index));
        }
        return fetched;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog left showing on a destroyed activity leaks its window, and dismissing it later
        // throws.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns the display width in pixels. getSize is missing on older platforms, where calling it
     * throws NoSuchMethodError, so the width then comes from getWidth.
     */
    @SuppressLint("NewApi")
    public int getScreenWidth() {
        int columnWidth;
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        columnWidth = point.x;
        return columnWidth;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    protected void fixBaseUrl(String url) {
        Gridview.categoryUrl = Gridview.categoryUrl.replace("apismobile", "coresdevelopers");
    }
    String imageSearchUrl = "https://images.search.yahoo.com/search/images;_ylt=AwrTcXHNThtWDHUApEiJzbkF;_ylu=X3oDMTBsZ29xY3ZzBHNlYwNzZWFyY2gEc2xrA2J1dHRvbg--;_ylc=X1MDOTYwNjI4NTcEX3IDMgRiY2sDOTJhdjliNWIxZWVwNyUyNmIlM0QzJTI2cyUzRHIzBGZyA3NmcARncHJpZANSTXV1Y2dKQVIxRzNIaFhkUlNNbUtBBG10ZXN0aWQDbnVsbARuX3N1Z2cDMTAEb3JpZ2luA2ltYWdlcy5zZWFyY2gueWFob28uY29tBHBvcwMxBHBxc3RyA21laG5kaSBkZXNpZ25zIDIwMTUEcHFzdHJsAzE5BHFzdHJsAzE5BHF1ZXJ5A21laG5kaSBkZXNpZ25zIDIwMTUEdF9zdG1wAzE0NDQ2NzM4MzUEdnRlc3RpZANudWxs?gprid=RMuucgJAR1G3HhXdRSMmKA&pvid=WXefRTIwNi6RK.lZVhc7Jw3CMTExLgAAAAAvL4FJ&p=urdu%20recipes&fr=sfp&fr2=sa-gp-images.search.yahoo.com&ei=UTF-8&n=60&x=wrt&imgsz=tall";


    /**
     * Started with execute(new String[0]); that empty array reaches loadInBackground and is not
     * read.
     */
    class LoadRecipesTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return loadInBackground((String[]) params);
        }

        protected Boolean loadInBackground(String... strings) {

            // Exceptions are only logged; the result tells showGrid whether the feed was fetched.
            try {
                return loadRecipes();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;

        }

        @Override
        protected void onPostExecute(Object success) {
            showGrid((Boolean) success);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Neither touches outside nor the back key close it, so it stays up until showGrid
            // dismisses it.
            loadingDialog = new ProgressDialog(Gridview.this);
            loadingDialog.setMessage("Wait while loading...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }

        protected void showGrid(Boolean success) {

            loadingDialog.dismiss();
            // Any failure, including a parse or index error caught in loadInBackground, shows this
            // same connectivity toast, and the adapter is still set from the lists as they were
            // left.
            if (!success) {
                Toast toast = Toast.makeText(Gridview.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // The adapter receives the static lists themselves, in the order titles, links,
            // thumbnails, ids.
            gridView.setAdapter(new ImageGridAdapter(Gridview.this, titles,links,thumbnails,ids));
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets a flag set before the user returns close this screen instead of showing it again.
        if(finishOnRestart){
            finish();
        }
    }
}
