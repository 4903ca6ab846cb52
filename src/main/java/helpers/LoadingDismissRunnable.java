/*
 * A Runnable for MainHome that hides loadingBar and makes the window accept touches again. It
 * changes views, so it must run on the main thread.
 */
package helpers;

import android.view.View;
import android.view.WindowManager;

import free.photos.videos.apps.KissGIF.MainHome;

/**
 * Ends the first launch's loading overlay and lets touches through again.
 */
public class LoadingDismissRunnable implements Runnable {
    private final MainHome activity;

    public LoadingDismissRunnable(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
        // Until this flag is cleared, the whole window ignores touches even after the overlay is
        // hidden.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
