package teenagersparam;

import com.app.model.form.Form;

/**
 * 青少年模式密码页的参数: which step the password screen starts in, and the first entry of a
 * new password (as its MD5) while it waits to be confirmed.
 */
public class PasswordParam extends Form {

    /** First entry of a new password when the mode is turned on. */
    public static final int SET_PASSWORD = 1;
    /** Second entry of that password; a match turns the mode on. */
    public static final int CONFIRM_PASSWORD = 2;
    /** Changing the password starts by checking the current one. */
    public static final int VERIFY_OLD_PASSWORD = 3;
    /** First entry of the changed password. */
    public static final int NEW_PASSWORD = 4;
    /** Second entry of the changed password. */
    public static final int CONFIRM_NEW_PASSWORD = 5;
    /** The current password turns the mode off. */
    public static final int CLOSE_PASSWORD = 6;

    private int mode;
    private String password;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
