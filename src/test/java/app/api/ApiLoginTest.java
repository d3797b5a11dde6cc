package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import server.AppServer;

/**
 * Login by phone and verification code through ApiFactory's user API, against the server
 * stand-in started on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiLoginTest {
    private static final String MOBILE = "13800000001";
    private static final long TIMEOUT_MS = 20000;

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0);
        server.start();
        HTTPCaller.Instance().setBaseUrl(server.getUrl());
        HTTPCaller.Instance().updateCommonField("sid", null);
        ApiFactory.release();
    }

    @After
    public void stopServer() {
        HTTPCaller.Instance().setBaseUrl(null);
        HTTPCaller.Instance().updateCommonField("sid", null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loginWithTheSentCodeGivesTheUser() {
        UserApi userApi = ApiFactory.getUserApi();
        SmsToken sent = await(cb -> userApi.requestSmsToken("86", MOBILE, "login", cb));
        assertNotNull("no answer to send_auth_code", sent);
        assertTrue(sent.getError_reason(), sent.isErrorNone());

        String code = server.authCodeFor(MOBILE);
        assertNotNull(code);

        User user = await(cb -> userApi.loginByAuthCode(MOBILE, code, cb));
        assertNotNull("no answer to login", user);
        assertTrue(user.getError_reason(), user.isErrorNone());
        assertEquals(MOBILE, user.getMobile());
        assertTrue(user.getId() > 0);
        assertFalse(TextUtils.isEmpty(user.getSid()));
        assertEquals(user.getId(), userApi.getCachedUser().getId());

        // the session goes with later requests: the server knows who asks
        User self = await(userApi::getSelfInfo);
        assertNotNull(self);
        assertTrue(self.getError_reason(), self.isErrorNone());
        assertEquals(user.getId(), self.getId());
    }

    @Test
    public void aWrongCodeComesBackAsTheError() {
        UserApi userApi = ApiFactory.getUserApi();
        SmsToken sent = await(cb -> userApi.requestSmsToken("86", MOBILE, "login", cb));
        assertNotNull(sent);
        String code = server.authCodeFor(MOBILE);
        String wrong = "0000".equals(code) ? "1111" : "0000";

        User user = await(cb -> userApi.loginByAuthCode(MOBILE, wrong, cb));
        assertNotNull("the error comes back in the bean", user);
        assertFalse(user.isErrorNone());
        assertEquals(AppServer.ERROR_GENERAL, user.getError());
        assertEquals(AppServer.WRONG_CODE, user.getError_reason());
        assertNull(userApi.getCachedUser());
        assertTrue(TextUtils.isEmpty(HTTPCaller.Instance().getCommonField("sid")));

        // without a session the server refuses the current user
        User self = await(userApi::getSelfInfo);
        assertNotNull(self);
        assertEquals(AppServer.ERROR_NEED_LOGIN, self.getError());
    }

    interface Request<T> {
        void send(RequestDataCallback<T> callback);
    }

    /**
     * Sends the request and runs the main looper until its callback has been called.
     */
    private static <T> T await(Request<T> request) {
        final AtomicBoolean done = new AtomicBoolean(false);
        final AtomicReference<T> result = new AtomicReference<T>();
        request.send(new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T obj) {
                result.set(obj);
                done.set(true);
            }
        });
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!done.get() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("no callback within " + TIMEOUT_MS + " ms", done.get());
        return result.get();
    }
}
