/*
 * Checks the GIF list screen opened from the home screen. The StubServer's three GIFs must fill a
 * two-column grid, in name order. A reply with flag 0 and a failed request must each be reported
 * and leave the screen usable. Tapping a row must open the viewer at that row.
 */
package free.photos.videos.apps.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import free.photos.videos.apps.KissGIF.MyAds.NativeLoader;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

public class GifListTest extends AppTestBase {
    @Test
    public void theServersGifsShowInTwoColumns() {
        WallpaperListActivity list = openGifList();
        // Built the way the StubServer builds its list: its Host header gives localhost and the
        // port, then a slash and each file name in sorted order.
        String base = "http://localhost:" + server.port() + "/";
        assertEquals(Arrays.asList(base + "a.gif", base + "b.gif", base + "c.gif"), WallpaperListActivity.wallpaperUrls);
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // The loading bar must be hidden once the list has arrived.
        assertEquals(View.GONE, list.loadingBar.getVisibility());
    }

    @Test
    public void aReplyWithoutFlagOneGivesTheToastFreesTheScreenAndAReopenAsksAgain() throws Exception {
        MainHome home = launch();
        // Kept so the second half can point the app back at the StubServer after the fixed reply
        // served the first open.
        String stubServer = NativeLoader.server;
        // Flag 0 is also what the StubServer gives a request without an app id.
        answerGifListWith("{\"flag\":\"0\"}");
        touch(home.mainAppButton);
        WallpaperListActivity list = follow(home, WallpaperListActivity.class);
        waitFor(() -> "Sorry!! Server Not Responding Properly.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.loadingBar.getVisibility());
        // Zero means FLAG_NOT_TOUCHABLE is cleared, so the screen takes touches again after the
        // failure.
        assertEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        NativeLoader.server = stubServer;
        // Back closes the list. The reopen must fetch again instead of keeping the failed state,
        // and this time it gets the three GIFs.
        list.backButton.performClick();
        touch(home.mainAppButton);
        WallpaperListActivity again = follow(home, WallpaperListActivity.class);
        waitFor(() -> again.recyclerView.getAdapter() != null && again.recyclerView.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aFailedRequestOffersRetry() throws Exception {
        // Stopping the server before launch makes the list request fail. The port is kept so a new
        // server can take the address the app still uses.
        int port = server.port();
        server.stop();
        MainHome home = launch();
        touch(home.mainAppButton);
        WallpaperListActivity list = follow(home, WallpaperListActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A failed request stores no list.
        assertNull(WallpaperListActivity.wallpaperUrls);

        // The same port means NativeLoader.server needs no change. The field is reassigned so
        // stopServer stops this server.
        server = StubServer.start(port, folder.getRoot());
        // Clicking the dialog's gotit view must request the list again, and this time all three
        // URLs arrive.
        dialog.findViewById(R.id.gotit).performClick();
        waitFor(() -> WallpaperListActivity.wallpaperUrls != null && WallpaperListActivity.wallpaperUrls.size() == 3);
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheViewerThereAndBackLeaves() {
        WallpaperListActivity list = openGifList();
        // Position 1 is b.gif. The viewer must open on that page with the same URL list the grid
        // shows.
        item(list.recyclerView, 1).performClick();
        ImageViewPagerActivity viewer = follow(list, ImageViewPagerActivity.class);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(WallpaperListActivity.wallpaperUrls, viewer.imagePaths);
        // The screen's own back button must finish the list.
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }
}
