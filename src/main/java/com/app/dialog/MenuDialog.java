package com.app.dialog;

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

import com.app.base.R;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import app.base.ImagePresenter;
import menu.CategoryItem;

/**
 * Bottom sheet listing menu rows (CategoryItem). A tap closes the sheet and reports the row's
 * position and item to the listener. Optionally a title and the user the menu acts on (avatar
 * and nickname) are shown above the rows.
 */
public class MenuDialog extends BaseDialog {

    public List<CategoryItem> items;
    public MenuDialogListener listener;
    public RecyclerView recyclerView;

    /**
     * Click callback of a row. Callers override the one name they use; the others forward to it,
     * so the dialog reports through onItemClick only.
     */
    public interface MenuDialogListener {
        default void onItemClick(int position, CategoryItem item) {
            onMenuItemClick(position, item);
        }

        default void onMenuItemClick(int position, CategoryItem item) {
            onMenuClick(position, item);
        }

        default void onMenuClick(int position, CategoryItem item) {
        }
    }

    public MenuDialog(Context context, List<CategoryItem> items) {
        this(context, items, 0, null);
    }

    /**
     * @param titleRes string resource shown as the title of the menu, 0 for none
     * @param user     the user the menu acts on, shown above the rows; null for none
     */
    public MenuDialog(Context context, List<? extends CategoryItem> items, int titleRes, User user) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_menu);
        this.items = items == null ? new ArrayList<CategoryItem>() : new ArrayList<CategoryItem>(items);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            if (titleRes != 0) {
                titleView.setText(titleRes);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        View userHeader = findViewById(R.id.ll_user_header);
        if (userHeader != null) {
            if (user != null) {
                userHeader.setVisibility(View.VISIBLE);
                ImageView avatarView = findViewById(R.id.iv_avatar);
                if (avatarView != null) {
                    new ImagePresenter(-1).showImage(user.getAvatar_url(), avatarView,
                            BaseUtil.getDefaultAvatar(user.getSex()));
                }
                TextView nicknameView = findViewById(R.id.tv_nickname);
                if (nicknameView != null) {
                    nicknameView.setText(user.getNickname());
                }
            } else {
                userHeader.setVisibility(View.GONE);
            }
        }

        recyclerView = findViewById(R.id.recyclerview);
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new MenuAdapter(context));
        }
    }

    public void setListener(MenuDialogListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(MenuDialogListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(MenuDialogListener listener) {
        this.listener = listener;
    }

    public void setMenuListener(MenuDialogListener listener) {
        this.listener = listener;
    }

    /** Called after a row was tapped and the sheet closed. */
    public void onItemSelected(int position, CategoryItem item) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    /**
     * Title colours come either as a colour resource id (0x7f......) or as a resolved colour
     * value; -1 keeps the layout's colour.
     */
    public static int resolveColor(Context context, int color) {
        if ((color >>> 24) == 0x7f) {
            return context.getResources().getColor(color);
        }
        return color;
    }

    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        public Context context;

        public MenuAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_category, parent, false);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            final int index = position;
            final CategoryItem item = items.get(position);
            String title = item.getTitle() == null ? "" : item.getTitle();
            if (!TextUtils.isEmpty(item.getSubText())) {
                title = title + item.getSubText();
            }
            holder.titleView.setText(title);
            if (holder.tipView != null) {
                if (TextUtils.isEmpty(item.getTip())) {
                    holder.tipView.setVisibility(View.GONE);
                } else {
                    holder.tipView.setText(item.getTip());
                    holder.tipView.setVisibility(View.VISIBLE);
                }
            }
            if (holder.iconView != null) {
                if (item.getIconRes() != -1) {
                    holder.iconView.setImageResource(item.getIconRes());
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
            }
            if (item.getTextColorRes() != -1) {
                holder.titleView.setTextColor(resolveColor(context, item.getTextColorRes()));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onItemSelected(index, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView tipView;
            public ImageView iconView;

            public MenuViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_name);
                tipView = itemView.findViewById(R.id.tv_tip);
                iconView = itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
