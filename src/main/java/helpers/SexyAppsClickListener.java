/*
 * Opens the store address from the more_apps_url string resource through
 * RateClickListener.openPage.
 */
package helpers;

import android.view.View;

import free.photos.videos.apps.KissGIF.R;

/**
 * Opens the maker's store page through the clicked view's context.
 */
public class SexyAppsClickListener implements View.OnClickListener {
    /**
     * The listener holds no state and takes its context from the clicked view, so this one
     * instance can serve any view.
     */
    public static final SexyAppsClickListener INSTANCE = new SexyAppsClickListener();

    @Override
    public void onClick(View view) {
        RateClickListener.openPage(view.getContext(), view.getContext().getString(R.string.more_apps_url));
    }
}
