package settingmodel;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One cell of the voice room settings sheet: a title row, an action, or a switch (mic, mute)
 * showing selectedIcon while on. type names what the cell does.
 */
public class SettingItem {
    private final String name;
    private final int icon;
    private final int selectedIcon;
    private boolean selected;
    private final String type;

    public SettingItem(String name, int icon, int selectedIcon, boolean selected, String type) {
        this.name = name;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.selected = selected;
        this.type = type == null ? "" : type;
    }

    /**
     * Kotlin default-argument form: bit 4 of mask takes 0 for selectedIcon, bit 8 false for
     * selected, bit 2 takes 0 for icon.
     */
    public SettingItem(String name, int icon, int selectedIcon, boolean selected, String type, int mask,
                       DefaultConstructorMarker marker) {
        this(name, (mask & 2) != 0 ? 0 : icon, (mask & 4) != 0 ? 0 : selectedIcon,
                (mask & 8) == 0 && selected, type);
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    /**
     * The icon for the current state of a switch.
     */
    public int getCurrentIcon() {
        return selected && selectedIcon != 0 ? selectedIcon : icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The state of a switch when it was tapped.
     */
    public boolean isChecked() {
        return selected;
    }

    public String getType() {
        return type;
    }

    private boolean is(String value) {
        return TextUtils.equals(type, value);
    }

    public boolean isTitle() {
        return is("title");
    }

    public boolean isMicSwitch() {
        return is("mic");
    }

    public boolean isMuteSwitch() {
        return is("voice");
    }

    public boolean isSpecialEffects() {
        return is("effects");
    }

    public boolean isUpperMicPattern() {
        return is("mic_model");
    }

    public boolean isMusicItem() {
        return is("music");
    }

    public boolean isRedPacket() {
        return is("red_package");
    }

    public boolean isRoomSettings() {
        return is("room_manage");
    }

    public boolean isReport() {
        return is("report");
    }

    /**
     * The room mode cell (the sheet of room modes).
     */
    public boolean isVisitorMode() {
        return is("room_model");
    }

    /**
     * The visitor mode switch cell.
     */
    public boolean isVisitorSwitch() {
        return is("tourists_model");
    }

    public boolean isRoomBackground() {
        return is("room_bg");
    }

    /**
     * The notice cell: it reloads the room notice at the top of the chat.
     */
    public boolean isClearChat() {
        return is("clear_chat") || is("announcement");
    }

    public boolean isInvite() {
        return is("share");
    }

    @Override
    public String toString() {
        return "SettingItem{name='" + name + "', type='" + type + "', selected=" + selected + "}";
    }
}
