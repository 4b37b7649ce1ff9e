package com.m3839.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginJobTest extends LoginTestBase {

    /** The quick-play host's providers: the credentials each gives, and the paths asked. */
    public static class HostProvider extends ContentProvider {
        static final Map<String, Bundle> AUTH = new HashMap<>();
        static final List<String> QUERIES = new CopyOnWriteArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            QUERIES.add(uri.toString());
            MatrixCursor cursor = new MatrixCursor(new String[0]);
            Bundle auth = AUTH.get(uri.getAuthority());
            if (auth != null) cursor.setExtras(auth);
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    AntiManager anti;

    @Before
    public void startGame() throws Exception {
        HostProvider.AUTH.clear();
        HostProvider.QUERIES.clear();
        LoginManager.getInstance().antiManager = anti = new AntiManager();
        initGame();
    }

    void installClient(long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = AppUtils.HYKB_PACKAGE;
        info.setLongVersionCode(version);
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    void enterQuickPlayHost() {
        for (String authority : new String[]{"com.hykb.hostgame", "com.hykb.cloudgame"}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            info.name = HostProvider.class.getName();
            info.packageName = authority;
            Robolectric.buildContentProvider(HostProvider.class).create(info);
            shadowOf(activity.getPackageManager()).addOrUpdateProvider(info);
        }
    }

    static Bundle credentials(String uid, String nick, String type, String token) {
        Bundle extras = new Bundle();
        extras.putString("user_info_sdk_id", uid);
        extras.putString("user_info_sdk_nick", nick);
        extras.putString("user_info_sdk_type", type);
        extras.putString("user_info_sdk_token", token);
        return extras;
    }

    /** Logs in and returns what was asked of the client app. */
    IntentForResult loginThroughClient() {
        later();
        HykbLogin.login(activity, userListener);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    AbstractWebDialog.PageBridge webPage() {
        return (AbstractWebDialog.PageBridge) shadowOf(LoginManager.getInstance().loginDialog.webView)
                .getJavascriptInterface(AbstractWebDialog.JS_INTERFACE);
    }

    static String webReply(String uid, String nick, String token) {
        return "{\"userId\":\"" + uid + "\",\"nick\":\"" + nick + "\",\"token\":\"" + token + "\",\"loginType\":\"1\"}";
    }

    @Test
    public void clientAppLoginChecksUserWithServer() throws Exception {
        installClient(AppUtils.MIN_VERSION_LOGIN);
        IntentForResult asked = loginThroughClient();
        assertEquals(AppUtils.HYKB_PACKAGE, asked.intent.getPackage());
        shadowOf(activity).receiveResult(asked.intent, 100, new Intent().putExtras(credentials("u1", "Alice", "1", "t1")));
        awaitEvent("login");

        assertEquals(List.of("loginSucceed u1"), events);
        HykbUser user = HykbLogin.getUser();
        assertEquals("Alice", user.getNick());
        assertEquals("t1", user.getToken());
        assertEquals("1", user.getType());
        assertEquals(36, user.getAccessToken().length());
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("u1|t1|1", SharedDataUtil.getUserState());
        assertEquals(GAME_ID, anti.gameId); // checkAnti ran after login
        assertEquals(20, anti.antiType);
    }

    @Test
    public void clientAppRepliesOtherThanCredentials() throws Exception {
        installClient(AppUtils.MIN_VERSION_LOGIN);
        IntentForResult asked = loginThroughClient();
        shadowOf(activity).receiveResult(asked.intent, 2002, new Intent().putExtra("user_info_sdk_failmsg", "账号异常"));
        assertEquals("loginFailed 2002 账号异常", events.get(0));
        await(() -> server.reports().size() == 1);
        assertEquals("账号异常", server.reports().get(0).get("msg"));

        asked = loginThroughClient();
        shadowOf(activity).receiveResult(asked.intent, 0, null);
        assertEquals("loginFailed " + CommonRespCodeBean.errorLoginCancel().getCode() + " 取消登录", events.get(1));

        asked = loginThroughClient();
        shadowOf(activity).receiveResult(asked.intent, 100, new Intent().putExtras(credentials("u1", "", "1", "t1")));
        assertEquals("loginFailed " + CommonRespCodeBean.errorLoginDataException().getCode() + " 用户数据异常", events.get(2));
        await(() -> server.reports().size() == 2);
        assertEquals("用户数据异常:uid=u1,type=1,token=t1,nick=", server.reports().get(1).get("msg"));
        assertFalse(LoginManager.getInstance().isLogin());

        // the client app can't be started: a cancel
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(loginThroughClient());
        assertEquals("loginFailed " + CommonRespCodeBean.errorLoginCancel().getCode() + " 取消登录", events.get(3));
    }

    @Test
    public void webLoginWhenClientAppIsMissingOrOld() throws Exception {
        installClient(AppUtils.MIN_VERSION_LOGIN - 1);
        HykbLogin.login(activity, userListener);
        String url = shadowOf(LoginManager.getInstance().loginDialog.webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/h5/login?orientaion=1&gid=100&key=YOUR_LOGIN_KEY&version=1.2.5.3", url);

        webPage().onLoginCallback(webReply("u1", "Alice", "t1"), 100, "");
        assertFalse(LoginManager.getInstance().loginDialog.dialog.isShowing());
        awaitEvent("login");
        assertEquals(List.of("loginSucceed u1"), events);
        assertEquals("Alice", HykbLogin.getUser().getNick());
    }

    @Test
    public void webPageFailuresAndCancels() throws Exception {
        HykbLogin.login(activity, userListener);
        Dialog dialog = LoginManager.getInstance().loginDialog.dialog;
        webPage().onLoginCallback(null, 500, "server busy");
        assertTrue(dialog.isShowing());
        webPage().onLoginClose();
        assertFalse(dialog.isShowing());

        later();
        HykbLogin.login(activity, userListener);
        dialog = LoginManager.getInstance().loginDialog.dialog;
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        String cancel = "loginFailed " + CommonRespCodeBean.errorLoginCancel().getCode() + " 取消登录";
        assertEquals(List.of("loginFailed 500 ", cancel, cancel), events);
    }

    @Test
    public void quickPlayHostGivesCredentials() throws Exception {
        enterQuickPlayHost();
        HostProvider.AUTH.put("com.hykb.hostgame", credentials("u1", "Alice", "1", "t1"));
        HykbLogin.login(activity, userListener);
        awaitEvent("login");
        assertEquals(List.of("loginSucceed u1"), events);
        assertNull(LoginManager.getInstance().loginDialog);

        // the host has none: the cloud provider is asked only when the client tool is new enough
        events.clear();
        HostProvider.AUTH.clear();
        HostProvider.AUTH.put("com.hykb.cloudgame", credentials("u1", "Alice", "1", "t1"));
        later();
        HykbLogin.login(activity, userListener);
        assertNotNull(LoginManager.getInstance().loginDialog);
        assertEquals(List.of("content://com.hykb.hostgame/getAuth", "content://com.hykb.hostgame/getAuth"),
                HostProvider.QUERIES);

        installClient(AppUtils.MIN_VERSION_TOOL);
        later();
        HykbLogin.login(activity, userListener);
        awaitEvent("login");
        assertEquals(List.of("loginSucceed u1"), events);
    }

    @Test
    public void serverVerdicts() throws Exception {
        LoginManager manager = LoginManager.getInstance();
        manager.checkUser(activity, "u1", "Alice", "1", "t1", new LoginCallback() {
            public void onSuccess(int code, String message) { events.add("success " + code); }
            public void onFailure(CommonRespCodeBean code) { events.add("failure " + code.getCode() + " " + code.getMsg()); }
        });
        awaitEvent("success");
        assertTrue(manager.isLogin());

        manager.checkUser("u2", "Bob", "1", "t2");
        await(() -> manager.limitDialog != null);
        Dialog dialog = latestDialog();
        assertFalse(manager.isLogin());
        assertNull(manager.getUser());
        assertEquals("账号u2已被封禁", text(dialog, R.id.content_txt));
        assertEquals("退出游戏", text(dialog, R.id.cancel_txt));
        assertEquals("切换账号", text(dialog, R.id.confirm_txt));

        manager.checkUser("u3", "Carol", "1", "t3");
        await(() -> latestDialog() != dialog);
        assertEquals("账号已在其他设备登录", text(latestDialog(), R.id.content_txt));
        assertEquals("重新登录", text(latestDialog(), R.id.confirm_txt));

        manager.checkUser("u1", "Alice", "1", "wrong");
        awaitEvent("failure");
        assertEquals("failure 1001 登录信息有误", events.get(1));
        await(() -> server.reports().size() == 1);
        assertEquals(Map.of("uid", "u1", "code", "1001", "msg", "登录信息有误", "gid", "100"), server.reports().get(0));
    }

    @Test
    public void loginGoesOnWithoutAccessToken() throws Exception {
        List<Object> heard = new CopyOnWriteArrayList<>();
        OnRequestListener<Object> listener = new OnRequestListener<Object>() {
            public void loadSuccess(Object result) { heard.add(result); }
            public void loadFailure(int code, String msg) { heard.add(code); }
        };
        LoginResult result = new LoginResult();
        LoginData data = new LoginData();
        LoginModel model = new LoginModel(null);
        new AccessTokenResponseListener(model, new LoginResultListener(data, listener, result))
                .onResponseSuccess("{\"code\":1001,\"msg\":\"token 无效\"}");
        new AccessTokenResponseListener(model, new LoginResultListener(data, listener, result)).onResponseError(-1, "down");
        assertNull(data.getToken());
        assertEquals(List.of(result, result), heard);
    }

    @Test
    public void actionDialogExitsOrReportsRobbed() throws Exception {
        LoginManager.getInstance().checkUser(activity, "u2", "Bob", "1", "t2", null);
        await(() -> LoginManager.getInstance().limitDialog != null);
        LoginActionDialog dialog = LoginManager.getInstance().limitDialog;
        click(dialog.dialog, R.id.cancel_txt);
        assertEquals(List.of("initError " + CommonRespCodeBean.errorExitGame().getCode()), events);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        LoginActionDialog.handleAction(dialog, 20005);
        assertEquals("initError " + CommonRespCodeBean.errorLoginRobbed().getCode(), events.get(1));
    }

    @Test
    public void actionDialogSwitchesAccount() throws Exception {
        HykbLogin.login(activity, userListener);
        webPage().onLoginCallback(webReply("u2", "Bob", "t2"), 100, "");
        await(() -> LoginManager.getInstance().limitDialog != null);

        click(LoginManager.getInstance().limitDialog.dialog, R.id.confirm_txt);
        assertTrue(LoginManager.getInstance().loginDialog.dialog.isShowing());
        webPage().onLoginCallback(webReply("u1", "Alice", "t1"), 100, "");
        awaitEvent("userSwitch");
        assertEquals(List.of("initSwitch true u1", "userSwitch u1"), events);
        assertNotNull(anti.antiToken);
        assertTrue(anti.started);
        assertTrue(anti.realNameAsked);
    }

    @Test
    public void switchInsideQuickPlayHostAsksForRestart() throws Exception {
        enterQuickPlayHost();
        installClient(AppUtils.MIN_VERSION_TOOL_SWITCH_ACCOUNT);
        LoginManager.getInstance().checkUser(activity, "u2", "Bob", "1", "t2", null);
        await(() -> LoginManager.getInstance().limitDialog != null);
        click(LoginManager.getInstance().limitDialog.dialog, R.id.confirm_txt);
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, 100, new Intent().putExtras(credentials("u1", "Alice", "1", "t1")));
        awaitEvent("initSwitch");

        Dialog tip = latestDialog();
        assertEquals("登录状态已失效，请重新启动以继续游戏", text(tip, R.id.content_txt));
        assertTrue(anti.stopped);
        assertNull(anti.antiToken);
        click(tip, R.id.confirm_txt);
        assertEquals("initSwitch false null", events.get(1));
        String pkg = activity.getPackageName();
        assertEquals(List.of("content://com.hykb.hostgame/kill_" + pkg, "content://com.hykb.cloudgame/kill_" + pkg),
                HostProvider.QUERIES);
        assertSame(tip, latestDialog());
    }
}
