package com.m3839.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class InitJobTest extends LoginTestBase {

    /** A game whose package ships none of the SDK's config files. */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void initReachesServerAndMarksInitDone() throws Exception {
        HykbLogin.init(activity, GAME_ID, 1, initListener);
        awaitEvent("initSuccess");

        assertEquals(List.of("initSuccess"), events);
        assertTrue(CommonMananger.getInstance().isInitOk());
        assertEquals(GAME_ID, CommonMananger.getInstance().getGameId());
        assertTrue(PreferencesUtils.getOfflineLoginInit().contains("\"code\":1000"));

        // a second init answers at once, without a request
        events.clear();
        server.stop();
        HykbLogin.init(activity, GAME_ID, 1, initListener);
        assertEquals(List.of("initSuccess"), events);
    }

    @Test
    public void invalidStartsAreRefused() throws Exception {
        HykbLogin.init(null, GAME_ID, 1, initListener);
        assertEquals(List.of("initError " + CommonRespCodeBean.errorParam().getCode()), events);

        events.clear();
        Activity noConfig = Robolectric.buildActivity(NoConfigActivity.class).setup().get();
        HykbLogin.init(noConfig, GAME_ID, 1, initListener);
        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void noNetworkWithoutCacheShowsNetworkDialogThatExitsTheGame() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HykbLogin.init(activity, GAME_ID, 1, initListener);

        int exitCode = CommonRespCodeBean.errorExitGame().getCode();
        assertEquals(List.of("initError " + CommonRespCodeBean.errorNetwork().getCode()), events);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络异常", text(dialog, R.id.title_txt));
        click(dialog, R.id.confirm_txt);
        assertEquals("initError " + exitCode, events.get(1));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void maintenanceShowsServerMessage() throws Exception {
        server.addGame(GAME_ID, "维护到 18:00");
        HykbLogin.init(activity, GAME_ID, 1, initListener);
        await(() -> latestDialog() != null);

        Dialog dialog = latestDialog();
        assertEquals("维护到 18:00", text(dialog, R.id.content_txt));
        assertTrue(events.isEmpty());
        assertFalse(CommonMananger.getInstance().isInitOk());
        click(dialog, R.id.confirm_txt);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("initError " + CommonRespCodeBean.errorInitMaintenance().getCode()), events);
    }

    @Test
    public void unknownGameFailsWithoutDialogOtherFailuresShowIt() throws Exception {
        HykbLogin.init(activity, 999, 1, initListener);
        awaitEvent("initError");
        assertEquals(List.of("initError 1007"), events);
        assertNull(latestDialog());

        events.clear();
        later();
        PreferencesUtils.saveOfflineLoginInit(""); // the 1007 reply was cached
        server.stop();
        HykbLogin.init(activity, GAME_ID, 1, initListener);
        awaitEvent("initError");
        assertEquals(List.of("initError -1"), events);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void transportErrorGoesOnWithCachedReply() throws Exception {
        PreferencesUtils.saveOfflineLoginInit("{\"code\":1000,\"data\":{\"maintain\":0,\"message\":\"\"}}");
        server.stop();
        HykbLogin.init(activity, GAME_ID, 1, initListener);
        awaitEvent("init");
        assertEquals(List.of("initSuccess"), events);
        assertTrue(CommonMananger.getInstance().isInitOk());
    }
}
