/*
 * Shows album images in a ViewPager, one center-cropped ImageView per album entry. Each page loads
 * the entry's file URL with a placeholder, or shows only the placeholder when the URL is empty,
 * and reports taps to an optional listener as the page index. Pages are created in instantiateItem
 * and removed in destroyItem, and the page object is the view itself. Calling setAlbums or
 * refreshAlbums triggers notifyDataSetChanged, which rebuilds every page.
 */
package c.m.m.au.userdetail;

import app.base.ImagePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.model.protocol.bean.Album;

import java.util.List;

public class AlbumPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * May be null, which both count methods treat as zero pages.
     */
    public List<Album> albums;
    public Context context;
    public ImagePresenter imageLoader;
    public OnAlbumClickListener listener;

    public AlbumPagerAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position indexes albums directly; the pager asks only for positions below getCount.
        String url = albums.get(position).getFile_url();
        if (!TextUtils.isEmpty(url)) {
            imageLoader.loadImageWithPlaceholder(url, imageView, R.mipmap.bg_user_detail_cmm_auth);
        }else{
            imageView.setImageResource(R.mipmap.bg_user_detail_cmm_auth);
        }
        // The listener is read when the tap happens, so it can be set after pages already exist.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=listener)
                    listener.onAlbumClick(position);
            }
        });
        // The view must be in the container before it is returned; destroyItem removes the same
        // view.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every change notification so they show the current albums.
        return POSITION_NONE;
    }

    /**
     * Stores the caller's list reference, so later edits to that list need refreshAlbums to show.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    /** The number of album images shown. */
    public int getDataCount() {
        return albums == null ? 0 : albums.size();
    }

    /** Redraws the pages after the album list changed in place. */
    public void refreshAlbums() {
        notifyDataSetChanged();
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }
}
