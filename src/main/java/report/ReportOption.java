/*
 * Holds one report reason: the text shown, the code sent to the server, and whether the user has
 * picked it.
 */
package report;

public class ReportOption {

    public String name;
    public boolean selected;
    public String code;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ReportOption(String name, boolean selected, String code) {
        super();
        this.name = name;
        this.selected = selected;
        this.code = code;
    }

    /**
     * Leaves name and code null and selected false.
     */
    public ReportOption() {
    }
}
