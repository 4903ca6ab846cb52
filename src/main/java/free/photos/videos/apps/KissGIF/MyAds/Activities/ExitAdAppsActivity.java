/*
 * Shows the first-apps list as a three-column grid, and has an Exit button that closes this
 * screen.
 */
package free.photos.videos.apps.KissGIF.MyAds.Activities;

import base.BaseActivity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FirstAppsAdapter;

import common.AdConfig;

import free.photos.videos.apps.KissGIF.R;

/**
 * The exit screen: the first-apps list, and an Exit button that closes it.
 */
public class ExitAdAppsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_exit_ad_apps);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.exitapps_recyclerview);
        // The layout manager is set even when there is no list, so the RecyclerView is ready;
        // without an adapter it simply stays empty.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The list is null when the home screen never got to load it.
        if (AdConfig.firstAppsList != null)
            recyclerView.setAdapter(new FirstAppsAdapter(this, AdConfig.firstAppsList));
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes only this activity; whatever screen is below it, if any, comes
                // back into view.
                finish();
            }
        });
    }
}
