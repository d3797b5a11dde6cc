/*
 * Hosts the living certification screen on LivingCertifBaseActivity. The LivingCertifWidget from
 * its layout is started with this activity and given to the base class. The page gets the
 * living_certif title and a back icon that finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.widget.CoreWidget;
import com.module.livingcertif.LivingCertifBaseActivity;
import com.module.livingcertif.LivingCertifWidget;
import com.bravatro.assemble.R;

public class LivingCertifActivityCMM extends LivingCertifBaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_living_certif_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        LivingCertifWidget certifWidget = findViewById(R.id.widget);
        certifWidget.start(this);
        return certifWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.living_certif);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

}
