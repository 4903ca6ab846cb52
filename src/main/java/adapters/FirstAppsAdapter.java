/*
 * Binds a list of JSON app records to a RecyclerView of icon and name tiles, and hands a tapped
 * tile's package to RateClickListener.openStorePage. Each record is read with optString, so a
 * missing key does not throw. The list is held by reference; NewAppsAdapter and TrendingAdapter
 * reuse this class unchanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.photos.videos.apps.KissGIF.R;

import helpers.RateClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A promoted-app list: each entry shows its icon and name, and a tap opens its store page. The
 * new-apps and trending adapters are this one.
 */
public class FirstAppsAdapter extends RecyclerView.Adapter<FirstAppsAdapter.AppHolder> {
    private final Context context;
    private final ArrayList<JSONObject> apps;

    public FirstAppsAdapter(Context context, ArrayList<JSONObject> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.m_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        // The record is kept in a final local so the click handler opens the package of this row's
        // record.
        final JSONObject app = apps.get(position);
        holder.name.setText(app.optString("name"));
        Glide.with(context).load(app.optString("icon")).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateClickListener.openStorePage(context, app.optString("package"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every bind, rather than
            // searched for on each bind.
            icon = itemView.findViewById(R.id.appicon);
            name = itemView.findViewById(R.id.appname);
        }
    }
}
