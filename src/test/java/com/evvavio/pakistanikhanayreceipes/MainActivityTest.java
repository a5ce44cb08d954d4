/*
 * Exercises MainActivity against the sample feed, which is served before each test. It covers the
 * action-bar popup menu, the disclaimer and rate dialogs, the app-of-the-day image, analytics hits
 * read back from the log, and the offline toast. The default SharedPreferences keys "agree",
 * "count" and "valueofneverask" carry state between launches. Tests therefore set them before
 * launch and read them afterwards. Each dialog button press is followed by idling the main looper,
 * so its effects are visible to the checks.
 */
package com.evvavio.pakistanikhanayreceipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Before
    public void startServer() throws Exception {
        serveSample();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    /**
     * Drives a fresh activity through setup, so any dialog shown at start-up already exists when
     * this returns.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Joins every message logged under the tag "Analytics", one per line, so tests can search for
     * hit fields such as "ec=" followed by the category.
     */
    private String analyticsLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Opens the popup through the action bar's custom-view button, then calls the popup's listener
     * directly with the item of the given id and returns what the listener returns.
     */
    private boolean menuClick(MainActivity activity, int itemId) {
        activity.getActionBar().getCustomView().findViewById(R.id.whitebuton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    /** Dialog buttons answer through the UI thread's queue. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without this, the checks after a press would still see the state from before the click,
        // with no preference written and no finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithActionBarButtonsAndTracker() throws Exception {
        MainActivity activity = launch();

        assertNotNull(activity.getActionBar().getCustomView().findViewById(R.id.whitebuton));
        assertNotNull(activity.browseButton);
        assertNotNull(activity.otherStuffButton);
        assertNotNull(activity.videoButton);
        assertNotNull(activity.downloadedButton);
        assertNotNull(activity.plusOneButton);
        assertNotNull(MyApplication.getInstance().getTracker());

        activity.browseButton.performClick();
        assertEquals(CategoriesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disclaimerShowsUntilAccepted() {
        // With "valueofneverask" set to "never" and no "agree" stored, the disclaimer comes first.
        // Accepting it stores "accepted", and the next launch shows no dialog at all.
        prefs().edit().putString("valueofneverask", "never").commit();
        launch();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle().toString());
        press(disclaimer, DialogInterface.BUTTON_POSITIVE);
        assertEquals("accepted", prefs().getString("agree", null));

        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void declineClosesTheApp() {
        MainActivity activity = launch();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Declining finishes the activity and stores nothing under "agree", so the default passed
        // in comes back.
        assertEquals("null", prefs().getString("agree", "null"));
    }

    @Test
    public void ratePromptOnEveryFourthLaunchUntilNeverAsk() {
        // Worked case: a stored count of 1 becomes 2 on this launch and the rate prompt appears.
        // In the next test a count of 2 becomes 3 and no prompt appears.
        prefs().edit().putString("agree", "accepted").putInt("count", 1).commit();
        MainActivity activity = launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context().getString(R.string.rate_dialog_title), shadowOf(prompt).getTitle().toString());
        assertEquals(2, prefs().getInt("count", 0));

        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + context().getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The neutral button must stop later prompts. With count then set to 5, the next launch
        // shows no dialog and leaves count at 5, so counting stops as well.
        press(prompt, DialogInterface.BUTTON_NEUTRAL);
        prefs().edit().putInt("count", 5).commit();
        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, prefs().getInt("count", 0));
    }

    @Test
    public void noRatePromptOnOtherLaunches() {
        prefs().edit().putString("agree", "accepted").putInt("count", 2).commit();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, prefs().getInt("count", 0));
    }

    @Test
    public void appOfTheDayIsTheFirstAppOfTheFeed() throws Exception {
        final MainActivity activity = launch();
        // The image is filled asynchronously from the feed's first app. Once filled it must be
        // visible with no offline toast, and tapping it must open that app's market page and log
        // an event whose category is the app's name.
        waitFor(() -> activity.dayAppImage.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.dayAppImage.getVisibility());
        assertFalse(ShadowToast.showedToast(OFFLINE));

        activity.dayAppImage.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.kitchentimer", market.getDataString());
        assertTrue(analyticsLog().contains("ec=Kitchen Timer"));
    }

    @Test
    public void menuSharesRatesAndShowsMoreApps() {
        MainActivity activity = launch();

        // Items one, two and three share the app's Play Store link, open its market page and open
        // the developer page. Each handler must return true.
        assertTrue(menuClick(activity, R.id.one));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + context().getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(analyticsLog().contains("ec=Share app"));

        assertTrue(menuClick(activity, R.id.two));
        assertEquals("market://details?id=" + context().getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(menuClick(activity, R.id.three));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void rateAppWithoutMarketAppToasts() {
        MainActivity activity = launch();
        // With activity checking on, an intent that no activity can handle cannot be started, so
        // rating must fall back to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        menuClick(activity, R.id.two);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineEveryOnlineActionShowsTheCentredToast() {
        // Offline, the launch itself must show the toast. Each menu item and the browse button
        // must show it again, with toasts reset in between so each one is checked on its own, and
        // browse must start nothing.
        goOffline();
        MainActivity activity = launch();
        assertCentredOfflineToast();
        for (int id : new int[] {R.id.one, R.id.two, R.id.three}) {
            ShadowToast.reset();
            menuClick(activity, id);
            assertCentredOfflineToast();
        }
        ShadowToast.reset();
        activity.browseButton.performClick();
        assertCentredOfflineToast();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
