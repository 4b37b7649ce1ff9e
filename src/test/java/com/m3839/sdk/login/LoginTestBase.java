package com.m3839.sdk.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.server.LoginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Starts the login server stand-in with game 100 and three users, and a fresh game activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {

    static final int GAME_ID = 100;

    LoginServer server;
    Activity activity;
    static List<String> EVENTS;
    final List<String> events = EVENTS = new CopyOnWriteArrayList<>();

    /** Records what the game hears, one line an event. */
    final HykbInitListener initListener = new HykbInitListener() {
        public void onInitSuccess() { events.add("initSuccess"); }
        public void onInitError(int code, String message) { events.add("initError " + code); }
        public void onSwitchUser(boolean success, int code, HykbUser user) {
            events.add("initSwitch " + success + " " + (user == null ? null : user.getUserId()));
        }
    };

    final HykbUserListener userListener = new HykbUserListener() {
        public void onLoginSucceed(HykbUser user) { events.add("loginSucceed " + user.getUserId()); }
        public void onLoginFailed(int code, String message) { events.add("loginFailed " + code + " " + message); }
        public void onSwitchUser(HykbUser user) { events.add("userSwitch " + user.getUserId()); }
    };

    @Before
    public void startServer() throws Exception {
        server = new LoginServer()
                .addGame(GAME_ID, "")
                .addUser("u1", "t1", "1", "Alice", 20, LoginServer.Status.OK)
                .addUser("u2", "t2", "1", "Bob", 15, LoginServer.Status.BANNED)
                .addUser("u3", "t3", "1", "Carol", 30, LoginServer.Status.ROBBED);
        GlobalManager.getInstance().setApiConfig(new ApiConfigDev(server.baseUrl()));
        CommonMananger.getInstance().setInitOk(false);
        ConditionUtils.isFastDoubleClick(); // the clock starts anew each test: forget the last one's clicks
        later();
        LoginManager.getInstance().reset();
        LoginManager.getInstance().loginDialog = null;
        LoginManager.getInstance().limitDialog = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger.getInstance().init(activity.getApplicationContext(), GAME_ID, 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the short double-click interval pass. */
    static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out; events: " + EVENTS);
    }

    void awaitEvent(String prefix) throws InterruptedException {
        await(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    void initGame() throws InterruptedException {
        HykbLogin.init(activity, GAME_ID, 1, initListener);
        awaitEvent("initSuccess");
        events.clear();
        later();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        later();
        dialog.findViewById(id).performClick();
    }
}
