/*
 * Click listener for an on-screen back button. It goes through onBackPressed, so any override in
 * the activity applies.
 */
package helpers;

import android.app.Activity;
import android.view.View;

/**
 * The back button does what the back key does.
 */
public class BackButtonListener implements View.OnClickListener {
    private final Activity activity;

    public BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
