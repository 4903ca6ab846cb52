/*
 * A Robolectric run, not a real check: it points the app at a local server, launches whatever
 * activity the manifest names as the launcher, lets it load, and draws its window to a PNG file.
 */
package free.photos.videos.apps.KissGIF;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import free.photos.videos.apps.KissGIF.MyAds.NativeLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.StubServer;

/**
 * The host's part, for the README's start command (not a test): starts the stand-in server on
 * stubs/, points the app at it, launches the launcher activity, lets the screen load and writes
 * it to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0, new File("stubs"));
        // The address must be set before the launch, because the app builds every request address
        // from NativeLoader.server when it sends the request.
        NativeLoader.server = "http://localhost:" + server.port() + "/";
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is taken from the launch intent, so the run follows whichever screen the
        // manifest names as the launcher.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // There are 40 rounds of 100 ms each, about 4 seconds. Each round advances the paused main
        // looper and also sleeps in real time, so replies from Volley's background threads can
        // arrive and their callbacks run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout; if that size were zero,
        // createBitmap would throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory must already exist. The try-with-resources block closes the file
        // even if compress fails.
        try (FileOutputStream png = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Wrote target/home-screen.png of " + screen.getName());
        server.stop();
    }
}
