package com.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fragment base that carries the form it is opened with: setParams / setParamStr put it in before
 * the fragment is added, getParams / getParamStr read it back. Objects stay in this process
 * (under a key kept in the arguments), text goes into the arguments.
 */
public class SimpleCoreFragment extends Fragment {

    private static final String KEY_PARAM = "fragment_param_key";
    private static final String KEY_PARAM_STR = "fragment_param_str";
    private static final Map<String, Object> PARAMS = new ConcurrentHashMap<String, Object>();

    public static void setParams(Fragment fragment, Object param) {
        if (fragment == null || param == null) {
            return;
        }
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        String key = UUID.randomUUID().toString();
        PARAMS.put(key, param);
        args.putString(KEY_PARAM, key);
        fragment.setArguments(args);
    }

    /** Hands this fragment its parameter (what getParam returns). */
    public void setParams(Object param) {
        setParams(this, param);
    }

    public static void setParamStr(Fragment fragment, String param) {
        if (fragment == null) {
            return;
        }
        Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
        args.putString(KEY_PARAM_STR, param);
        fragment.setArguments(args);
    }

    public Object getParam() {
        Bundle args = getArguments();
        if (args == null || args.getString(KEY_PARAM) == null) {
            return null;
        }
        return PARAMS.get(args.getString(KEY_PARAM));
    }

    /** The form, when it is of that class; null otherwise. */
    public <T> T getParams(Class<T> clz) {
        Object param = getParam();
        return clz.isInstance(param) ? clz.cast(param) : null;
    }

    public String getParamStr() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(KEY_PARAM_STR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null && getActivity().isFinishing()) {
            Bundle args = getArguments();
            if (args != null && args.getString(KEY_PARAM) != null) {
                PARAMS.remove(args.getString(KEY_PARAM));
            }
        }
    }
}
