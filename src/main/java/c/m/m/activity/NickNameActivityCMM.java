/*
 * Nickname-editing page: the layout is installed, the nickname widget is found by its id, started
 * with this activity and returned, and addViewAction sets the title and back icon.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.subinfo.nickname.CMMNicknameWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 编辑呢称
 */
public class NickNameActivityCMM extends BaseActivity{

	public CMMNicknameWidget nicknameWidget;
	//保存操作
	public View.OnClickListener backClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The back icon only asks the widget to commit the nickname; this class does not close
			// the page, and a tap before onCreateWidget runs does nothing.
			if (nicknameWidget!=null) {
				nicknameWidget.commitNickname();
			}
		}
	};

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nick_name_cmm);
		super.onCreateContent(savedInstanceState);
	}
	
	@Override
	public CoreWidget onCreateWidget() {
		nicknameWidget=findViewById(R.id.widget);
		nicknameWidget.start(this);
		return nicknameWidget;
	}
	
	@Override
	public void addViewAction() {
		super.addViewAction();
		setLeftPic(R.mipmap.icon_back_black, backClickListener);
		setTitle(R.string.title_nickname);
	}
	
}
