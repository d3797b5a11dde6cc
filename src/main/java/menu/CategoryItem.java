package menu;

/**
 * One row of a menu dialog: a title, a key telling the click handler which action the row
 * stands for, an optional icon, text colour, tip / sub text, and any value the caller attaches.
 * A colour or icon of -1 means "use the default".
 */
public class CategoryItem {
    private String title;
    private String key;
    private int textColorRes = -1;
    private int iconRes = -1;
    private String tip;
    private String subText;
    private Object data;

    public CategoryItem(String title) {
        this.title = title;
    }

    /** A row whose key is also its value (for example "1" / "0" for a setting). */
    public CategoryItem(String title, String key) {
        this.title = title;
        this.key = key;
        this.data = key;
    }

    public CategoryItem(String title, int textColorRes) {
        this.title = title;
        this.textColorRes = textColorRes;
    }

    public CategoryItem(String title, String key, int textColorRes) {
        this.title = title;
        this.key = key;
        this.textColorRes = textColorRes;
    }

    public CategoryItem(String title, String key, int textColorRes, Object data) {
        this.title = title;
        this.key = key;
        this.textColorRes = textColorRes;
        this.data = data;
    }

    public CategoryItem(String title, int textColorRes, int iconRes) {
        this.title = title;
        this.textColorRes = textColorRes;
        this.iconRes = iconRes;
    }

    public CategoryItem(String title, int textColorRes, String tip) {
        this.title = title;
        this.textColorRes = textColorRes;
        this.tip = tip;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** Same as the key: the action the row stands for. */
    public String getAction() {
        return key;
    }

    /** Same as the key: the type of button the row stands for. */
    public String getType() {
        return key;
    }

    public void setType(String type) {
        this.key = type;
    }

    /** Colour of the title: a colour resource id or a colour value, -1 for the default. */
    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /** Smaller text shown after the title, such as a price. */
    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setSubTitle(String subTitle) {
        this.subText = subTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subText = subtitle;
    }

    public void setSuffix(String suffix) {
        this.subText = suffix;
    }

    /** The value attached to the row, typed as the caller expects it. */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue() {
        return (T) data;
    }

    @SuppressWarnings("unchecked")
    public <T> T getTag() {
        return (T) data;
    }
}
