/*
 * Lists the .gif files in an external-storage folder named after the app's name string, shows them
 * in a two-column grid, and shows one banner ad. onCreate picks the banner network from
 * AdConfig.useAdMob. It then wires the back button and calls loadSavedGifs, which rebuilds the
 * static gifPaths list and binds a new GifGridAdapter to it. The adapter reports taps and deletes
 * through the GifItemListener methods. openImageViewer passes the tapped position to
 * ImageViewPagerActivity through static fields on WallpaperListActivity, and deleteImage removes
 * the file and reloads the grid.
 */
package free.photos.videos.apps.KissGIF;

import base.BaseActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import helpers.AdMobBannerListener;
import helpers.BackButtonListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import adapter.GifGridAdapter;

import callback.GifItemListener;

import common.AdConfig;

public class SavedImageActivity extends BaseActivity implements GifItemListener {


    /**
     * Static, so it outlives this activity instance. Each loadSavedGifs call swaps in a new list,
     * so positions stay valid only against the most recent load.
     */
    public static ArrayList<String> gifPaths;
    public RecyclerView recyclerView;

    public com.facebook.ads.AdView fbBannerAd;
    public AdView adMobBanner;
    public ImageView backButton;
    public FrameLayout adContainer;


    /**
     * Loading AdMob Banner...
     */
    public final void loadAdMobBanner() {
        // Looks up a view from activity_saved_image, so this must run after setContentView.
        adContainer = (FrameLayout)findViewById(R.id.adContainerView);
        adMobBanner = new AdView(this);
        adMobBanner.setAdUnitId(AdConfig.adMobBannerId);
        adContainer.addView(adMobBanner);

        // The test device list is set through MobileAds, so it applies to every later ad request
        // in the process, not just this banner.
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

        // The adaptive size API takes a width in dp, so pixels are divided by density; e.g. 1080
        // px at density 2.75 gives 392.7, which the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Get the adaptive ad size for the screen width.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        // Set the adaptive ad size on the ad view.
        adMobBanner.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        adMobBanner.loadAd(adRequest);
        adMobBanner.setAdListener(new AdMobBannerListener(this));
    }


    /**
     * Load saved GIFs...
     */
    public final void loadSavedGifs() {
        // The old list is emptied before it is replaced, so anything still bound to it sees no
        // items.
        if (gifPaths != null && gifPaths.size() > 0) gifPaths.clear();
        gifPaths = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString()
                + "/" + getResources().getString(R.string.app_name);

        File file = new File(path);

        File[] files = file.listFiles();
        // listFiles gives null when the folder is missing or unreadable. In that case, and for an
        // empty folder, the toast shows and the grid is still bound, to an empty list.
        if (files != null && files.length >= 1) {
            for (File f : files) {
                // Checks for ".gif" anywhere in the path, not only at the end, so a name like
                // x.gif.tmp is listed too.
                if (f.getPath().contains(".gif"))
                    gifPaths.add(f.getPath());
            }
        } else {
            Toast.makeText(this, "No GIFs Were Saved!!", Toast.LENGTH_LONG).show();
        }

        recyclerView.setHasFixedSize(true); // Increases the Scrolling Smoothness...
        // Every load builds a new layout manager and adapter instead of notifying the old adapter,
        // so a delete redraws the whole grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SavedImageActivity.this, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        GifGridAdapter gifGridAdapter = new GifGridAdapter(this, gifPaths);
        recyclerView.setAdapter(gifGridAdapter);

    }


    @Override
    public void deleteImage(int position) {
        // The position indexes gifPaths from the latest load; an out-of-range position shows the
        // toast and returns without deleting anything.
        try {
            File file = null;
            try {
                file = new File(gifPaths.get(position));
            } catch (IndexOutOfBoundsException e) {
               Toast.makeText(SavedImageActivity.this, "Something Went Wrong Sorry ..",Toast.LENGTH_SHORT).show();
                return;
            }
            // Deletion is tried up to four ways: absolute path, plain path, canonical path, then
            // Context.deleteFile with the bare name. Each step runs only if the file still exists,
            // so a success stops the chain.
            if (file.exists()) {
                new File(gifPaths.get(position)).getAbsoluteFile().delete(); // Using Indexes...
            }
            if (file.exists()) {
                file.delete();
            }
            if (file.exists()) {
                try {
                    file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    deleteFile(file.getName());
                }
            }

            // The scan broadcast and reload run whether or not any delete succeeded, so the grid
            // always shows what is on disk.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            loadSavedGifs();
        } catch (Exception e) {
            Toast.makeText(SavedImageActivity.this, "Something Went Wrong Sorry ..",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Hands back handling to backPressedDispatcher instead of calling finish here.
        backPressedDispatcher.dispatchBackPressed();
    }

    @Override
    public void openImageViewer(int position) {
        // These statics are also written by WallpaperListActivity, which sets fromSavedGifs to
        // false, so they tell the viewer which list the position belongs to.
        WallpaperListActivity.fromSavedGifs = true;
        WallpaperListActivity.selectedPosition = position;
        startActivity(new Intent(SavedImageActivity.this,ImageViewPagerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);
        recyclerView = (RecyclerView)findViewById(R.id.savedWallRV);

        // Ad errors are swallowed so a banner failure never stops the grid from loading.
        try {
            if(AdConfig.useAdMob)
                loadAdMobBanner();
            else
                loadFbBannerAd();
        }catch (Exception ignored){}

        try {
            // Initializing Views...
            backButton = (ImageView) findViewById(R.id.back);
            backButton.setOnClickListener(new BackButtonListener(this));
            loadSavedGifs();

        }catch (Exception e){
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            // Any failure while wiring views or listing files closes the screen after the toast.
            finish();
        }
    }

    /**
     * Loading Banner Ad from Facebook Network...
     */
    public final void loadFbBannerAd() {
        fbBannerAd = new com.facebook.ads.AdView(this, AdConfig.fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The Facebook banner uses its own container, banner_container, not the AdMob FrameLayout.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(fbBannerAd);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to an AdMob banner only when AdMob is not the configured network,
                // which is the case whenever onCreate chose this banner, unless the flag has
                // changed since.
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


    @Override
    public void onDestroy() {
        // Either banner may be null because only the chosen network is created, and both may exist
        // after a fallback.
        if (fbBannerAd != null) {
            fbBannerAd.destroy();
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        super.onDestroy();
    }

}
