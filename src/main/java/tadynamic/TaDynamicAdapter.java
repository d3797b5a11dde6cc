package tadynamic;

import android.content.Context;
import android.view.View;

import com.cyretor.dynamiclist.R;

import app.adapter.BaseRecyclerAdapter;
import holder.DynamicHolder;
import mine.DynamicFeedBinder;

/**
 * A user's feeds; the widget plays a row's video itself, the like button likes the feed.
 */
public class TaDynamicAdapter extends BaseRecyclerAdapter<DynamicHolder> {
    public Context context;
    public TaDynamicPresenter presenter;

    public TaDynamicAdapter(Context context, TaDynamicPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getDynamics().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_ta_dynamic;
    }

    @Override
    public void bindItem(final DynamicHolder holder, int position) {
        DynamicFeedBinder.bind(holder, presenter.getDynamic(position));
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

    public void onDestroy() {
    }
}
