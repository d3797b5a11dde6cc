/*
 * Shows a bottom sheet card for one user: avatar with noble frame and background, auth badge,
 * nickname, age, medals, nameplates, big tags and uid, plus a one-row grid of category actions. A
 * second item list, when present, opens from the manage view as a drop-down PopupWindow. Both
 * lists use the inner CategoryAdapter; tapping a row dismisses the dialog and reports the
 * position, item and user to the UserCategoryListener. The shared popupShown flag and the
 * popupAdapter reference decide which rows get the smaller popup styling. Tapping the medal area
 * builds a UserForm for the listener, and look details opens the user's profile.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.app.util.DividerItemDecoration;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import menu.CategoryItem;
import app.ui.adapter.MedalAdapter;
import app.ui.adapter.TagCardAdapter;
import app.ui.NormalClickListener;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.UidTagView;

import java.util.List;

import k.i.w.i.m.user_tag_m.UserNameplateTagsView;

public class UserCategoryDialog extends BaseDialog {

    public RecyclerView categoryView;
    public RecyclerView popupRecyclerView;
    public RecyclerView bigTagsView;
    public List<CategoryItem> categories;
    public List<CategoryItem> popupItems;
    public Context context;
    public TextView manageView;
    public TextView nicknameView;
    public TextView lookDetailsView;
    public AnsenTextView ageView;
    public PopupWindow popupWindow;
    public CategoryAdapter popupAdapter;
    /**
     * May be null. Every call through it is null-checked, so without a listener the clicks still
     * dismiss but report nothing.
     */
    public UserCategoryListener listener;
    public ImagePresenter imageLoader;
    /**
     * Once the popup first opens this flag stays true. The shown code never resets it.
     */
    public boolean popupShown = false;
    public User user;

    //徽章处理
    public RecyclerView medalView;
    public TextView medalTitleView;

    /**
     * The listener is only read at click time, so it can be set after construction.
     */
    public void setListener(UserCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void dismiss() {
        // The popup is closed and dropped before the dialog goes. The next showPopupMenu then
        // builds a new one.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.dismiss();
    }

    public interface UserCategoryListener {
        void onFormSubmit(UserForm form);
        void onItemClick(int position, CategoryItem category, User user);
    }

    /**
     * user and categories must be non-null. Noble level above zero picks the noble layout.
     */
    public UserCategoryDialog(@NonNull Context context, List<CategoryItem> categories, List<CategoryItem> popupItems, User user) {
        super(context, R.style.bottom_dialog);
        setContentView(user.getNoble_level() > 0 ? R.layout.dialog_voice_room_user_category_noble : R.layout.dialog_voice_room_user_category);
        imageLoader = new ImagePresenter(-1);
        this.context = context;
        this.user = user;
        this.categories = categories;
        this.popupItems = popupItems;

        ImageView avatarView = findViewById(R.id.iv_avatar);
        imageLoader.showImage(user.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);

        ImageView nobleBgView = findViewById(R.id.iv_noble_bg);
        ChatViewUtil.setUserCategoryIcon(user.getNoble_level(), nobleBgView);

        ImageView avatarBgView = findViewById(R.id.iv_avatar_bg);
        // The frame image is shown only when the view exists in the chosen layout and the url is
        // non-empty.
        if(avatarBgView != null && !TextUtils.isEmpty(user.getNoble_frame_url())){
            imageLoader.loadImageSimple(user.getNoble_frame_url(), avatarBgView);
            avatarBgView.setVisibility(View.VISIBLE);
        }
        ImageView authView = findViewById(R.id.iv_auth);
        if (user.isRealAuthPerson()) {
            authView.setVisibility(View.VISIBLE);
        } else {
            authView.setVisibility(View.GONE);
        }

        nicknameView = findViewById(R.id.tv_nickname);
        nicknameView.setText(Html.fromHtml(user.getNickname()));

        ageView = findViewById(R.id.tv_age);
        lookDetailsView = findViewById(R.id.tv_look_details);
        manageView = findViewById(R.id.tv_manage);


        ageView.setText(user.getAge());
        ageView.setSelected(user.isMan(),true);
        manageView.setOnClickListener(clickListener);
        lookDetailsView.setOnClickListener(clickListener);

        // Manage appears only when there are popup items. Otherwise it keeps its layout
        // visibility.
        if (popupItems != null && !popupItems.isEmpty()) {
            manageView.setVisibility(View.VISIBLE);
        }

        // When viewing yourself, both manage and details are hidden, even if the check above made
        // manage visible.
        if (TextUtils.equals(BaseRuntimeData.getInstance().getUserId(), String.valueOf(user.getId()))) {
            manageView.setVisibility(View.GONE);
            lookDetailsView.setVisibility(View.GONE);
        }

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        bigTagsView = findViewById(R.id.rv_big_tags);
        medalView = findViewById(R.id.rv_medal);
        medalTitleView = findViewById(R.id.tv_medal_title);
        categoryView = findViewById(R.id.recyclerview);
        categoryView.setItemAnimator(null);
        categoryView.setHasFixedSize(true);
        // One span per category puts all categories in a single row; for example, 4 categories
        // give a 4-column grid of one row. categories must be non-empty, because GridLayoutManager
        // rejects a span count below one.
        categoryView.setLayoutManager(new GridLayoutManager(context, categories.size()));
        categoryView.setAdapter(new CategoryAdapter(context,categories));
        categoryView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL, dividerColor));

        //处理徽章UI
        List<Medals>medalList = user.getMedals();
        // The medal block shows only for a non-empty medal list. The suffix puts the collected
        // count on a second line, for example a medal_num of 3 ends that line in 3枚.
        if(medalList!=null && medalList.size()>0){
            String prefix="荣耀殿堂";
            String suffix="\n已收集"+user.getMedal_num()+"枚";
            medalTitleView.setText(ChatViewUtil.buildBoldColoredText(prefix, suffix, "#E68B20", "#C09C69",
                    14, 11,true,false));
            setViewVisibilityById(R.id.arl_medal, View.VISIBLE);
            MedalAdapter adapter = new MedalAdapter(getContext(),medalList);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            manager.setReverseLayout(true);
            manager.setStackFromEnd(true);
            medalView.setLayoutManager(manager);
            medalView.setAdapter(adapter);
        }
        //end 处理徽章UI

        findViewById(R.id.view_medal_top_click).setOnClickListener(clickListener);
        UserNameplateTagsView untv = findViewById(R.id.untv);
        untv.setNameplateUrls(user.getNameplate_urls());

        // Big tags are shown in a horizontal row only for a non-empty list, and hidden otherwise.
        if (user.getNoble_big_tags() != null && user.getNoble_big_tags().size() > 0) {
            setViewVisibilityById(R.id.rv_big_tags, View.VISIBLE);
            TagCardAdapter bigTagsAdapter = new TagCardAdapter(user.getNoble_big_tags(), null);
            bigTagsView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
            bigTagsView.setAdapter(bigTagsAdapter);
        } else {
            setViewVisibilityById(R.id.rv_big_tags, View.GONE);
        }

        UidTagView uid_tag_view = findViewById(R.id.uid_tag_view);
        // Copying the uid is turned off on this card.
        uid_tag_view.setCopyEnabled(false);
        uid_tag_view.setShowSuperNumber(true);
        uid_tag_view.setUser(user);
    }

    /**
     * Copies the user's id, sex, nickname and avatar url into a new UserForm. If no listener is
     * set, the form is dropped.
     */
    public final void submitUserForm() {
        UserForm form = new UserForm();
        form.setUserid(user.getId());
        form.setSex(user.getSex());
        form.setNickName(user.getNickname());
        form.setAvatar_url(user.getAvatar_url());
        if (listener != null) {
            listener.onFormSubmit(form);
        }
    }

    /**
     * Java runs field initializers before the constructor body, so this listener and the divider
     * colors below are already set when the constructor uses them, even though they are declared
     * later.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_look_details) {
                // The profile link is built from the user id, for example id 42 gives user_id=42.
                ServiceLocator.getInstance().openUrl("app://users/profile?user_id=" + String.valueOf(user.getId()));
            } else if (v.getId() == R.id.tv_manage) {
                showPopupMenu(v);
            }else if(v.getId()==R.id.view_medal_top_click){//处理荣耀殿堂
                submitUserForm();

            }
        }
    };

    /**
     * Does nothing without popup items. The PopupWindow is built once and reused; later calls only
     * rebind the items and refresh.
     */
    public void showPopupMenu(View v) {
        if (popupItems == null || popupItems.isEmpty()) {
            return;
        }
        // Set before the adapter binds, so the popup adapter uses the smaller, light popup
        // styling. The category grid keeps its own styling when it rebinds.
        popupShown = true;
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_dynamic_item, null);
            popupRecyclerView = view.findViewById(R.id.recyclerview);
            popupRecyclerView.setItemAnimator(null);
            popupRecyclerView.setHasFixedSize(true);
            popupRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            popupAdapter = new CategoryAdapter(context,popupItems);
            popupRecyclerView.setAdapter(popupAdapter);
            popupRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, popupDividerColor, 0.5f));
            int widthPixels = DisplayHelper.dp2px(80);
            // Width is fixed at 80dp; true makes the popup focusable. The transparent background
            // and outside touch let a tap outside close it.
            popupWindow = new PopupWindow(view, widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        } else {
            popupAdapter.setItems(popupItems);
            popupAdapter.notifyDataSetChanged();
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The -40dp x offset moves the popup's left edge 40dp left of the anchor's. At density 3,
        // dp2px(40) is 120px, so an anchor at x=300px puts the popup at x=180px.
        popupWindow.showAsDropDown(v, -DisplayHelper.dp2px(40), 0, Gravity.NO_GRAVITY);
    }

    public int dividerColor = R.color.dialog_select_category_item_split_d8d8d8;
    public int popupDividerColor = R.color.dialog_select_category_item_split_pop;


    /**
     * An inner class, so it reads the dialog's popupShown, popupAdapter, listener and user and
     * calls the dialog's dismiss.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public Context context;
        public List<CategoryItem> items;

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView tipView;
            public ImageView iconView;
            public View containerView;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_name);
                tipView = itemView.findViewById(R.id.tv_tip);
                iconView = itemView.findViewById(R.id.iv_image);
                containerView = itemView.findViewById(R.id.category_main_container);
            }
        }

        public CategoryAdapter(Context context,List<CategoryItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Does not notify the RecyclerView; the caller must refresh it, as showPopupMenu does.
         */
        public void setItems(List<CategoryItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_category,parent,false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {

            CategoryItem item = items.get(position);
            holder.titleView.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getTip())) {
                holder.tipView.setVisibility(View.GONE);
            } else {
                holder.tipView.setText(item.getTip());
                holder.tipView.setVisibility(View.VISIBLE);
            }

            // Only the popup adapter gets the light, smaller styling. The grid adapter is never
            // popupAdapter, so it always takes the other branch.
            if (popupShown && this == popupAdapter) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.white_normal));
                holder.tipView.setTextColor(Color.parseColor("#ADAFBB"));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.other_color));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                holder.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            // Titles must be non-null. The send-gift title turns red, and a textColorRes set below
            // still overrides that.
            if (item.getTitle().equals(context.getString(R.string.send_gift))) {
                holder.titleView.setTextColor(Color.parseColor("#FF333B"));
            }

            // -1 means no icon, and the icon view is then hidden.
            if (item.getIconRes() != -1) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(item.getIconRes());
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            // -1 keeps the color chosen above. Any other value sets the title color last, so it
            // wins.
            if (item.getTextColorRes() != -1) {
                holder.titleView.setTextColor(context.getResources().getColor(item.getTextColorRes()));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing the dialog also closes the popup before the listener hears about
                    // the click. The position reported is the one captured when this row was
                    // bound.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position, items.get(position), user);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // items must be non-null.
            return items.size();
        }


    }
}
