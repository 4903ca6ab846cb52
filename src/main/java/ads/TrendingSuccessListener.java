/*
 * Volley success callback for the trending request. It stores the parsed list in
 * AdConfig.trendingList, then calls onTrendingReady on the fetcher's listener, which must not be
 * null.
 */
package ads;

import com.android.volley.Response;

import common.AdConfig;

import org.json.JSONObject;

public class TrendingSuccessListener implements Response.Listener<JSONObject> {
    private final AdFetcher adFetcher;

    public TrendingSuccessListener(AdFetcher adFetcher) {
        this.adFetcher = adFetcher;
    }

    @Override
    public void onResponse(JSONObject response) {
        AdConfig.trendingList = AdFetcher.parseApps(response);
        adFetcher.listener.onTrendingReady();
    }
}
