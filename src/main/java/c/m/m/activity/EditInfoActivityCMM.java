/*
 * Hosts the profile-editing screen, which either edits the own profile or shows another user's.
 * When the widget reports no other user, the title becomes the edit title and a save button calls
 * saveInfo. Otherwise the title is that user's nickname. The back arrow and the back key both go
 * to the widget's handleBackPress, while onBackPressed saves before leaving.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.ui.NormalClickListener;

import c.m.editinfo.CMMEditInfoWidget;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class EditInfoActivityCMM extends BaseActivity {
    public CMMEditInfoWidget widget;
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // This null check covers a click arriving before onCreateWidget has assigned the
                // field.
                if (widget!=null){
                    widget.handleBackPress();
                }
            }
        });
        if (widget!=null){
            User otherUser= widget.getOtherUser();
            // With no other user the screen gets the edit title and a save action; with one, only
            // the nickname becomes the title and no save action is added.
            if (otherUser==null){
                setTitle(R.string.title_edit_info);
                setRightText(R.string.title_edit_save,new NormalClickListener() {
                    @Override
                    public void onNormalClick(View v) {
                        if (widget!=null) {
                            widget.saveInfo();
                        }
                    }
                });
                // The save text uses the main button color at size 14.
                setRightTextColor(getResources().getColor(R.color.main_button_bg_end),14);
            }else{
                setTitle(otherUser.getNickname());
            }
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editinfo_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (widget != null) {
            // saveInfo runs before super.onBackPressed, so the save is started while the activity
            // is still alive.
            widget.saveInfo();
        }
        super.onBackPressed();
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key reaches handleBackPress; any other key or action is
        // ignored here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if (widget != null){
                widget.handleBackPress();
            }
        }
        // Returns false for every key, including back, so this method never reports a key as
        // consumed.
        return false;
    }
}
