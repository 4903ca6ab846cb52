package free.photos.videos.apps.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

public class GifListTest extends AppTestBase {
    @Test
    public void theServersGifsShowInTwoColumns() {
        WallpaperListActivity list = openGifList();
        String base = "http://localhost:" + server.port() + "/";
        assertEquals(Arrays.asList(base + "a.gif", base + "b.gif", base + "c.gif"), WallpaperListActivity.wallpaperUrls);
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, list.loadingBar.getVisibility());
    }

    @Test
    public void aReplyWithoutFlagOneGivesTheToast() {
        WallpaperListActivity list = openGifList();
        list.parseWallpapers("{\"flag\":\"0\"}");
        assertEquals("Sorry!! Server Not Responding Properly.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestOffersRetry() throws Exception {
        int port = server.port();
        server.stop();
        MainHome home = launch();
        touch(home.mainAppButton);
        WallpaperListActivity list = follow(home, WallpaperListActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(WallpaperListActivity.wallpaperUrls);

        server = StubServer.start(port, folder.getRoot());
        dialog.findViewById(R.id.gotit).performClick();
        waitFor(() -> WallpaperListActivity.wallpaperUrls != null && WallpaperListActivity.wallpaperUrls.size() == 3);
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheViewerThereAndBackLeaves() {
        WallpaperListActivity list = openGifList();
        item(list.recyclerView, 1).performClick();
        ImageViewPagerActivity viewer = follow(list, ImageViewPagerActivity.class);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(WallpaperListActivity.wallpaperUrls, viewer.imagePaths);
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }
}
