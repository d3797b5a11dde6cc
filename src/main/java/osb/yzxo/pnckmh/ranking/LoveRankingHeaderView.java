/*
 * Shows the top three pairs of a love ranking as a header above a list. setData stores the list
 * and hides the three slot containers. It then walks the first three entries and hands each to
 * setFirst, setSecond or setThird. Each of these shows its container, loads both avatars, writes
 * the shortened names, the value text and a fixed rank label, and attaches the shared click
 * listener. An avatar click reads the stored list by slot index and opens that user's detail page
 * through the presenter, so setPresenter must be called before the first click.
 */
package osb.yzxo.pnckmh.ranking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.ui.NormalClickListener;


import app.base.ImagePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.model.protocol.bean.Love;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import osb.yzxo.pnckmh.R;

public final class LoveRankingHeaderView extends ConstraintLayout {
    /**
     * Map from view id to view, created on the first call to findCachedView; only setData reads
     * views through it.
     */
    public HashMap _$_findViewCache;

    /**
     * Unset until setPresenter is called; getPresenter throws while it is still null.
     */
    public GroupRankingPresenter presenter;
    public final View view;
    /**
     * Fixed at 5 in the constructor and passed to truncate for every nickname.
     */
    public final int MAX_LEN;
    /**
     * One instance serves all six avatar views and tells them apart by view id.
     */
    public final NormalClickListener onClickListener;
    /**
     * The list from the latest setData call, possibly null; the click listener maps each slot to a
     * user id through it.
     */
    public List<Love> loveList;
    /**
     * Built with the default circular avatar resource, which acts as its fallback image.
     */
    public final ImagePresenter imagePresenter = new ImagePresenter(R.mipmap.icon_circle_avatar_default);

    public final ImagePresenter getImagePresenter() {
        return imagePresenter;
    }

    public final int getMAX_LEN() {
        return MAX_LEN;
    }

    public final View getView() {
        return view;
    }

    public final NormalClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Same behaviour as a Kotlin lateinit property: reading it before setPresenter throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    public final GroupRankingPresenter getPresenter() {
        GroupRankingPresenter current = presenter;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return current;
    }

    public final void setPresenter(GroupRankingPresenter newPresenter) {
        // A null argument throws at once, so the field can only move from null to a non-null
        // presenter.
        Intrinsics.checkParameterIsNotNull(newPresenter, "<set-?>");

        presenter = newPresenter;
    }

    public LoveRankingHeaderView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set becomes null and the style attribute
        // becomes 0.
        this(context, null, 0, 6, null);
    }

    public LoveRankingHeaderView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and only resets the style attribute to 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Keeps the first maxLength characters and adds "...", so "Alexandra" with 5 becomes
     * "Alexa..." (eight characters). Null, or text no longer than maxLength such as "Alex", comes
     * back unchanged.
     */
    public final String truncate(String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            StringBuilder builder = new StringBuilder();
            builder.append(text.subSequence(0, maxLength)).append("...");
            text = builder.toString();
        }
        return text;
    }

    /**
     * Fills the rank-one slot. It looks views up through the inflated view, not the cache, so each
     * call repeats the id lookups.
     */
    private final void setFirst(Love love) {
        ConstraintLayout constraintLayout = this.view.findViewById(R.id.cl_first_container);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "view.cl_first_container");
        constraintLayout.setVisibility(View.VISIBLE);
        ((ImageView)this.view.findViewById(R.id.iv_first_left_avatar)).setOnClickListener(this.onClickListener);
        ((ImageView)this.view.findViewById(R.id.iv_first_right_avatar)).setOnClickListener(this.onClickListener);
        // The left avatar URL goes to the left image view and the right URL to the right one,
        // matching the ids the listener maps back to left and right user ids.
        this.imagePresenter.loadImageUrl(love.getLeft_avatar(), (ImageView)this.view.findViewById(R.id.iv_first_left_avatar));
        this.imagePresenter.loadImageUrl(love.getRight_avatar(), (ImageView)this.view.findViewById(R.id.iv_first_right_avatar));
        TextView textView = this.view.findViewById(R.id.tv_first_left_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_first_left_name");
        textView.setText(truncate(love.getLeft_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_first_right_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_first_right_name");
        textView.setText(truncate(love.getRight_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_first_left_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_first_left_name");
        // Selected is set only when left_sex is 0 and cleared for any other value, so reusing the
        // slot for a new pair resets the state.
        textView.setSelected(love.getLeft_sex() == 0);
        textView = this.view.findViewById(R.id.tv_first_right_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_first_right_name");
        textView.setSelected(love.getRight_sex() == 0);
        textView = this.view.findViewById(R.id.tv_first_love_value);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_first_love_value");
        textView.setText(love.getRank_value_text());
        TextView levelView = this.view.findViewById(R.id.tv_first_love_level);
        Intrinsics.checkExpressionValueIsNotNull(levelView, "view.tv_first_love_level");
        // The label is a constant, not taken from the entry; the slot alone decides the rank
        // shown.
        levelView.setText("1");
    }

    /**
     * Same steps as setFirst for the rank-two slot, with label "2".
     */
    private final void setSecond(Love love) {
        ConstraintLayout constraintLayout = this.view.findViewById(R.id.cl_second_container);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "view.cl_second_container");
        constraintLayout.setVisibility(View.VISIBLE);
        ((ImageView)this.view.findViewById(R.id.iv_second_left_avatar)).setOnClickListener(this.onClickListener);
        ((ImageView)this.view.findViewById(R.id.iv_second_right_avatar)).setOnClickListener(this.onClickListener);
        this.imagePresenter.loadImageUrl(love.getLeft_avatar(), (ImageView)this.view.findViewById(R.id.iv_second_left_avatar));
        this.imagePresenter.loadImageUrl(love.getRight_avatar(), (ImageView)this.view.findViewById(R.id.iv_second_right_avatar));
        TextView textView = this.view.findViewById(R.id.tv_second_left_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_second_left_name");
        textView.setText(truncate(love.getLeft_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_second_right_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_second_right_name");
        textView.setText(truncate(love.getRight_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_second_left_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_second_left_name");
        textView.setSelected(love.getLeft_sex() == 0);
        textView = this.view.findViewById(R.id.tv_second_right_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_second_right_name");
        textView.setSelected(love.getRight_sex() == 0);
        textView = this.view.findViewById(R.id.tv_second_love_value);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_second_love_value");
        textView.setText(love.getRank_value_text());
        TextView levelView = this.view.findViewById(R.id.tv_second_love_level);
        Intrinsics.checkExpressionValueIsNotNull(levelView, "view.tv_second_love_level");
        levelView.setText("2");
    }

    /**
     * Same steps as setFirst for the rank-three slot, with label "3".
     */
    private final void setThird(Love love) {
        ConstraintLayout constraintLayout = this.view.findViewById(R.id.cl_third_container);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "view.cl_third_container");
        constraintLayout.setVisibility(View.VISIBLE);
        ((ImageView)this.view.findViewById(R.id.iv_third_left_avatar)).setOnClickListener(this.onClickListener);
        ((ImageView)this.view.findViewById(R.id.iv_third_right_avatar)).setOnClickListener(this.onClickListener);
        this.imagePresenter.loadImageUrl(love.getLeft_avatar(), (ImageView)this.view.findViewById(R.id.iv_third_left_avatar));
        this.imagePresenter.loadImageUrl(love.getRight_avatar(), (ImageView)this.view.findViewById(R.id.iv_third_right_avatar));
        TextView textView = this.view.findViewById(R.id.tv_third_left_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_third_left_name");
        textView.setText(truncate(love.getLeft_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_third_right_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_third_right_name");
        textView.setText(truncate(love.getRight_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_third_left_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_third_left_name");
        textView.setSelected(love.getLeft_sex() == 0);
        textView = this.view.findViewById(R.id.tv_third_right_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_third_right_name");
        textView.setSelected(love.getRight_sex() == 0);
        textView = this.view.findViewById(R.id.tv_third_love_value);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.tv_third_love_value");
        textView.setText(love.getRank_value_text());
        TextView levelView = this.view.findViewById(R.id.tv_third_love_level);
        Intrinsics.checkExpressionValueIsNotNull(levelView, "view.tv_third_love_level");
        levelView.setText("3");
    }

    /**
     * Replaces the stored list before touching views, so later avatar clicks resolve against the
     * new entries.
     */
    public final void setData(List<Love> list) {
        this.loveList = list;
        // All three slots are hidden first so that a shorter list leaves no earlier entry on
        // screen. For example, a one-entry list after a three-entry list shows only the first
        // slot.
        ConstraintLayout constraintLayout = (ConstraintLayout)this.findCachedView(R.id.cl_first_container);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "cl_first_container");
        constraintLayout.setVisibility(View.GONE);
        constraintLayout = (ConstraintLayout)this.findCachedView(R.id.cl_second_container);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "cl_second_container");
        constraintLayout.setVisibility(View.GONE);
        constraintLayout = (ConstraintLayout)this.findCachedView(R.id.cl_third_container);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "cl_third_container");
        constraintLayout.setVisibility(View.GONE);
        // A null list keeps all three slots hidden, and the stored null makes avatar clicks do
        // nothing.
        if (list != null) {
            Iterator iterator = list.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Love love = (Love) iterator.next();
                if (index == 0) {
                    this.setFirst(love);
                } else if (index == 1) {
                    this.setSecond(love);
                } else if (index == 2) {
                    this.setThird(love);
                    // Stops after the third entry, so a list of five entries fills three slots and
                    // the last two are ignored.
                    break;
                }
                // Counts entries so index 0, 1 and 2 choose the first, second and third slot.
                index ++;
            }
        }

    }

    public LoveRankingHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Assigned before inflation; the slot fillers read it through truncate.
        this.MAX_LEN = 5;
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        // With attachToRoot true, inflate returns the root it attached to, which is this header.
        // So view.findViewById and findCachedView search the same tree.
        View view = layoutInflater.inflate(R.layout.layout_group_love_ranking_header_sewb, this, true);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(getC\u2026_header_sewb, this, true)");
        this.view = view;
        // Built after view is set and reads loveList and the presenter only when a click happens,
        // so it sees the list from the latest setData.
        this.onClickListener = new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                int id = view.getId();
                // Each branch maps an avatar id to list index 0, 1 or 2 and to the left or right
                // user id. Slot one left uses get(0).getLeft_user_id().
                if (id == R.id.iv_first_left_avatar) {
                    List<Love> list = loveList;
                    // Before the first setData, or after setData(null), the click is ignored.
                    if (list == null) return;
                    LoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(list.get(0).getLeft_user_id());
                } else if (id == R.id.iv_first_right_avatar) {
                    List<Love> list = loveList;
                    if (list == null) return;
                    LoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(list.get(0).getRight_user_id());
                } else if (id == R.id.iv_second_left_avatar) {
                    List<Love> list = loveList;
                    if (list == null) return;
                    LoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(list.get(1).getLeft_user_id());
                } else if (id == R.id.iv_second_right_avatar) {
                    List<Love> list = loveList;
                    if (list == null) return;
                    LoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(list.get(1).getRight_user_id());
                } else if (id == R.id.iv_third_left_avatar) {
                    List<Love> list = loveList;
                    if (list == null) return;
                    LoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(list.get(2).getLeft_user_id());
                } else if (id == R.id.iv_third_right_avatar) {
                    List<Love> list = loveList;
                    if (list == null) return;
                    LoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(list.get(2).getRight_user_id());
                }

            }

        }

        ;
    }

    // Applies default arguments: bit 2 drops the attribute set, bit 4 resets the style attribute.
    public LoveRankingHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces the attribute set with null and bit 4 replaces the style
        // attribute with 0. With mask 6 both happen.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int id) {
        // Created on first use, so a header whose setData is never called never builds the map.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View cached = (View) _$_findViewCache.get(id);
        // A failed lookup stores null, and get returns null again, so ids not in the tree are
        // searched on every call.
        if (cached == null) {
            cached = findViewById(id);
            _$_findViewCache.put(id, cached);
        }
        return cached;
    }

}
