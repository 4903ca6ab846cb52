/*
 * Volley success callback for the new-apps request. It stores the parsed list in
 * AdConfig.newAppsList, then calls onNewAppsReady on the fetcher's listener, which must not be
 * null.
 */
package ads;

import com.android.volley.Response;

import common.AdConfig;

import org.json.JSONObject;

public class NewAppsSuccessListener implements Response.Listener<JSONObject> {
    private final AdFetcher adFetcher;

    public NewAppsSuccessListener(AdFetcher adFetcher) {
        this.adFetcher = adFetcher;
    }

    @Override
    public void onResponse(JSONObject response) {
        AdConfig.newAppsList = AdFetcher.parseApps(response);
        adFetcher.listener.onNewAppsReady();
    }
}
