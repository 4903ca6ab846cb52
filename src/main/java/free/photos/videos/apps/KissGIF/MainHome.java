/*
 * Runs the app's home screen: it binds buttons to helper listeners, starts both ad SDKs, and calls
 * loadAds. loadAds checks connectivity and VPN use, loads one native ad and fills three
 * promoted-app sections. Each section is drawn from a static list in AdConfig when that list
 * already has entries; otherwise a Volley POST is queued whose listeners get an AdFetcher pointing
 * back at this activity, and the ready callbacks render the list. Interstitials are requested in
 * onResume and shown by openActivity when the user leaves for another screen. Static fields and
 * the "rate" preferences carry the open count and rating state across instances.
 */
package free.photos.videos.apps.KissGIF;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import free.photos.videos.apps.KissGIF.MyAds.Activities.ExitAdAppsActivity;
import free.photos.videos.apps.KissGIF.MyAds.NativeLoader;

import helpers.AdMobKeys;
import helpers.LoadingDismissRunnable;
import helpers.SavedWallpapersClickListener;
import helpers.MainAppTouchListener;
import helpers.WpSaverTouchListener;
import helpers.RateClickListener;
import helpers.ShareClickListener;
import helpers.PolicyClickListener;
import helpers.SexyAppsClickListener;
import helpers.UnifiedAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import common.AdConfig;

import ads.AdFetcher;
import ads.MoreAppsSuccessListener;
import ads.MoreAppsErrorListener;
import ads.FirstAppsSuccessListener;
import ads.FirstAppsErrorListener;
import ads.NewAppsSuccessListener;
import ads.NewAppsErrorListener;
import ads.TrendingSuccessListener;
import ads.TrendingErrorListener;
import ads.UrlBuilder;

import network.RequestQueueHolder;

import org.json.JSONObject;

/**
 * Serves as the AppListListener that the list requests report back to, through onNewAppsReady,
 * onTrendingReady and onFirstAppsReady, and as an AdCallback whose onAdEvent does nothing.
 */
public class MainHome extends BaseActivity implements listeners.AppListListener, listeners.AdCallback {
    public ImageView backButton;
    public ImageView mainAppButton;
    public ImageView wpSaverButton;
    public LinearLayout rateButton;
    public LinearLayout shareButton;
    public LinearLayout policyButton;
    public LinearLayout savedWallpapersButton;
    public RelativeLayout sexyAppsButton;
    public RecyclerView trendingRecyclerView;
    public RecyclerView newAppsRecyclerView;
    public RecyclerView firstAppsRecyclerView;
    public LinearLayout newAppsLL;
    public LinearLayout firstAppsListLL;
    public LinearLayout trendingAppsLL;

    public AdFetcher adFetcher;

    /**
     * Static, so it lasts for the whole process: once the rating dialog has been shown, later back
     * presses go straight to the exit screen, even in a new MainHome instance. The persisted
     * isRated flag stops the dialog across restarts.
     */
    public static boolean rateShown;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Boxed and read only in onCreate from the "rate" preferences. The dialog buttons write the
     * preference but not this field, so within one instance rateShown is what prevents a second
     * prompt.
     */
    public Boolean isRated;

    /**
     * Static and true only until the first loadAds call that gets past the network and VPN checks.
     * That call shows the startup overlay and counts the open. If loadAds returns early, the flag
     * stays true, so the next run (for example through Retry) still counts the open.
     */
    public static boolean firstLaunch = true;
    /**
     * Holds the stored "opened" count from before this launch's increment. On the first ever
     * launch it is 0, then 1, 2, 3, so onBackPressed's openCount >= 3 test first passes on the
     * fourth launch. It stays 0 if loadAds never got past its checks in this process.
     */
    public static int openCount;
    //native ads
    public NativeAd fbNativeAd;
    public UnifiedNativeAd admobNativeAd;
    //loading
    public LinearLayout loadingBar;
    public TextView dialogText;
    //interstitial
    public InterstitialAd fbInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Guards Facebook interstitial reloads against a second loadAd while one is pending. It is set
     * only on the reload path of loadFbInterstitial and cleared by load, error and dismiss
     * callbacks.
     */
    public boolean fbInterstitialLoading = false;


    @Override
    public void onBackPressed() {
        if (!isRated && openCount >= 3 && !rateShown) {
            rateShown = true;
            showRateDialog();
        } else {
            openActivity(ExitAdAppsActivity.class);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_main_home);
        try {
            AudienceNetworkAds.initialize(this);
            MobileAds.initialize(this, AdMobKeys.appId);
            loadingBar = (LinearLayout) findViewById(R.id.loadingbar);
            dialogText = (TextView) findViewById(R.id.dialogText);
            // The overlay starts hidden; loadAds shows it on the first launch and openActivity
            // shows it while an ad is about to appear.
            loadingBar.setVisibility(View.GONE);
            backButton = (ImageView) findViewById(R.id.back);
            mainAppButton = (ImageView) findViewById(R.id.mainapp);
            wpSaverButton = (ImageView) findViewById(R.id.wpsaver);
            // setClipToOutline exists only from API 21, so older devices keep the images
            // unclipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mainAppButton.setClipToOutline(true);
                wpSaverButton.setClipToOutline(true);
            }
            rateButton = (LinearLayout) findViewById(R.id.rate);
            shareButton = (LinearLayout) findViewById(R.id.share);
            policyButton = (LinearLayout) findViewById(R.id.policy);
            savedWallpapersButton = (LinearLayout) findViewById(R.id.savedwallpapers);
            sexyAppsButton = (RelativeLayout) findViewById(R.id.sexyapps);
            trendingRecyclerView = (RecyclerView) findViewById(R.id.trendingapps_recyclerview);
            newAppsRecyclerView = (RecyclerView) findViewById(R.id.newapps_recyclerview);
            firstAppsRecyclerView = (RecyclerView) findViewById(R.id.firstapp_recyclerview);
            newAppsLL = (LinearLayout) findViewById(R.id.newappsLL);
            firstAppsListLL = (LinearLayout) findViewById(R.id.firstappslistLL);
            trendingAppsLL = (LinearLayout) findViewById(R.id.trendingappsLL);
            // The three sections stay hidden until their show method runs. That happens when a
            // list is found cached or when its ready callback fires, so a failed or empty fetch
            // leaves the section out of the layout.
            newAppsLL.setVisibility(View.GONE);
            firstAppsListLL.setVisibility(View.GONE);
            trendingAppsLL.setVisibility(View.GONE);


            // The on-screen back image takes the same path as the system back key, including the
            // one-time rating prompt.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            savedWallpapersButton.setOnClickListener(new SavedWallpapersClickListener(this));
            mainAppButton.setOnTouchListener(new MainAppTouchListener(this));
            wpSaverButton.setOnTouchListener(new WpSaverTouchListener(this));
            rateButton.setOnClickListener(new RateClickListener(this));
            shareButton.setOnClickListener(new ShareClickListener(this));
            policyButton.setOnClickListener(new PolicyClickListener(this));
            sexyAppsButton.setOnClickListener(SexyAppsClickListener.INSTANCE);
            prefs = getSharedPreferences("rate", MODE_PRIVATE);
            isRated = prefs.getBoolean("isRated", false);
            loadAds();
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Returns before touching any ad or list when there is no network, which opens the Retry
     * dialog, or when a VPN is active, which opens a dialog that closes the screen. Each call,
     * including a retry, builds a new AdFetcher.
     */
    public final void loadAds() {
        if (!AdConfig.isNetworkAvailable(this)) {
            showNoNetDialog(true);
            return;
        }
        if (AdConfig.isVpnActive()) {
            showNoNetDialog(false);
            return;
        }
        adFetcher = new AdFetcher(this);
        // A native ad failure is swallowed here so that the promoted-app lists below still load.
        try {
            if (AdConfig.useAdMob)
                loadAdmobNative((LinearLayout) findViewById(R.id.native_ad_container));
            else loadFbNative();
        } catch (Exception e) {
        }
        if (firstLaunch) {
            firstLaunch = false;
            loadingBar.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE makes the window ignore touches while the overlay is up. The
            // LoadingDismissRunnable, given this activity, runs 3000 ms later on the main thread.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            new Handler().postDelayed(new LoadingDismissRunnable(this), 3000);
            // Read, then stored plus one: with 2 stored, openCount becomes 2 and 3 is written.
            // apply() writes the new count in the background.
            openCount = prefs.getInt("opened", 0);
            prefsEditor = prefs.edit();
            prefsEditor.putInt("opened", openCount + 1);
            prefsEditor.apply();
        }

        // Each list is shown from the cache, or requested from the server when empty
        if (AdConfig.fetchMoreApps) {
            if (AdConfig.moreAppsList == null)
                AdConfig.moreAppsList = new ArrayList<>();
            // The lists are static, so a screen opened again in the same process shows the cached
            // entries without a request. An empty list, including one just created from null,
            // triggers a fetch.
            if (AdConfig.moreAppsList.size() >= 1) {
                showFirstAppsList();
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("app_id", AdConfig.appId);
                // This request and the first-apps request use the same getMoreAppList endpoint and
                // differ only in this type value, "1" here and "0" there.
                params.put("type", "1");
                // The listener is assigned here and in the first-apps block even if it is already
                // set. The other two blocks only fill it when null; all four point it at this
                // activity through adFetcher's context.
                adFetcher.listener = (listeners.AppListListener) adFetcher.context;
                JSONObject body = new JSONObject(params);
                String url;
                try {
                    url = UrlBuilder.buildUrl(NativeLoader.getMoreAppList());
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "00";
                }
                // Success and error listeners both receive adFetcher, whose listener field now
                // points back at this activity.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new MoreAppsSuccessListener(adFetcher), new MoreAppsErrorListener(adFetcher));
                RequestQueueHolder.getInstance(adFetcher.context).addToRequestQueue(request);
            }
        }
        if (AdConfig.newAppsEnabled) {
            if (AdConfig.newAppsList == null)
                AdConfig.newAppsList = new ArrayList<>();
            if (AdConfig.newAppsList.size() >= 1) {
                showNewApps();
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("app_id", AdConfig.appId);
                if (adFetcher.listener == null) {
                    adFetcher.listener = (listeners.AppListListener) adFetcher.context;
                }
                JSONObject body = new JSONObject(params);
                String url;
                try {
                    // Unlike the more-apps URL, the new-apps and trending URLs have a name suffix
                    // from NativeLoader appended after the built base.
                    url = UrlBuilder.buildUrl(NativeLoader.getNewApps()) + NativeLoader.getNewAppsAdsname();
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "00";
                }
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new NewAppsSuccessListener(adFetcher), new NewAppsErrorListener(adFetcher));
                RequestQueueHolder.getInstance(adFetcher.context).addToRequestQueue(request);
            }
        }
        if (AdConfig.trendingEnabled) {
            if (AdConfig.trendingList == null)
                AdConfig.trendingList = new ArrayList<>();
            if (AdConfig.trendingList.size() >= 1) {
                showTrendingApps();
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("app_id", AdConfig.appId);
                if (adFetcher.listener == null) {
                    adFetcher.listener = (listeners.AppListListener) adFetcher.context;
                }
                JSONObject body = new JSONObject(params);
                String url;
                try {
                    url = UrlBuilder.buildUrl(NativeLoader.getTrendingApps()) + NativeLoader.getTrendingAppsAdsname();
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "00";
                }
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new TrendingSuccessListener(adFetcher), new TrendingErrorListener(adFetcher));
                RequestQueueHolder.getInstance(adFetcher.context).addToRequestQueue(request);
            }
        }
        // A non-empty firstAppsList ends the method without showing anything. Because this is the
        // last block, returning skips no later work.
        if (AdConfig.firstAppsEnabled) {
            if (AdConfig.firstAppsList == null)
                AdConfig.firstAppsList = new ArrayList<>();
            if (AdConfig.firstAppsList.size() >= 1) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("app_id", AdConfig.appId);
            params.put("type", "0");
            adFetcher.listener = (listeners.AppListListener) adFetcher.context;
            JSONObject body = new JSONObject(params);
            // Starts as "00" and keeps that value if building the URL throws, so the request is
            // still created and queued.
            String url = "00";
            try {
                url = UrlBuilder.buildUrl(NativeLoader.getMoreAppList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body, new FirstAppsSuccessListener(adFetcher), new FirstAppsErrorListener(adFetcher));
            RequestQueueHolder.getInstance(adFetcher.context).addToRequestQueue(request);
        }
    }

    @Override
    public void onAdEvent() {
    }

    @Override
    public void onDestroy() {
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNewAppsReady() {
        showNewApps();
    }

    @Override
    public void onTrendingReady() {
        showTrendingApps();
    }

    @Override
    public void onFirstAppsReady() {
        showFirstAppsList();
    }

    /**
     * Shows the section before building its grid. If a later step throws, the exception is
     * swallowed and the section stays visible without an adapter.
     */
    public final void showFirstAppsList() {
        try {
            firstAppsListLL.setVisibility(View.VISIBLE);
            firstAppsRecyclerView.setHasFixedSize(true);
            // A GridLayoutManager with span count 2 and HORIZONTAL orientation lays items out in
            // two rows that scroll sideways. It can be held as a LinearLayoutManager because it
            // extends that class.
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
            firstAppsRecyclerView.setLayoutManager(layoutManager);
            adapters.FirstAppsAdapter firstAdapter = new adapters.FirstAppsAdapter(this, AdConfig.moreAppsList);
            firstAppsRecyclerView.setAdapter(firstAdapter);
        } catch (Exception ex) {
        }
    }

    /**
     * Not cancelable, so the button is the only way out. With retry true the button reads Retry
     * and reruns loadAds; with retry false the title switches to the VPN string and the button
     * closes this screen.
     */
    public final void showNoNetDialog(final Boolean retry) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.m_nonetdialog);
        dialog.setCancelable(false);
        TextView gotit = (TextView) dialog.findViewById(R.id.gotit);
        if (retry) {
            gotit.setText("Retry");
        } else {
            ((TextView) dialog.findViewById(R.id.titleofdialog)).setText(R.string.vpntitle);
        }
        gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retry) {
                    // loadAds runs before this dialog is dismissed, so if the network is still
                    // missing, a fresh dialog opens before the old one goes away.
                    loadAds();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reloadInterstitial true requests a fresh interstitial from the network chosen by
        // useAdMob. A loaded ad, or one still loading, is left in place.
        if (AdConfig.reloadInterstitial) {
            if (AdConfig.useAdMob) {
                if (fbInterstitial == null || (!fbInterstitial.isAdLoaded() && !fbInterstitialLoading)) {
                    loadAdmobInterstitial(MainHome.this);
                }
            } else {
                if (admobInterstitial == null || (!admobInterstitial.isLoaded() && !admobInterstitial.isLoading())) {
                    loadFbInterstitial();
                }
            }
        }
        // loadAds in onCreate normally clears firstLaunch before the first onResume, so even the
        // first resume takes this branch. Each enabled, non-empty list is shuffled in place,
        // changing the shared static order, and rebound with a new adapter; the layout manager set
        // by the show methods is kept.
        if (!firstLaunch) {
            if (AdConfig.fetchMoreApps && AdConfig.moreAppsList.size() >= 1) {
                Collections.shuffle(AdConfig.moreAppsList);
                adapters.FirstAppsAdapter firstAdapter = new adapters.FirstAppsAdapter(this, AdConfig.moreAppsList);
                firstAppsRecyclerView.setAdapter(firstAdapter);
            }
            if (AdConfig.newAppsEnabled && AdConfig.newAppsList.size() >= 1) {
                Collections.shuffle(AdConfig.newAppsList);
                adapters.NewAppsAdapter newAppsAdapter = new adapters.NewAppsAdapter(this, AdConfig.newAppsList);
                newAppsRecyclerView.setAdapter(newAppsAdapter);
            }
            if (AdConfig.trendingEnabled && AdConfig.trendingList.size() >= 1) {
                Collections.shuffle(AdConfig.trendingList);
                adapters.TrendingAdapter trendingAdapter = new adapters.TrendingAdapter(this, AdConfig.trendingList);
                trendingRecyclerView.setAdapter(trendingAdapter);
            }
        }
    }

    /**
     * When neither network has a loaded interstitial, the target opens immediately and the two
     * show calls after it find nothing to show. Otherwise the overlay shows the showing-ads text
     * for 500 ms, then the target starts and each network shows its ad only if that ad is loaded.
     * The exit screen is the only target that also finishes this activity.
     */
    public final void openActivity(Class cls) {
        if ((admobInterstitial == null || !admobInterstitial.isLoaded()) && (fbInterstitial == null || !fbInterstitial.isAdLoaded())) {
            if (cls == ExitAdAppsActivity.class) {
                startActivity(new Intent(MainHome.this, cls));
                finish();
            } else startActivity(new Intent(MainHome.this, cls));
            showAdmobInterstitial();
            showFbInterstitial();
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        dialogText.setText(getResources().getString(R.string.showinngads));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cls == ExitAdAppsActivity.class) {
                    startActivity(new Intent(MainHome.this, cls));
                    finish();
                    showAdmobInterstitial();
                } else {
                    startActivity(new Intent(MainHome.this, cls));
                    showAdmobInterstitial();
                }
                showFbInterstitial();
                loadingBar.setVisibility(View.GONE);
            }
        }, 500);

    }

    public final void showTrendingApps() {
        try {
            trendingAppsLL.setVisibility(View.VISIBLE);
            trendingRecyclerView.setHasFixedSize(true);
            // Span count 1 gives a single horizontal row, unlike the two-row first-apps grid.
            // showNewApps uses the same layout.
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
            trendingRecyclerView.setLayoutManager(layoutManager);
            adapters.TrendingAdapter trendingAdapter = new adapters.TrendingAdapter(this, AdConfig.trendingList);
            trendingRecyclerView.setAdapter(trendingAdapter);
        } catch (Exception ex) {
        }
    }

    public final void showNewApps() {
        try {
            newAppsLL.setVisibility(View.VISIBLE);
            newAppsRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
            newAppsRecyclerView.setLayoutManager(layoutManager);
            adapters.NewAppsAdapter newAppsAdapter = new adapters.NewAppsAdapter(this, AdConfig.newAppsList);
            newAppsRecyclerView.setAdapter(newAppsAdapter);
        } catch (Exception ex) {
        }
    }

    /**
     * Both the like and the not-like buttons store isRated true, so the prompt never returns.
     * Close only dismisses it; isRated stays false, but rateShown still blocks it until the
     * process restarts. Like opens the store page built from this app's package name and shows a
     * toast when no app can open it.
     */
    public final void showRateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.m_rate_dialog);
        dialog.setCancelable(false);
        TextView notlike = (TextView) dialog.findViewById(R.id.notlike);
        TextView like = (TextView) dialog.findViewById(R.id.likeit);
        ImageView close = (ImageView) dialog.findViewById(R.id.closedialog);
        notlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isRated", true);
                prefsEditor.apply();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                prefsEditor = prefs.edit();
                prefsEditor.putBoolean("isRated", true);
                prefsEditor.apply();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainHome.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    public final void showAdmobInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    public final void showFbInterstitial() {
        // Besides being loaded, the Facebook ad must not be invalidated; only then is show called.
        if (fbInterstitial != null && fbInterstitial.isAdLoaded() && !fbInterstitial.isAdInvalidated()) {
            fbInterstitial.show();
        }
    }

    /**
     * Creates the AdMob interstitial on first use with its listener and then requests an ad. An
     * existing ad that is already loaded or loading returns without a request. An existing idle ad
     * skips creation and goes straight to the request. context is used only when the ad is
     * created.
     */
    public final void loadAdmobInterstitial(final Context context) {
        if (admobInterstitial == null || admobInterstitial.isLoaded() || admobInterstitial.isLoading()) {
            if (admobInterstitial == null) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitial.setAdUnitId(AdConfig.adMobInterstitialId);
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        try {
                            // Clearing reloadInterstitial stops onResume from requesting another
                            // interstitial. If onInterstitialClosed throws, reloadInterstitial is
                            // left true and the next onResume loads one.
                            AdConfig.reloadInterstitial = false;
                            AdConfig.onInterstitialClosed();
                        } catch (Exception e) {
                            AdConfig.reloadInterstitial = true;
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        fbInterstitialLoading = false;
                        // The interstitial fallbacks work like the native ones: each direction is
                        // let through by only one value of useAdMob, so a failed load hands
                        // over at most once.
                        if (AdConfig.useAdMob)
                            loadFbInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        fbInterstitialLoading = false;
                        // A loaded ad clears reloadInterstitial, so later onResume calls do not
                        // request again while this ad waits to be shown.
                        AdConfig.reloadInterstitial = false;
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            } else {
                return;
            }

        }
        loadAdmobInterstitialRequest();

    }

    /**
     * Three cases: an existing ad that is not loaded and not marked loading is marked loading and
     * reloaded. A missing ad is created and loaded with its listener attached through the load
     * config. An ad that is loaded or marked loading is left alone. The first load through the
     * creation path does not set fbInterstitialLoading.
     */
    public final void loadFbInterstitial() {
        if (fbInterstitial != null && !fbInterstitial.isAdLoaded() && !fbInterstitialLoading) {
            fbInterstitialLoading = true;
            fbInterstitial.loadAd();
        } else {
            if (fbInterstitial == null) {
                fbInterstitial = new InterstitialAd(MainHome.this, AdConfig.fbInterstitialId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        fbInterstitialLoading = false;
                        AdConfig.reloadInterstitial = false;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // With useAdMob false, Facebook is the primary network and its failure
                        // hands over to AdMob. With it true, Facebook was itself the fallback, so
                        // only the loading flag is cleared and nothing more is requested.
                        if (!AdConfig.useAdMob)
                            loadAdmobInterstitial(MainHome.this);
                        else {
                            fbInterstitialLoading = false;
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Mirrors the AdMob onAdClosed handling: after a clean close onResume
                        // stops requesting, and if onInterstitialClosed throws, reloadInterstitial
                        // is set back to true.
                        try {
                            fbInterstitialLoading = false;
                            AdConfig.reloadInterstitial = false;
                            AdConfig.onInterstitialClosed();
                        } catch (Exception e) {
                            AdConfig.reloadInterstitial = true;
                        }
                    }
                };
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
                fbInterstitial.loadAd(loadAdConfig);
            }

        }
    }

    public final void loadAdmobInterstitialRequest() {
        // Requests only while the ad is idle, so calls made while a request is pending or an ad is
        // waiting do nothing.
        if (admobInterstitial != null && !admobInterstitial.isLoaded() && !admobInterstitial.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Each call replaces fbNativeAd with a new ad and listener. A load error hands over to AdMob
     * only when useAdMob is false.
     */
    public final void loadFbNative() {
        fbNativeAd = new NativeAd(this, AdConfig.fbNativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (!AdConfig.useAdMob)
                    loadAdmobNative((LinearLayout) findViewById(R.id.native_ad_container));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback that belongs to an older NativeAd replaced by a later
                // call, so only the current ad is rendered.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                View adView = NativeAdView.render(MainHome.this, fbNativeAd);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.fb_native_ad_container);
                // The rendered template is added with full width and a fixed height of 1000 pixels
                // to a different container (fb_native_ad_container) from the one AdMob uses.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1000);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdContainer.addView(adView, layoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        NativeAd.NativeLoadAdConfig loadAdConfig = fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        fbNativeAd.loadAd(loadAdConfig);
    }

    /**
     * The AdLoader is tied to the container through UnifiedAdListener, which receives every loaded
     * unified native ad. Video options are left at their defaults, and only load failures are
     * handled here.
     */
    public void loadAdmobNative(LinearLayout nativeAdContainer) {
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedAdListener(this, nativeAdContainer));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // The native fallbacks cannot cycle. With useAdMob true, an AdMob failure
                // falls through to Facebook, whose error handler then stops. With it false,
                // Facebook goes first and an AdMob failure stops here.
                if (AdConfig.useAdMob)
                    loadFbNative();
            }
        }).build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }


}
