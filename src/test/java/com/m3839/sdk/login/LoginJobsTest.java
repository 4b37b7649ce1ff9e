/*
 * Runs the login module against a local LoginServer that holds game 100 and three users, OK,
 * BANNED and ROBBED. The test class is itself the init, user and age-info listener. Each callback
 * adds a line to events, and most tests compare events with an expected list. The list is
 * copy-on-write because callbacks from network threads can add lines while the test thread reads
 * it. Setup resets the singletons and the static maps, because these keep their state from one
 * test to the next. later() moves the clock forward before each timed action. HostProvider acts as
 * the host apps' content providers.
 */
package com.m3839.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.env.ApiConfig;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.bean.HykbUserExtInfo;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbUserExtInfoListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.server.LoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest implements HykbInitListener, HykbUserListener, HykbUserExtInfoListener {

    LoginServer server;
    Activity activity;
    /**
     * Holds the lines the callbacks add, in the order they arrive; most assertions compare against
     * this list.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final LoginManager manager = LoginManager.getInstance();

    public void onInitSuccess() { events.add("initSuccess"); }
    public void onInitError(int code, String message) { events.add("initError " + code); }
    public void onSwitchUser(boolean ok, int code, HykbUser user) { events.add("initSwitch " + ok + " " + (user == null ? null : user.getUserId())); }
    public void onLoginSucceed(HykbUser user) { events.add("loginSucceed " + user.getUserId()); }
    public void onLoginFailed(int code, String message) { events.add("loginFailed " + code + " " + message); }
    public void onSwitchUser(HykbUser user) { events.add("userSwitch " + user.getUserId()); }

    @Before
    public void startServer() throws Exception {
        server = new LoginServer().addGame(100, "")
                .addUser("u1", "t1", "1", "Alice", 20, LoginServer.Status.OK)
                .addUser("u2", "t2", "1", "Bob", 15, LoginServer.Status.BANNED)
                .addUser("u3", "t3", "1", "Carol", 30, LoginServer.Status.ROBBED);
        // Every request goes to this server, and startServer builds a new one for each test.
        GlobalManager.getInstance().setApiConfig(new ApiConfigDev(server.baseUrl()));
        // the singletons outlive a test, the clock does not
        CommonMananger.getInstance().setInitOk(false);
        // isFastDoubleClick is called once here and the clock then moves a second, as the tests do
        // before each click through later().
        ConditionUtils.isFastDoubleClick();
        later();
        // The LoginManager singleton keeps its user and dialogs between tests, so it is reset and
        // the dialog fields are cleared before every test.
        manager.reset();
        manager.loginDialog = null;
        manager.limitDialog = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Game 100 matches the game registered on the server.
        CommonMananger.getInstance().init(activity.getApplicationContext(), 100, 1);
        // A fresh AntiManager replaces the manager's own; anti keeps a reference so the tests can
        // read the gameId, antiType, token and flags it records.
        manager.antiManager = anti = new AntiManager();
        // The provider's maps are static and would otherwise keep credentials and queries from the
        // previous test.
        HostProvider.AUTH.clear();
        HostProvider.QUERIES.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms each, about five seconds, idling the main looper each round so
        // posted callbacks run. A timeout prints the events collected so far.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out; events: " + events);
    }

    void awaitEvents(int count) throws InterruptedException {
        await(() -> events.size() >= count);
    }

    /**
     * Waits for the init result, then clears it so each test counts only its own events, and moves
     * the clock past the init.
     */
    void initGame() throws InterruptedException {
        HykbLogin.init(activity, 100, 1, this);
        awaitEvents(1);
        events.clear();
        later();
    }

    static Dialog dialog() {
        // Returns the most recently created dialog, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    static String text(int id) {
        // Reads the text of a view in the latest dialog; if there is no dialog or no such view, it
        // throws.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        later();
        dialog.findViewById(id).performClick();
    }

    public static class HostProvider extends ContentProvider {
        static final Map<String, Bundle> AUTH = new HashMap<>();
        static final List<String> QUERIES = new CopyOnWriteArrayList<>();

        /**
         * Records each URI it is asked for. It returns a cursor with no columns, which carries the
         * bundle stored for the URI's authority as its extras; that bundle is how credentials
         * reach the login.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            QUERIES.add(uri.toString());
            MatrixCursor cursor = new MatrixCursor(new String[0]);
            if (AUTH.containsKey(uri.getAuthority())) cursor.setExtras(AUTH.get(uri.getAuthority()));
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    AntiManager anti;

    /**
     * The version code lets a test choose which client features are present, for example
     * MIN_VERSION_LOGIN or MIN_VERSION_TOOL_SWITCH_ACCOUNT.
     */
    void installClient(long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = AppUtils.HYKB_PACKAGE;
        info.setLongVersionCode(version);
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    void enterQuickPlayHost() {
        // Registers a separate provider under each authority; both instances share the static AUTH
        // and QUERIES.
        for (String authority : new String[]{"com.hykb.hostgame", "com.hykb.cloudgame"}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = info.packageName = authority;
            info.name = HostProvider.class.getName();
            Robolectric.buildContentProvider(HostProvider.class).create(info);
            shadowOf(activity.getPackageManager()).addOrUpdateProvider(info);
        }
    }

    /**
     * Type is always "1"; getExtras() of the result is also used as a provider bundle.
     */
    static Intent credentials(String uid, String nick, String token) {
        return new Intent().putExtra("user_info_sdk_id", uid).putExtra("user_info_sdk_nick", nick)
                .putExtra("user_info_sdk_type", "1").putExtra("user_info_sdk_token", token);
    }

    /**
     * Idling lets login start the client activity before its result is delivered. If nothing was
     * started, getNextStartedActivityForResult returns null and the test throws.
     */
    void loginThroughClient(int resultCode, Intent reply) {
        later();
        HykbLogin.login(activity, this);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, reply);
    }

    void webPageReports(String uid, String token) {
        // Sends a reply like the one the web page sends, with nick "N", login type "1", code 100
        // and an empty message.
        webPage().onLoginCallback("{\"userId\":\"" + uid + "\",\"nick\":\"N\",\"token\":\"" + token + "\",\"loginType\":\"1\"}", 100, "");
    }

    AbstractWebDialog.PageBridge webPage() {
        // Needs manager.loginDialog to have been created by a web login.
        return (AbstractWebDialog.PageBridge) shadowOf(manager.loginDialog.webView).getJavascriptInterface("hykbLogin");
    }

    /**
     * A reply of 100 with full credentials logs in u1, saves "u1|t1|1" as the shared user state,
     * sets a 36-character access token and passes game 100 to the anti module. Result 2002 passes
     * on the client's failure message. RESULT_CANCELED, which is 0, gives 3006, and an empty nick
     * gives 3007. Only the 2002 and 3007 failures are reported to the server, the second with the
     * credentials in its message.
     */
    @Test
    public void clientAppLogin() throws Exception {
        initGame();
        installClient(AppUtils.MIN_VERSION_LOGIN);
        loginThroughClient(100, credentials("u1", "Alice", "t1"));
        awaitEvents(1);
        HykbUser u = HykbLogin.getUser();
        assertEquals("loginSucceed u1 Alice t1 1 36", events.get(0) + " " + u.getNick() + " " + u.getToken() + " "
                + u.getType() + " " + u.getAccessToken().length());
        assertEquals("u1|t1|1", SharedDataUtil.getUserState());
        assertEquals(100, anti.gameId);

        loginThroughClient(2002, new Intent().putExtra("user_info_sdk_failmsg", "账号异常"));
        loginThroughClient(0, null);
        loginThroughClient(100, credentials("u1", "", "t1"));
        assertEquals(List.of("loginFailed 2002 账号异常", "loginFailed 3006 取消登录", "loginFailed 3007 用户数据异常"),
                events.subList(1, 4));
        await(() -> server.reports().size() == 2);
        assertEquals(Set.of("账号异常", "用户数据异常:uid=u1,type=1,token=t1,nick="),
                server.reports().stream().map(r -> r.get("msg")).collect(Collectors.toSet()));
    }

    /**
     * With no client installed, login opens the web dialog at the server's /h5/login URL. A page
     * code of 500 fails with an empty message. A reported user closes the dialog at once and then
     * succeeds. On a second login, the back key closes the dialog with 3006.
     */
    @Test
    public void webLogin() throws Exception {
        initGame();
        HykbLogin.login(activity, this);
        assertEquals(server.baseUrl() + "/h5/login?orientaion=1&gid=100&key=YOUR_LOGIN_KEY&version=1.2.5.3",
                shadowOf(manager.loginDialog.webView).getLastLoadedUrl());
        webPage().onLoginCallback(null, 500, "busy");
        webPageReports("u1", "t1");
        assertFalse(manager.loginDialog.dialog.isShowing());
        awaitEvents(2);
        later();
        HykbLogin.login(activity, this);
        manager.loginDialog.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(manager.loginDialog.dialog.isShowing());
        assertEquals(List.of("loginFailed 500 ", "loginSucceed u1", "loginFailed 3006 取消登录"), events);
    }

    /**
     * When the host provider returns credentials, login succeeds without opening the web dialog.
     * Once the credentials are gone, the next login falls back to the web dialog.
     */
    @Test
    public void quickPlayHostLogin() throws Exception {
        initGame();
        enterQuickPlayHost();
        HostProvider.AUTH.put("com.hykb.hostgame", credentials("u1", "Alice", "t1").getExtras());
        HykbLogin.login(activity, this);
        awaitEvents(1);
        assertNull(manager.loginDialog);

        HostProvider.AUTH.clear();
        later();
        HykbLogin.login(activity, this);
        assertTrue(manager.loginDialog.dialog.isShowing());
    }

    /**
     * A banned user gets the limit dialog and is not logged in. A ROBBED user changes the text of
     * the same dialog. A wrong token is reported to the server with code 1001 and fails the login.
     * Cancel gives initError 3004, action 20005 gives 3008, and the process is killed.
     */
    @Test
    public void serverVerdicts() throws Exception {
        initGame();
        HykbLogin.login(activity, this);
        webPageReports("u2", "t2");
        await(() -> manager.limitDialog != null);
        assertFalse(manager.isLogin());
        assertEquals("账号u2已被封禁 退出游戏 切换账号", text(R.id.content_txt) + " " + text(R.id.cancel_txt) + " " + text(R.id.confirm_txt));
        manager.checkUser("u3", "Carol", "1", "t3");
        await(() -> text(R.id.content_txt).equals("账号已在其他设备登录"));
        assertEquals("重新登录", text(R.id.confirm_txt));
        manager.checkUser("u1", "Alice", "1", "wrong");
        await(() -> server.reports().size() == 1);
        assertEquals("u1 1001", server.reports().get(0).get("uid") + " " + server.reports().get(0).get("code"));

        click(manager.limitDialog.dialog, R.id.cancel_txt);
        LoginActionDialog.handleAction(manager.limitDialog, 20005);
        assertEquals(List.of("loginFailed 1001 登录信息有误", "initError 3004", "initError 3008"), events);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Confirming on the ban dialog reopens the web login. The new user u1 comes back as a switch
     * to both listeners, and the anti check starts again with a token and a real-name request.
     * Action 20004 then switches through the client, with a host and a client at the tool-switch
     * version. The test expects the expired-session dialog and a stopped anti check, and on
     * confirm 3004 and a kill query to each host authority in order.
     */
    @Test
    public void actionDialogSwitchesAccount() throws Exception {
        initGame();
        HykbLogin.login(activity, this);
        webPageReports("u2", "t2");
        await(() -> manager.limitDialog != null);
        click(manager.limitDialog.dialog, R.id.confirm_txt);
        webPageReports("u1", "t1");
        awaitEvents(2);
        assertEquals(List.of("initSwitch true u1", "userSwitch u1"), events);
        assertTrue(anti.antiToken != null && anti.started && anti.realNameAsked);

        enterQuickPlayHost();
        installClient(AppUtils.MIN_VERSION_TOOL_SWITCH_ACCOUNT);
        later();
        LoginActionDialog.handleAction(manager.limitDialog, 20004);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 100, credentials("u1", "A", "t1"));
        awaitEvents(4);
        assertEquals("登录状态已失效，请重新启动以继续游戏", text(R.id.content_txt));
        assertTrue(anti.stopped);
        click(dialog(), R.id.confirm_txt);
        assertEquals(List.of("initSwitch false null", "loginFailed 3004 退出游戏"), events.subList(4, 6));
        String pkg = activity.getPackageName();
        assertEquals(List.of("content://com.hykb.hostgame/kill_" + pkg, "content://com.hykb.cloudgame/kill_" + pkg), HostProvider.QUERIES);
    }

    /**
     * The first init reaches the server and marks init OK. Init still succeeds after the server
     * stops, while a null activity gives 3001.
     */
    @Test
    public void initReachesServerAndMarksInitDone() throws Exception {
        HykbLogin.init(activity, 100, 1, this);
        awaitEvents(1);
        assertTrue(CommonMananger.getInstance().isInitOk());
        server.stop();
        HykbLogin.init(activity, 100, 1, this);
        HykbLogin.init(null, 100, 1, this);
        assertEquals(List.of("initSuccess", "initSuccess", "initError 3001"), events);
    }

    /**
     * With no active network and no stored reply, init shows its dialog at once. Confirming gives
     * 3003 and then 3004, finishes the activity and kills the process.
     */
    @Test
    public void noNetworkWithoutCacheShowsDialogThatExits() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HykbLogin.init(activity, 100, 1, this);
        assertEquals("网络异常", text(R.id.title_txt));
        click(dialog(), R.id.confirm_txt);
        assertEquals(List.of("initError 3003", "initError 3004"), events);
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Game 999 is unknown to the server and gives 1007 with no dialog. An empty stored reply with
     * the server down gives -1 and a dialog. A stored reply with code 1000 and maintain 1, the
     * shape parseOfflineInit reads, shows the maintenance message. Confirming it closes the
     * dialog, leaves init not OK and gives 3005.
     */
    @Test
    public void failuresCachedReplyAndMaintenance() throws Exception {
        HykbLogin.init(activity, 999, 1, this);
        awaitEvents(1);
        assertNull(dialog());
        later();
        PreferencesUtils.saveOfflineLoginInit("");
        server.stop();
        HykbLogin.init(activity, 100, 1, this);
        awaitEvents(2);
        assertTrue(dialog().isShowing());

        PreferencesUtils.saveOfflineLoginInit("{\"code\":1000,\"data\":{\"maintain\":1,\"message\":\"维护到 18:00\"}}");
        HykbLogin.init(activity, 100, 1, this);
        await(() -> text(R.id.content_txt).equals("维护到 18:00"));
        click(dialog(), R.id.confirm_txt);
        assertFalse(dialog().isShowing() || CommonMananger.getInstance().isInitOk());
        assertEquals(List.of("initError 1007", "initError -1", "initError 3005"), events);
    }

    public void onSucceed(HykbUserExtInfo info) { events.add("age " + info.getAge()); }
    public void onFailed(int code, String message) { events.add("ageFailed " + code); }

    void logIn() throws Exception {
        initGame();
        // Logs in directly through checkUser with u1's credentials, skipping the client and the
        // web page; the result callback is ignored.
        manager.checkUser(activity, "u1", "Alice", "1", "t1", code -> { });
        await(() -> manager.getUser() != null);
    }

    @Test
    public void ageInfoAsksForConsentFirst() throws Exception {
        logIn();
        manager.loadUserExtInfo(this);
        assertEquals(activity.getPackageName() + "  申请 获取你的年龄段信息用于防沉迷校验", text(R.id.content_txt) + " " + text(R.id.desc_txt));
        click(dialog(), R.id.cancel_txt);
        manager.loadUserExtInfo(this);
        assertEquals(0, PreferencesUtils.getUserExtState("u1"));
        PreferencesUtils.saveUserExtState("u1", -1); // not asked yet: the dialog again
        manager.loadUserExtInfo(this);
        Dialog dialog = dialog();
        click(dialog, R.id.confirm_txt);
        manager.loadUserExtInfo(this);
        awaitEvents(4);
        server.stop();
        manager.loadUserExtInfo(this);
        awaitEvents(5);
        assertEquals(List.of("age -1", "age -1", "age 20", "age 20", "ageFailed -1"), events);
        assertTrue(dialog == dialog() && PreferencesUtils.getUserExtState("u1") == 1);
    }

    @Test
    public void antiCallsReachAntiModule() {
        manager.startAnti(activity, null);
        assertEquals(List.of(100, 20), List.of(anti.gameId, anti.antiType));
        GlobalManager.getInstance().setApiConfig(new ApiConfig(server.baseUrl()));
        manager.startAnti(activity, null);
        manager.doRealName(null);
        manager.resetAntiToken();
        String token = anti.antiToken;
        manager.resetAntiToken();
        manager.stopAnti();
        manager.releaseAnti();
        assertTrue(anti.antiType == 1020 && anti.realNameAsked && anti.stopped && anti.released);
        assertNotEquals(token, anti.antiToken);

        CommonMananger.getInstance().paidAndLoginAnti = true;
        LoginManager paid = new LoginManager();
        CommonMananger.getInstance().paidAndLoginAnti = false;
        assertNull(paid.antiManager);
        paid.startAnti(activity, null);
        paid.resetAntiToken();
    }
}
