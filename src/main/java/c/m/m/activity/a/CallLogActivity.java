/*
 * Lists the call records in a vertical list, with the presenter loading them and the adapter
 * drawing each row from that presenter. getPresenter creates the presenter lazily; onAfterCreate
 * hands that presenter to the adapter and then asks it to refresh. showEmpty toggles the empty
 * label and redraws the list. Avatar and row taps both go through otherSide: an avatar tap opens
 * that user's detail page, and a row tap starts a chat with that user.
 */
package c.m.m.activity.a;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.CallRecord;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.R;

import app.api.ServiceLocator;
import app.callrecord.CallRecordAdapter;
import app.callrecord.CallRecordPresenter;
import app.callrecord.CallRecordView;
import fl.Presenter;

/** The call records (app.callrecord lists them): a tap on a row calls the other side back, on the avatar opens their page. */
public class CallLogActivity extends BaseActivity implements CallRecordView {

    public CallRecordPresenter presenter;
    public CallRecordAdapter adapter;

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new CallRecordPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        // This reads the presenter field directly instead of calling getPresenter, so getPresenter
        // must already have run or the adapter receives null.
        adapter = new CallRecordAdapter(this, presenter);
        list.setAdapter(adapter);
        presenter.refresh();
    }

    @Override
    public void showEmpty(boolean isShow) {
        setVisibility(R.id.tv_empty, isShow ? View.VISIBLE : View.GONE);
        // The list is redrawn on every empty-state change, so the rows stay in step with the
        // presenter's data whether the label shows or hides.
        adapter.notifyDataSetChanged();
    }

    /** The other side of the call. */
    private User otherSide(int position) {
        CallRecord record = presenter.getRecordAt(position);
        // A position without a record yields null, and both click handlers then do nothing.
        if (record == null) {
            return null;
        }
        // Returns whichever side is not the presenter's getUser2 user: if the sender's id is 7 and
        // getUser2's id is 7, the receiver is returned; otherwise the sender is.
        return record.getSender().getId() == presenter.getUser2().getId() ? record.getReceiver() : record.getSender();
    }

    @Override
    public void onAvatarClick(int position) {
        User user = otherSide(position);
        if (user != null) {
            ServiceLocator.getInstance().getRouter().openUserDetail(user.getId());
        }
    }

    @Override
    public void onItemClick(int position) {
        User user = otherSide(position);
        // The record is read a second time here only to choose between "video" and "audio".
        if (user != null) {
            // the call back takes the kind of the call in the record
            presenter.startChat(user, presenter.getRecordAt(position).isVideo() ? "video" : "audio");
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_call_log);
        // The layout is set before the base call, so anything that call does with views finds this
        // layout's views.
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
        setTitle("通话记录");
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a click from the top-left view closes the page.
            if (v.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };
}
