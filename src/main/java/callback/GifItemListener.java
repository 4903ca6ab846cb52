/*
 * The callback interface that GifGridAdapter casts its activity to and calls with adapter
 * positions.
 */
package callback;

/**
 * What a GIF grid reports back: a tap and a long press on the GIF at a position.
 */
public interface GifItemListener {
    void openImageViewer(int position);

    void deleteImage(int position);
}
