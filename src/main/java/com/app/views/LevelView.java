/*
 * ConstraintLayout that shows a user level badge. The initialViewStatus attribute, -1 when absent,
 * chooses which of nine layouts is inflated into this view. Child views are looked up by id, and
 * each may be null when the chosen layout lacks it. bindLevel fills the badge from remote image
 * URLs through ImagePresenter, and the load callbacks decide the final visibility. bindLocalLevel
 * uses bundled mipmap images picked by level bucket. The public setLevel, setLocalLevel and
 * setLevelIconUrl methods are shortcuts into these two paths, and they hide the view with GONE.
 */
package com.app.views;

import app.base.ImagePresenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braletia.shape.AnsenTextView;
import com.app.base.R;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Level;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;

/**
 * 用户等级图标
 */
public class LevelView extends ConstraintLayout {

    //本地数据
    public Level level;
    //控件
    public TextView levelNumView;
    /**
     * Like the other child views, this stays null when the inflated layout has no view with the
     * matching id.
     */
    public TextView describeView;
    public ImageView backgroundView;
    public ImageView iconView;
    /**
     * Set to true by the load callbacks whether or not the load succeeded; nothing here sets it
     * back to false.
     */
    public boolean backgroundLoaded;
    public boolean iconLoaded;

    public TextView levelNumFiveView;

    /**
     * Created in inflateLayout only when still null.
     */
    public ImagePresenter imageLoader;

    /**
     * Chooses both the layout and the binding branch. 6 takes the sized-background path, and only
     * -1 shows the describe text.
     */
    public int viewStatus;

    public LevelView(Context context) {
        this(context, null);
    }

    public LevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled only after inflation, because viewStatus must be read first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LevelView);
        viewStatus = typedArray.getInt(R.styleable.LevelView_initialViewStatus, -1);
        inflateLayout(viewStatus);
        typedArray.recycle();
    }

    /**
     * Values 0 to 7 each map to a layout. -1 and any other unlisted value, such as 8, use the
     * default fortune layout.
     */
    public final void inflateLayout(int viewStatus) {
        int layout = -1;
        switch (viewStatus) {
            case 0:
                layout = R.layout.layout_simple_fortune_level_view;
                break;
            case 1:
                layout = R.layout.layout_live_level_view;
                break;
            case 2:
                layout = R.layout.layout_normal_noble_level_view;
                break;
            case 3:
                layout = R.layout.layout_family_level_view;
                break;
            case 4:
                layout = R.layout.layout_charm_level_view;
                break;
            case 5:
                layout = R.layout.layout_family_level_view_has_border;
                break;
            case 6:
                layout = R.layout.layout_fortune_charm_level_view_new_style;
                break;
            case 7:
                layout = R.layout.layout_family_level_view_designation;
                break;
            default:
                layout = R.layout.layout_fortune_level_view;
                break;
        }
        // Attaching to this view makes the layout's views its children. findViewById returns null
        // for ids the chosen layout lacks, which is why the bind methods check for null.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, true);
        levelNumView = view.findViewById(R.id.tv_level_num_value);
        describeView = view.findViewById(R.id.tv_level_text_value);
        backgroundView = view.findViewById(R.id.iv_level_background);
        iconView = view.findViewById(R.id.iv_level_icon);
        levelNumFiveView = view.findViewById(R.id.tv_level_num_value_five);
        AnsenTextView designationView = view.findViewById(R.id.tv_designation_value);
        HtmlTextView senderNicknameView = view.findViewById(R.id.tv_sender_nickname);
        ImageView designationBgView = view.findViewById(R.id.iv_designation_bg);
        if (imageLoader == null) {
            imageLoader = new ImagePresenter(-1);
        }
    }

    /**
     * Passes false, so a level of 0 hides the view.
     */
    public void setLevel(Level level) {
        bindLevel(level, GONE, false);
    }

    public void setLocalLevel(Level level) {
        bindLocalLevel(level, GONE, false);
    }

    /**
     * Reuses the stored Level, or creates one, and sets only its icon URL.
     */
    public void setLevel(String icon) {
        setLevelIconUrl(icon, GONE);
    }

    public void setLevelIconUrl(String url, int invisibilityStatus) {
        if (level == null) {
            level = new Level();
        }
        level.setLevel_icon_url(url);
        // Passes true, so a Level whose level is 0 is still shown when it has a URL.
        bindLevel(level, invisibilityStatus, true);
    }

    /**
     * unshowStatus is the visibility used whenever there is nothing to show, for example GONE or
     * INVISIBLE. iconOrBackground true lets a level-0 badge appear. The Level is stored even when
     * it is null.
     */
    public void bindLevel(Level level, int unshowStatus, boolean iconOrBackground) {
        this.level = level;
        if (level == null) {
            setVisibility(unshowStatus);
            return;
        }
        // Status 6 uses only level_icon_url. It sizes backgroundView from the size parsed out of
        // the URL, falling back to 37×18 dp. Visibility is left unchanged until the load callback
        // runs, and nothing changes at all when the layout has no background view.
        if (viewStatus == 6) {
            if (backgroundView != null) {
                if (!TextUtils.isEmpty(level.getLevel_icon_url())) {
                    Size size = BaseUtil.getImageSizeByUrl(level.getLevel_icon_url());
                    ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
                    if (size != null) {
                        layoutParams.width = DisplayHelper.dp2px(size.getWidth());
                        layoutParams.height = DisplayHelper.dp2px(size.getHeight());
                    } else {
                        layoutParams.width = DisplayHelper.dp2px(37);
                        layoutParams.height = DisplayHelper.dp2px(18);
                    }
                    backgroundView.setLayoutParams(layoutParams);
                    imageLoader.loadImageWithCallback(level.getLevel_icon_url(), backgroundView, new RequestDataCallback<Boolean>() {
                        @Override
                        public void dataCallback(Boolean obj) {
                            super.dataCallback(obj);
                            // A successful load shows the badge; a failed one applies unshowStatus
                            // to the whole view.
                            setVisibility(obj ? VISIBLE : unshowStatus);
                            backgroundLoaded = true;
                        }
                    });
                } else {
                    setVisibility(unshowStatus);
                }
            }
        } else {
            // The badge is hidden when none of the three URLs is set.
            if (TextUtils.isEmpty(level.getLeft_icon_url()) && TextUtils.isEmpty(level.getRight_icon_url())
                    && TextUtils.isEmpty(level.getLevel_icon_url())) {
                setVisibility(unshowStatus);
                return;
            }
            if (level.level == 0 && !iconOrBackground) {
                setVisibility(unshowStatus);
                return;
            }
            // The view is shown before any image loads. Every callback sets the whole view's
            // visibility, so the callback that finishes last decides. For example, if the
            // background succeeds and the icon fails afterwards, the badge ends up hidden.
            setVisibility(VISIBLE);
            if (levelNumView != null) {
                levelNumView.setText(String.valueOf(level.getLevel()));
            }

            if (levelNumFiveView != null) {
                // For example, level 7 gives "Lv.7".
                levelNumFiveView.setText(String.format("Lv.%d", level.getLevel()));
            }

            if (describeView != null && viewStatus == -1 && level.getDescribe() != null) {
                describeView.setText(level.getDescribe());
            }

            if (backgroundView != null) {
                // The right icon URL takes priority over level_icon_url for the background.
                if (!TextUtils.isEmpty(level.getRight_icon_url())) {
                    imageLoader.loadImageWithCallback(level.getRight_icon_url(), backgroundView, new RequestDataCallback<Boolean>() {
                        @Override
                        public void dataCallback(Boolean obj) {
                            super.dataCallback(obj);
                            setVisibility(obj ? VISIBLE : unshowStatus);
                            backgroundLoaded = true;
                        }
                    });
                } else if (!TextUtils.isEmpty(level.getLevel_icon_url())) {
                    imageLoader.loadImageWithCallback(level.getLevel_icon_url(), backgroundView, new RequestDataCallback<Boolean>() {
                        @Override
                        public void dataCallback(Boolean obj) {
                            super.dataCallback(obj);
                            setVisibility(obj ? VISIBLE : unshowStatus);
                            backgroundLoaded = true;
                        }
                    });
                } else {
                    // Only the background child is hidden; the badge itself stays visible.
                    backgroundView.setVisibility(GONE);
                }
            }
            if (iconView != null) {
                if (!TextUtils.isEmpty(level.getLeft_icon_url())) {
                    imageLoader.loadImageWithCallback(level.getLeft_icon_url(), iconView, new RequestDataCallback<Boolean>() {
                        @Override
                        public void dataCallback(Boolean obj) {
                            super.dataCallback(obj);
                            setVisibility(obj ? VISIBLE : unshowStatus);
                            iconLoaded = true;
                        }
                    });
                } else {
                    // Only the icon child is hidden, leaving any background load to decide the
                    // badge's visibility.
                    iconView.setVisibility(GONE);
                }
            }
        }
    }

    public void bindLocalLevel(Level level, int unshowStatus, boolean iconOrBackground) {
        // Unlike bindLevel, this method does not store the Level in the level field.
        if (level == null || (level.level == 0 && !iconOrBackground)) {
            setVisibility(unshowStatus);
            return;
        }
        setVisibility(VISIBLE);
        if (levelNumView != null) {
            levelNumView.setText(String.valueOf(level.getLevel()));
        }
        if (backgroundView != null) {
            // Both images come from the same level bucket. For example, level 23 uses the 05
            // background and the 05 foreground.
            backgroundView.setImageResource(getLevelImageRes(true, level.level));
        }
        if (iconView != null) {
            iconView.setImageResource(getLevelImageRes(false, level.level));
        }
    }

    /**
     * Levels fall into buckets of five: 1–5 gives 01, 6–10 gives 02, and so on up to 41–45 giving
     * 09. Anything above 45 gives 10. A level of 0 or below fails the first test and lands in the
     * 02 bucket, because it is less than or equal to 10.
     */
    public final int getLevelImageRes(boolean background, int lv) {
        if (lv > 0 && lv <= 5) {
            return background ? R.mipmap.icon_live_lv_bg_01 : R.mipmap.icon_live_lv_fg_01;
        } else if (lv <= 10) {
            return background ? R.mipmap.icon_live_lv_bg_02 : R.mipmap.icon_live_lv_fg_02;
        } else if (lv <= 15) {
            return background ? R.mipmap.icon_live_lv_bg_03 : R.mipmap.icon_live_lv_fg_03;
        } else if (lv <= 20) {
            return background ? R.mipmap.icon_live_lv_bg_04 : R.mipmap.icon_live_lv_fg_04;
        } else if (lv <= 25) {
            return background ? R.mipmap.icon_live_lv_bg_05 : R.mipmap.icon_live_lv_fg_05;
        } else if (lv <= 30) {
            return background ? R.mipmap.icon_live_lv_bg_06 : R.mipmap.icon_live_lv_fg_06;
        } else if (lv <= 35) {
            return background ? R.mipmap.icon_live_lv_bg_07 : R.mipmap.icon_live_lv_fg_07;
        } else if (lv <= 40) {
            return background ? R.mipmap.icon_live_lv_bg_08 : R.mipmap.icon_live_lv_fg_08;
        } else if (lv <= 45) {
            return background ? R.mipmap.icon_live_lv_bg_09 : R.mipmap.icon_live_lv_fg_09;
        } else {
            return background ? R.mipmap.icon_live_lv_bg_10 : R.mipmap.icon_live_lv_fg_10;
        }
    }
}
