/*
 * Reads the whole asset into memory and decodes it as UTF-8. A missing asset throws IOException
 * from open before any reading starts.
 */
package helpers;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's bundled list of GIFs, the asset "wallpapers". The app ships none, so read
 * throws and the list is asked of the server.
 */
public class WallpaperFileReader {
    public static String read(Context context) throws IOException {
        InputStream stream = context.getAssets().open("wallpapers");
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream, so a read of zero bytes does not stop
            // the loop.
            while ((read = stream.read(buffer)) >= 0)
                text.write(buffer, 0, read);
            return text.toString("UTF-8");
        } finally {
            stream.close();
        }
    }
}
