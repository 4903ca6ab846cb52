/*
 * Passes a successful JSON reply to WallpaperListActivity.parseWallpapers as text, turned back
 * into a string with toString, because that method takes a String.
 */
package helpers;

import com.android.volley.Response;

import free.photos.videos.apps.KissGIF.WallpaperListActivity;

import org.json.JSONObject;

public class VolleyResponseListener implements Response.Listener<JSONObject> {
    private final WallpaperListActivity activity;

    public VolleyResponseListener(WallpaperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.parseWallpapers(response.toString());
    }
}
