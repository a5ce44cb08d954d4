/*
 * Home screen of a recipe app. It builds a custom action bar with a share, rate and developer-page
 * menu, starts StartApp ads and a splash screen, and opens other screens from four buttons, most
 * of them only when a network is available. When online, DataLoadTask fetches a list in the
 * background: loadData copies names, ids and thumbnails into three parallel lists. Back on the UI
 * thread, buildRecipeList turns them into CategoryItem objects, and showDayApp uses the first one
 * as a clickable "app of the day" image. Default shared preferences hold the state between
 * launches: whether the disclaimer was accepted, the launch counter for the rating prompt, and the
 * never-ask flag.
 */
package com.evvavio.pakistanikhanayreceipes;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.b.a.t;
import com.google.android.gms.plus.PlusOneButton;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.ArrayList;

/**
 * The activity creates and owns all of its state. itemCount, the three lists and recipeLoader are
 * written by loadData on the AsyncTask worker thread and read afterwards by buildRecipeList and
 * showDayApp on the UI thread.
 */
public class MainActivity extends Activity {
    Button browseButton, otherStuffButton, downloadedButton;
    Button videoButton;
    ImageView dayAppImage;
    PlusOneButton plusOneButton;
    String dayAppPackage, dayAppTitle;
    /**
     * Holds the launch count read from the "count" preference. It is only written back while the
     * user has not chosen Never Ask.
     */
    int launchCount = 0;
    int counter = 0;
    /**
     * The number of entries the loader reported. loadData, fetchData and buildRecipeList each read
     * it, and it decides whether the app of the day is shown.
     */
    int itemCount;
    /**
     * titles, ids and imageUrls are parallel lists: position i in each describes the same entry,
     * so they must be appended in the same order.
     */
    ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> ids = new ArrayList<String>();
    ArrayList<String> imageUrls = new ArrayList<String>();
    public ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();
    /**
     * Created in loadData. buildRecipeList reads it, so it must not run before loadData has
     * assigned it.
     */
    private DataLoader recipeLoader;
    private String baseUrl;
    private StartAppAd startAppAd = new StartAppAd(this);
    String imageSearchUrl = "https://images.search.yahoo.com/search/images;_ylt=AwrTcXHNThtWDHUApEiJzbkF;_ylu=X3oDMTBsZ29xY3ZzBHNlYwNzZWFyY2gEc2xrA2J1dHRvbg--;_ylc=X1MDOTYwNjI4NTcEX3IDMgRiY2sDOTJhdjliNWIxZWVwNyUyNmIlM0QzJTI2cyUzRHIzBGZyA3NmcARncHJpZANSTXV1Y2dKQVIxRzNIaFhkUlNNbUtBBG10ZXN0aWQDbnVsbARuX3N1Z2cDMTAEb3JpZ2luA2ltYWdlcy5zZWFyY2gueWFob28uY29tBHBvcwMxBHBxc3RyA21laG5kaSBkZXNpZ25zIDIwMTUEcHFzdHJsAzE5BHFzdHJsAzE5BHF1ZXJ5A21laG5kaSBkZXNpZ25zIDIwMTUEdF9zdG1wAzE0NDQ2NzM4MzUEdnRlc3RpZANudWxs?gprid=RMuucgJAR1G3HhXdRSMmKA&pvid=WXefRTIwNi6RK.lZVhc7Jw3CMTExLgAAAAAvL4FJ&p=urdu%20recipes&fr=sfp&fr2=sa-gp-images.search.yahoo.com&ei=UTF-8&n=60&x=wrt&imgsz=tall";

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The SDK is initialised right after super.onCreate, before any StartAppAd call further
        // down.
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");

        ActionBar bar = getActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);

        View v = inflater.inflate(R.layout.custom_actionbar, null);

        final ImageButton whiteButton = (ImageButton) v.findViewById(R.id.whitebuton);
        whiteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The popup is anchored to the button in the custom action bar. Each item returns
                // true when handled; any other id returns false, so the menu framework handles it.
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, whiteButton);
                popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.one:

                                if (isOnline()) {
                                    MyApplication.getInstance().sendEvent("Share app", "Clicked", "Share App");
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    // The shared text is the store page link for this package. For
                                    // example, it ends in id=com.evvavio.pakistanikhanayreceipes.
                                    String sAux = "https://play.google.com/store/apps/details?id=";

                                    sAux = sAux + getPackageName();
                                    intent.putExtra(Intent.EXTRA_TEXT, sAux);
                                    startActivity(intent);
                                } else {
                                    Toast toast = Toast.makeText(MainActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                return true;
                            case R.id.two:

                                if (isOnline()) {

                                    // A market: URI is handled by an installed store app. When no
                                    // app can handle it, startActivity throws
                                    // ActivityNotFoundException, and the catch below turns that
                                    // into a toast instead of a crash.
                                    String url = "market://details?id=" + getPackageName();
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getBaseContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast toast = Toast.makeText(MainActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                return true;

                            case R.id.three:
                                // An https link opens in any browser. This case has no
                                // ActivityNotFoundException catch, unlike the rate item.
                                if (isOnline()) {
                                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                                    startActivity(intent);
                                } else {
                                    Toast toast = Toast.makeText(MainActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });

        // The custom view only appears once setDisplayShowCustomEnabled(true) is set. The home
        // icon and title were hidden above so that the custom view takes their place.
        bar.setCustomView(v);
        bar.setDisplayShowCustomEnabled(true);


        setContentView(R.layout.activity_main);

        if (isOnline()) {

            // Started only when online. The Handler is created here on the main thread, so it
            // posts to the main looper.
            new BackgroundTask.Builder(this, new Handler()).setEnabled(true).start();
        }

        StartAppAd.showSlider(this);
        startAppAd.showAd();
        startAppAd.loadAd();
        // baseUrl must be read from resources before fixBaseUrl rewrites it, and both must happen
        // before DataLoadTask runs, because loadData builds its request from the field.
        baseUrl = getResources().getString(R.string.browseapp);

        fixBaseUrl(baseUrl);
        if (isOnline()) {


            Toast.makeText(this, "Please wait while data is loading....", Toast.LENGTH_LONG).show();
            // doInBackground runs on a worker thread, and onPostExecute then runs on the UI
            // thread, where the views are changed.
            new DataLoadTask().execute();
        } else {
            Toast toast = Toast.makeText(this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }


        // The splash is requested after the other ad calls. savedInstanceState is passed through
        // unchanged to the SDK.
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.GLOOMY) // set theme of splash screen
                        .setAppName("Recipes In Urdu")
                        .setMinSplashTime(SplashConfig.MinSplashTime.SHORT)
                        .setMaxAdDisplayTime(SplashConfig.MaxAdDisplayTime.SHORT) // set max Ad display time for interstitial which shown on the splash screen
                        .setLogo(R.drawable.khanapakanalogo) // set logo
        );
        //Start of disclaimer message.
        SharedPreferences mPrefs =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        //Disclaimer
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                MainActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("Disclaimer");

        // Setting Dialog Message
        alertDialog.setMessage("No Photos are cached or stored on our servers, all data comes from various different public sources on the internet. Do not download copyrighted material without permission." +
                "" +
                "If you find any copyrighted/infringing image please contact us contact@recipes.example");


        // Show the disclaimer until it has been accepted once
        String agree = mPrefs.getString("agree", "null");
        // On first launch the stored value is the default "null", so the dialog shows. Any value
        // other than "accepted" brings it back on every launch.
        if (!agree.equals("accepted")) {
            final SharedPreferences.Editor editor = mPrefs.edit();
            alertDialog.setPositiveButton("Accepted",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MainActivity.this, "Thnak You !!", Toast.LENGTH_LONG).show();
                            // commit writes synchronously, so the next onCreate reads "accepted"
                            // and skips the dialog.
                            editor.putString("agree", "accepted");
                            editor.commit();
                        }
                    });


            // Setting Negative "NO" Button
            alertDialog.setNegativeButton("Decline",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining only closes the activity. Nothing is stored, so the
                            // disclaimer appears again on the next launch.
                            finish();
                        }
                    });

            // Showing Alert Message
            alertDialog.create().show();
        }

        //End of Dialogue


        // Play services client with the Plus APIs
        new com.google.android.gms.common.api.c.a_2(this)
                .a(com.google.android.gms.plus.d.c)
                .a(com.google.android.gms.plus.d.d)
                .b()
                .c();
        browseButton = (Button) findViewById(R.id.brows_btn);
        otherStuffButton = (Button) findViewById(R.id.otherstuff_btn);
        videoButton = (Button) findViewById(R.id.video_btn);
        downloadedButton = (Button) findViewById(R.id.downloaded_btn);
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        dayAppImage = (ImageView) findViewById(R.id.more_btn);
        // Stays hidden until buildRecipeList makes it visible, so it cannot be clicked before
        // showDayApp has set dayAppPackage.
        dayAppImage.setVisibility(View.INVISIBLE);


        // it will get the shearedPrefrence String using key.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        final SharedPreferences.Editor editor2 = preferences.edit();
        String valueofneverask = preferences.getString("valueofneverask", "null");


        // Once Never Ask has stored "never", this whole block is skipped. That includes the
        // counter update, so "count" stops changing from then on.
        if (!valueofneverask.contains("never")) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            final SharedPreferences.Editor editor = prefs.edit();
            // Trace: first launch reads 0, shows no dialog and stores 1. The second launch reads
            // 1, and 1 % 4 == 1, so it shows the dialog and stores 2. The prompt then returns when
            // the stored count is 5, 9, 13 and so on.
            launchCount = prefs.getInt("count", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.rate_dialog_title);
            builder.setMessage(R.string.rate_dialog_message);
            // Ask for a rating on every fourth launch
            if (launchCount % 4 == 1 && launchCount % 4 != 0) {
                builder.setPositiveButton("Rate Us",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String url = "market://details?id=" + getPackageName();
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getBaseContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                                }

                            }

                        });

                builder.setNegativeButton("Not Now",
                        new DialogInterface.OnClickListener() {
                            // Not Now only dismisses the dialog. The counter still advances below,
                            // so the prompt reappears four launches later.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                builder.setNeutralButton("Never Ask",

                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Writes to the same default preferences that the check above
                                // reads.
                                editor2.putString("valueofneverask", "never");
                                editor2.commit();

                            }


                        });

                builder.create().show();
            }

            // The increment runs on every launch in this block, whether or not the dialog was
            // shown.
            launchCount++;
            editor.putInt("count", launchCount);
            editor.commit();

        }


        browseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(MainActivity.this, CategoriesActivity.class);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(MainActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(MainActivity.this, VidoesCategories.class);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(MainActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        otherStuffButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isOnline()) {
                    Intent intent = new Intent(MainActivity.this, CoolStuffActivity.class);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(MainActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });


        // This button opens its screen without a connectivity check, unlike the other three
        // buttons.
        downloadedButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {


                Intent intent = new Intent(MainActivity.this, DownloadedWallpapers.class);
                startActivity(intent);
            }
        });

        dayAppImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (isOnline()) {
                    // dayAppPackage holds the id of the first loaded entry, copied by showDayApp.
                    // The click is also sent as an analytics event labelled with the entry's
                    // title.
                    Uri uri = Uri.parse("market://details?id=" + dayAppPackage);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    MyApplication.getInstance().sendEvent(dayAppTitle, "App of The Day Clicked ", dayAppTitle);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getBaseContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast toast = Toast.makeText(MainActivity.this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });


    }

    /**
     * getActiveNetworkInfo returns null when there is no active network. Both that case and a
     * network that is not connected give false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces every occurrence of "apismobile" with "coresdevelopers" in the baseUrl field and
     * writes the result back to the field.
     */
    protected void fixBaseUrl(String url) {
        baseUrl = baseUrl.replace("apismobile", "coresdevelopers");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after onCreate has found plusOneButton. It passes this package's
        // store page URL and 0.
        plusOneButton.a("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
    }

    /**
     * Runs on the UI thread from onDataLoaded, after loadData has filled the lists. Each
     * CategoryItem takes position i from all three lists: the id becomes the subtitle, the title
     * the name, the thumbnail the image URL. With a count of 3, items receives three entries.
     */
    public void buildRecipeList() {
        dayAppImage.setVisibility(View.VISIBLE);

        // Wait until the loader has finished
        while (recipeLoader.loading) {

        }


        // Re-reads the count from the loader. It must not exceed the size of the three lists, or
        // get(i) throws.
        itemCount = recipeLoader.getRecipeCount();

        for (int i = 0; i < itemCount; i++) {
            CategoryItem item = new CategoryItem();
            item.setSubtitle(ids.get(i));
            item.setName(titles.get(i));
            item.setImageUrl(imageUrls.get(i));
            items.add(item);


        }
    }

    public void loadData() {
        // The request URL is the rewritten baseUrl with the fixed suffix "452" appended.
        recipeLoader = new DataLoader(baseUrl + "452");
        recipeLoader.fetchCategories();
        // Wait until the loader has finished
        while (recipeLoader.loading) {

        }


        itemCount = recipeLoader.getRecipeCount();
        // Copies position i from each of the loader's three lists, so each one must have at least
        // itemCount entries. Entries are appended after anything already in the lists.
        for (int i = 0; i < itemCount; i++) {

            titles.add(recipeLoader.getNames().get(i));
            ids.add(recipeLoader.getIds().get(i));

            imageUrls.add(recipeLoader.getThumbnails().get(i));
        }
    }

    /**
     * Requires items to be non-empty. It is reached only after fetchData reported itemCount > 0
     * and buildRecipeList filled items. Entry 0 supplies the package id, the title and the image.
     */
    public void showDayApp() {

        CategoryItem item = items.get(0);
        dayAppPackage = item.getSubtitle();
        String url = item.getImageUrl();
        dayAppTitle = item.getName();
        t.a(MainActivity.this).a(url).a(dayAppImage);

    }

    // Loads the app list in the background, then shows the app of the day
    class DataLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the UI thread. Any exception from loading is caught in fetchData, so the
            // task always delivers a Boolean.
            return fetchData(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the UI thread, so onDataLoaded may touch views.
            onDataLoaded(result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        protected Boolean fetchData(String... params) {
            try {
                // Connectivity is checked again at run time. Any exception from loading is printed,
                // and the result tells onDataLoaded whether at least one app was loaded.
                if (isOnline()) {
                    loadData();
                    // For example, a loader reporting 0 entries gives false, and the
                    // app-of-the-day image then stays hidden.
                    return itemCount > 0;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return false;
        }

        protected void onDataLoaded(Boolean response) {

            // Without a loaded app the app of the day stays hidden.
            if (response) {
                buildRecipeList();
                showDayApp();
            }

        }

    }

    @Override
    public void onBackPressed() {
        // StartAppAd gets the back press first. The default handling then finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }


}
