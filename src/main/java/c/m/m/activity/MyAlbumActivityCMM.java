/*
 * Album page built on CMMMyAlbumBaseActivity: the layout is installed, the album widget is found
 * by its id, started with this activity and returned, and after creation the title and the back
 * icon are set.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.album.CMMMyAlbumBaseActivity;
import c.m.album.CMMMyAlbumWidget;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class MyAlbumActivityCMM extends CMMMyAlbumBaseActivity{

	public CMMMyAlbumWidget albumWidget;
	
	@Override
	public void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.my_album);
		setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
			
			@Override
			public void onNormalClick(View v) {
				// Back calls the inherited no-argument setResult instead of finish.
				MyAlbumActivityCMM.this.setResult();
			}
		});
	}
	
	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_album_cmm);
		super.onCreateContent(savedInstanceState);
		
	}

	@Override
	public CoreWidget onCreateWidget() {
		albumWidget=findViewById(R.id.widget);
		albumWidget.start(this);
		return albumWidget;
	}
}
