/*
 * Shows the user's common words in a paged, swipeable list that the CommonWordsPresenter fills and
 * changes. Pull-to-refresh and load-more call the presenter, and it calls back through
 * onDataChanged to redraw the adapter. Words not flagged as system words get a swipe-to-delete
 * menu. A word the presenter reports as selected has its content passed to the host activity's
 * setResult.
 */
package c.m.commonwords;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.PellaTix;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import words.CommonWordsAdapter;
import words.CommonWordsPresenter;
import words.CommonWordsView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMCommonWordsWidget extends BaseWidget implements CommonWordsView {

    public CommonWordsPresenter presenter;

    public SwipeRecyclerView swipeRecyclerView;
    public CommonWordsAdapter adapter;
    /**
     * Decides per item view type whether a right-side delete menu exists, so system words cannot
     * be swiped to delete.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The view type value is used as the lookup key for getWord; a null result means no
            // menu is added.
            PellaTix word = presenter.getWord(viewType);
            if (word != null && !word.isIs_system()) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundColorResource(R.color.red_color)
                        .setText(R.string.delete)
                        .setTextColor(getResources().getColor(R.color.white_normal))
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    public OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            int position = menuBridge.getPosition();
            // Menu index 0 is the single delete item added by the creator, so only it triggers a
            // delete of the row at adapterPosition.
            if (position == 0) {
                presenter.deleteWord(adapterPosition);
            }
        }
    };

    public CMMCommonWordsWidget(Context context) {
        super(context);
    }

    public CMMCommonWordsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMCommonWordsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWordSelected(PellaTix word) {
        if (word != null && mActivity != null)
            mActivity.setResult(word.getContent());
    }

    @Override
    public void onDataChanged(boolean init) {
        // Tells the base refresh handling whether the presenter's paging has reached its last page
        // before the list is redrawn.
        requestDataFinish(presenter.getPage().isLastPaged());
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            // Created lazily and reused, so the presenter's loaded pages survive repeated calls.
            presenter = new CommonWordsPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_widget_common_words);
        swipeRecyclerView = findViewById(R.id.recyclerview);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeRecyclerView.setOnItemMenuClickListener(menuClickListener);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The adapter is built from the presenter field, which is only set once getPresenter has
        // run; if it has not, the adapter receives null.
        adapter = new CommonWordsAdapter(presenter);
        swipeRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMoreWords();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadWords();
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        // Every resume reloads from the first page behind a progress indicator, so deletions or
        // additions made elsewhere show up.
        presenter.loadWords();
    }

}
