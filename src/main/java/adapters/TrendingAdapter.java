package adapters;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A FirstAppsAdapter under another name; it adds no behaviour of its own.
 */
public class TrendingAdapter extends FirstAppsAdapter {
    public TrendingAdapter(Context context, ArrayList<JSONObject> apps) {
        super(context, apps);
    }
}
