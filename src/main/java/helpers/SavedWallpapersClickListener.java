/*
 * Click listener on the home screen that opens SavedImageActivity through MainHome.openActivity.
 */
package helpers;

import android.view.View;

import free.photos.videos.apps.KissGIF.MainHome;
import free.photos.videos.apps.KissGIF.SavedImageActivity;

public class SavedWallpapersClickListener implements View.OnClickListener {
    private final MainHome activity;

    public SavedWallpapersClickListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivity(SavedImageActivity.class);
    }
}
