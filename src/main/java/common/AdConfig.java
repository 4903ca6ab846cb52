/*
 * Process-wide static state that every screen reads and writes: ad unit ids, which ad network
 * comes first, the interstitial reload flag, feature switches and the four promoted-app lists. It
 * also has two checks, one for connectivity and one for a VPN. Nothing here is synchronized, so
 * the fields are meant to be touched from the main thread; onInterstitialClosed keeps that true by
 * posting to the main looper.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * The ad settings and the promoted-app lists that all screens share.
 */
public class AdConfig {
    /**
     * True: AdMob first, Facebook as the fallback. False: the other way round.
     */
    public static boolean useAdMob = true;

    // The ad SDKs' documented test ids.
    public static String adMobBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String adMobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String fbBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbInterstitialId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbNativeId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    /**
     * True when the next resume or page change should load an interstitial.
     */
    public static boolean reloadInterstitial = true;
    /**
     * How long after a closed interstitial the next one may load.
     */
    public static final long INTERSTITIAL_PAUSE_MS = 30000;

    public static String appId = "free.photos.videos.apps.KissGIF";
    /**
     * Simple on/off switches read by other screens; nothing in this class changes them.
     */
    public static boolean fetchMoreApps = true;
    public static boolean newAppsEnabled = true;
    public static boolean trendingEnabled = true;
    public static boolean firstAppsEnabled = true;
    /**
     * The promoted apps, each {"name", "icon", "package"}; MainHome.loadAds makes each list.
     */
    public static ArrayList<JSONObject> moreAppsList;
    /**
     * All four lists stay null until their request succeeds, so readers must check for null, as
     * ExitAdAppsActivity does.
     */
    public static ArrayList<JSONObject> newAppsList;
    public static ArrayList<JSONObject> trendingList;
    public static ArrayList<JSONObject> firstAppsList;

    /**
     * Sets reloadInterstitial again once INTERSTITIAL_PAUSE_MS have passed.
     */
    public static void onInterstitialClosed() {
        // The Handler is tied to the main looper, so the flag is set on the UI thread even when
        // the caller is not. With 30000 ms, an interstitial closed now allows the next one to load
        // 30 seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadInterstitial = true;
            }
        }, INTERSTITIAL_PAUSE_MS);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // There is no active network when getActiveNetworkInfo returns null, and that counts as
        // offline instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when a tun or ppp interface, as a VPN makes, is up.
     */
    public static boolean isVpnActive() {
        try {
            // Interface names are matched by prefix, so "tun0" and "ppp1" both count, but only
            // while the interface is up.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp")))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
