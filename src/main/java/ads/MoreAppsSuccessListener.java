/*
 * Volley success callback for the more-apps request. It stores the parsed list in
 * AdConfig.moreAppsList, then calls onFirstAppsReady on the fetcher's listener, which must not be
 * null.
 */
package ads;

import com.android.volley.Response;

import common.AdConfig;

import org.json.JSONObject;

public class MoreAppsSuccessListener implements Response.Listener<JSONObject> {
    private final AdFetcher adFetcher;

    public MoreAppsSuccessListener(AdFetcher adFetcher) {
        this.adFetcher = adFetcher;
    }

    @Override
    public void onResponse(JSONObject response) {
        AdConfig.moreAppsList = AdFetcher.parseApps(response);
        adFetcher.listener.onFirstAppsReady();
    }
}
