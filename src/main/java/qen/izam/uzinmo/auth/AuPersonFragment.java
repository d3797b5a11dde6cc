/*
 * Shows the signed-in user's profile page: nickname, avatar, UID, follow, fan and visitor counts,
 * and a four-column grid of function entries. ProfilePresenter, created lazily in getPresenter,
 * loads the user and calls showUser back through the UserView interface. onFirstLoad builds the
 * menus and loads the user, and every onResume reloads the user and rebinds the grid. Clicks on
 * the registered views go through one listener that copies the UID or opens screens through the
 * presenter's router.
 */
package qen.izam.uzinmo.auth;

import app.base.BasePresenter2;
import app.base.ImageLoader;
import app.chat.ui.ChatViewUtil;
import personal.menu.FunctionAdapter;
import personal.menu.ProfilePresenter;
import personal.menu.UserView;
import app.ui.NormalClickListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.User;
import com.app.views.WGridLayoutManager;

import qen.izam.uzinmo.auth.person.R;

public class AuPersonFragment extends BaseFragment implements UserView {
    public ImageView avatarView;
    public RecyclerView functionList;
    public ProfilePresenter presenter;
    public ImageLoader imageLoader;
    public FunctionAdapter functionAdapter;

    /**
     * Creates the presenter only once, but builds a new ImageLoader on every call; showUser relies
     * on imageLoader having been set by some call to this method.
     */
    @Override
    public BasePresenter2 getPresenter() {
        if (presenter == null) {
            presenter = new ProfilePresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void addViewAction() {
        setViewClickListener(avatarView, clickListener);
        setViewClickListener(R.id.tv_person_copy, clickListener);
        setViewClickListener(R.id.iv_edit_nick, clickListener);
        setViewClickListener(R.id.tv_nick, clickListener);
        setViewClickListener(R.id.cl_fans, clickListener);
        setViewClickListener(R.id.cl_visitor, clickListener);
        setViewClickListener(R.id.cl_follow, clickListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The adapter gets whatever presenter holds at this moment; that field is filled only by
        // getPresenter.
        functionAdapter = new FunctionAdapter(presenter, false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before the findViewById lookups below, or they find nothing.
        setContentView(R.layout.fragment_person_au);
        super.onCreateContent(savedInstanceState);
        functionList = findViewById(R.id.rv_person_function);
        avatarView = findViewById(R.id.iv_person_avatar);
        ImageView ivEditNick = findViewById(R.id.iv_edit_nick);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // Makes sure presenter and imageLoader exist before loadUser, whose result comes back
        // through showUser.
        getPresenter();
        showProgress();
        presenter.buildDefaultMenus();
        presenter.loadUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up profile changes made on other screens; the adapter
        // and a new 4-column vertical grid manager are reattached each time.
        presenter.loadUser();
        functionList.setAdapter(functionAdapter);
        functionList.setLayoutManager(new WGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Copies the super number when present and otherwise the numeric id. For example, an
            // empty super number with id 1024 copies "1024".
            if (v.getId() == R.id.tv_person_copy) {
                if (!TextUtils.isEmpty(presenter.getUser().getSuper_number())) {
                    ChatViewUtil.copyToClipboard(presenter.getUser().getSuper_number());
                } else {
                    ChatViewUtil.copyToClipboard(String.valueOf(presenter.getUser().getId()));
                }
                showToast(R.string.copy_success);
            } else if (v.getId() == R.id.tv_profile || v.getId() == R.id.iv_person_avatar || v.getId() == R.id.cl_info) {
                presenter.getRouter().getRouter().openUserDetail(presenter.getUser().getId());
            } else if (v.getId() == R.id.cl_follow) {
                presenter.getRouter().getRouter().openRelationship("follow_fragment");
            } else if (v.getId() == R.id.cl_fans) {
                presenter.getRouter().getRouter().openRelationship("fans_fragment");
            } else if (v.getId() == R.id.cl_visitor) {
                // The visitor row opens the relationship screen with the "friends_fragment" tag.
                presenter.getRouter().getRouter().openRelationship("friends_fragment");
            } else if (v.getId() == R.id.iv_edit_nick || v.getId() == R.id.tv_nick) {
                presenter.getRouter().getRouter().openUserDetail(presenter.getUser().getId());
            }
        }
    };

    @Override
    public void showUser(User user) {
        // Skips updates for a null user or when the fragment is no longer attached, since views
        // and resources may be gone.
        if (user == null || !isAdded()) {
            return;
        }
        setText(R.id.tv_nick, user.getNickname());
        imageLoader.loadImageUrl(user.getAvatar_url(), avatarView);
        if (!TextUtils.isEmpty(user.getSuper_number())) {
            // Both the label and the number are white at size 13. The plain branch below shows the
            // numeric id instead.
            setText(R.id.tv_UID, ChatViewUtil.buildPlainColoredText("UID: ", user.getSuper_number(), "#ffffff", "#ffffff", 13, 13));
        } else {
            setText(R.id.tv_UID, "UID: " + user.getId());
        }
        setText(R.id.tv_follow_num, user.getMy_follow_num());
        setText(R.id.tv_fans_num, user.getFollow_me_num());
        setText(R.id.tv_visitor_num, user.getVisitor_num());
    }
}
