/*
 * Volley error callback for the trending request. It ignores both its AdFetcher and the error.
 */
package ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed request leaves its section hidden; the list stays empty, so the next open asks again.
 */
public class TrendingErrorListener implements Response.ErrorListener {
    public TrendingErrorListener(AdFetcher adFetcher) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
