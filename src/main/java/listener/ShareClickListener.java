/*
 * Viewer click handler for the share button. It marks the pending action before starting the save,
 * so the value is already set when saveCurrentImage runs; set-wallpaper uses 2 the same way.
 */
package listener;

import android.view.View;

import free.photos.videos.apps.KissGIF.ImageViewPagerActivity;

/**
 * Saves the current GIF, then shares it (pendingAction 1).
 */
public class ShareClickListener implements View.OnClickListener {
    private final ImageViewPagerActivity activity;

    public ShareClickListener(ImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 1;
        activity.saveCurrentImage();
    }
}
