package mine;

import android.content.Context;
import android.view.View;

import com.app.model.protocol.bean.Dynamic;
import com.cyretor.dynamiclist.R;

import app.adapter.BaseRecyclerAdapter;
import holder.DynamicHolder;

/**
 * The user's own feeds; the widget plays a row's video itself, the like button likes the feed.
 */
public class MineDynamicAdapter extends BaseRecyclerAdapter<DynamicHolder> {
    public Context context;
    public MineDynamicPresenter presenter;

    public MineDynamicAdapter(Context context, MineDynamicPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getDynamics().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_mine_dynamic;
    }

    @Override
    public void bindItem(final DynamicHolder holder, int position) {
        Dynamic dynamic = presenter.getDynamic(position);
        DynamicFeedBinder.bind(holder, dynamic);
        holder.setClickListener(R.id.iv_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.like(holder.getAdapterPosition());
            }
        });
    }

    /** Feeds here play no sound of their own; the video belongs to the widget. */
    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }

    public void destroy() {
    }
}
