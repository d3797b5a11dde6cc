/*
 * Lists families as rows, each with an avatar and a name. The adapter keeps the caller's list by
 * reference, so the caller changes entries and then notifies. Each bind reads the entry at its
 * position and fills the views the holder has cached.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ImagePresenter;
import com.app.model.protocol.bean.Family;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.FamilyViewHolder> {

    public List<Family> families;
    public Context context;
    public ImagePresenter imageLoader;

    public FamilyAdapter(Context context, List<Family> families) {
        this.context = context;
        this.families = families;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        if (families == null) {
            this.families = new ArrayList<>();
        }
        // The loader is built with the default avatar resource and is used for every avatar in
        // this list.
        imageLoader = new ImagePresenter(
                R.mipmap.icon_default_avatar);
    }

    @Override
    public FamilyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_join_family_limit, null);
        return new FamilyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return families.size();
    }

    @Override
    public void onBindViewHolder(FamilyViewHolder holder, int position) {
        Family family = families.get(position);
        // A null entry returns before touching the holder, so its views keep whatever the previous
        // bind put there.
        if (family == null) {
            return;
        }
        imageLoader.loadImageSimple(family.getAvatar_url(), holder.avatarView);
        holder.nameView.setText(family.getName());
    }

    /**
     * Caches the avatar and name views once per holder.
     */
    public class FamilyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;

        public FamilyViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
