/*
 * Volley success callback for the first-apps request. It replaces AdConfig.firstAppsList with the
 * parsed apps and notifies no listener.
 */
package ads;

import com.android.volley.Response;

import common.AdConfig;

import org.json.JSONObject;

/**
 * The first-apps list is the one that the exit screen shows.
 */
public class FirstAppsSuccessListener implements Response.Listener<JSONObject> {
    public FirstAppsSuccessListener(AdFetcher adFetcher) {
    }

    @Override
    public void onResponse(JSONObject response) {
        AdConfig.firstAppsList = AdFetcher.parseApps(response);
    }
}
