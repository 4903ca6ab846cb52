/*
 * Banner listener for ImageViewPagerActivity. When AdMob is the first network, an AdMob failure
 * makes the viewer load its Facebook banner.
 */
package listener;

import com.google.android.gms.ads.AdListener;

import common.AdConfig;

import free.photos.videos.apps.KissGIF.ImageViewPagerActivity;

/**
 * When the AdMob banner fails and AdMob is first, the Facebook banner is tried.
 */
public class BannerAdListener extends AdListener {
    private final ImageViewPagerActivity activity;

    public BannerAdListener(ImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // When useAdMob is false, AdMob is the fallback itself, so its failure loads nothing more.
        if (AdConfig.useAdMob)
            activity.loadFacebookBanner();
    }
}
