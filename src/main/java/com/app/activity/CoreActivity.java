package com.app.activity;

import app.permission2.PermissionRequester;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.widget.CoreWidget;

import app.api.ServiceLocator;
import fl.Presenter;

/**
 * An activity that shows one CoreWidget. onCreate runs onBeforeCreate, onCreateContent (the
 * subclass sets its layout and looks up its views), then makes the widget through onCreateWidget
 * and the presenter through getPresenter, calls addViewAction and onAfterCreate; afterwards the
 * activity hands its lifecycle, its results and its keys on to the widget.
 */
public class CoreActivity extends SimpleCoreActivity {

    public CoreWidget coreWidget = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        coreWidget = onCreateWidget();
        getPresenter();
        addViewAction();
        onAfterCreate(savedInstanceState);
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    /** Subclasses set their layout and look up their views here. */
    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    /** The widget the layout holds, already started; null for a screen without one. */
    public CoreWidget onCreateWidget() {
        return null;
    }

    public void addViewAction() {
    }

    public CoreWidget getWidget() {
        return coreWidget;
    }

    public Presenter getPresenter() {
        return null;
    }

    /** The form the screen was opened with, as the router put it into the intent. */
    public Object getParam() {
        return ServiceLocator.getInstance().readIntentValue(getIntent());
    }

    /** The text the screen was opened with, as the router put it into the intent. */
    public String getParamStr() {
        return ServiceLocator.getInstance().readIntentString(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (coreWidget != null) {
            coreWidget.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (coreWidget != null) {
            coreWidget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (coreWidget != null) {
            coreWidget.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (coreWidget != null) {
            coreWidget.onStop();
        }
    }

    /**
     * Permission answers go on to the requester that asked for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.dispatchResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (coreWidget != null) {
            coreWidget.onDestroy();
        }
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (coreWidget != null) {
            coreWidget.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (coreWidget != null) {
            coreWidget.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The widget gets the key first; it answers true when it used it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (coreWidget != null && coreWidget.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Opens the screen. */
    public void goTo(Class<?> clz) {
        goTo(clz, 0);
    }

    /** Opens the screen with the given intent flags (e.g. to start a new task). */
    public void goTo(Class<?> clz, int flags) {
        if (clz == null) {
            return;
        }
        Intent intent = new Intent(this, clz);
        intent.addFlags(flags);
        startActivity(intent);
    }
}
