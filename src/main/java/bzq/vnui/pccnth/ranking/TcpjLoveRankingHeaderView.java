/*
 * Shows the top three entries of a Love ranking as a header, each in its own container with two
 * avatars, two shortened nicknames, a rank value text and a fixed rank number. The constructor
 * inflates the layout into the view itself and builds one click listener shared by all six avatar
 * images. setData hides the three containers, then fills them in list order through setFirst,
 * setSecond and setThird. An avatar tap reads the stored list by the slot's position and opens
 * that user's detail screen through the presenter, so setPresenter must be called before any tap.
 */
package bzq.vnui.pccnth.ranking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.NormalClickListener;

import app.base.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bzq.vnui.pccnth.R;

import com.app.model.protocol.bean.Love;

import java.util.HashMap;
import java.util.List;

public final class TcpjLoveRankingHeaderView extends ConstraintLayout {
    /**
     * One instance is attached to all six avatar ImageViews; it tells them apart by view id.
     */
    public final NormalClickListener onClickListener;
    /**
     * Created lazily by findCachedView and used only there; maps a view id to the view found for
     * it.
     */
    public HashMap viewCache;
    /**
     * Built with the default circular avatar mipmap and used for every avatar load.
     */
    public final ImageLoader imagePresenter;
    /**
     * Because inflate is called with this view as root and attachToRoot true, it returns the root,
     * so this field refers to the header itself.
     */
    public final View view;
    /**
     * Nickname length in characters before ellipsize cuts it; set to 5 in the constructor.
     */
    public final int MAX_LEN;
    /**
     * The list last passed to setData, possibly null; the click listener indexes into it by slot
     * position.
     */
    public List<Love> loves;
    /**
     * Has no value until setPresenter runs; getPresenter throws if it is read before then.
     */
    public FamilyRankingPresenter presenter;

    /**
     * Kotlin default-argument bridge: mask bit 2 replaces attrs with null and bit 4 replaces
     * defStyleAttr with 0, so mask 6 yields (context, null, 0).
     */
    public TcpjLoveRankingHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Static accessor that lets the anonymous click listener read the private-by-intent loves
     * field.
     */
    public static final List access$getLoveList$p(TcpjLoveRankingHeaderView headerView) {
        return headerView.loves;
    }

    /**
     * Fills and shows the first-place container: wires the shared listener to both avatars, loads
     * both images, sets the shortened names, name selection by sex code, rank value text and the
     * level "1".
     */
    private final void setFirst(Love love) {
        ConstraintLayout container = this.view.findViewById(R.id.cl_first_container);
        Intrinsics.checkNotNullExpressionValue(container, "view.cl_first_container");
        container.setVisibility(View.VISIBLE);
        ((ImageView)this.view.findViewById(R.id.iv_first_left_avatar)).setOnClickListener(this.onClickListener);
        ((ImageView)this.view.findViewById(R.id.iv_first_right_avatar)).setOnClickListener(this.onClickListener);
        this.imagePresenter.loadImageUrl(love.getLeft_avatar(), (ImageView)this.view.findViewById(R.id.iv_first_left_avatar));
        this.imagePresenter.loadImageUrl(love.getRight_avatar(), (ImageView)this.view.findViewById(R.id.iv_first_right_avatar));
        TextView textView = this.view.findViewById(R.id.tv_first_left_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_first_left_name");
        textView.setText(this.ellipsize(love.getLeft_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_first_right_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_first_right_name");
        textView.setText(this.ellipsize(love.getRight_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_first_left_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_first_left_name");
        boolean defaultSelected = false;
        // selected is true only when the left sex code is 0.
        textView.setSelected(love.getLeft_sex() == 0);
        textView = this.view.findViewById(R.id.tv_first_right_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_first_right_name");
        // The ternary gives the same result as a plain comparison with 0, as on the left side.
        textView.setSelected(love.getRight_sex() == 0 ? true : defaultSelected);
        textView = this.view.findViewById(R.id.tv_first_love_value);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_first_love_value");
        textView.setText(love.getRank_value_text());
        textView = this.view.findViewById(R.id.tv_first_love_level);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_first_love_level");
        // The level number is a fixed label for this slot, not taken from the Love data.
        textView.setText((CharSequence)"1");
    }

    /**
     * Same steps as setFirst, applied to the second-place view ids, with the level label "2".
     */
    private final void setSecond(Love love) {
        ConstraintLayout container = this.view.findViewById(R.id.cl_second_container);
        Intrinsics.checkNotNullExpressionValue(container, "view.cl_second_container");
        boolean defaultSelected = false;
        container.setVisibility(View.VISIBLE);
        ((ImageView)this.view.findViewById(R.id.iv_second_left_avatar)).setOnClickListener(this.onClickListener);
        ((ImageView)this.view.findViewById(R.id.iv_second_right_avatar)).setOnClickListener(this.onClickListener);
        this.imagePresenter.loadImageUrl(love.getLeft_avatar(), (ImageView)this.view.findViewById(R.id.iv_second_left_avatar));
        this.imagePresenter.loadImageUrl(love.getRight_avatar(), (ImageView)this.view.findViewById(R.id.iv_second_right_avatar));
        TextView textView = this.view.findViewById(R.id.tv_second_left_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_second_left_name");
        textView.setText(this.ellipsize(love.getLeft_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_second_right_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_second_right_name");
        textView.setText(this.ellipsize(love.getRight_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_second_left_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_second_left_name");
        textView.setSelected(love.getLeft_sex() == 0);
        textView = this.view.findViewById(R.id.tv_second_right_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_second_right_name");
        textView.setSelected(love.getRight_sex() == 0 ? true : defaultSelected);
        textView = this.view.findViewById(R.id.tv_second_love_value);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_second_love_value");
        textView.setText(love.getRank_value_text());
        textView = this.view.findViewById(R.id.tv_second_love_level);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_second_love_level");
        textView.setText((CharSequence)"2");
    }

    /**
     * Same steps as setFirst, applied to the third-place view ids, with the level label "3".
     */
    private final void setThird(Love love) {
        ConstraintLayout container = this.view.findViewById(R.id.cl_third_container);
        Intrinsics.checkNotNullExpressionValue(container, "view.cl_third_container");
        boolean defaultSelected = false;
        container.setVisibility(View.VISIBLE);
        ((ImageView)this.view.findViewById(R.id.iv_third_left_avatar)).setOnClickListener(this.onClickListener);
        ((ImageView)this.view.findViewById(R.id.iv_third_right_avatar)).setOnClickListener(this.onClickListener);
        this.imagePresenter.loadImageUrl(love.getLeft_avatar(), (ImageView)this.view.findViewById(R.id.iv_third_left_avatar));
        this.imagePresenter.loadImageUrl(love.getRight_avatar(), (ImageView)this.view.findViewById(R.id.iv_third_right_avatar));
        TextView textView = this.view.findViewById(R.id.tv_third_left_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_third_left_name");
        textView.setText(this.ellipsize(love.getLeft_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_third_right_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_third_right_name");
        textView.setText(this.ellipsize(love.getRight_nickname(), this.MAX_LEN));
        textView = this.view.findViewById(R.id.tv_third_left_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_third_left_name");
        textView.setSelected(love.getLeft_sex() == 0);
        textView = this.view.findViewById(R.id.tv_third_right_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_third_right_name");
        textView.setSelected(love.getRight_sex() == 0 ? true : defaultSelected);
        textView = this.view.findViewById(R.id.tv_third_love_value);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_third_love_value");
        textView.setText(love.getRank_value_text());
        textView = this.view.findViewById(R.id.tv_third_love_level);
        Intrinsics.checkNotNullExpressionValue(textView, "view.tv_third_love_level");
        textView.setText((CharSequence)"3");
    }

    /**
     * Null passes through as null. Text longer than maxLen keeps its first maxLen chars plus
     * "...", so "Alexandra" with 5 becomes "Alexa...". Text of length 5 or less, such as "Anna",
     * is returned unchanged.
     */
    public final String ellipsize(String text, int maxLen) {
        String result;
        if (text != null) {
            if (text.length() > maxLen) {
                result = text.subSequence(0, maxLen) + "...";
            } else {
                result = text;
            }
        } else {
            result = null;
        }

        return result;
    }

    public final ImageLoader getImagePresenter() {
        return this.imagePresenter;
    }

    public final int getMAX_LEN() {
        return this.MAX_LEN;
    }

    public final NormalClickListener getOnClickListener() {
        return this.onClickListener;
    }

    /**
     * Throws an UninitializedPropertyAccessException when setPresenter has not yet been called;
     * every avatar tap goes through here.
     */
    public final FamilyRankingPresenter getPresenter() {
        FamilyRankingPresenter presenter = this.presenter;
        if (this.presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        return presenter;
    }

    public final View getView() {
        return this.view;
    }

    /**
     * Keeps the list reference for the click handler, then redraws the slots. The list is stored
     * as given, not copied.
     */
    public final void setData(List<Love> data) {
        this.loves = data;
        ConstraintLayout container = (ConstraintLayout)this.findCachedView(R.id.cl_first_container);
        Intrinsics.checkNotNullExpressionValue(container, "cl_first_container");
        // All three containers are hidden first, so a shorter list leaves its unused slots hidden.
        // With two entries, first and second are shown and third stays gone. With null, all three
        // stay hidden.
        container.setVisibility(View.GONE);
        container = (ConstraintLayout)this.findCachedView(R.id.cl_second_container);
        Intrinsics.checkNotNullExpressionValue(container, "cl_second_container");
        container.setVisibility(View.GONE);
        container = (ConstraintLayout)this.findCachedView(R.id.cl_third_container);
        Intrinsics.checkNotNullExpressionValue(container, "cl_third_container");
        container.setVisibility(View.GONE);
        if (data != null) {
            int index = 0;
            for (Love love : data) {
                // The index picks the slot: entry 0 goes to first place, 1 to second, 2 to third.
                if (index == 0) {
                    this.setFirst(love);
                } else if (index == 1) {
                    this.setSecond(love);
                } else if (index == 2) {
                    this.setThird(love);
                    // Returning after the third slot means entries past index 2 are never shown.
                    return;
                }
                index++;
            }
        }
    }

    public final void setPresenter(FamilyRankingPresenter presenter) {
        // Rejects a null presenter, which keeps getPresenter from returning null once it has been
        // set.
        Intrinsics.checkNotNullParameter(presenter, "<set-?>");
        this.presenter = presenter;
    }

    /**
     * Main constructor. The image loader and MAX_LEN are set before inflation, and the listener is
     * built last. The listener is only attached to avatars later, when setData fills a slot.
     */
    public TcpjLoveRankingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean attachToRoot = true;
        this.imagePresenter = new ImageLoader(R.mipmap.icon_circle_avatar_default);
        this.MAX_LEN = 5;
        // Because of attachToRoot, the layout's children become children of this view, so both
        // this.findViewById and view.findViewById reach the same widgets.
        View inflated = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_love_ranking_header_zsja, (ViewGroup)this, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(inflated, "LayoutInflater.from(getC…_header_zsja, this, true)");
        this.view = inflated;
        // Each avatar id maps to a list index and a side. For example, a tap on
        // iv_second_right_avatar opens list.get(1).getRight_user_id(). With a null list, the tap
        // does nothing.
        this.onClickListener = (NormalClickListener)(new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                int id = view.getId();
                if (id == R.id.iv_first_left_avatar) {
                    List list = TcpjLoveRankingHeaderView.access$getLoveList$p(TcpjLoveRankingHeaderView.this);
                    if (list != null) {
                        // The list must hold an entry at the slot's index. This holds when the
                        // tapped avatar's slot was filled by the latest setData, because setData
                        // hides containers it does not fill.
                        TcpjLoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(((Love)list.get(0)).getLeft_user_id());
                    }
                } else if (id == R.id.iv_first_right_avatar) {
                    List list = TcpjLoveRankingHeaderView.access$getLoveList$p(TcpjLoveRankingHeaderView.this);
                    if (list != null) {
                        TcpjLoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(((Love)list.get(0)).getRight_user_id());
                    }
                } else if (id == R.id.iv_second_left_avatar) {
                    List list = TcpjLoveRankingHeaderView.access$getLoveList$p(TcpjLoveRankingHeaderView.this);
                    if (list != null) {
                        TcpjLoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(((Love)list.get(1)).getLeft_user_id());
                    }
                } else if (id == R.id.iv_second_right_avatar) {
                    List list = TcpjLoveRankingHeaderView.access$getLoveList$p(TcpjLoveRankingHeaderView.this);
                    if (list != null) {
                        TcpjLoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(((Love)list.get(1)).getRight_user_id());
                    }
                } else if (id == R.id.iv_third_left_avatar) {
                    List list = TcpjLoveRankingHeaderView.access$getLoveList$p(TcpjLoveRankingHeaderView.this);
                    if (list != null) {
                        TcpjLoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(((Love)list.get(2)).getLeft_user_id());
                    }
                } else if (id == R.id.iv_third_right_avatar) {
                    List list = TcpjLoveRankingHeaderView.access$getLoveList$p(TcpjLoveRankingHeaderView.this);
                    if (list != null) {
                        TcpjLoveRankingHeaderView.this.getPresenter().getRouter().getRouter().openUserDetail(((Love)list.get(2)).getRight_user_id());
                    }
                }
            }
        });
    }

    /**
     * Mask 6 defaults both attrs and defStyleAttr, so this ends up as (context, null, 0).
     */
    public TcpjLoveRankingHeaderView(Context context) {
        this(context, ((AttributeSet)null), 0, 6, ((DefaultConstructorMarker)null));
    }

    /**
     * Mask 4 keeps the given attrs and defaults only defStyleAttr to 0.
     */
    public TcpjLoveRankingHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    /**
     * Memoizes findViewById by id. The map is created on first use. A null lookup result is
     * stored, but get returns null for it, so later calls repeat the lookup.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        if (cached == null) {
            cached = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cached);
        }

        return cached;
    }
}
