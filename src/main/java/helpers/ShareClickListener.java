/*
 * Shares the app's store address as plain text from the home screen.
 */
package helpers;

import android.content.Intent;
import android.view.View;

import free.photos.videos.apps.KissGIF.MainHome;
import free.photos.videos.apps.KissGIF.R;

/**
 * Shares the app's link through a chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    private final MainHome activity;

    public ShareClickListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is built from the app_name resource and the running package, so it stays right
        // under another name or package.
        String shareBody = "Download *" + activity.getResources().getString(R.string.app_name) + "* App And Have Fun !!.....\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser lets the user pick the target app every time, instead of a saved default.
        activity.startActivity(Intent.createChooser(share, "Share App using"));
    }
}
