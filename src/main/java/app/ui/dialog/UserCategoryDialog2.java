/*
 * Shows a bottom sheet for one user: a header with avatar, noble decorations, real-person badge,
 * nickname and age, above a list of CategoryItem actions. Tapping the avatar or nickname closes
 * the sheet and opens that user's profile by URL. Tapping a list row closes the sheet and then
 * reports the row's index and item to the OnCategoryClickListener set through setListener. The
 * inner CategoryAdapter reads the dialog's categories list directly for both its row count and its
 * binding.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.util.DividerItemDecoration;
import com.bravatro.kiwi.R;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import app.ui.NormalClickListener;
import menu.CategoryItem;
import com.app.dialog.BaseDialog;

import java.util.List;

public class UserCategoryDialog2 extends BaseDialog {
    public User user;
    public List<CategoryItem> categories;
    public OnCategoryClickListener listener;
    public RecyclerView recyclerView;
    public int dividerColor = R.color.dialog_select_category_item_split; // 分割线颜色
    public ImagePresenter imageLoader;
    /**
     * Closes the sheet before routing to the profile URL built from the user's id.
     */
    public NormalClickListener profileClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            dismiss();
            ServiceLocator.getInstance().getRouter().openUrl("app://users/profile?user_id=" + user.getId());
        }
    };

    /**
     * Callers implement this to react to a row tap; it is called after the sheet has already been
     * dismissed.
     */
    public interface OnCategoryClickListener {
        /**
         * 每一项的点击监听
         *
         * @param index    - 点击的是第几项
         * @param category - 点击位置的category数据
         */
        public void onItemClick(int index, CategoryItem category);
    }

    public UserCategoryDialog2(Context context, List<CategoryItem> categories, User user) {
        super(context, R.style.bottom_dialog);

        // A positive noble level picks the noble layout, which supplies the iv_noble_bg and
        // iv_avatar_bg views looked up below.
        setContentView(user.getNoble_level() > 0 ? R.layout.dialog_user_category_noble : R.layout.dialog_user_category);

        imageLoader = new ImagePresenter(-1);

        this.user = user;
        this.categories = categories;
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        imageLoader.showImage(user.getAvatar_url(), ivAvatar, R.mipmap.icon_default_avatar);

        ImageView ivNoble = findViewById(R.id.iv_noble);

        // The noble background and the avatar frame are set up only when the level is positive,
        // matching the layout chosen above.
        if (user.getNoble_level() > 0) {
            ImageView ivNobleBg = findViewById(R.id.iv_noble_bg);
            ChatViewUtil.setUserCategoryIcon(user.getNoble_level(), ivNobleBg);

            ImageView ivAvatarBg = findViewById(R.id.iv_avatar_bg);
            imageLoader.loadImageSimple(user.getNoble_frame_url(), ivAvatarBg);
        }


        // The noble icon's visibility follows isNoble rather than the level check above;
        // icon_noble_level is the placeholder while the icon URL loads.
        if (!user.isNoble()) {
            ivNoble.setVisibility(View.GONE);
        } else {
            ivNoble.setVisibility(View.VISIBLE);
            imageLoader.loadImageWithPlaceholder(user.getNoble_icon_url(), ivNoble, R.mipmap.icon_noble_level);
        }

        ImageView ivAuth = findViewById(R.id.iv_auth);
        // The badge is shown only for users who pass isRealAuthPerson.
        if (user.isRealAuthPerson()) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
        TextView textView = findViewById(R.id.tv_nickname);
        textView.setText(user.getNickname());

        AnsenTextView textViewAge = findViewById(R.id.tv_age);
        textViewAge.setSelected(user.isMan(), true);
        textViewAge.setText(user.getAge());

        textView.setOnClickListener(profileClickListener);
        ivAvatar.setOnClickListener(profileClickListener);

        Window dialogWindow = getWindow();
        // Anchors the sheet to the bottom edge at full width, with the height following its
        // content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // 设置数据和样式
        CategoryAdapter adapter = new CategoryAdapter(context);
        recyclerView.setAdapter(adapter);
        // Dividers between rows use the color resource held in dividerColor.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, dividerColor));
    }

    /**
     * Set this before the sheet is shown; with no listener, a row tap only closes the sheet.
     */
    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public Context context;

        public CategoryAdapter(Context ctx) {
            this.context = ctx;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, int position) {
            final int index = position;
            // Each row binds the item at its position in the dialog's categories list.
            final CategoryItem categoryItem = categories.get(position);

            // 设置文案
            holder.titleView.setText(categoryItem.getTitle());
            // 描述
            if (TextUtils.isEmpty(categoryItem.getTip())) {
                holder.tipView.setVisibility(View.GONE);
            } else {
                holder.tipView.setText(categoryItem.getTip());
                holder.tipView.setVisibility(View.VISIBLE);
            }
            // A title equal to the cancel string gets the other_color text color; an item's own
            // textColorRes is applied afterwards and overrides it.
            if (categoryItem.getTitle().equals(context.getString(R.string.cancel))) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.other_color));
            }
            // 设置图标
            if (categoryItem.getIconRes() != -1) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(categoryItem.getIconRes());
            }
            // A textColorRes of -1 likewise keeps the default color or the cancel color set above.
            if (categoryItem.getTextColorRes() != -1) {
                holder.titleView.setTextColor(context.getResources().getColor(categoryItem.getTextColorRes()));
            }
            // The sheet is dismissed first, then the listener receives the bound index and the
            // item looked up again from categories at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭弹窗
                    dismiss();
                    // 点击事件
                    if (listener != null) {
                        listener.onItemClick(index, categories.get(index));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from categories, so an empty list shows only the
            // header.
            return categories.size();
        }

        /**
         * Holds the title, tip, icon and container views, looked up once for each inflated
         * item_select_category row.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public View container;// 主容器
            public TextView titleView; // 标题
            public TextView tipView; // 可以加点描述
            public ImageView iconView; // 前面的图标

            public CategoryViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_name);
                tipView = itemView.findViewById(R.id.tv_tip);
                iconView = itemView.findViewById(R.id.iv_image);
                container = itemView.findViewById(R.id.category_main_container);
            }
        }
    }
}
