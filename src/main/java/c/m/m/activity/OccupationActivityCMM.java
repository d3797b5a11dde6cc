/*
 * Occupation picker page: the layout is installed, the occupation widget is found by its id,
 * started with this activity and returned, and addViewAction sets the title and back icon. Unlike
 * the nickname and monologue pages, back here finishes the page directly and asks the widget to
 * commit nothing.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.subinfo.occupation.CMMOccupationWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 选择职业
 */
public class OccupationActivityCMM extends BaseActivity {

	public CMMOccupationWidget occupationWidget;
	//结束当前页面
	public View.OnClickListener backClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_occupation_cmm);
		super.onCreateContent(savedInstanceState);
	}
	
	@Override
	public CoreWidget onCreateWidget() {
		occupationWidget=findViewById(R.id.widget);
		occupationWidget.start(this);
		return occupationWidget;
	}
	
	@Override
	public void addViewAction() {
		super.addViewAction();
		setTitle(R.string.title_select_occupation);
		setLeftPic(R.mipmap.icon_back_black, backClickListener);
	}
}
