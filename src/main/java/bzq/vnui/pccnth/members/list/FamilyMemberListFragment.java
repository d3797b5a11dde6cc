/*
 * Shows one paged list of family members and turns taps on a row into actions that depend on the
 * viewer's and the member's roles. loadMembers must run first: it creates the presenter and
 * configures it with a mode and the Family. onCreateContent then hands that presenter to the
 * adapter. Loading starts on the first load and again whenever the page becomes visible with
 * expired data, and the presenter reports back through refreshItem. openProfile records the tapped
 * position in selectedPosition, which the menu and confirmation listeners read later to act on the
 * same member.
 */
package bzq.vnui.pccnth.members.list;

import app.family.FamilyMemberAdapter;
import app.family.FamilyMemberPresenter;
import app.family.FamilyMemberView;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import bzq.vnui.pccnth.R;

import com.app.activity.BaseFragment;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.dialog.GeneralDialog.GeneralDialogListener;
import com.app.dialog.MenuDialog;
import com.app.dialog.MenuDialog.MenuDialogListener;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import menu.CategoryItem;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class FamilyMemberListFragment extends BaseFragment implements FamilyMemberView {

    public FamilyMemberPresenter presenter;
    public RecyclerView recyclerView;
    public FamilyMemberAdapter adapter;
    public GeneralDialog dialog;

    /**
     * -1 means no row has been tapped yet; the menu listener ignores clicks while it holds this
     * value.
     */
    public int selectedPosition = -1;

    /**
     * Replaces the shared dialog field on each call. An empty title selects the constructor
     * without a title. The content is set as HTML because callers embed font color tags. Callers
     * here pass "0" or "transfer" as type, and these match codes compared in confirmListener.
     */
    public final void showConfirmDialog(String title, String content, String type) {
        if (TextUtils.isEmpty(title)) {
            dialog = new GeneralDialog(activity, content, type, confirmListener);
        } else {
            dialog = new GeneralDialog(activity, title, content, type, confirmListener);
        }
        dialog.setContentHtml(content);
        dialog.setCancelText("再想想");
        dialog.show();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new FamilyMemberPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_family_member_list);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);

        smartRefreshLayout = findViewById(R.id.refreshLayout);

        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged in refreshItem redraws a row without a change
        // animation.
        recyclerView.setItemAnimator(null);
        // A grid with one span lays the rows out as a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, SpaceItemDecoration.TYPE_LIST));
        // The adapter is given the same presenter that loadMembers created and configured.
        recyclerView.setAdapter(adapter = new FamilyMemberAdapter(presenter));

    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (null != presenter) {
            // Reloads only when the presenter reports its data expired and the page is becoming
            // visible. Scrolling to the top is skipped when there are no members to scroll
            // through.
            if (presenter.isExpired() && isVisible) {
                if (null != recyclerView&&adapter!=null&&presenter.getMembers().size()>0) {
                    recyclerView.scrollToPosition(0);
                }
                presenter.refresh();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void refreshItem(int position, boolean show) {

        // Ends the refresh or load-more state, passing whether the last page has been reached.
        requestDataFinish(presenter.getPagedFamily().isLastPaged());
        if (adapter != null) {
            // Position -1 means the whole list changed; any other value updates just that row. The
            // show flag toggles the empty-list text.
            if (position != -1) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        setVisibility(R.id.tv_empty, show);

    }

    public void loadMembers(int mode,Family family) {
        // getPresenter creates the presenter if needed, so this works right after the fragment is
        // constructed, before its views exist.
        getPresenter();
        presenter.configure(mode, family);
    }

    @Override
    public void onMemberKicked() {
        // After being removed the user's role here becomes 3 and the screen closes; the posted
        // FAMILY_TRANSFER_SUCCESS tells other listeners about it.
        presenter.getFamily().setRole(3);
        try {
            getCurrentActivity().finish();
        } catch (Exception e) {
        }
        EventBus.getDefault().post(BaseConst.EventBus.FAMILY_TRANSFER_SUCCESS);
    }

    @Override
    public void openProfile(int position) {
        selectedPosition = position;
        // The checks run in order. Tapping yourself opens your profile, then non-managers open the
        // profile, then a patriarch in transfer mode gets the confirm dialog, and only after that
        // is a management menu built.
        User member = presenter.getMember(position);
        if (null == member) {
            return;
        }
        Family family = presenter.getFamily();
        if (null == family) {
            return;
        }
        //点击自己时直接查看资料
        if (presenter.getUser2().getId() == member.getId()) {
            presenter.getRouter().getRouter().openUserDetail(presenter.getMember(position).getId());
            return;
        }

        if (!family.isManager()) {
            //游客和成员查看资料
            presenter.getRouter().getRouter().openUserDetail(member.getId());
            return;
        }

        //族长转让家族时弹窗显示确认框
        if (family.isPatriarch() && !TextUtils.isEmpty(family.getAction()) && TextUtils.equals("transfer", family.getAction())) {
            showConfirmDialog("确定转让族长？",
                    "确认将新族长身份让给\"<font color='#E33A3C'>" + member.getNickname()
                            + "</font> \"？确定后你将失去族长身份",
                    "transfer"
            );
            return;
        }

        // The menu contents depend on both roles, and the cancel entry is always last. For
        // example, an elder tapping an ordinary, unforbidden member gets find_data, forbidden,
        // family_kickout and cancel. A patriarch tapping a forbidden elder gets find_data,
        // permit_manger, cancel_forbidden, family_kickout and cancel.
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(getString(R.string.find_data)));//族长和长老可以查看资料
        if (family.isPatriarch()) {
            //族长
            if (!member.isElder()) {
                items.add(new CategoryItem(getString(R.string.add_manger)));
            } else {
                items.add(new CategoryItem(getString(R.string.permit_manger)));
            }
        }
        if (family.isPatriarch() || (family.isElder() && !member.isPatriarch())) {
            //族长或者长老，长老不能操作族长
            if (member.isForbidden()) {
                items.add(new CategoryItem(getString(R.string.cancel_forbidden)));
            } else {
                items.add(new CategoryItem(getString(R.string.forbidden)));
            }
            items.add(new CategoryItem(getString(R.string.family_kickout)));
        }
        items.add(new CategoryItem(getString(R.string.cancel)));
        MenuDialog dialog = new MenuDialog(activity, items);
        dialog.setListener(actionListener);
        dialog.show();
    }


    public MenuDialogListener actionListener = new MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem item) {
            // Items are matched by title against the same string resources used to build the menu,
            // so their order does not matter; the cancel item matches no branch and does nothing.
            if (selectedPosition == -1) {
                return;
            }
            if (null == presenter.getMember(selectedPosition)) {
                return;
            }
            if (TextUtils.equals(item.getTitle(), getString(R.string.forbidden))) {
                presenter.forbidMember(selectedPosition);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.cancel_forbidden))) {
                presenter.unforbidMember(selectedPosition);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_kickout))) {
                // Kicking is not immediate: it opens a confirmation with type "0", which leads to
                // removeMember in confirmListener.
                showConfirmDialog("",
                        "您确定将<font color='#e33a3c'>" + presenter.getMember(selectedPosition).getNickname()
                                + "</font>踢出家族吗？",
                        "0"
                );
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.permit_manger))) {
                // permit_manger sets role 0 and add_manger sets role 1 on the selected member.
                presenter.setMemberRole(selectedPosition, 0);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.add_manger))) {
                presenter.setMemberRole(selectedPosition, 1);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.find_data))) {
                presenter.getRouter().getRouter().openUserDetail(presenter.getMember(selectedPosition).getId());
            }
        }
    };

    public GeneralDialogListener confirmListener = new GeneralDialogListener() {

        @Override
        public void onConfirm(String content, String extra) {
            // Dispatches on the content string, and each branch acts on selectedPosition, the
            // member tapped before the dialog opened.
            if (TextUtils.equals(content, "1")) {
                presenter.forbidMember(selectedPosition);
            } else if (TextUtils.equals(content, "0")) {
                presenter.removeMember(selectedPosition);
            } else if (TextUtils.equals(content, "transfer")) {
                presenter.kickMember(selectedPosition);
            }
        }

        @Override
        public void onDismiss(String extra) {
            // Dismiss and cancel are only forwarded to DialogNotifier together with the extra
            // value.
            DialogNotifier.notifyDismiss(this, extra);
        }

        @Override
        public void onCancel(String extra) {
            DialogNotifier.notifyCancel(this, extra);
        }
    };

}
