/*
 * Shows the chat list as a bottom sheet dialog that hosts a ChatListFragment in DIALOG mode as a
 * child fragment. onCreateView sets up the dialog window: pinned to the bottom, full width, two
 * thirds of the real window height, dimmed, and closable by tapping outside or the close icon.
 * onViewCreated creates the child once and places it in R.id.fragment. onDestroyView removes the
 * child, so the same dialog object can add it again when it is shown next.
 */
package com.fenmevio.msblkn;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.fragment.BaseDialogFragment;
import com.app.util.DisplayHelper;

public class ChatListDialog extends BaseDialogFragment {

    public ChatListFragment chatListFragment;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.ThemeOverlay_Material_ActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_chat_list, container);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.Float_Up_Down_Translucent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Height is two thirds of the real window height, multiplied before dividing so
                // truncation happens once, e.g. 1920 * 2 / 3 = 1280.
                layoutParams.height = DisplayHelper.getWindowRealHeight(getContext()) * 2 / 3;
                layoutParams.dimAmount = 0.5f;
                window.setAttributes(layoutParams);
            }
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
        inflate.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatListDialog.this.dismiss();
            }
        });
        
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the child before the view is torn down but keeps the field, so the next
        // onViewCreated re-adds this same instance; commitAllowingStateLoss lets this run even
        // after state was saved.
        if (chatListFragment != null) {
            getChildFragmentManager().beginTransaction().remove(chatListFragment).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is built once per dialog object and reused across view re-creations, always in
        // DIALOG mode.
        if (chatListFragment == null) {
            chatListFragment = ChatListFragment.newInstance(ChatListPresenter.ChatListMode.DIALOG);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, chatListFragment);
        transaction.show(chatListFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * False before the dialog exists as well as while it is hidden.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
