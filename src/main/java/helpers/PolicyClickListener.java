/*
 * Opens the address stored in the policy_url string resource with an ACTION_VIEW intent, started
 * from MainHome.
 */
package helpers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import free.photos.videos.apps.KissGIF.MainHome;
import free.photos.videos.apps.KissGIF.R;

public class PolicyClickListener implements View.OnClickListener {
    private final MainHome activity;

    public PolicyClickListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_url))));
    }
}
