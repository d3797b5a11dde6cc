// Stands in for cn.qqtheme.framework.picker.WheelPicker of the WheelPicker library (AndroidPicker),
// which no registry here serves: the wheel look shared by the pickers.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import cn.qqtheme.framework.popup.ConfirmPopup;
import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker extends ConfirmPopup<View> {
    protected float lineSpaceMultiplier = WheelView.LINE_SPACE_MULTIPLIER;
    protected int textSize = WheelView.TEXT_SIZE;
    protected int textColorNormal = WheelView.TEXT_COLOR_NORMAL;
    protected int textColorFocus = WheelView.TEXT_COLOR_FOCUS;
    protected int offset = WheelView.ITEM_OFF_SET;
    protected boolean cycleDisable = true;
    protected WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPicker(Activity activity) {
        super(activity);
    }

    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    /**
     * Colour of the selected item.
     */
    public void setTextColor(int textColorFocus) {
        this.textColorFocus = textColorFocus;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setDividerVisible(boolean visible) {
        dividerConfig.setVisible(visible);
    }

    public void setDividerColor(int color) {
        dividerConfig.setVisible(true);
        dividerConfig.setColor(color);
    }

    public void setDividerRatio(float ratio) {
        dividerConfig.setRatio(ratio);
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        if (config == null) {
            config = new WheelView.DividerConfig();
            config.setVisible(false);
        }
        this.dividerConfig = config;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * A wheel carrying this picker's look.
     */
    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisable);
        return wheelView;
    }
}
