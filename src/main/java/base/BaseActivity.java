/*
 * Gives every screen a base Activity, plus a dispatcher that still reaches the platform's default
 * back handling.
 */
package base;

import android.app.Activity;

/**
 * The base of every screen of the app.
 */
public class BaseActivity extends Activity {
    /**
     * Gives the default back behaviour, for screens that override onBackPressed.
     */
    public final BackPressedDispatcher backPressedDispatcher = new BackPressedDispatcher();

    public class BackPressedDispatcher {
        public void dispatchBackPressed() {
            // BaseActivity.super calls Activity.onBackPressed directly and skips any subclass
            // override. An override can therefore call this without calling itself again.
            BaseActivity.super.onBackPressed();
        }
    }
}
