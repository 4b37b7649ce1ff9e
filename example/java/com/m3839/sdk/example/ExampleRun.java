/*
 * Runs GameActivity from start to finish in Robolectric and answers where a person would. It first
 * registers the client package, so the login goes to that app, and replies with the credentials of
 * the first user in GameActivity.player. It then waits for the tip dialog, prints its text and
 * confirms it. Finally it waits until the game sets done, which happens only after cloud save has
 * started.
 */
package com.m3839.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the example game in Robolectric, playing the client app and the player. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Polls the condition up to 1000 times, sleeping 10 ms each time, so the wait is about ten
     * seconds at most. Each round idles the main looper so that callbacks posted from network
     * threads actually run.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("the example stopped early");
    }

    @Test
    public void run() throws Exception {
        PackageInfo client = new PackageInfo();
        client.packageName = AppUtils.HYKB_PACKAGE;
        client.setLongVersionCode(AppUtils.MIN_VERSION_LOGIN);
        // The client package is installed at the minimum login version before GameActivity is
        // built, so the login started from its init callback finds the client.
        shadowOf(Robolectric.setupActivity(android.app.Activity.class).getPackageManager()).installPackage(client);

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Peeking does not consume the started intent; the next line takes it so the reply can be
        // matched to that request.
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        // Result code 100 with these four extras is the reply LoginJobsTest also treats as a
        // successful client login.
        shadowOf(game).receiveResult(asked.intent, 100, new Intent()
                .putExtra("user_info_sdk_id", game.player[0])
                .putExtra("user_info_sdk_token", game.player[1])
                .putExtra("user_info_sdk_type", game.player[2])
                .putExtra("user_info_sdk_nick", game.player[3]));

        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ageTip = ShadowDialog.getLatestDialog();
        GameActivity.print("age tip shows: " + ((android.widget.TextView) ageTip.findViewById(R.id.content_txt)).getText());
        // Moves the clock forward a second before the click, the same way LoginJobsTest's click
        // helper does before every click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ageTip.findViewById(R.id.confirm_txt).performClick();
        await(() -> game.done);
    }
}
