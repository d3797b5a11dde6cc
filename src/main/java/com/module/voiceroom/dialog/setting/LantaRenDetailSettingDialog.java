/*
 * Builds and shows a bottom-sheet grid of voice-room setting entries whose contents depend on the
 * current user's role. updateUser picks one of three builders (patriarch first, then elder, then
 * everyone else). Each builder empties the shared items list, refills it with a role-specific
 * block and appends the common block from buildCommonItems; the adapter is then refreshed.
 * initContentView lays that same list out in a four-column grid where title rows span the full
 * width. Clicks pass through RoomItemBinder to whatever itemClickListener holds at that moment.
 */
package com.module.voiceroom.dialog.setting;

import app.adapter.BaseViewHolder;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialogK;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.module.voiceroom.R;

import java.util.ArrayList;
import java.util.List;

import settingmodel.SettingItem;

import settingadapter.AudioRecorder;

import kotlin.Unit;
public final class LantaRenDetailSettingDialog extends BaseDialogK {


    /**
     * Read only while a list is built: buildCommonItems adds the music entry only when this is
     * true, so a change takes effect on the next updateUser call.
     */
    public boolean musicEnabled;
    /**
     * Becomes the state of the "voice" entry when a list is built; like musicEnabled, it must be
     * set before updateUser to show up.
     */
    public boolean voiceEnabled;
    /**
     * The builders clear and refill this list in place rather than replacing it, so the object
     * handed to the adapter and read by the span lookup stays the same one.
     */
    public List<SettingItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Stays null when the layout has no rv_container view; the refreshes in updateUser and
     * initContentView skip it then.
     */
    public AudioRecorder adapter;
    public User user;

    /**
     * Default click listener that accepts any item and returns Unit.INSTANCE without acting on it.
     */
    public static final class ItemNoOp extends Lambda implements Function1 {
        public static final ItemNoOp INSTANCE = new ItemNoOp();

        public ItemNoOp() {
            super(1);
        }

        @Override
        public Object invoke(Object item) {
            consume((SettingItem) item);
            return Unit.INSTANCE;
        }

        // default listener: clicks are ignored
        public final void consume(SettingItem item) {
        }
    }

    /**
     * Starts as the no-op so RoomItemBinder can invoke it before any listener is set; the binder
     * reads this field at click time, so a listener set after initContentView still takes effect.
     */
    public Function1<? super SettingItem, Unit> itemClickListener = ItemNoOp.INSTANCE;


    public final void setVoiceEnabled(boolean enable) {
        this.voiceEnabled = enable;
    }

    public final void setMusicEnabled(boolean enable) {
        this.musicEnabled = enable;
    }

    public final void setItemClickListener(Function1<? super SettingItem, Unit> mCallback) {
        itemClickListener = mCallback;
    }

    /**
     * The same with a Java callback; its result is ignored.
     */
    public final void setItemClickListener(final app.function.Function1<? super SettingItem, ?> callback) {
        itemClickListener = new Function1<SettingItem, Unit>() {
            @Override
            public Unit invoke(SettingItem item) {
                callback.apply(item);
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * With a null user only the field is cleared; the items and the adapter are left as they were.
     */
    public final void updateUser(User user) {
        // Any exception thrown while logging or building is printed and swallowed, so items can be
        // left partly rebuilt.
        try {
            this.user = user;
            if (user != null) {
                MLog.d("jdoe", "role = " + user.getRole());
                MLog.d("jdoe", "voice_room_role = " + user.getVoice_room_role());
                // getFamily may return null for a user with no family, so its role is logged only
                // when a family is present.
                Family family = user.getFamily();
                if (family != null) {
                    MLog.d("jdoe", "role = " + family.getRole());
                }
                // Roles are checked in this order, so a user for whom both isPatriarch and isElder
                // are true gets the patriarch list.
                if (user.isPatriarch()) {
                    buildPatriarchItems(user);
                } else if (user.isElder()) {
                    buildElderItems(user);
                } else {
                    buildMemberItems(user);
                }

                // A refresh is needed here because the items were changed in place.
                RecyclerView.Adapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Elder list: the title, tourists_model and room_manage, then mic (left out for a LantaRen
     * listener) and voice, then the common block; a non-listener elder with music on gets 5 + 5 =
     * 10 items.
     */
    public final List<SettingItem> buildElderItems(User user) {
        items.clear();
        List<SettingItem> list = items;
        // the trailing mask and null marker leave the masked fields at the item's defaults
        list.add(new SettingItem("设置", 0, 0, false, "title", 14, null));
        list.add(new SettingItem("游客模式", R.mipmap.icon_tourists_vdc, 0, false, "tourists_model", 12, null));
        list.add(new SettingItem("房间管理", R.mipmap.icon_room_management_vdc, 0, false, "room_manage", 12, null));

        if (!user.isLantaRenListener()) {
            // Toggle entries use the five-argument form with two icons and a state; for mic the
            // gray icon comes first and the state is the user's mic-open flag, while the voice
            // entry lists the colored icon first and takes voiceEnabled.
            list.add(new SettingItem("麦克风", R.mipmap.icon_mic_vdc_gray, R.mipmap.icon_mic_vdc, user.isMicOpen(), "mic"));
        }
        list.add(new SettingItem("静音", R.mipmap.icon_voice_vdc, R.mipmap.icon_voice_vdc_gray, voiceEnabled, "voice"));

        list.addAll(buildCommonItems());
        return items;
    }

    /**
     * Member example: a LantaRen listener with music off gets only the title and voice, then the
     * common title, red_package, effects and share, 6 items in all.
     */
    public final List<SettingItem> buildMemberItems(User user) {
        items.clear();
        List<SettingItem> list = items;
        list.add(new SettingItem("设置", 0, 0, false, "title", 14, null));
        if (!user.isLantaRenListener()) {
            list.add(new SettingItem("麦克风", R.mipmap.icon_mic_vdc_gray, R.mipmap.icon_mic_vdc, user.isMicOpen(), "mic"));
        }
        list.add(new SettingItem("静音", R.mipmap.icon_voice_vdc, R.mipmap.icon_voice_vdc_gray, voiceEnabled, "voice"));

        list.addAll(buildCommonItems());
        return items;
    }

    /**
     * Patriarch example: a non-listener with music on gets the title and six management entries,
     * then mic and voice, then the 5 common ones, 14 items, shown as a full-width title, two rows
     * of four, another full-width title and one row of four.
     */
    public final List<SettingItem> buildPatriarchItems(User user) {
        items.clear();
        List<SettingItem> list = items;
        list.add(new SettingItem("设置", 0, 0, false, "title", 14, null));
        list.add(new SettingItem("游客模式", R.mipmap.icon_tourists_vdc, 0, false, "tourists_model", 12, null));
        list.add(new SettingItem("房间管理", R.mipmap.icon_room_management_vdc, 0, false, "room_manage", 12, null));
        list.add(new SettingItem("房间模式", R.mipmap.icon_room_model_vdc, 0, false, "room_model", 12, null));
        list.add(new SettingItem("房间背景", R.mipmap.icon_room_bg_vdc, 0, false, "room_bg", 12, null));
        list.add(new SettingItem("公告", R.mipmap.icon_announcement_vdc, 0, false, "announcement", 12, null));
        list.add(new SettingItem("上麦模式", R.mipmap.icon_mic_model_vdc, 0, false, "mic_model", 12, null));

        if (!user.isLantaRenListener()) {
            list.add(new SettingItem("麦克风", R.mipmap.icon_mic_vdc_gray, R.mipmap.icon_mic_vdc, user.isMicOpen(), "mic"));
        }
        list.add(new SettingItem("静音", R.mipmap.icon_voice_vdc, R.mipmap.icon_voice_vdc_gray, voiceEnabled, "voice"));
        list.addAll(buildCommonItems());
        return items;
    }

    /**
     * Returns a new list on each call, which the role builders append after their own entries; it
     * starts with a title row and holds three or four entries depending on musicEnabled.
     */
    public final List<SettingItem> buildCommonItems() {
        List<SettingItem> list = new ArrayList<>();
        list.add(new SettingItem("常用功能", 0, 0, false, "title", 14, null));
        list.add(new SettingItem("红包", R.mipmap.icon_red_package_vdc, 0, false, "red_package", 12, null));
        list.add(new SettingItem("特效管理", R.mipmap.icon_effects_vdc, 0, false, "effects", 12, null));
        if (musicEnabled) {
            list.add(new SettingItem("音乐", R.mipmap.icon_music_vdc, 0, false, "music", 12, null));
        }
        list.add(new SettingItem("分享", R.mipmap.icon_share_vdc, 0, false, "share", 12, null));
        return list;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.diloag_voice_room_setting;
    }


    @Override
    public void initContentView() {
        super.initContentView();
        recyclerView = findViewById(R.id.rv_container);
        if (recyclerView != null) {
            // Four columns: entries take one cell each, while an item whose isTitle() is true
            // spans all four, so each title starts its own row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads items through the static accessor at layout time, so it sees the
                    // current contents of the shared list.
                    return ((SettingItem) LantaRenDetailSettingDialog.getItems(LantaRenDetailSettingDialog.this).get(position)).isTitle() ? 4 : 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);

            AudioRecorder settingAdapter = new AudioRecorder();
            // The adapter gets the shared items field, which later builds refill in place.
            settingAdapter.setData(items);
            settingAdapter.setItemBinder(new RoomItemBinder());
            adapter = settingAdapter;
            recyclerView.setAdapter(settingAdapter);
        }
        // Refreshes the grid in case updateUser filled items before the view existed.
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Given to the adapter as a four-argument function of holder, item, position and view; only
     * the item is forwarded to itemClickListener.
     */
    private final class RoomItemBinder extends Lambda implements Function4 {
        @Override
        public Object invoke(Object holder, Object item, Object position, Object view) {
            onItemClick((BaseViewHolder) holder, (SettingItem) item, ((Number) position).intValue(), (View) view);
            return Unit.INSTANCE;
        }

        public final void onItemClick(BaseViewHolder holder, SettingItem item, int position, View view) {
            itemClickListener.invoke(item);
        }

        public RoomItemBinder() {
            super(4);
        }

    }

    public LantaRenDetailSettingDialog(Context context) {
        // Bottom-anchored dialog using the bottom_dialog style, as wide as its parent and as tall
        // as its content.
        super(context, R.style.bottom_dialog, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Static accessor that the span lookup in initContentView uses to reach the items field.
     */
    public static final List getItems(LantaRenDetailSettingDialog dialog) {
        return dialog.items;
    }

    public static final Function1 getItemClickListener(LantaRenDetailSettingDialog dialog) {
        return dialog.itemClickListener;
    }

}
