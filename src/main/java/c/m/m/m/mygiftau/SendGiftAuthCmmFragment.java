/*
 * Inflates cmm_fragment_send_gift_auth as its content and adds no data loading or handlers of its
 * own.
 */
package c.m.m.m.mygiftau;

import android.os.Bundle;

import com.app.activity.BaseFragment;

public class SendGiftAuthCmmFragment extends BaseFragment {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.cmm_fragment_send_gift_auth);
        super.onCreateContent(savedInstanceState);
    }

}
