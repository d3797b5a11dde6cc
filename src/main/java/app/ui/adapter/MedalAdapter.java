/*
 * Shows a user's medals, each either as a static icon or as an animation in the same image view.
 * The constructor reverses the given list in place, so the caller's list changes order too and the
 * last medal is shown first. MedalViewHolder only caches that image view.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ImagePresenter;

import com.app.model.protocol.bean.Medals;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.R;

import java.util.Collections;
import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.MedalViewHolder> {

    public Context context;
    public List<Medals> medals;

    /**
     * Loads the static icons, with the default avatar image as the placeholder.
     */
    public ImagePresenter imageLoader;

    public MedalAdapter(Context context, List<Medals> medals) {
        this.context = context;
        this.medals = medals;
        Collections.reverse(medals);
        imageLoader = new ImagePresenter(R.mipmap.icon_default_avatar);
    }

    @Override
    public MedalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout parameters are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_medal_kiwi, null);
        return new MedalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MedalViewHolder holder, int position) {
        Medals medal = medals.get(position);
        if (medal == null) {
            return;
        }
        // An empty or null animation URL falls back to the static icon. Otherwise the animation
        // URL is played and the icon is not loaded.
        if (TextUtils.isEmpty(medal.getSvga_url())) {
            imageLoader.loadImageSimple(medal.getIcon_url(), holder.svgaImage);
        } else {
            holder.svgaImage.playUrlSimple(medal.getSvga_url());
        }
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {

        public SVGAImageView svgaImage;

        public MedalViewHolder(View itemView) {
            super(itemView);
            svgaImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
