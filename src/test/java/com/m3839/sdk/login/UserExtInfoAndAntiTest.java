package com.m3839.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.env.ApiConfig;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.login.bean.HykbUserExtInfo;
import com.m3839.sdk.login.listener.HykbUserExtInfoListener;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class UserExtInfoAndAntiTest extends LoginTestBase {

    final LoginManager manager = LoginManager.getInstance();

    final HykbUserExtInfoListener extListener = new HykbUserExtInfoListener() {
        public void onSucceed(HykbUserExtInfo info) { events.add("age " + info.getAge()); }
        public void onFailed(int code, String message) { events.add("ageFailed " + code); }
    };

    @Before
    public void logIn() throws Exception {
        initGame();
        manager.checkUser(activity, "u1", "Alice", "1", "t1", new LoginCallback() {
            public void onSuccess(int code, String message) { events.add("login"); }
            public void onFailure(CommonRespCodeBean code) { }
        });
        awaitEvent("login");
        events.clear();
    }

    @Test
    public void agreeingFetchesTheAgeFromServer() throws Exception {
        manager.loadUserExtInfo(extListener);
        Dialog dialog = latestDialog();
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        assertEquals(appName + "  申请", text(dialog, R.id.content_txt));
        assertEquals("获取你的年龄段信息用于防沉迷校验", text(dialog, R.id.desc_txt));
        assertEquals("不同意", text(dialog, R.id.cancel_txt));
        click(dialog, R.id.confirm_txt);
        assertFalse(dialog.isShowing());
        assertEquals(1, PreferencesUtils.getUserExtState("u1"));
        awaitEvent("age");
        assertEquals(List.of("age 20"), events);

        // the stored consent skips the dialog
        manager.loadUserExtInfo(extListener);
        await(() -> events.size() == 2);
        assertSame(dialog, latestDialog());
        assertEquals(List.of("age 20", "age 20"), events);

        server.stop();
        manager.loadUserExtInfo(extListener);
        awaitEvent("ageFailed");
        assertEquals("ageFailed -1", events.get(2));
    }

    @Test
    public void refusingAnswersMinusOne() throws Exception {
        manager.loadUserExtInfo(extListener);
        Dialog dialog = latestDialog();
        click(dialog, R.id.cancel_txt);
        assertFalse(dialog.isShowing());
        assertEquals(0, PreferencesUtils.getUserExtState("u1"));
        manager.loadUserExtInfo(extListener);
        assertSame(dialog, latestDialog());
        assertEquals(List.of("age -1", "age -1"), events);
    }

    @Test
    public void antiCallsReachAntiModule() {
        AntiManager anti = manager.antiManager = new AntiManager();
        manager.startAnti(activity, null);
        assertEquals(GAME_ID, anti.gameId);
        assertEquals(20, anti.antiType);
        GlobalManager.getInstance().setApiConfig(new ApiConfig(server.baseUrl()));
        manager.startAnti(activity, null);
        assertEquals(1020, anti.antiType);

        manager.doRealName(null);
        manager.resetAntiToken();
        String token = anti.antiToken;
        manager.resetAntiToken();
        manager.stopAnti();
        manager.releaseAnti();
        assertTrue(anti.realNameAsked && anti.stopped && anti.released);
        assertNotEquals(token, anti.antiToken);

        CommonMananger.getInstance().paidAndLoginAnti = true;
        try {
            LoginManager paid = new LoginManager();
            assertNull(paid.antiManager);
            paid.startAnti(activity, null);
            paid.doRealName(null);
            paid.resetAntiToken();
            paid.stopAnti();
            paid.releaseAnti();
        } finally {
            CommonMananger.getInstance().paidAndLoginAnti = false;
        }
    }

    @Test
    public void sessionCalls() {
        manager.setLastUserId("u1");
        assertFalse(manager.isSameLastAccount());
        manager.setLastUserId("u9");
        assertTrue(manager.isSameLastAccount());
        manager.reset();
        assertNull(manager.lastUserId);
        assertNull(manager.getUser());
        assertFalse(manager.isSameLastAccount());

        manager.release();
        assertNull(manager.activity);
        assertNull(manager.loginListener);
        assertTrue(manager.isLogin());
        manager.logout(activity);
        assertFalse(manager.isLogin());

        LoginManagerImpl.getInstance().reset();
        assertNull(LoginManagerImpl.getInstance().activity);
        assertNull(LoginManagerImpl.getInstance().callback);
    }
}
