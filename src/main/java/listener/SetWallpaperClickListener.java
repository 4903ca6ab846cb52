/*
 * Viewer click handler for the set-wallpaper button. It marks the pending action before starting
 * the save, so the value is already set when saveCurrentImage runs; sharing uses 1 the same way.
 */
package listener;

import android.view.View;

import free.photos.videos.apps.KissGIF.ImageViewPagerActivity;

/**
 * Saves the current GIF, then offers it as wallpaper (pendingAction 2).
 */
public class SetWallpaperClickListener implements View.OnClickListener {
    private final ImageViewPagerActivity activity;

    public SetWallpaperClickListener(ImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 2;
        activity.saveCurrentImage();
    }
}
