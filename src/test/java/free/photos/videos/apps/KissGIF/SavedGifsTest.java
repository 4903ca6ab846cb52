/*
 * Checks the saved-GIFs screen, which lists the GIF files in the app's save folder. Tests write
 * files with save before opening the screen through the home screen's saver button. They then
 * check the two-column grid, the toast for an empty folder, opening the viewer, and deletion by
 * long press.
 */
package free.photos.videos.apps.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SavedGifsTest extends AppTestBase {
    SavedImageActivity openSaved() {
        MainHome home = launch();
        touch(home.wpSaverButton);
        return follow(home, SavedImageActivity.class);
    }

    /**
     * Writes the small GIF's bytes under the save folder, creating the folder first. A name that
     * does not end in .gif tests the filter.
     */
    File save(String name) throws Exception {
        File file = new File(savedFolder(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), GIF);
        return file;
    }

    @Test
    public void onlyTheGifsOfTheAppFolderShowInTwoColumns() throws Exception {
        save("a.gif");
        save("b.gif");
        // notes.txt must be left out, so only 2 items show.
        save("notes.txt");
        SavedImageActivity saved = openSaved();
        assertEquals(2, saved.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) saved.recyclerView.getLayoutManager()).getSpanCount());
        // gifPaths holds full file paths, which the long-press test uses to find a file's row.
        assertTrue(SavedImageActivity.gifPaths.contains(new File(savedFolder(), "a.gif").getPath()));
    }

    @Test
    public void noSavedGifsGivesTheToast() {
        SavedImageActivity saved = openSaved();
        // With nothing saved the folder may not even exist. The screen must still set an adapter,
        // with 0 items, and show this toast.
        assertEquals("No GIFs Were Saved!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aTapOpensTheViewerOverTheSavedList() throws Exception {
        save("a.gif");
        save("b.gif");
        SavedImageActivity saved = openSaved();
        item(saved.recyclerView, 1).performClick();
        ImageViewPagerActivity viewer = follow(saved, ImageViewPagerActivity.class);
        // The viewer gets the same list of paths and opens at the tapped row.
        assertEquals(SavedImageActivity.gifPaths, viewer.imagePaths);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        saved.backButton.performClick();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void aLongPressDeletesTheGifAndReloads() throws Exception {
        File a = save("a.gif");
        save("b.gif");
        SavedImageActivity saved = openSaved();
        // The row is found through gifPaths, so the test does not depend on the order in which the
        // app lists files.
        item(saved.recyclerView, SavedImageActivity.gifPaths.indexOf(a.getPath())).performLongClick();
        assertFalse(a.exists());
        assertEquals(1, saved.recyclerView.getAdapter().getItemCount());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be a media scan for the deleted file's file URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(a), scan.getData());
    }
}
