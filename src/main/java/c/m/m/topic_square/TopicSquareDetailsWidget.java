/*
 * Shows one discussion topic: a header with its avatar, name, description, participant count and
 * background, above a paged list of its posts with pull-to-refresh and load-more. onCreateContent
 * loads the layout, takes the TopicSquare passed in as the screen's parameter, binds the views and
 * builds the list adapter from the presenter field. The presenter reports back through the
 * TopicSquareView callbacks (showTopicInfo, setHasMore, notifyItemChanged, setRinged,
 * shareDynamic). Every data request is keyed by the topic's id. The app bar's scroll offset drives
 * a collapsed title bar that fades in over the header.
 */
package c.m.m.topic_square;

import app.ui.NormalClickListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.braletia.shape.AnsenView;
import com.app.activity.BaseWidget;
import com.app.dialog.MenuDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.google.android.material.appbar.AppBarLayout;

import app.topic.square.TopicDetailAdapter;
import app.topic.square.TopicSquarePresenter;
import app.topic.square.TopicSquareView;

import java.util.ArrayList;
import java.util.List;

import menu.CategoryItem;

import request.PushTopicRequest;

import svga.SvgaCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import cutout.CutoutManager;

public class TopicSquareDetailsWidget extends BaseWidget implements TopicSquareView {

    /**
     * Created lazily by getPresenter. It holds the post list that the adapter, the like count and
     * the empty check read.
     */
    public TopicSquarePresenter presenter;
    public TopicDetailAdapter adapter;

    public AnsenImageView topicBgImage;
    public AnsenView topBgView;
    public View titleTopView;
    public View titleBar;

    public ImageView titleBackView;
    public ImageView secondBackView;
    public ImageView avatarView;

    public TextView titleNameView;
    public TextView personNumView;

    public TextView descView;
    public TextView pushTopicView;
    public RecyclerView recyclerView;
    public AppBarLayout appBar;
    /**
     * Created together with the presenter in getPresenter; showTopicInfo and loadBackground use it
     * for every image they load.
     */
    public ImagePresenter imageLoader;
    /**
     * Read from getParam in onCreateContent. Its id keys every refresh, load-more and new-post
     * request.
     */
    public TopicSquare topicSquare;
    /**
     * The post whose menu shareDynamic opened last; menuListener acts on this post when an option
     * is picked.
     */
    public Dynamic dynamic;

    public TopicSquareDetailsWidget(Context context) {
        super(context);
    }

    public TopicSquareDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicSquareDetailsWidget(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing while the presenter's list is empty. Otherwise it sets the app bar offset to 0,
     * which expands the header fully, jumps the list to its first row and hides the collapsed
     * title bar, which the offset listener would show only past the threshold. The cast requires
     * appBar to sit inside a CoordinatorLayout.
     */
    public void scrollToTop() {
        int count = presenter.getDynamicList().size();
        if (recyclerView != null && count > 0) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            // Only the standard AppBarLayout behavior has setTopAndBottomOffset; with any other
            // behavior neither the header nor the list is moved.
            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                recyclerView.scrollToPosition(0);
                if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
                    titleBar.setVisibility(GONE);
                }
            }
        }

    }

    @Override
    public void setHasMore(boolean hasMore, int position) {
        requestDataFinish(presenter.getCurrentFeeds().isLastPaged());
        setVisibility(R.id.rl_empty, hasMore);
        // The adapter stays null until onCreateContent has built it, so early calls only update
        // the indicators and the empty view.
        if (null == adapter)
            return;
        // -1 and -2 stand for a change of the whole list
        if (position == -1 || position == -2) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * One listener serves all three buttons. Either back arrow closes the screen. The push button
     * copies the topic's id and name into a PushTopicRequest, then opens the post-creation screen
     * with a DynamicDraft built from that id, the name and the id again.
     */
    public final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_title_back || i == R.id.iv_second_back) {
                finish();
            } else if (i == R.id.push_the_topic) {
                PushTopicRequest pushTopicRequest = new PushTopicRequest();
                pushTopicRequest.setId(topicSquare.getId());
                pushTopicRequest.setName(topicSquare.getName());
                app.api.ServiceLocator.getInstance().getRouter().startActivityWithForm(c.m.m.activity.CreateDynamicActivityCMM.class, new dynamicdraft.DynamicDraft(pushTopicRequest.getId(), pushTopicRequest.getName(), pushTopicRequest.getId()));
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(titleBackView, clickListener);
        setViewOnClick(secondBackView, clickListener);
        setViewOnClick(pushTopicView, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new TopicSquarePresenter(this);
        }
        if (null == imageLoader) {
            imageLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void notifyItemChanged(boolean ischeck, int position) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaImageView = view.findViewById(R.id.svga_like);
                AnsenImageView ivLike = view.findViewById(R.id.iv_like);
                AnsenTextView tvLike = view.findViewById(R.id.tv_like);
                tvLike.setText(presenter.getDynamic(position).getLike_num());
                // The heart stays hidden and unselected while the animation plays. onFinished
                // shows it again in the selected state, so the row ends looking liked.
                ivLike.setSelected(false);
                ivLike.setVisibility(INVISIBLE);
                svgaImageView.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        ivLike.setVisibility(View.VISIBLE);
                        ivLike.setSelected(true);
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int progress, double percentage) {

                    }
                });
                // A single loop makes the animation end once, which triggers onFinished and
                // restores the heart.
                svgaImageView.setLoops(1);
                svgaImageView.applySource("svag_dynamic_like.svga");
            }
        }
    }

    @Override
    public void setRinged(boolean isChecked, int position) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaImageView = view.findViewById(R.id.svga_accost);
                AnsenTextView svgaContainer = view.findViewById(R.id.iv_svga_container);
                if (svgaContainer == null) {
                    MLog.d("ansen", "svgaContainer==null");
                    return;
                }

                svgaContainer.setSelected(false);
                svgaImageView.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        svgaContainer.setSelected(true);
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int progress, double percentage) {

                    }
                });
                svgaImageView.setLoops(1);
                svgaImageView.applySource("svag_dynamic_accost.svga");
            }
        }
    }

    /**
     * Fetches the image as a bitmap without the cache and passes it through transformBitmap with
     * argument 2 before showing it. If the bitmap comes back null, the target keeps its current
     * image.
     */
    public void loadBackground(String url, ImageView target) {
        imageLoader.loadBitmapNoCache(url, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                if (null != bitmap) {
                    Bitmap newbitmap = imageLoader.transformBitmap(getContext(), bitmap, 2);
                    target.setImageBitmap(newbitmap);
                }
            }
        });
    }

    @Override
    public void showTopicInfo(TopicSquare info) {
        if (info == null) return;
        if (!TextUtils.isEmpty(info.getImage())) {
            imageLoader.loadImageSimple(info.getImage(), avatarView);
        }
        if (!TextUtils.isEmpty(info.getName())) {
            titleNameView.setText(info.getName());
            ((TextView) findViewById(R.id.tv_nick_name)).setText(info.getName());
        }
        if (!TextUtils.isEmpty(info.getDescribe())) {
            descView.setVisibility(VISIBLE);
            descView.setText(info.getDescribe());
        } else {
            descView.setVisibility(GONE);
        }
        setVisibility(pushTopicView, info.isIs_show_join_talk());
        if (!TextUtils.isEmpty(info.getUser_amount())) {
            personNumView.setVisibility(VISIBLE);
            // The participant amount is placed into the %s of the format text, so "12" shows as
            // the number 12 inside that text.
            personNumView.setText(String.format("参与人数%s人", info.getUser_amount()));
        } else {
            personNumView.setVisibility(GONE);
        }
        if (topicBgImage != null && !TextUtils.isEmpty(info.getBg_image())) {
            loadBackground(info.getBg_image(), topicBgImage);
        } else if (topBgView != null && !TextUtils.isEmpty(info.getStart_bg_color()) && !TextUtils.isEmpty(info.getEnd_bg_color())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read as a
            // color.
            topBgView.setStartColor(Color.parseColor(info.getStart_bg_color()));
            topBgView.setEndColor(Color.parseColor(info.getEnd_bg_color()));
            topBgView.resetBackground();
            // The image view is hidden so that the gradient view behind it shows through.
            topicBgImage.setVisibility(GONE);
        } else if (topicBgImage != null && !TextUtils.isEmpty(info.getBg_url())) {
            loadBackground(info.getBg_url(), topicBgImage);
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        scheduleDelayedRefresh();
    }

    public void scheduleDelayedRefresh() {
        // Posts delayedRefresh onto this view's message queue to run 300 ms later.
        postDelayed(this::delayedRefresh, 300L);
    }

    private void delayedRefresh() {
    }

    @Override
    public void onCreateContent() {
        // The layout must be loaded first, because every findViewById below looks inside it.
        loadLayout(R.layout.widget_topic_square_peltelor);
        try {
            // A failed cast is only printed; topicSquare then stays null and the screen asks to
            // finish.
            topicSquare = (TopicSquare) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (topicSquare == null) {
            finish();
        }
        smartRefreshLayout = findViewById(R.id.topic_refresh_layout);
        smartRefreshLayout.setEnableLoadMore(true);
        titleTopView = findViewById(R.id.rl_title_top);
        topicBgImage = findViewById(R.id.iv_topic_bg);
        topBgView = findViewById(R.id.view_topic_bg);
        titleBar = findViewById(R.id.rl_title);
        titleBackView = findViewById(R.id.iv_title_back);
        secondBackView = findViewById(R.id.iv_second_back);
        avatarView = findViewById(R.id.iv_avatar);
        titleNameView = findViewById(R.id.tv_title_name);
        personNumView = findViewById(R.id.title_person_num);
        descView = findViewById(R.id.tv_topic_content);
        pushTopicView = findViewById(R.id.push_the_topic);
        appBar = findViewById(R.id.app_bar);
        // This listener shows and fades the collapsed title bar as the header scrolls away.
        appBar.addOnOffsetChangedListener(offsetListener);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged redraws a row in place without the default
        // change fade.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TopicDetailAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // Adds a spacing of 1 dp, converted to pixels, between list rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0F), 0, SpaceItemDecoration.TYPE_LIST));
        CutoutManager.getInstance().fitCutout(getActivity(), titleTopView);
    }

    @Override
    public void onLoadMore(RefreshLayout ref) {
        super.onLoadMore(ref);
        // Loads the next page of posts for this topic.
        presenter.loadMore(topicSquare.getId());
    }

    @Override
    public void onRefresh(RefreshLayout ref) {
        super.onRefresh(ref);
        presenter.refresh(topicSquare.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the topic's posts each time the screen resumes, so changes made elsewhere, such
        // as a newly pushed post, appear.
        presenter.refresh(topicSquare.getId());
    }

    @Override
    public void requestDataFinish(boolean hasMore) {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            if (hasMore) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void shareDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        List<CategoryItem> options = new ArrayList<>();
        options.add(new CategoryItem(getString(dynamic.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        options.add(new CategoryItem(getString(R.string.report), "report", -1));
        options.add(new CategoryItem(getString(dynamic.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        options.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(getActivity(), options);
        dialog.setOnItemClickListener(menuListener);
        dialog.show();

    }

    @Override
    public void onRefresh() {
        if (smartRefreshLayout != null) {
            // jump back to the top of the list before refreshing
            scrollToTop();
            smartRefreshLayout.closeHeaderOrFooter();
        }
    }

    public MenuDialog.MenuDialogListener menuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem item) {
            if (TextUtils.equals(item.getKey(), "report")) {
                presenter.reportUser(dynamic.getId(), dynamic.getUser().getId() + "");
            } else if (TextUtils.equals(item.getKey(), "change_black")) {
                presenter.toggleBlock(dynamic.getUser());
            } else if (TextUtils.equals(item.getKey(), "change_follow")) {
                presenter.toggleFollow(dynamic.getUser());
            } else if (TextUtils.equals(item.getKey(), "look_person_info")) {
                presenter.getDataStore().openUserDetail(dynamic.getUser().getId());
            }
        }
    };
    /**
     * verticalOffset is 0 when the header is fully expanded and grows more negative as it
     * collapses. The alpha is the collapsed fraction: with a total range of 600, an offset of -450
     * gives 0.75 and shows the bar, while -300 is above the -305 threshold and hides it. The
     * threshold is in raw pixels and does not scale with screen density.
     */
    public final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int currentScrollRange = Math.abs(verticalOffset);
            float alpha = (float) currentScrollRange / (float) totalScrollRange;
            // the collapsed title bar fades in once the header is scrolled past 305px
            if (verticalOffset < -305) {
                setVisibility(titleBar, View.VISIBLE);
                titleBar.setAlpha(alpha);
                findViewById(R.id.tv_nick_name).setAlpha(alpha);
                findViewById(R.id.iv_second_back).setAlpha(alpha);
            } else {
                setVisibility(titleBar, View.GONE);
            }
        }
    };

}
