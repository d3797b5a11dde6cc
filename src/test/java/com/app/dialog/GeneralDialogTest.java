package com.app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.app.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralDialogTest {

    @Test
    public void confirmHandsTheShownContentToTheListenerAndDismisses() {
        List<String> events = new ArrayList<>();
        GeneralDialog dialog = new GeneralDialog(RuntimeEnvironment.getApplication(), "Delete <b>this</b> post?", "delete",
                new GeneralDialog.GeneralDialogListener() {
                    @Override
                    public void onConfirm(String key, String content) {
                        events.add("confirm " + key + " " + content);
                    }

                    @Override
                    public void onCancel(String key) {
                        events.add("cancel " + key);
                    }

                    @Override
                    public void onDismiss(String key) {
                        events.add("dismiss " + key);
                    }
                });
        dialog.show();

        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals(View.GONE, title.getVisibility());
        TextView content = dialog.findViewById(R.id.tv_content);
        assertEquals("Delete this post?", content.getText().toString());

        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(2, events.size());
        assertEquals("confirm delete Delete this post?", events.get(0));
        assertEquals("dismiss delete", events.get(1));
    }
}
