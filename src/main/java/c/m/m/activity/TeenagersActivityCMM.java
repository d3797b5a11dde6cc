package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.module.teenagers.TeenagersBaseActivityCMM;

import com.bravatro.assemble.R;

/**
 * 青少年模式界面，屏蔽返回键
 */
public class TeenagersActivityCMM extends TeenagersBaseActivityCMM {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before the base class runs, since the base looks up views from
        // it.
        setContentView(R.layout.activity_teenagers_cmm);

        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void addViewAction() {
        findViewById(R.id.tv_logout_teenagers).setOnClickListener(logoutClickListener);
    }

    public View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_logout_teenagers) {
                dismissPresenter();
            }
        }
    };

}
