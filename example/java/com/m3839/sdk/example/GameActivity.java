/*
 * Plays a game that chains the SDK calls in order: it loads a LoginServer from example/users.txt
 * and points the API config at it. Then it calls init, logs in from onInitSuccess, loads the age
 * info from onLoginSucceed, and starts cloud save from that callback. Each step runs only after
 * the previous callback succeeds. A failure only prints a line, so done stays false and
 * ExampleRun's wait fails. The last step stops the server and sets done, which ExampleRun polls
 * for.
 */
package com.m3839.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginManager;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.bean.HykbUserExtInfo;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbUserExtInfoListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.server.LoginServer;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveInitTask;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveInternal;
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.TapTapKit;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import kotlin.Unit;

/** A small game: starts the login server stand-in, then init, login, age info and cloud save. */
public class GameActivity extends Activity {

    public LoginServer server;
    public String[] player; // the user signed in to the client app: uid token type nick
    /**
     * Volatile because ExampleRun's polling loop reads it while the SDK callbacks that end in
     * startCloudSave write it.
     */
    public volatile boolean done;
    /**
     * Holds the id from the last "game" line in the file, and is passed to HykbLogin.init.
     */
    private int gameId;

    static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            server = new LoginServer();
            // The path is relative to the working directory. Fields are split on single spaces:
            // "game <id> <key>" or "user <uid> <token> <type> <nick> <age> <status>". Lines
            // beginning with any other word, including blank lines, are skipped.
            for (String line : Files.readAllLines(Paths.get("example/users.txt"))) {
                String[] f = line.split(" ");
                if (f[0].equals("game")) {
                    gameId = Integer.parseInt(f[1]);
                    // A key written as "-" is stored as the empty string.
                    server.addGame(gameId, f[2].equals("-") ? "" : f[2]);
                } else if (f[0].equals("user")) {
                    server.addUser(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), LoginServer.Status.valueOf(f[6]));
                    // Only the first user line becomes the player that ExampleRun signs in as.
                    if (player == null) player = new String[]{f[1], f[2], f[3], f[4]};
                }
            }
        } catch (Exception e) {
            // A missing file, a short line, a bad number or an unknown status name all end up here
            // and make onCreate throw.
            throw new IllegalStateException(e);
        }
        // Every LoginApi request builds its URL from this config, so it has to be set before init
        // sends its first request.
        GlobalManager.getInstance().setApiConfig(new ApiConfigDev(server.baseUrl()));
        HykbLogin.init(this, gameId, 1, new HykbInitListener() {
            public void onInitSuccess() {
                print("init: success");
                HykbLogin.login(GameActivity.this, userListener);
            }

            public void onInitError(int code, String message) {
                print("init: error " + code + " " + message);
            }

            public void onSwitchUser(boolean success, int code, HykbUser user) {
                print("init listener: switch user " + success);
            }
        });
    }

    /**
     * A field initialiser runs when the activity is constructed, so the field is already set when
     * the init callback, reached from onCreate, uses it.
     */
    private final HykbUserListener userListener = new HykbUserListener() {
        public void onLoginSucceed(HykbUser user) {
            print("login: " + user.getUserId() + " " + user.getNick() + ", access token " + user.getAccessToken());
            LoginManager.getInstance().loadUserExtInfo(new HykbUserExtInfoListener() {
                public void onSucceed(HykbUserExtInfo info) {
                    print("age info: " + info.getAge());
                    startCloudSave();
                }

                public void onFailed(int code, String message) {
                    print("age info: error " + code + " " + message);
                }
            });
        }

        public void onLoginFailed(int code, String message) {
            print("login: error " + code + " " + message);
        }

        public void onSwitchUser(HykbUser user) {
            print("login: switched to " + user.getUserId());
        }
    };

    /** What the kit's start-up does for the cloud-save module. */
    private void startCloudSave() {
        TapTapSdkOptions options = new TapTapSdkOptions("example-client", "example-token", false, Locale.CHINA);
        TapTapKit.INSTANCE.setContext(getApplicationContext());
        TapTapKit.INSTANCE.setSdkOptions(options);
        // The callback is installed before the init task executes so that any error during
        // start-up reaches it. Returning Unit.INSTANCE satisfies the Kotlin function type from
        // Java.
        TapCloudSaveInternal.INSTANCE.setResultCallback((code, message) -> {
            print("cloud save: error " + code);
            return Unit.INSTANCE;
        });
        new TapCloudSaveInitTask().execute(this, options);
        print("cloud save: ready " + TapCloudSaveInternal.INSTANCE.isInitialized());
        // The server is stopped before done is set, so ExampleRun finishes only once the server
        // has shut down.
        server.stop();
        done = true;
    }
}
