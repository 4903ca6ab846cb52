/*
 * Banner listener for SavedImageActivity. When AdMob is the first network, an AdMob failure makes
 * the screen load its Facebook banner.
 */
package helpers;

import com.google.android.gms.ads.AdListener;

import common.AdConfig;

import free.photos.videos.apps.KissGIF.SavedImageActivity;

/**
 * When the AdMob banner fails and AdMob is first, the Facebook banner is tried.
 */
public class AdMobBannerListener extends AdListener {
    private final SavedImageActivity activity;

    public AdMobBannerListener(SavedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // When useAdMob is false, AdMob is the fallback itself, so its failure loads nothing more.
        if (AdConfig.useAdMob)
            activity.loadFbBannerAd();
    }
}
