package loading;

import com.app.activity.SimpleCoreActivity;
import com.app.model.RuntimeData;

/**
 * Whether the screen in front shows its progress dialog.
 */
public class LoadingState {

    public static boolean isLoading() {
        Object activity = RuntimeData.getInstance().getCurrentActivity();
        return activity instanceof SimpleCoreActivity && ((SimpleCoreActivity) activity).isProgressShowing();
    }
}
