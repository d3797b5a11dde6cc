/*
 * Binds chat list rows from the static ChatListDM store to a RecyclerView and sends taps and long
 * presses to ChatListPresenter. The row count is a snapshot taken by updateItemCount, so the list
 * does not see store changes until that method runs. Each visible row shows a preview: a saved
 * draft if there is one, otherwise the last message, with an @-mention marker and sender nickname
 * added for family chats. A long press rebuilds menuItems and shows a popup; the popup's click
 * listener maps the picked index back into that same list and passes the item's value to
 * presenter.onMenuAction.
 */
package app.chatlist2;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.views.HtmlTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.popup.list.EasyPopupWindow;
import app.popup.list.PopupItem;
import app.ui.NormalClickListener;

import t.m.chatauthlist.R;

public class ChatListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public Context context;
    public ChatListPresenter presenter;
    public Map<String, Emoticon> emoticonMap;
    /**
     * Reused for every popup; only its coordinates are overwritten before each showAt call.
     */
    public Point menuPosition;
    /**
     * Cached count returned by getItemCount, kept apart from ChatListDM.size() so background page
     * loads do not change the count until updateItemCount is called.
     */
    public int itemCount = 0;
    /**
     * Shared between buildMenuItems and the popup click listener: the listener reads the item at
     * the clicked index, so this list must hold exactly the items passed to the popup last shown.
     */
    public List<PopupItem> menuItems;

    public ChatListAdapter(Context context, ChatListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        menuPosition = new Point();
        menuItems = new ArrayList<>();
        // Loaded once here and handed to every content view on bind, so emoticons are not looked
        // up again for each row.
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
    }

    /**
     * Call after ChatListDM changes. Until then a stale count can ask bindItem for a position the
     * store no longer holds, and that row is simply hidden.
     */
    public void updateItemCount() {
        itemCount = ChatListDM.size();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_chat_list_auth;
    }


    /**
     * Status 1 marks a pinned chat; the presenter's set_top handling uses the same test.
     */
    public boolean isToTop(ChatListDM chat) {
        return chat != null && chat.getStatus() == 1;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {
        final ChatListDM chat = ChatListDM.get(position);
        // A missing chat hides the row instead of failing the bind.
        if (chat == null) {
            holder.itemView.setVisibility(View.GONE);
        } else if (chat.isService() || chat.isAssistant()) {
            holder.itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            // Holders are recycled, so a row that was collapsed for a service chat must have its
            // visibility and size restored here.
            holder.itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            holder.loadImage(R.id.iv_avatar, chat.getAvatar_url(), BaseUtil.getDefaultAvatar(chat.getSex()));
            holder.setText(R.id.tv_nickname, chat.getShowName());
            holder.setText(R.id.tv_time, BaseUtil.getRecentChatTime(chat.getUpdatedAt(), context));
            // INVISIBLE rather than GONE keeps the badge's space, so the rest of the row does not
            // shift when the unread count drops to zero.
            if (chat.getUnReadCount() > 0) {
                holder.setVisibilityValue(R.id.tv_unread_count, View.VISIBLE);
                holder.setText(R.id.tv_unread_count, chat.getShowCount());
            } else {
                holder.setVisibilityValue(R.id.tv_unread_count, View.INVISIBLE);
            }

            ExtInfo extInfo = chat.getExtInfo();
            //草稿
            String userDraft = presenter.getDraft(chat.getUserId());
            HtmlTextView tv_content = holder.findView(R.id.tv_content);
            tv_content.setEmoticonMap(emoticonMap);
            // A draft takes priority over the last message and is shown after a red marker.
            if (!TextUtils.isEmpty(userDraft)) {
                setHtml(tv_content, "<font color='#ff0000'>[草稿]</font>" + userDraft);
            } else {
                if (!TextUtils.isEmpty(chat.getContent())) {
                    //群聊才显示@人
                    if (chat.isFamily()) {
                        // Family preview is built as marker, nickname, content. Example: atCount
                        // 2, nickname "A&B", content "hi" gives the red marker, then "A&amp;B:hi".
                        // Only the nickname is escaped; the content is passed on as HTML.
                        String content = "";
                        //是否有@
                        if (extInfo.getAtCount() > 0) {
                            content += "<font color='#ff0000'>[有人@我]</font>";
                        }
                        //群聊才显示群内昵称
                        if (chat.canAddNickName()) {
                            content += TextUtils.htmlEncode(String.valueOf(chat.getExtInfo().getSendNickname())) + ":";
                        }
                        content += chat.getContent();
                        setHtml(tv_content, content);
                    } else {
                        setHtml(tv_content, chat.getContent());
                    }
                } else {
                    setHtml(tv_content, "");
                }
            }
            // A link tapped inside the preview opens the chat just like tapping the row; an empty
            // link does nothing.
            tv_content.setCallback(new HtmlTextView.LinkCallback() {
                @Override
                public void onLinkClick(View view, String linkText) {
                    presenter.onItemClick(position);
                }

                @Override
                public void onEmptyUrlClick() {
                }
            });
            // The content view gets its own click and long-click listeners matching the row's, so
            // taps and long presses on the text behave like those on the rest of the row. The
            // position is the one captured at bind time.
            holder.setClickListener(R.id.tv_content, new NormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    presenter.onItemClick(position);
                }
            });
            holder.setLongClick(R.id.tv_content, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopupMenu(v, position);
                    return true;
                }
            });


            // First matching rule sets the preview color. Example: a non-family private chat with
            // 3 unread gets mainColor; a non-family audio chat with msgStatus other than 10 gets
            // main_button_bg_end; anything unmatched gets other_color.
            if ((chat.isMissCall() || chat.isTypePrivate() || chat.isGift() || chat.isRedPacket()) && chat.getUnReadCount() > 0 && !chat.isFamily()) {
                holder.setTextColorRes(R.id.tv_content, context.getResources().getColor(R.color.mainColor));
            } else if (!chat.isFamily() && chat.isAudio() && chat.getMsgStatus() != 10) {
                holder.setTextColorRes(R.id.tv_content, context.getResources().getColor(R.color.main_button_bg_end));
            } else if (chat.isFamily() && chat.isRedPacket() && chat.getUnReadCount() > 0) {
                holder.setTextColorRes(R.id.tv_content, context.getResources().getColor(R.color.mainColor));
            } else if (chat.isTextGift() && (!presenter.getUser2().isMan() || chat.getUnReadCount() > 0)) {
                //女性端以及文字礼物都是高亮
                holder.setTextColorRes(R.id.tv_content, context.getResources().getColor(R.color.mainColor));
            } else {
                holder.setTextColorRes(R.id.tv_content, context.getResources().getColor(R.color.other_color));
            }
            // The tag icon is hidden on every visible row.
            holder.setVisibilityValue(R.id.iv_tag, View.GONE);

            holder.itemView.setOnClickListener(new NormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    presenter.onItemClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopupMenu(v, position);
                    return true;
                }
            });
        }
    }

    public final void setHtml(HtmlTextView tv_content, String contentStr) {
        tv_content.setHtmlText(contentStr);
    }

    /**
     * Looks the chat up again by position through the presenter; if none is found no popup is
     * shown.
     */
    public void showPopupMenu(View view, final int position) {
        ChatListDM chat = presenter.getChat(position);
        if (chat == null)
            return;
        EasyPopupWindow easyPopup = new EasyPopupWindow(context, view);
        easyPopup.setOnItemClickListener2(new EasyPopupWindow.OnPopupItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Ignores an index past the current item list instead of throwing.
                if (pos >= menuItems.size()) {
                    return;
                }
                // A null item gives an empty action, which matches no branch in onMenuAction and
                // so does nothing.
                String choice = menuItems.get(pos) == null ? "" : menuItems.get(pos).getValue();
                presenter.onMenuAction(choice, position);
            }
        });
        easyPopup.setItems(buildMenuItems(chat));

        int[] outLoc = new int[2];
        view.getLocationOnScreen(outLoc);
        // Centers the popup on the view, moved 70dp left. Example: a view at x=100, width 400,
        // where 70dp is 140px, gives x = 100 + 200 - 140 = 160.
        menuPosition.x = outLoc[0] + view.getWidth() / 2 - DisplayHelper.dp2px(70);
        menuPosition.y = outLoc[1] + view.getHeight() / 2;
        easyPopup.showAt(menuPosition);
    }

    public List<PopupItem> buildMenuItems(ChatListDM chat) {
        // The list is cleared and reused, not replaced, so the popup listener, which reads this
        // field, sees the items just built.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        } else {
            menuItems.clear();
        }

        // Order is top toggle, then check, then delete. Example: a pinned non-family chat with
        // userId 5 gives cancel_top, check, delete_chat; userId 1 or 2, or any family chat, gets
        // no check item.
        if (isToTop(chat)) {
            menuItems.add(new PopupItem(getString(R.string.cancel_top), "cancel_top"));
        } else {
            menuItems.add(new PopupItem(getString(R.string.set_top), "set_top"));
        }

        if (chat.getUserId() != 1 && chat.getUserId() != 2 && !chat.isFamily()) {
            menuItems.add(new PopupItem(getString(R.string.check), "check"));
        }

        menuItems.add(new PopupItem(getString(R.string.delete_chat), "delete_chat"));

        return menuItems;
    }
}
