/*
 * An activity that adds nothing to BaseActivity; all of its behaviour comes from that base class.
 */
package com.faceunity.app.activity;

import com.app.activity.BaseActivity;

public class BeautyOptionsSettingActivity extends BaseActivity {

}
