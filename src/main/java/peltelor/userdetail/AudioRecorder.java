package peltelor.userdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.model.protocol.bean.Album;

import java.util.List;

import app.base.ImagePresenter;

/**
 * Pager over the user's album photos at the top of the user detail screen: one ImageView a page,
 * a tap reports the page to the PageClickListener.
 */
public class AudioRecorder extends PagerAdapter {
    public Context context;
    public List<Album> albums;
    public ImagePresenter imageLoader;
    public PageClickListener pageClickListener;

    public AudioRecorder(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
        imageLoader = new ImagePresenter(-1);
    }

    public void setData(List<Album> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    public void setPageClickListener(PageClickListener listener) {
        this.pageClickListener = listener;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = albums.get(position).getFile_url();
        if (!TextUtils.isEmpty(url)) {
            imageLoader.loadImageWithPlaceholder(url, imageView, R.mipmap.bg_user_detail_kiwi);
        } else {
            imageView.setImageResource(R.mipmap.bg_user_detail_kiwi);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(position);
                }
            }
        });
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

    public interface PageClickListener {
        void onPageClick(int position);
    }
}
