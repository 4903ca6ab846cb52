/*
 * Volley error callback for the GIF list request of WallpaperListActivity. It clears the static
 * wallpaperUrls list and then calls showNoNetworkDialog on the activity with true.
 */
package helpers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import free.photos.videos.apps.KissGIF.WallpaperListActivity;

/**
 * A failed request clears the list, so that loadWallpapers asks again, and offers Retry.
 */
public class VolleyErrorListener implements Response.ErrorListener {
    private final WallpaperListActivity activity;

    public VolleyErrorListener(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        WallpaperListActivity.wallpaperUrls = null;
        activity.showNoNetworkDialog(true);
    }
}
