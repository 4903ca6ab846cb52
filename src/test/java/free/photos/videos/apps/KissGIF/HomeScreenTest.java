/*
 * Checks MainHome as the launcher opens it. This covers the first-launch overlay and the open
 * count kept in the "rate" preferences, and the promoted-app lists fetched from the StubServer. It
 * also covers the offline and VPN dialogs, the buttons that open the GIF screens, store pages,
 * sharing and links, and the rate prompt and exit screen on back. Tests that launch twice rely on
 * static fields living across launches within one test, while AppTestBase resets them between
 * tests.
 */
package free.photos.videos.apps.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.AdConfig;

import free.photos.videos.apps.KissGIF.MyAds.Activities.ExitAdAppsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTestBase {
    /**
     * Prefix of the store page URL. The tests append a package name to it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * The preferences file holding the open count under "opened" and the rated mark under
     * "isRated".
     */
    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    /**
     * True while the window ignores touches, which the tests expect while the loading overlay
     * shows.
     */
    static boolean untouchable(MainHome home) {
        return (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }

    @Test
    public void firstLaunchShowsTheOverlayForThreeSecondsAndCountsIt() {
        MainHome home = launch();
        assertEquals(View.VISIBLE, home.loadingBar.getVisibility());
        assertTrue(untouchable(home));
        // The first launch counts one open.
        assertEquals(1, prefs().getInt("opened", 0));
        // 2900 ms, then 100 more: the overlay is still up just before the delay ends and gone once
        // 3000 ms have passed, which pins the delay to between 2900 and 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(untouchable(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, home.loadingBar.getVisibility());
        assertFalse(untouchable(home));

        // Later opens in the same process neither show the overlay nor count.
        MainHome again = launch();
        assertEquals(View.GONE, again.loadingBar.getVisibility());
        assertEquals(1, prefs().getInt("opened", 0));
    }

    @Test
    public void promotedAppsArriveShowAndOpenTheirStorePages() {
        MainHome home = launch();
        // All three sections must become visible and the first-apps list must fill. The lists
        // arrive by background requests, hence waitFor.
        waitFor(() -> home.trendingAppsLL.getVisibility() == View.VISIBLE && home.newAppsLL.getVisibility() == View.VISIBLE
                && home.firstAppsListLL.getVisibility() == View.VISIBLE && !AdConfig.firstAppsList.isEmpty());
        // The first-apps grid shows 3 items while AdConfig.firstAppsList holds 2, so that grid's
        // adapter is not just that list. All counts depend on the data in stubs/apps.properties.
        assertEquals(3, home.firstAppsRecyclerView.getAdapter().getItemCount());
        assertEquals(1, home.newAppsRecyclerView.getAdapter().getItemCount());
        assertEquals(2, home.trendingRecyclerView.getAdapter().getItemCount());
        assertEquals(2, AdConfig.firstAppsList.size());
        // item lays the list out first so that row 0 exists.
        View app = item(home.newAppsRecyclerView, 0);
        assertEquals("Yellow Notes", ((TextView) app.findViewById(R.id.appname)).getText().toString());
        app.performClick();
        // A row click starts an intent whose data is the store page of that row's package.
        assertEquals(STORE + "com.example.yellownotes", shadowOf(home).getNextStartedActivity().getDataString());

        // A later open shows the lists from memory, with the server gone.
        server.stop();
        MainHome again = launch();
        assertEquals(View.VISIBLE, again.trendingAppsLL.getVisibility());
        // Works only because the AdConfig lists are static and nothing resets them between
        // launches within one test.
        assertEquals(3, again.firstAppsRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void offlineOffersRetryAndVpnClosesTheScreen() {
        // The shadow lets the test remove the active network. The current NetworkInfo is kept so
        // the retry can restore it.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, launch shows a dialog whose gotit view reads Retry, and it
        // fetches nothing.
        connectivity.setActiveNetworkInfo(null);
        MainHome home = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView retry = dialog.findViewById(R.id.gotit);
        assertEquals("Retry", retry.getText().toString());
        // Offline, no list was fetched and the open was not counted.
        assertNull(AdConfig.trendingList);
        assertEquals(0, prefs().getInt("opened", 0));

        connectivity.setActiveNetworkInfo(network);
        // Once the network is back, Retry closes the dialog, loads the lists and counts the open.
        retry.performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> home.trendingAppsLL.getVisibility() == View.VISIBLE);
        assertEquals(1, prefs().getInt("opened", 0));

        // With false, the dialog shows the vpntitle title, and its button must finish the home
        // screen.
        home.showNoNetDialog(false);
        Dialog vpn = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.vpntitle), ((TextView) vpn.findViewById(R.id.titleofdialog)).getText().toString());
        vpn.findViewById(R.id.gotit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void imagesAndSavedItemOpenTheGifScreens() {
        MainHome home = launch();
        // touch for the two big buttons, performClick for the saved item. Both the saver button
        // and savedWallpapersButton lead to the saved screen.
        touch(home.mainAppButton);
        assertEquals(WallpaperListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        touch(home.wpSaverButton);
        assertEquals(SavedImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.savedWallpapersButton.performClick();
        assertEquals(SavedImageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateItemAndThePromptFromTheFourthLaunch() {
        // commit writes synchronously, so the count is stored before launch. This launch makes it
        // 3, so back goes straight to the exit screen.
        prefs().edit().putInt("opened", 2).commit();
        MainHome third = launch();
        third.rateButton.performClick();
        assertEquals(STORE + "free.photos.videos.apps.KissGIF", shadowOf(third).getNextStartedActivity().getDataString());
        third.onBackPressed();
        assertEquals(ExitAdAppsActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());

        // Makes the next launch count again, as a new process would; without it the count would
        // stay at 3.
        MainHome.firstLaunch = true;
        MainHome fourth = launch();
        fourth.onBackPressed();
        // On the fourth launch, back starts nothing and shows the rate prompt instead.
        assertNull(shadowOf(fourth).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // With no app for the store page, "like" gives a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no activity matches the intent. The
        // app must then show this toast and still store isRated.
        prompt.findViewById(R.id.likeit).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("isRated", false));

        // Once per process: the next back leaves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The prompt shows once, so this back goes to the exit screen.
        fourth.onBackPressed();
        assertEquals(ExitAdAppsActivity.class.getName(), shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAppPolicyAndMoreApps() {
        MainHome home = launch();
        home.shareButton.performClick();
        // Sharing goes through a chooser that wraps the send intent, whose text must end with the
        // app's own store page.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "free.photos.videos.apps.KissGIF"));
        home.policyButton.performClick();
        // The policy and more-apps buttons open the URLs kept in string resources.
        assertEquals(home.getString(R.string.policy_url), shadowOf(home).getNextStartedActivity().getDataString());
        home.sexyAppsButton.performClick();
        assertEquals(home.getString(R.string.more_apps_url), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensTheExitScreenWithTheFirstApps() {
        MainHome home = launch();
        // The exit screen shows the first-apps list, so the test waits for it: 2 entries, the same
        // count as AdConfig.firstAppsList.
        waitFor(() -> !AdConfig.firstAppsList.isEmpty());
        // Back must finish the home screen and start the exit screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        ExitAdAppsActivity exit = follow(home, ExitAdAppsActivity.class);
        assertEquals(2, ((RecyclerView) exit.findViewById(R.id.exitapps_recyclerview)).getAdapter().getItemCount());
        // The exit view on that screen must finish it.
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void failedAdMobAdsFallBackToFacebook() {
        MainHome home = launch();
        // These fields must be set on launch and when the list opens; the banner must also be the
        // first child of banner_container.
        assertNotNull(home.fbNativeAd);
        assertNotNull(home.fbInterstitial);
        touch(home.mainAppButton);
        WallpaperListActivity list = follow(home, WallpaperListActivity.class);
        assertNotNull(list.fbBannerAd);
        assertEquals(list.fbBannerAd, ((android.view.ViewGroup) list.findViewById(R.id.banner_container)).getChildAt(0));
        assertNotNull(list.fbInterstitialAd);
    }
}
