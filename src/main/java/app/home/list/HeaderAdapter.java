/*
 * Shows a strip of love story preview images from the presenter, sized against the attached
 * RecyclerView's measured width. With more than four stories the item count becomes
 * Integer.MAX_VALUE, and each position is folded back onto the real list by modulo so the strip
 * keeps scrolling. The shared click listener maps a tapped position the same way and passes the
 * story's click URL to the presenter.
 */
package app.home.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.LoveStory;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.feed.DynamicPresenter;
import app.ui.NormalClickListener;

public class HeaderAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public DynamicPresenter presenter;
    public RecyclerView recyclerView;

    public HeaderAdapter(DynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Exactly four stories stay a finite list, even though bindItem already gives four stories
        // the four-across size.
        return presenter.getLoveStoryCount() > 4 ? Integer.MAX_VALUE : presenter.getLoveStoryCount();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_auto_recycleview;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so bindItem can divide the list's measured width among the items.
        this.recyclerView = recyclerView;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // Nothing is bound before attachment or when there are no stories, which also keeps the
        // modulo below from dividing by zero.
        if (presenter.getLoveStoryCount() <= 0 || recyclerView == null) return;
        // 加载数据
        View iv_img = holder.findView(R.id.iv_img);
        // 设置宽高
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        if (presenter.getLoveStoryCount() > 3) {
            // Four across with 32dp taken off: at a width of 1080px and 3px per dp, (1080-96)/4 =
            // 246 wide and 246*57/83 = 168 high after integer division.
            layoutParams.width = (recyclerView.getMeasuredWidth() - DisplayHelper.dp2px(32)) / 4;
            layoutParams.height = layoutParams.width*57/83;
        } else {
            layoutParams.width = (recyclerView.getMeasuredWidth() - DisplayHelper.dp2px(24)) / 3;
            layoutParams.height = layoutParams.width*32/55;
        }
        iv_img.setLayoutParams(layoutParams);

        // Position 12 with 5 stories reads story 12 % 5 = 2.
        LoveStory loveStory = presenter.getLoveStory(position % presenter.getLoveStoryCount());
        if (loveStory != null) {
            holder.loadImage(R.id.iv_img, loveStory.getPreview_url());
        }
        // 设置监听器
        holder.setItemClick(clickListener, position);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int position = (int) view.getTag(view.getId());

            LoveStory loveStory = presenter.getLoveStory(position % presenter.getLoveStoryCount());

            if (loveStory == null || TextUtils.isEmpty(loveStory.getClick_url())) return;

            presenter.openUrl(loveStory.getClick_url());
        }
    };
}
