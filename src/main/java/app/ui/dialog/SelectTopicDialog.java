/*
 * Bottom sheet that lets the user pick a topic from tabbed categories and reports the chosen
 * topic's content through TopicSelectListener. The TopicProvider returned by getReleasable holds
 * the data and calls back into onTopicTabsLoaded, onRefreshState and onTopicSelected, while tab
 * taps and the change-batch button ask it to reload with loadTopics(1). The shown code calls
 * show() only once tabs have loaded. Every dismissal, including the one after a selection, ends
 * with the listener's onDismiss.
 */
package app.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.TopicAdapter;
import app.callback.TopicView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import com.app.util.MLog;
import com.flyco.tablayout.CommonTabLayout;
import com.bravatro.kiwi.R;
import entity.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.presenter.TopicProvider;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicDialog extends BaseDialog implements TopicView, View.OnClickListener{


    public SelectTopicDialog(AppCompatActivity context ,String keyWord) {
        this(context,R.style.bottom_dialog,keyWord);
    }


    public TopicProvider presenter;
    public RecyclerView recyclerView;
    public TopicAdapter adapter;
    public CommonTabLayout tabLayout;

    /**
     * Back press and outside taps dismiss the sheet. The keyword goes to the presenter last, after
     * the list, tabs and button are wired up, and the sheet is not shown here.
     */
    public SelectTopicDialog(AppCompatActivity context, int themeResId ,String keyWord) {
        super(context, themeResId);

        setContentView(R.layout.dialog_select_topic);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new TopicAdapter(presenter));
        tabLayout = findViewById(R.id.commonTabLayout);
        tabLayout.setOnTabSelectListener(tabListener);
        findViewById(R.id.tv_change_batch).setOnClickListener(this);
        showProgressText("",false);
        presenter.setKeyword(keyWord);

    }

    /**
     * Ignores an index beyond the presenter's current tab list, e.g. index 3 with two tabs, so a
     * tap before tabs arrive does nothing.
     */
    public OnTabSelectListener tabListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int index) {
            MLog.d("velkor","选中的position:"+index);

            List<TopicTab> tabData = presenter.getTabs();
            if(tabData.size() > index){
                presenter.selectCategory(tabData.get(index).getCategory_id());
                presenter.loadTopics(1);
            }

        }

        @Override
        public void onTabReselect(int index) {

        }
    };

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        if(listener != null){
            listener.onDismiss();
        }
    }

    /**
     * If more than one tab has is_select 1, the last one wins, both as the presenter's category
     * and as the highlighted tab. With none, selectPosition stays -1 and the tab layout keeps its
     * default.
     */
    @Override
    public void onTopicTabsLoaded(List<TopicTab> tabs) {
        int selectPosition = -1;
        ArrayList<TabEntity> tabBeans = new ArrayList<>();
        for(int i = 0;i < tabs.size();i ++){
            TopicTab topicTab = tabs.get(i);
            tabBeans.add(new TabEntity(topicTab.getName(),topicTab.getCategory_id()) );
            if(topicTab.getIs_select() == 1){
                presenter.selectCategory(topicTab.getCategory_id());
                selectPosition = i;
            }
        }
        tabLayout.setTabData2(tabBeans);
        if(selectPosition != -1){
            tabLayout.setCurrentTab(selectPosition);
        }
        adapter.notifyDataSetChanged();
        show();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.tv_change_batch){
            presenter.loadTopics(1);
        }
    }

    public TopicSelectListener listener ;

    public void setListener(TopicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null topic at that position skips the callback but still dismisses, so onDismiss follows
     * in both cases.
     */
    @Override
    public void onTopicSelected(int position) {
        Topic topic = presenter.getTopic(position);
        if(listener != null && topic != null){
            listener.onTopicSelected(topic.getContent());
        }
        dismiss();
    }

    public interface TopicSelectListener {
        void onTopicSelected(String topic);
        void onDismiss();
    }

    /**
     * isFinish is not read, and any refresh just redraws the list from the presenter's data.
     */
    @Override
    public void onRefreshState(boolean isFinish) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the provider on the first call and returns that same instance afterwards.
     */
    @Override
    public TopicProvider getReleasable() {

       if(presenter == null){
           presenter = new TopicProvider(this);
       }

        return presenter;
    }
}
