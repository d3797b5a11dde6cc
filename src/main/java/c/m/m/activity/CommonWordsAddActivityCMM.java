/*
 * Lets the user add a common phrase. The started widget is kept in a field so the top bar can
 * drive it: the right-hand save text calls submitWord and the back icon calls closeWidget. Each of
 * these is skipped while the field is still null.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.addcommonwords.CMMAddCommonWordsWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 添加常用语
 */
public class CommonWordsAddActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commonword_add_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        commonWordsAddWidget = findViewById(R.id.widget);
        commonWordsAddWidget.start(this);
        return commonWordsAddWidget;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

        setLeftPic(R.mipmap.icon_back_black, backClickListener);

        // Save is a text button on the right, and the title is set last from a string resource.
        setRightText(R.string.save, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (commonWordsAddWidget != null){
                    commonWordsAddWidget.submitWord();
                }
            }
        });

        setTitle(R.string.title_commonwords_add);

    }

    /**
     * This field is filled in by onCreateWidget, and both top-bar listeners read it, so they do
     * nothing if tapped before it is set.
     */
    public CMMAddCommonWordsWidget commonWordsAddWidget;

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (commonWordsAddWidget != null){
                commonWordsAddWidget.closeWidget();
            }
        }
    };

}
