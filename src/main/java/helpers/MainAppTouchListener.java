/*
 * Turns a raw touch on a home tile into a press highlight and a screen change. The screen to open
 * is fixed when the listener is built: the GIF list by default, or another class that a subclass
 * passes through the protected constructor.
 */
package helpers;

import android.view.MotionEvent;
import android.view.View;

import free.photos.videos.apps.KissGIF.MainHome;
import free.photos.videos.apps.KissGIF.WallpaperListActivity;

/**
 * Shows the image pressed while the finger is down and opens the GIF list on release.
 */
public class MainAppTouchListener implements View.OnTouchListener {
    private final MainHome activity;
    private final Class target;

    public MainAppTouchListener(MainHome activity) {
        this(activity, WallpaperListActivity.class);
    }

    protected MainAppTouchListener(MainHome activity, Class target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getAction is compared without masking, so an action carrying a pointer index, as in
        // multi-touch, matches none of these cases and is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                view.setPressed(false);
                activity.openActivity(target);
                break;
            // A cancelled gesture, for example when a scrolling parent takes over, clears the
            // highlight without opening anything.
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                break;
        }
        // Returning true claims the gesture on ACTION_DOWN; without it the view would not receive
        // the later ACTION_UP that opens the screen.
        return true;
    }
}
