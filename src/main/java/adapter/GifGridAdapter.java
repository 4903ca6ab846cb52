/*
 * Shows a list of GIFs, given as addresses or file paths, in a RecyclerView, loading each one
 * animated with Glide. Taps and long presses go back to the hosting activity through
 * GifItemListener. The adapter keeps the caller's list itself, not a copy, so any change to that
 * list must be followed by the matching RecyclerView notify call.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import callback.GifItemListener;

import com.bumptech.glide.Glide;

import free.photos.videos.apps.KissGIF.R;

import java.util.ArrayList;

/**
 * A grid of animated GIFs from addresses or file paths. A tap opens the viewer at the GIF and a
 * long press deletes it, through the activity's GifItemListener.
 */
public class GifGridAdapter extends RecyclerView.Adapter<GifGridAdapter.GifHolder> {
    private final Activity activity;
    private final GifItemListener listener;
    private final ArrayList<String> gifs;

    public GifGridAdapter(Activity activity, ArrayList<String> gifs) {
        this.activity = activity;
        // The activity must implement GifItemListener; otherwise this cast throws
        // ClassCastException as soon as the adapter is built.
        this.listener = (GifItemListener) activity;
        this.gifs = gifs;
    }

    @Override
    public GifHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GifHolder((ImageView) LayoutInflater.from(activity).inflate(R.layout.m_gif_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final GifHolder holder, int position) {
        Glide.with(activity).asGif().load(gifs.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so after
                // items are removed or moved the tap still reports the GIF's current index.
                listener.openImageViewer(holder.getAdapterPosition());
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.deleteImage(holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifs.size();
    }

    public static class GifHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        GifHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
