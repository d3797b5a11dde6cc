/*
 * Hosts the album screen: className is set before base setup runs, and ads are switched off
 * afterwards.
 */
package c.m.album;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class CMMMyAlbumBaseActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "MyAlbumActivity";
        super.onAfterCreate(savedInstanceState);
        setShowAd(false);
    }
}
