/*
 * Opens Play Store pages. The click handler opens the app's own page, and the static helpers build
 * a page address from any package name and open it safely.
 */
package helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import free.photos.videos.apps.KissGIF.MainHome;

/**
 * Opens the app's store page, as the rate prompt's "like" does.
 */
public class RateClickListener implements View.OnClickListener {
    private final MainHome activity;

    public RateClickListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getPackageName gives this app's own package, so the button rates this app.
        openStorePage(activity, activity.getPackageName());
    }

    public static void openStorePage(Context context, String packageName) {
        // The package is appended after "id=". For example, "free.photos.videos.apps.KissGIF"
        // opens the details page of that package.
        openPage(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens a store address; without an app to open it, a toast instead of a crash.
     */
    public static void openPage(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
