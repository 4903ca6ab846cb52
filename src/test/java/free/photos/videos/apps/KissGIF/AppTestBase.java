/*
 * Each test runs the app from scratch against a local HTTP server. Before each test it writes
 * three copies of a small GIF into a temporary folder, starts a StubServer on a free port over
 * that folder, points NativeLoader.server at it and resets the app's static fields. After each
 * test it stops the servers and clears the Glide and FileProvider caches. In between, tests drive
 * the app as a user would: launch builds MainHome from the package's launcher intent, and follow
 * builds whichever activity the previous one started. touch taps views, item lays out list rows,
 * and waitFor pumps the main looper while background threads work. answerGifListWith swaps the
 * server for one with a fixed reply.
 */
package free.photos.videos.apps.KissGIF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import common.AdConfig;

import free.photos.videos.apps.KissGIF.MyAds.NativeLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * Runs the app from its launcher against the stand-in server, which serves three GIFs of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** A 1x1 GIF. */
    static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, 0, 0, 0, 0, 0, 33, -7, 4, 0, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so the GIFs and the
     * server's root never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set in startServer and stopped in stopServer. A test may stop it and start another on the
     * same port; it must store that one here so stopServer stops the live server.
     */
    StubServer server;
    /**
     * Set only by answerGifListWith and null otherwise, which is why stopServer checks it.
     */
    HttpServer gifListServer;

    @Before
    public void startServer() throws Exception {
        // These names fix the three URLs GifListTest expects, and the count of three is what
        // openGifList waits for.
        for (String name : new String[]{"a.gif", "b.gif", "c.gif"})
            Files.write(folder.newFile(name).toPath(), GIF);
        // Port 0 lets the system pick a free port, and port() reads back the one chosen.
        server = StubServer.start(0, folder.getRoot());
        // The tests point the app at the server through this field. answerGifListWith replaces it,
        // and GifListTest puts the old value back.
        NativeLoader.server = "http://localhost:" + server.port() + "/";
        // The app's static state lives as long as its process; each test starts a new one.
        MainHome.firstLaunch = true;
        // With firstLaunch true, the next launch behaves as the first one: HomeScreenTest expects
        // the overlay and a counted open then.
        MainHome.rateShown = false;
        AdConfig.reloadInterstitial = true;
        // Null lists make the next MainHome fetch them again. A second launch within one test
        // shows them from memory instead.
        AdConfig.moreAppsList = AdConfig.newAppsList = AdConfig.trendingList = AdConfig.firstAppsList = null;
        // Null until a list arrives. The retry test checks that it stays null after a failed
        // request.
        WallpaperListActivity.wallpaperUrls = null;
        SavedImageActivity.gifPaths = null;
    }

    @After
    public void stopServer() throws Exception {
        // Stops whatever server the field holds now, which may be the one a test started in place
        // of the first.
        server.stop();
        if (gifListServer != null)
            gifListServer.stop(0);
        // Glide and FileProvider keep this test's app folders; the next test is a new process.
        Glide.tearDown();
        // Read by reflection because the field is private. Clearing the map makes FileProvider
        // build its path roots afresh on the next lookup.
        Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((Map<?, ?>) fileProviderRoots.get(null)).clear();
    }

    /**
     * The package manager's launch intent must name MainHome, so this also checks the app's
     * launcher entry. setup runs create, start, resume and makes the activity visible.
     */
    MainHome launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("free.photos.videos.apps.KissGIF");
        assertEquals(MainHome.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainHome.class, launcher).setup().get();
    }

    /** Points the GIF lists opened from now on at a server of the test's that gives this reply. */
    void answerGifListWith(String reply) throws Exception {
        // Port 0 picks a free port. The handler gives 200 and the same text to every path and
        // method.
        gifListServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gifListServer.createContext("/", exchange -> {
            byte[] data = reply.getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 data, which can differ from the
            // string's length.
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        gifListServer.start();
        // From now on every request of the app goes here, not just the GIF list, until a test
        // restores the old value.
        NativeLoader.server = "http://localhost:" + gifListServer.getAddress().getPort() + "/";
    }

    /** Starts the activity that `from` asked for, which must be a `cls`. */
    <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed once. If nothing was started it gives null, and the next line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Opens the GIF list through the home screen's main button, then waits until all three of the
     * server's GIFs are in the adapter. The null check keeps the condition from throwing while no
     * adapter is set yet.
     */
    WallpaperListActivity openGifList() {
        MainHome home = launch();
        touch(home.mainAppButton);
        WallpaperListActivity list = follow(home, WallpaperListActivity.class);
        waitFor(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 3);
        return list;
    }

    /**
     * A down then an up at (0, 0) with the current uptime. Unlike performClick, this goes through
     * dispatchTouchEvent, so the view's touch handling runs too.
     */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The item view at a position, laid out first. */
    static View item(RecyclerView list, int position) {
        // Without measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null. Only rows that fit in 1080 by 1920 get
        // one, so the positions used stay small (0 to 2 here).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds, each giving 50 ms of looper time and 50 ms of real sleep: about 10 s
        // before giving up. idleFor runs main-thread work that has come due, while the sleep gives
        // background threads real time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the helper needs no throws clause.
                throw new RuntimeException(e);
            }
        }
        // Checked once more, so a timeout fails here and a condition that turned true during the
        // last sleep still passes.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The folder the tests expect saved GIFs in: one named after the app_name string under
     * external storage. SavedGifsTest writes files here and ViewerTest reads them back.
     */
    static File savedFolder() {
        return new File(android.os.Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
