package app.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.CoreListProtocol;
import com.app.model.protocol.CoreProtocol;
import com.app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * What the API implementations share: building the parameters of a request and sending it
 * through HTTPCaller to the app's server.
 * <p>
 * Parameters are given as name, value, name, value...: a null value is left out, numbers and
 * booleans are sent as text (true as 1), a Map adds all its entries, a list object (a
 * CoreListProtocol such as UserListP) adds the page after the one it holds (the first page when a
 * refresh set its list to null), and another bean adds its fields.
 */
public abstract class BaseApiImpl {

    /** The name a list object or bean is put under: its fields are added instead. */
    public static final String FIELDS = "";

    public HTTPCaller http() {
        return HTTPCaller.Instance();
    }

    public <T> void get(Class<T> clazz, String path, RequestDataCallback<T> callback, Object... nameValues) {
        http().get(clazz, path, params(nameValues), callback);
    }

    public <T> void post(Class<T> clazz, String path, RequestDataCallback<T> callback, Object... nameValues) {
        http().post(clazz, path, params(nameValues), callback);
    }

    /**
     * POST that waits for the answer (at most 30 seconds): call it off the main thread. Null when
     * the request failed or took too long.
     */
    @SuppressWarnings("unchecked")
    public <T> T postSync(Class<T> clazz, String path, Object... nameValues) {
        final Object[] answer = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        post(clazz, path, new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T obj) {
                answer[0] = obj;
                done.countDown();
            }
        }, nameValues);
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return (T) answer[0];
    }

    /**
     * Uploads the file under the given type and waits for its address on the server; call it off
     * the main thread. Null when the upload failed.
     */
    public String upload(String filePath, String type) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
            return filePath; // already on the server
        }
        UploadP answer = http().uploadSync(UploadP.class, "/api/uploads", params("type", type), "file",
                new java.io.File(filePath));
        return isOk(answer) ? answer.getUrl() : null;
    }

    /**
     * The answer to an upload: where the file now is.
     */
    public static class UploadP extends com.app.model.protocol.GeneralResultP {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The paging and answer fields of a list protocol, which a request doesn't send back. */
    private static final java.util.Set<String> PROTOCOL_FIELDS = new java.util.HashSet<String>(java.util.Arrays.asList(
            "current_page", "total_page", "per_page", "total_entries", "sid", "error_code", "error_reason", "error_url",
            "client_theme_version", "android_stable_version", "now_at", "tip_content", "tip_url", "expired_at",
            "location_update", "redirect_url"));

    public static List<NameValuePair> params(Object... nameValues) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (nameValues == null) {
            return params;
        }
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            String name = String.valueOf(nameValues[i]);
            add(params, name, nameValues[i + 1]);
        }
        return params;
    }

    private static void add(List<NameValuePair> params, String name, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String || value instanceof Number || value instanceof Character) {
            params.add(new NameValuePair(name, String.valueOf(value)));
        } else if (value instanceof Boolean) {
            params.add(new NameValuePair(name, ((Boolean) value) ? "1" : "0"));
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    add(params, String.valueOf(e.getKey()), e.getValue());
                }
            }
        } else {
            // a list protocol asks for its next page, or for the first page again when a refresh
            // has set its list to null; a bean (User, Family, ... are list protocols too) sends
            // its own fields as the server names them
            boolean list = value instanceof CoreListProtocol;
            if (list) {
                CoreListProtocol page = (CoreListProtocol) value;
                params.add(new NameValuePair("page", String.valueOf(refreshing(page) ? 1 : page.getCurrent_page() + 1)));
                if (page.getPer_page() > 0) {
                    params.add(new NameValuePair("per_page", String.valueOf(page.getPer_page())));
                }
            }
            String json = JsonUtil.toJSONString(value);
            if (TextUtils.isEmpty(json) || !json.startsWith("{")) {
                if (!list) {
                    params.add(new NameValuePair(name, String.valueOf(value)));
                }
                return;
            }
            JSONObject object = JSON.parseObject(json);
            for (Map.Entry<String, Object> e : object.entrySet()) {
                Object v = e.getValue();
                if (v == null || list && (PROTOCOL_FIELDS.contains(e.getKey()) || !(v instanceof String || v instanceof Number || v instanceof Boolean)
                        || "".equals(v) || Integer.valueOf(0).equals(v) || Long.valueOf(0).equals(v) || Boolean.FALSE.equals(v))) {
                    continue;
                }
                if (v instanceof String || v instanceof Number || v instanceof Boolean) {
                    add(params, e.getKey(), v);
                } else {
                    params.add(new NameValuePair(e.getKey(), JSON.toJSONString(v)));
                }
            }
        }
    }

    /**
     * True when the list protocol has lists and holds none of them: a refresh set its list to null.
     */
    private static boolean refreshing(CoreListProtocol page) {
        boolean lists = false;
        for (Class<?> c = page.getClass(); c != null && c != CoreListProtocol.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (java.util.Collection.class.isAssignableFrom(f.getType())
                        && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    lists = true;
                    try {
                        f.setAccessible(true);
                        if (f.get(page) != null) {
                            return false;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return lists;
    }

    /**
     * True for an answer the server accepted.
     */
    public static boolean isOk(Object answer) {
        return answer instanceof CoreProtocol && ((CoreProtocol) answer).isErrorNone();
    }
}
