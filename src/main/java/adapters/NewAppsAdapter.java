package adapters;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A FirstAppsAdapter under another name; it adds no behaviour of its own.
 */
public class NewAppsAdapter extends FirstAppsAdapter {
    public NewAppsAdapter(Context context, ArrayList<JSONObject> apps) {
        super(context, apps);
    }
}
