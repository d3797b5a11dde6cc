/*
 * Shows the gifts received by the signed-in user in a grid. The adapter is bound to the
 * presenter's gifts list, the presenter loads histories for the runtime user id, and
 * requestDataFinish redraws the grid once the request ends.
 */
package c.m.m.m.mygiftau;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;
import app.user.gift.GiftAdapter;
import app.user.gift.GiftListPresenter;
import app.user.gift.GiftListView;

import com.app.activity.BaseFragment;
import com.app.model.RuntimeData;

public class ReceiveGiftAuthCmmFragment extends BaseFragment implements GiftListView {

    public GiftListPresenter presenter;
    public RecyclerView recyclerView;
    public GiftAdapter adapter;

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GiftListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.cmm_fragment_receive_gift_auth);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Makes sure the presenter exists before its gifts list is handed to the adapter below.
        getPresenter();
        // Gifts are laid out four per row, as on the user's page.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new GiftAdapter(getContext(), presenter.gifts);
        recyclerView.setAdapter(adapter);
        // The id comes from RuntimeData, so this fragment loads the current user's own gift
        // history.
        presenter.loadGiftHistories(RuntimeData.getInstance().getUserId());
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The null check skips the redraw if the adapter has not been built yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
