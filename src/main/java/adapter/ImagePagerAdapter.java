/*
 * Supplies the viewer's ViewPager with one ImageView page per GIF in the shared list, each loaded
 * animated through Glide. The pager adds and removes pages through instantiateItem and
 * destroyItem.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import free.photos.videos.apps.KissGIF.ImageViewPagerActivity;
import free.photos.videos.apps.KissGIF.R;

import java.util.ArrayList;

/**
 * The viewer's pages: each shows its GIF, animated, from an address or a file path.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final ImageViewPagerActivity activity;
    private final ArrayList<String> gifs;

    public ImagePagerAdapter(ImageViewPagerActivity activity, ArrayList<String> gifs) {
        this.activity = activity;
        this.gifs = gifs;
    }

    @Override
    public int getCount() {
        return gifs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = (ImageView) activity.getLayoutInflater().inflate(R.layout.m_gif_page, container, false);
        Glide.with(activity).asGif().load(gifs.get(position)).into(page);
        // The pager does not attach the page for us, so instantiateItem must add it to the
        // container before returning it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
