/*
 * Feeds a list of Banner items to the banner library's adapter. It inflates one image item per
 * page and loads each banner's image URL into it, and setBanners replaces the content in place.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.ImagePresenter;
import com.app.model.protocol.bean.Banner;
import com.bravatro.kiwi.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<Banner, BannerViewHolder> {

    public ImagePresenter imageLoader;

    public BannerImageAdapter(List<Banner> datas) {
        super(datas);
        imageLoader = new ImagePresenter(-1);
    }

    public void setBanners(List<Banner> banners) {
        // Replaces the contents of the library-held list rather than the reference, so the base
        // adapter keeps using the same list object.
        mDatas.clear();
        mDatas.addAll(banners);
        notifyDataSetChanged();
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Banner data, int position, int size) {
        imageLoader.loadImageSimple(data.getImage_url(), holder.imageView);
    }
}
