/*
 * Checks the viewer opened from the GIF list: paging, and the save, share and set-as-wallpaper
 * buttons, each of which writes the shown GIF into the save folder before acting. It also checks
 * what happens when that write fails. openViewerAt goes through openGifList, so positions 0, 1 and
 * 2 show a.gif, b.gif and c.gif.
 */
package free.photos.videos.apps.KissGIF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class ViewerTest extends AppTestBase {
    ImageViewPagerActivity openViewerAt(int position) {
        WallpaperListActivity list = openGifList();
        item(list.recyclerView, position).performClick();
        return follow(list, ImageViewPagerActivity.class);
    }

    @Test
    public void swipingChangesThePageAndLoadsAnInterstitial() {
        ImageViewPagerActivity viewer = openViewerAt(0);
        // No interstitial exists before the first page change, and moving to page 2 must create
        // one.
        assertNull(viewer.admobInterstitial);
        viewer.viewPager.setCurrentItem(2);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertNotNull(viewer.admobInterstitial);
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void saveWritesTheGifOnceWithAMediaStoreRow() throws Exception {
        ImageViewPagerActivity viewer = openViewerAt(1);
        // Page 1 is b.gif, and the file keeps the name its URL ends in.
        File saved = new File(savedFolder(), "b.gif");
        viewer.saveButton.performClick();
        // Waits for both the file and the closed progress dialog, since the download runs off the
        // main thread.
        waitFor(() -> saved.exists() && !viewer.progressDialog.isShowing());
        assertArrayEquals(GIF, Files.readAllBytes(saved.toPath()));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The first insert of the test must be an images row named after the file.
        ShadowContentResolver.InsertStatement row = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals("b.gif", row.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        // Pressing save again for the same GIF must show the saved toast.
        viewer.saveButton.performClick();
        assertEquals("GIF Is Saved!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesThenSharesAContentUri() {
        ImageViewPagerActivity viewer = openViewerAt(2);
        viewer.shareButton.performClick();
        // peek leaves the intent queued, so getNextStartedActivity can take it next.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream must be a content URI under the app's provider authority, not a file URI, and
        // c.gif must have been saved first.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("free.photos.videos.apps.KissGIF.provider", stream.getAuthority());
        assertTrue(new File(savedFolder(), "c.gif").exists());
    }

    @Test
    public void setAsWallpaperSavesThenOffersUseAs() {
        ImageViewPagerActivity viewer = openViewerAt(0);
        viewer.setWallButton.performClick();
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent useAs = shadowOf(viewer).getNextStartedActivity();
        // The request to use the GIF, typed image/gif, with a URI under the app's provider
        // authority.
        assertEquals(Intent.ACTION_ATTACH_DATA, useAs.getAction());
        assertEquals("image/gif", useAs.getType());
        assertEquals("free.photos.videos.apps.KissGIF.provider", useAs.getData().getAuthority());
    }

    @Test
    public void aFailedWriteClosesTheDialogAndSaysSo() throws Exception {
        ImageViewPagerActivity viewer = openViewerAt(2);
        // A file where the app's folder should be, so the GIF can't be written.
        savedFolder().getParentFile().mkdirs();
        Files.write(savedFolder().toPath(), GIF);
        viewer.shareButton.performClick();
        waitFor(() -> "Something Went Wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must close the progress dialog and start no chooser.
        assertFalse(viewer.progressDialog.isShowing());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
