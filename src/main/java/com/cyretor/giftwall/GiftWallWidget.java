/*
 * Shows a user's gift wall: the user's name and avatar, a list of gifts, and a count of gifts
 * received against the total. onCreateContent binds the views and reads the User parameter.
 * onAfterCreate fills the header, builds the list with an adapter backed by the presenter, and
 * asks the presenter to load the wall for the user's id. The presenter reports back through
 * updateGiftNum, which redraws the list and the counters from its gift wall info.
 */
package com.cyretor.giftwall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.views.WGridLayoutManager;
import com.cyretor.userdetail.R;

import app.base.ImageLoader;
import fl.Presenter;

import hr.GiftWallAdapter;
import hr.GiftWallPresenter;
import hr.GiftWallView;

import listener.OnViewClickListener;

public class GiftWallWidget extends BaseWidget implements GiftWallView {

    public GiftWallPresenter presenter;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView nicknameView;
    public AnsenImageView avatarView;
    public User user;
    public ImageLoader imageLoader;
    public GiftWallAdapter adapter;

    public GiftWallWidget(Context context) {
        super(context);
    }

    public GiftWallWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftWallWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.iv_top_left, clickListener);
    }

    /**
     * Also builds imageLoader, which onAfterCreate needs for the avatar, so this has to run before
     * onAfterCreate.
     */
    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new GiftWallPresenter(this);
        }
        if (null == imageLoader) {
            imageLoader = new ImageLoader();
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_giftwall);
        recyclerView = findViewById(R.id.recyclerview);
        titleView = findViewById(R.id.txt_top_center);
        nicknameView = findViewById(R.id.tv_nickname);
        avatarView = findViewById(R.id.iv_avatar);
        ImageView backBtn = findViewById(R.id.iv_top_left);
        titleView.setText("礼物墙");
        // The User parameter is read here and used in onAfterCreate for the header and for the
        // presenter's load call.
        user = (User) getParam();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        nicknameView.setText(user.getNickname());
        imageLoader.display(user.getAvatar_url(), avatarView);
        final WGridLayoutManager mLayoutManager = new WGridLayoutManager(getContext(), 4);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter takes the presenter rather than a data list. The load call below fills the
        // presenter, and updateGiftNum then refreshes the adapter.
        adapter = new GiftWallAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.loadGiftWall(user.getId());
    }

    /**
     * Only the top-left back icon is wired to this listener, and it closes the screen.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.iv_top_left) {
                finish();
            }
        }
    };

    @Override
    public void updateGiftNum(boolean refreshAll) {
        if (null != adapter) {
            // The adapter is null until onAfterCreate runs, so an update arriving earlier skips
            // the list refresh but still sets the counters.
            adapter.notifyDataSetChanged();
        }
        setText(R.id.tv_user_gift_num, "" + presenter.getGiftWallInfo().getUser_gift_num());
        setText(R.id.tv_gift_total, "/" + presenter.getGiftWallInfo().getGift_total_num());
    }
}
