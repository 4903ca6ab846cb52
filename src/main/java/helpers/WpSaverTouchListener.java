/*
 * A MainAppTouchListener whose release opens SavedImageActivity.
 */
package helpers;

import free.photos.videos.apps.KissGIF.MainHome;
import free.photos.videos.apps.KissGIF.SavedImageActivity;

/**
 * As MainAppTouchListener, for the saved GIFs.
 */
public class WpSaverTouchListener extends MainAppTouchListener {
    public WpSaverTouchListener(MainHome activity) {
        super(activity, SavedImageActivity.class);
    }
}
