package com.privilin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.privilin.client.aiba.api.ApiRequest;
import com.privilin.client.aiba.callback.UserLoadListener;
import com.privilin.client.aiba.model.User;
import com.privilin.client.aiba.presenter.impl.LoginPresenter;
import com.privilin.client.appengine.session.AppState;
import com.privilin.client.bean.Car;
import com.privilin.client.callback.CarStore;
import com.privilin.client.util.ServiceApi;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Signing in against the stand-in server, through the older ServiceApi.login and the newer LoginPresenter. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from background threads). */
    public static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(25);
        }
        throw new AssertionError("no reply from the stand-in server");
    }

    @Test
    public void olderLoginChecksThePasswordAndFillsTheSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<String> reply = new AtomicReference<>();
        CarStore store = new CarStore() {
            public int putCar(String car, Car value) { return 0; }
            public int putObject(String json, Object request) { reply.set(json); return 0; }
            public void putInt(String json, int task) { }
            public int getValue(String key) { return 0; }
        };

        ServiceApi.login(context, store, "13800138000", "654321");
        assertFalse(ServiceApi.handleLoginResult(await(reply::get)));
        assertEquals("用户名或密码错误", AppState.getUserInfo().getErrorMsg());

        reply.set(null);
        ServiceApi.login(context, store, "13800138000", "123 456");
        assertTrue(ServiceApi.handleLoginResult(await(reply::get)));
        assertEquals("20001", AppState.getUserInfo().getUser().getCustomerId());
        assertEquals("40001", AppState.getUserInfo().getDepart().getDepartId());
    }

    @Test
    public void newerLoginChecksThePasswordAndFillsTheSession() throws Exception {
        final AtomicReference<User> loaded = new AtomicReference<>();
        UserLoadListener view = new UserLoadListener() {
            public void onLoadingChanged(boolean isLoading) { }
            public void onUserLoaded(int requestId, User user) { loaded.set(user); }
            public void onPageChanged(int currentPage) { }
            public void onLoadFinished() { }
            public void onLoadFailed() { }
        };
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        int before = server.calls.size();

        presenter.login("13800138000", "654321", 0);
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(loaded.get());

        presenter.login("13800138000", "123456", 0);
        User user = await(loaded::get);
        assertEquals("10001", user.uid);
        assertEquals("京A12345", user.cars.get(0).plate_no);
        assertEquals("10001", AppState.getUser().uid);
        assertNotNull(ApiRequest.apiToken);
        assertEquals(before + 2, server.calls.size());
    }
}
