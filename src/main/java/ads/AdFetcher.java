/*
 * Holds the shared context and AppListListener for the promoted-app callbacks, and parses their
 * replies. The success listeners for more apps, new apps and trending all call listener, so it
 * must be set before any of their replies arrive.
 */
package ads;

import android.content.Context;

import java.util.ArrayList;

import listeners.AppListListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds what the promoted-app requests report to: the screen that asked, and its listener.
 */
public class AdFetcher {
    public Context context;
    public AppListListener listener;

    public AdFetcher(Context context) {
        this.context = context;
    }

    /**
     * The apps of a promoted-app list reply {"data": [{"name", "icon", "package"}, ...]}.
     */
    public static ArrayList<JSONObject> parseApps(JSONObject response) {
        ArrayList<JSONObject> apps = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        // With no "data" array the loop never runs and the list comes back empty. Entries that are
        // not objects are skipped, so [{…}, 5, {…}] gives two apps.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject app = data.optJSONObject(i);
            if (app != null)
                apps.add(app);
        }
        return apps;
    }
}
