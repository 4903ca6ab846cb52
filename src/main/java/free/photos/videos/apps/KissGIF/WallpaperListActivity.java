/*
 * Fetches a list of GIF URLs, shows them in a two-column grid, and gates navigation behind
 * interstitial ads from AdMob or Facebook. loadWallpapers checks connectivity and VPN, then blocks
 * touches under a loading bar. It then reuses the static wallpaperUrls, parses decoded text from
 * WallpaperFileReader, or POSTs to the API. parseWallpapers fills wallpaperUrls, and
 * showWallpapers binds the adapter and lifts the touch block. The static fields fromSavedGifs and
 * selectedPosition carry the tapped item to ImageViewPagerActivity. onResume reloads an
 * interstitial while AdConfig.reloadInterstitial is set, and each network's failure callback can
 * start the other network.
 */
package free.photos.videos.apps.KissGIF;

import base.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import free.photos.videos.apps.KissGIF.MyAds.NativeLoader;

import helpers.AdMobBannerListener2;
import helpers.BackButtonListener;
import helpers.VolleyErrorListener;
import helpers.VolleyResponseListener;
import helpers.WallpaperFileReader;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.GifGridAdapter;

import callback.GifItemListener;

import common.AdConfig;
import common.Decoder;

import network.RequestQueueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperListActivity extends BaseActivity implements GifItemListener {

    /**
     * Null means nothing is loaded: loadWallpapers reuses a non-null list without any I/O. Every
     * parse failure resets it to null, so the next load starts over.
     */
    public static ArrayList<String> wallpaperUrls;
    public RecyclerView recyclerView;
    public LinearLayout loadingBar;
    public TextView dialogText;

    public InterstitialAd fbInterstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public AdView fbBannerAd;
    public com.google.android.gms.ads.AdView adMobBanner;
    public ImageView backButton;
    public FrameLayout adContainer;
    public String apiUrl;

    public static boolean fromSavedGifs = false;
    /**
     * Stops loadFbInterstitial from starting a second Facebook load while one is in flight. It is
     * cleared by a Facebook load, a Facebook dismissal, a Facebook error when AdMob is configured,
     * and an AdMob load or failure.
     */
    public boolean interstitialLoading = false;
    public static int selectedPosition = 0;


    /**
     * Runs before onCreate, so apiUrl is fixed for this instance. Each half keeps "00" on its own
     * if its decode fails, so a failure in one half does not affect the other.
     */
    public WallpaperListActivity() {
        String baseApi = "00";
        String mainApi = "00";
        try {
            baseApi = Decoder.decode(NativeLoader.getwallpaperBASEApi());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mainApi = Decoder.decode(NativeLoader.getwallpaperMAINApi());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiUrl = baseApi + mainApi;
    }


    /**
     * Loading AdMob Banner...
     */
    public final void loadAdMobBanner() {
        adContainer = (FrameLayout)findViewById(R.id.adContainerView);
        adMobBanner = new com.google.android.gms.ads.AdView(this);
        adMobBanner.setAdUnitId(AdConfig.adMobBannerId);
        adContainer.addView(adMobBanner);

        ArrayList<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Same dp conversion as the saved-GIF screen: width in pixels divided by density,
        // truncated.
        int adWidth = (int) (widthPixels / density);

        // Get the adaptive ad size for the screen width.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // Set the adaptive ad size on the ad view.
        adMobBanner.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        adMobBanner.loadAd(adRequest);
        // Uses AdMobBannerListener2 bound to this activity, not the listener used by the saved-GIF
        // screen.
        adMobBanner.setAdListener(new AdMobBannerListener2(this));
    }


    /**
     * Making Network Calls...
     */
    public final void fetchWallpapers() {
        // Repeats the network and VPN checks because parseWallpapers calls this directly as its
        // retry path, bypassing loadWallpapers. With a VPN active, the dialog shows the VPN title.
        if(AdConfig.isNetworkAvailable(this)){
            if(AdConfig.isVpnActive()) {
                showNoNetworkDialog(false);
                return;
            }

            HashMap<String, String> appidMap = new HashMap<>();
            // The POST body is a one-entry JSON object whose key and value come from NativeLoader.
            // Responses and errors go to the Volley listeners bound to this activity.
            appidMap.put(NativeLoader.getAPPIDperamiter(),NativeLoader.getAppid());

            JSONObject jsonObject = new JSONObject(appidMap);

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, apiUrl, jsonObject, new VolleyResponseListener(this),
                    new VolleyErrorListener(this));
            // Goes through the shared queue from RequestQueueHolder, so the request is not tied to
            // this activity's lifecycle.
            RequestQueueHolder.getInstance(this).addToRequestQueue(objectRequest);
        }else{
            showNoNetworkDialog(true);
        }
    }


    /**
     * Converting to readable data...
     */
    public final void parseWallpapers(String jsonResponse) {
        JSONObject jsonObject;

        // Text that is not valid JSON leaves jsonObject null, which triggers a fresh fetch below.
        // If even the toast throws, the fetch starts at once.
        try {
            jsonObject = new JSONObject(jsonResponse);
        } catch (Throwable t){
            try {
                Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
                jsonObject = null;
            } catch (Exception e) {
                fetchWallpapers();
                return;
            }
        }

        try {
            if(jsonObject == null){
                fetchWallpapers();
                return;
            }
            // A missing flag key throws the JSONException handled at the end. Only the string "1"
            // counts as success.
            String status = jsonObject.getString("flag");

            if (status.equals("1")) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray photos = data.getJSONArray("files");

                    // Appends to the list that loadWallpapers created empty just before. Each
                    // entry is stored via toString, so a non-string element is kept as its JSON
                    // text.
                    for (int i = 0; i < photos.length(); i++) {
                        String photo = photos.get(i).toString();
                        wallpaperUrls.add(photo);
                    }
                    showWallpapers();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Sorry!! Server Not Responding Properly.", Toast.LENGTH_LONG).show();
                    // Resetting to null makes the next loadWallpapers try the file and the network
                    // again. Clearing FLAG_NOT_TOUCHABLE undoes the block that loadWallpapers set.
                    wallpaperUrls = null;
                    loadingBar.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            } else {
                Toast.makeText(this, "Sorry!! Server Not Responding Properly.", Toast.LENGTH_LONG).show();
                wallpaperUrls = null;
                loadingBar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            wallpaperUrls = null;
            loadingBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            // Non-JSON failures, including ones thrown from showWallpapers, retry the fetch with
            // the loading bar still up.
            fetchWallpapers();
        }
    }

    /**
     * Initiate the adapter...
     */
    public final void showWallpapers() {
        // All Network Calls are done...
        recyclerView.setHasFixedSize(true); // Increases the Scrolling Smoothness...
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        GifGridAdapter gifGridAdapter = new GifGridAdapter(this, wallpaperUrls);
        recyclerView.setAdapter(gifGridAdapter);

        // Touches are unblocked only when the bar is showing, so a rebind with the bar hidden
        // leaves the window flags unchanged.
        if(loadingBar.getVisibility() == View.VISIBLE){
            loadingBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    /**
     * Calling fetchWallpapers()...
     */
    public final void loadWallpapers() {
        if(AdConfig.isNetworkAvailable(this)){
            if(AdConfig.isVpnActive()){
                showNoNetworkDialog(false);
                return;
            }else{
                // Network Available: Making Requests...
                loadingBar.setVisibility(View.VISIBLE);
                // Touches are blocked before any loading. showWallpapers and the failure branches
                // of parseWallpapers are what clear this flag again.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Start Looking for URL...
                if(wallpaperUrls == null) {
                    wallpaperUrls = new ArrayList<>();
                    String buffer = null;
                    try {
                        // The reader's text is decoded before parsing. If either step throws,
                        // buffer stays null and the network is used instead.
                        buffer = Decoder.decode(WallpaperFileReader.read(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if( buffer != null){
                        try{
                            parseWallpapers(buffer);
                            // Returns even if parseWallpapers fell back to a network fetch
                            // internally.
                            return;
                        }catch (Exception ignored){}
                    }
                    fetchWallpapers();
                    return;
                }
                // The list is already filled, for example after a recreate, so the grid is rebound
                // without reading or fetching.
                showWallpapers();
                return;
            }
        }else{
            // No Network Showing Dialog...
            showNoNetworkDialog(true);
        }
    }


    /**
     * Showing Network Error Dialog...
     */
    public final void showNoNetworkDialog(Boolean isNetwork) {
        // Cancelable, so Back dismisses the dialog without retrying. Retry dismisses it and calls
        // loadWallpapers, which runs all the checks again.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.m_nonetdialog);
        dialog.setCancelable(true);
        TextView retry = dialog.findViewById(R.id.gotit);
        retry.setText("Retry");
        // false means a VPN was detected, so the title becomes the VPN text; true keeps the
        // layout's default title.
        if(!isNetwork){
            TextView title = dialog.findViewById(R.id.titleofdialog);
            title.setText(R.string.vpntitle);
        }
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadWallpapers();
            }
        });
        dialog.show();
    }

    /**
     *  Shows a loaded interstitial, then finishes or opens the given activity...
     **/
    public final void showInterstitialThenGo(final Class cls) {
        // With an ad ready, the bar shows an ads message and the step runs 500 ms later. Either
        // way it navigates or finishes first and then shows the ad. Both networks are tried in
        // turn, so if both hold a loaded ad, both are shown.
        if ((adMobInterstitial != null && adMobInterstitial.isLoaded()) || (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded())) {
            loadingBar.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.showinngads));
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null class means leave this screen; any other class is started on top of
                    // it.
                    if(cls == null){
                        finish();
                    }else {
                        startActivity(new Intent(WallpaperListActivity.this, cls));
                    }
                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    showFbInterstitial();
                    loadingBar.setVisibility(View.GONE);
                }
            }, 500);
        } else {
            if(cls == null){
                finish();
            }else {
                startActivity(new Intent(WallpaperListActivity.this, cls));
            }
            // In this branch neither ad was loaded when checked, so these calls normally show
            // nothing.
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }
            showFbInterstitial();
        }

    }


    /**
     * Loading Banner Ad from Facebook Network...
     */
    public final void loadFbBannerAd() {
        fbBannerAd = new AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(fbBannerAd);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to an AdMob banner only when Facebook is the configured network.
                if(!AdConfig.useAdMob){
                    loadAdMobBanner();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbBannerAd.loadAd(
                fbBannerAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * onCreate Method...
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main); // My Layout.

        try {
            if(AdConfig.useAdMob)
                loadAdMobBanner();
            else
                loadFbBannerAd();
        }catch (Exception ignored){}

        try{
            // Initializing Views...
            recyclerView = (RecyclerView) findViewById(R.id.wallpapersRV);
            loadingBar = (LinearLayout) findViewById(R.id.loadingbar);
            dialogText = (TextView) findViewById(R.id.dialogText);

            backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new BackButtonListener(WallpaperListActivity.this));
            // Runs last because it needs the RecyclerView, loading bar and dialog text found
            // above.
            loadWallpapers();
        }catch (Exception e){
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Override onBackPressed...
     */
    @Override
    public void onBackPressed() {
        if ((adMobInterstitial != null && adMobInterstitial.isLoaded()) || (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded())) {
            // Passing null makes showInterstitialThenGo finish the activity and then show the ad.
            showInterstitialThenGo(null);
        } else {
            finish();
        }
    }

    /**
     * OnItemClick Method...
     */
    @Override
    public void openImageViewer(int position) {
        // Set before starting the viewer, so the position is read against wallpaperUrls, not the
        // saved-GIF list.
        fromSavedGifs = false;
        selectedPosition = position;
        if ((adMobInterstitial != null && adMobInterstitial.isLoaded()) || (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded())) {
            showInterstitialThenGo(ImageViewPagerActivity.class);
        }else{
            startActivity(new Intent(this, ImageViewPagerActivity.class));
        }
    }

    /**
     * OnItemDeleted Method...
     */
    @Override
    public void deleteImage(int position) {
    }


    /**
     * Load Ad's on various intervals...
     * Depends on User action's
    */
    @Override
    public void onResume() {
        super.onResume();
        // reloadInterstitial is cleared when an ad loads or closes, and set again by
        // onInterstitialClosed after a pause, or at once if it throws. Each branch skips loading
        // while the other network already has an ad loaded or in flight.
        if(AdConfig.reloadInterstitial) {
            if (AdConfig.useAdMob) {
                if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                    // Passes this activity as the context; the AdMob interstitial object is built
                    // once per activity and reused afterwards.
                    loadAdMobInterstitial(WallpaperListActivity.this);
                }
            } else {
                if (adMobInterstitial == null || (!adMobInterstitial.isLoaded() && !adMobInterstitial.isLoading())) {
                    loadFbInterstitial();
                }
            }
        }
    }

    public final void loadAdMobInterstitial(Context context){
        // Creates the ad only when the field is null. If it exists and is loaded or loading, the
        // method returns with nothing done. If it exists and is idle, for example after a failed
        // load, it falls through to request a new ad.
        if(adMobInterstitial == null || adMobInterstitial.isLoaded() || adMobInterstitial.isLoading()){
            if(adMobInterstitial != null){
                return;
            }
            // Initialized AdMob Interstitial...
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            adMobInterstitial.setAdUnitId(AdConfig.adMobInterstitialId);
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    interstitialLoading = false;
                    // A failed AdMob load, with AdMob configured, switches to a Facebook load.
                    if(AdConfig.useAdMob) loadFbInterstitial();
                }
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    try {
                        AdConfig.reloadInterstitial = false;
                        AdConfig.onInterstitialClosed();
                    } catch (Exception ignored) {
                        AdConfig.reloadInterstitial = true;
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialLoading = false;
                    // A loaded ad stops onResume from reloading until the ad is closed.
                    AdConfig.reloadInterstitial = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }
        requestAdMobInterstitial();
    }

    public final void loadFbInterstitial(){
        // Reloads an existing Facebook ad only if it is not loaded and no load is marked in
        // flight. A null field builds the ad with its listener and loads it, without setting
        // interstitialLoading. In every other case, nothing happens.
        if((fbInterstitialAd != null && !fbInterstitialAd.isAdLoaded()) && !interstitialLoading) {
            interstitialLoading = true;
            fbInterstitialAd.loadAd();
            return;
        }else if(fbInterstitialAd == null) {
            // Initialized FB Interstitial... Only for 1st launch...
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, AdConfig.fbInterstitialId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    try {
                        interstitialLoading = false;
                        AdConfig.reloadInterstitial = false;
                        AdConfig.onInterstitialClosed();
                    } catch (Exception ignored) {
                        AdConfig.reloadInterstitial = true;
                    }
                }
                @Override
                public void onError(Ad ad, AdError adError) {if(!AdConfig.useAdMob){
                    loadAdMobInterstitial(WallpaperListActivity.this);
                }else{
                    interstitialLoading = false;
                }}
                @Override
                public void onAdLoaded(Ad ad) {interstitialLoading = false; AdConfig.reloadInterstitial = false;}
                @Override
                public void onAdClicked(Ad ad) {}
                @Override
                public void onLoggingImpression(Ad ad) {}
            };

            fbInterstitialAd.loadAd(
                    fbInterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        }
    }

    public final void requestAdMobInterstitial(){
        // Does nothing while the ad is null, already loaded, or loading; each request uses a new
        // AdRequest.
        if(adMobInterstitial != null)
            if (!adMobInterstitial.isLoaded() && !adMobInterstitial.isLoading()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
            }
    }

    public final void showFbInterstitial(){

        if(fbInterstitialAd != null)
            if(fbInterstitialAd.isAdLoaded() && !fbInterstitialAd.isAdInvalidated()){
                fbInterstitialAd.show();
            }
    }

    @Override
    public void onDestroy() {
        // Each ad object is created on demand, so each one is checked for null before being
        // destroyed.
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
