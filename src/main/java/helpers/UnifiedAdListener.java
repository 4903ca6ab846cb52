/*
 * Receives a loaded AdMob native ad for MainHome, keeps it in admobNativeAd and shows it in the
 * given container. Only one ad is held at a time: the old one is destroyed before the new one
 * takes its place.
 */
package helpers;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import free.photos.videos.apps.KissGIF.MainHome;
import free.photos.videos.apps.KissGIF.R;

/**
 * Shows a loaded AdMob native ad (headline, body, call to action) in the container.
 */
public class UnifiedAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final MainHome activity;
    private final LinearLayout container;

    public UnifiedAdListener(MainHome activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Destroying the previous ad before replacing it releases its resources, so repeated loads
        // do not pile up live ads.
        if (activity.admobNativeAd != null)
            activity.admobNativeAd.destroy();
        activity.admobNativeAd = nativeAd;
        // Inflating with attachToRoot false only creates the view; it is added to the container at
        // the end, after it is filled in.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.m_native_ad, container, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // Registering each view with the UnifiedNativeAdView lets the SDK tie clicks on them to
        // the ad.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        // setNativeAd comes after the view registrations, so the ad is attached once its views are
        // known.
        adView.setNativeAd(nativeAd);
        // Clearing first makes a newly loaded ad replace the one shown instead of being stacked
        // under it.
        container.removeAllViews();
        container.addView(adView);
    }
}
