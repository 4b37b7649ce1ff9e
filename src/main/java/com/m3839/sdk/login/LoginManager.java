/*
 * Coordinates login for the whole process as a single shared instance. login and switchAccount
 * check their input and then either take an existing account from content providers in the
 * quick-play runtime, or open a login page: a fragment or a web dialog, chosen by a version check.
 * LoginPresenter reports results back through the ILoginView methods; onLoginSuccess rebuilds the
 * HykbUser from the saved user state and notifies the stored LoginCallback. The activity and
 * loginListener fields are shared state that each entry point overwrites, so results reach the
 * most recent caller. Anti-addiction calls go to an AntiManager that the constructor creates only
 * when the paid-and-login-anti flag is false.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.anti.listener.AntiRealNameListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.bean.HykbUserExtInfo;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbUserExtInfoListener;
import com.m3839.sdk.login.listener.HykbUserListener;

public class LoginManager extends AbstractManager implements ILoginView {

    /**
     * Created once in the constructor with this manager as its view. It runs the checks that call
     * back into the ILoginView methods below, and it holds the token that getAccessToken returns.
     */
    public LoginPresenter loginPresenter;

    /**
     * Created lazily by showLoginPage and reused afterwards, so its callback is set only once;
     * onLoginSuccess dismisses it.
     */
    public LoginWebDialog loginDialog;
    /**
     * Dialog for banned or robbed accounts, created lazily by showLoginLimitDialog and reused,
     * with new actions bound on each show.
     */
    public LoginActionDialog limitDialog;

    /**
     * Callback of the latest login, switchAccount or checkUser(activity, …) call. Success,
     * failure, cancel and exit-game results all report here, and release sets it to null.
     */
    public LoginCallback loginListener;
    public HykbUserExtInfoListener userExtInfoListener;

    /**
     * Set by onLoginSuccess and cleared by reset, logout and release; loadUserExtInfo needs it to
     * be set.
     */
    public HykbUser user;

    /**
     * Read only by isSameLastAccount; reset clears it.
     */
    public String lastUserId;
    public AntiManager antiManager;

    public LoginManager() {
        loginPresenter = new LoginPresenter(this);

        LogUtils.i(TAG,"isPaidAndLoginAnit:"+CommonMananger.getInstance().isPaidAndLoginAnit());
        // The flag is read once here, so for the life of the singleton the AntiManager either
        // exists or not; without it, every anti-addiction method below does nothing.
        if (!CommonMananger.getInstance().isPaidAndLoginAnit()) {
            antiManager = new AntiManager();
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the one LoginManager, on the
     * first getInstance call, and class initialization runs only once even across threads.
     */
    public static final class InstanceHolder {
        public static final LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return LoginManager.InstanceHolder.instance;
    }

    public void reset() {
        lastUserId = null;
        user = null;
    }

    public boolean isLogin() {
        // Reads the persisted user-state string, not the user field, so reset and release, which
        // touch only fields, leave the result unchanged.
        return !TextUtils.isEmpty(SharedDataUtil.getUserState());
    }

    public void login(Activity activity, LoginCallback callback) {
        this.activity = activity;
        loginListener = callback;

        // 1. paramCheck
        boolean hasInvalid = false;
        // Checks stop at the first hit. A null activity fails with a parameter error when there is
        // a callback to tell. A fast double click is dropped with no callback at all. An SDK not
        // yet initialized fails with an init error.
        if (activity == null && callback != null) {
            callback.onFailure(CommonRespCodeBean.errorParam());
            hasInvalid = true;
        } else if (ConditionUtils.isFastDoubleClick()) {
            LogUtils.i(TAG,"isFastDoubleClick == true");
            hasInvalid = true;
        } else if (!CommonMananger.getInstance().isInitOk()) {
            callback.onFailure(CommonRespCodeBean.errorInitNot());
            hasInvalid = true;
        }

        // Any failed check ends the call before a provider query or a login page.
        if (hasInvalid) return;

        // 2.check quickPalyRuntime environment
        if(AppUtils.isQuickPlayRuntime(activity)) { //快玩环境
            // In the quick-play runtime the hostgame provider is asked first. Only if it gives no
            // extras, and checkHykbTollVersionCode passes, is the cloudgame provider tried. A true
            // result means checkUser has started, so no login page opens.
            if(loadQuickPlayUserInfo(activity, "content://com.hykb.hostgame/getAuth")){ //先从host拿用户信息
                return;
            }
            else if(AppUtils.checkHykbTollVersionCode(activity)){  //host拿不到用户信息从cloud拿
                if(loadQuickPlayUserInfo(activity, "content://com.hykb.cloudgame/getAuth")){
                    return;
                }
            }
        }

        // 3. showLoginPage
        showLoginPage(activity);
    }

    public void checkUser(Activity activity, String uid, String nick, String type, String token, LoginCallback callback) {
        // Activity and callback are stored before the check so the presenter's result, delivered
        // through onLoginSuccess or onLoginFailure, reaches this caller.
        this.activity = activity;
        this.loginListener = callback;
        checkUser(uid,nick,type,token);
    }

    public void checkUser(String uid, String nick, String type, String token) {
        // Leaves activity and loginListener as they are, so the result goes to whatever callback
        // an earlier entry point stored.
        loginPresenter.checkUser(uid,nick,type,token);
    }


    public void doLoginInternal(Activity activity) {
        // Both global listeners are captured before the login page opens. The switch-account
        // result then fans out to them instead of to a caller-supplied callback.
        final HykbInitListener initListener = HykbLogin.getInitListener();
        final HykbUserListener userListener = HykbLogin.getUserListener();
        switchAccount(activity,new LoginCallback() {

            @Override
            public void onFailure(CommonRespCodeBean code) {

                if (initListener != null) {
                    initListener.onSwitchUser(false, code.getCode(), null);
                }

                if (userListener != null) {
                    userListener.onLoginFailed(code.getCode(), code.getMsg());
                }
            }

            @Override
            public void onSuccess(int code, String message) {
                //账户切换成功 通知监听者
                if(initListener != null) {
                    // By now onLoginSuccess has rebuilt the user, so HykbLogin.getUser() gives
                    // listeners the new account.
                    initListener.onSwitchUser(true, code, HykbLogin.getUser());
                }
                if(userListener != null){
                    userListener.onSwitchUser(HykbLogin.getUser());
                }
                //1.判断登录环境
                if(showQuickLoginTipDialog()) {
                    //如果快爆登录状态失效弹窗
                    LoginManager.this.stopAnti();
                    // In the quick-play runtime the tip dialog replaces the rest: anti-addiction
                    // stops, and no new token, anti check or status query runs.
                    return;
                }
                //2.调用安防生成新token
                LoginManager.this.resetAntiToken();
                //3.调用安防组件 刷新用户
                HykbLogin.checkAnti(activity);
                //4.查询用户状态
                HykbLogin.userStatusCheck(activity);
            }
        });
    }

    /**
     * Runs the same checks as login but skips the provider lookup; if they pass, the login page
     * always opens.
     */
    public void switchAccount(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.loginListener = callback;

        boolean hasInvalid = false;
        if (activity == null && callback != null) {
            callback.onFailure(CommonRespCodeBean.errorParam());
            hasInvalid = true;
        } else if (ConditionUtils.isFastDoubleClick()) {
            LogUtils.i(TAG,"isFastDoubleClick == true");
            hasInvalid = true;
        } else if (!CommonMananger.getInstance().isInitOk()) {
            callback.onFailure(CommonRespCodeBean.errorInitNot());
            hasInvalid = true;
        }
        if (hasInvalid) {
            return;
        }

        showLoginPage(activity);
    }

    //快玩登录获取内部用户
    public final boolean loadQuickPlayUserInfo(Activity activity, String path) {
        // The account is read from the cursor's extras, not its rows. A null cursor, null extras
        // or the shared Bundle.EMPTY instance returns false so the caller can fall back.
        LogUtils.i("sdkdev","getQuickPlayRuntimeUserInfo protocol = "+ path);
        Uri uri = Uri.parse(path);
        Cursor query = activity.getContentResolver().query(uri, null, null, null, null);
        if(query != null){
            Bundle extras = query.getExtras();
            if(extras != null && extras!=Bundle.EMPTY){
                String id = extras.getString("user_info_sdk_id");
                String token = extras.getString("user_info_sdk_token");
                String type = extras.getString("user_info_sdk_type");
                String nick = extras.getString("user_info_sdk_nick");
                LogUtils.i("sdkdev","getQuickPlayRuntimeUserInfo extras" +
                        " = uid = "+ id );
                // Keys missing from the extras arrive as null. true means only that the check was
                // handed to the presenter, not that it succeeded.
                checkUser(id,nick,type,token);
                // The cursor is closed on both extras paths before returning.
                query.close();
                return true;
            }else{
                LogUtils.i("sdkdev", "getQuickPlayRuntimeUserInfo extras = null");
                query.close();
            }
        }else{
            LogUtils.i("sdkdev","getQuickPlayRuntimeUserInfo query = null");
        }
        return false;
    }

    public HykbUser getUser() {
        return user;
    }

    public String getAccessToken() {
        // Null only when there is no presenter; otherwise whatever token the presenter currently
        // holds.
        return loginPresenter == null ? null : loginPresenter.token;
    }

    public void setLastUserId(String lastUserId) {
        this.lastUserId = lastUserId;
    }

    public boolean isSameLastAccount() {
        // true only when a last id was recorded and it differs from the stored user id. For
        // example, lastUserId "a" with stored "b" gives true, stored "a" gives false, and an empty
        // lastUserId gives false.
        return !TextUtils.isEmpty(lastUserId) && !TextUtils.equals(lastUserId,
                SharedDataUtil.getUserId());
    }

    public void logout(Activity activity) {
        // Clears the persisted cache and the in-memory user, but keeps loginListener, lastUserId
        // and the presenter token.
        SharedDataUtil.clearCache(activity);
        user = null;
    }

    @Override
    public void onLoginSuccess(LoginResult result) {
        // Both dialogs are dismissed before the user is rebuilt and the callback runs, so no login
        // UI is left open.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (limitDialog != null) {
            limitDialog.dismiss();
        }

        // build the user from the saved user state
        String userState = SharedDataUtil.getUserState();
        if (!TextUtils.isEmpty(userState)) {
            // The saved state is split on a literal pipe (escaped, since a bare | in a regex means
            // alternation) into uid, token and type. For example "42|abc|1" gives uid 42, token
            // abc, type 1. The nickname comes from its own stored field and the access token from
            // the presenter.
            String[] split = userState.split("\\|");
            if (split != null && split.length > 0) {
                String uid = split[0];
                String name = SharedDataUtil.getUserNick();
                String token = split[1];
                String type = split[2];
                user = new HykbUser(uid,name,token, type);
                user.setAccessToken(getInstance().getAccessToken());
            }
        }

        if (loginListener != null) {
            // Success is reported with the code and message of
            // CommonRespCodeBean.errorLoginSuccess().
            CommonRespCodeBean commonRespCodeBean = CommonRespCodeBean.errorLoginSuccess();
            loginListener.onSuccess(commonRespCodeBean.getCode(), commonRespCodeBean.getMsg());
        }
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        LogUtils.i(TAG,"onLoginFailure code:"+code+",msg:"+msg);

        // The presenter's code and message are passed on unchanged.
        CommonRespCodeBean respCodeBean = new CommonRespCodeBean(code,msg);

        if (loginListener != null) {
            loginListener.onFailure(respCodeBean);
        }

    }

    @Override
    public void onUserBanned(final String tip, final String cancel, final int cancelAction, final String confirm, final int confirmAction) {

        // Banned and robbed accounts are handled the same way: cached login data and the user are
        // cleared before the limit dialog appears, so they are gone however the dialog is closed.
        logout(activity);

        showLoginLimitDialog(tip,cancel,cancelAction,confirm,confirmAction);
    }

    @Override
    public void onUserRobbed(final String tip, final String cancel, final int cancelAction, final String confirm, final int confirmAction) {

        logout(activity);

        showLoginLimitDialog(tip,cancel,cancelAction,confirm,confirmAction);
    }

    @Override
    public void showNetworkBadDialog(ErrorBean errorBean) {
        // A new dialog on each call. Its confirm button reports errorExitGame to the current
        // callback and then kills all processes of the app.
        NetworkBadDialog dialog = new NetworkBadDialog();
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getLoginListener() != null){
                    getLoginListener().onFailure(CommonRespCodeBean.errorExitGame());
                }
                AppUtils.killAllProcess(activity);
            }
        });
        dialog.show(activity,errorBean.getStatusCode());
    }

    public void startAnti(final Activity activity, final AntiListener antiListener) {
        int gameId = CommonMananger.getInstance().getGameId();
        // The anti type depends on the active API config: 20 for the dev config, 1020 otherwise.
        // If the constructor skipped the AntiManager, nothing starts and antiListener is never
        // called.
        int antiType = GlobalManager.getInstance().getApiConfig() instanceof ApiConfigDev
                ? 20
                : 1020;
        if (antiManager != null)
            antiManager.start(activity,gameId,antiType,antiListener);
    }

    public void doRealName(AntiRealNameListener listener) {
        if (antiManager != null)
            antiManager.doRealName(listener);
    }

    public void stopAnti() {
        if (antiManager != null){
            antiManager.stopAnti();
        }
    }

    public void releaseAnti() {
        if (antiManager != null){
            antiManager.release();
        }
    }

    public void resetAntiToken() {
        if (antiManager != null) {
            antiManager.resetAntiToken();
        }
    }

    public void release() {
        // Drops only the activity, callback and user references. The presenter, dialogs and
        // lastUserId stay, and releaseAnti releases anti-addiction state separately.
        activity = null;
        loginListener = null;
        user = null;
    }

    public void loadUserExtInfo(HykbUserExtInfoListener listener) {

        this.userExtInfoListener = listener;
        String uid = user.getUserId();
        String type = user.getType();
        String token = user.getToken();

        // The stored consent for this uid picks the path. 1 loads the age info at once; 0 reports
        // an HykbUserExtInfo of -1 with no request; any other value shows the consent dialog. Its
        // choice is saved, so each uid is asked only once.
        if (PreferencesUtils.getUserExtState(uid) == 1)
            loginPresenter.loadUserExtInfo(uid,type,token);
        else if (PreferencesUtils.getUserExtState(uid) == 0){
            //用户已经拒绝授权获取平台信息
            if (userExtInfoListener != null) {
                // -1 is the value reported for declined consent, the same value the cancel button
                // below sends.
                userExtInfoListener.onSucceed(new HykbUserExtInfo(-1));
            }
        }
        else {
            //弹窗
            SpannableString spannableString = SpanUtils.getClickableSpannableString(
                    AppUtils.getAppName(activity) + "  申请",
                    AppUtils.getAppName(activity),
                    Color.parseColor("#333333"),
                    null);

            // Final so the click listeners can dismiss the dialog they belong to.
            final AgeTipDialog tipDialog = new AgeTipDialog();

            tipDialog.setDescDefault()
                    .setContentSpannable(spannableString)
                    .setTitle("温馨提示")
                    .setTip("根据国家政策规定，未完善实名信息的账号不能进行游戏和充值。如果你已经在快爆内完成实名认证，" +
                            "可选择授权获取你的年龄段信息，以便快速通过游戏内的实名流程，此授权将保护个人敏感信息安全，" +
                            "不泄露给第三方。")
                    .setConfirm("同意")
                    .setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The double-click guard stops a second tap from starting a second
                            // load.
                            if (ConditionUtils.isFastDoubleClick()){
                                return; // 防止频繁点击
                            }
                            tipDialog.dismiss();
                            // Consent is saved before the load, so later calls take the direct
                            // path even if this request fails.
                            PreferencesUtils.saveUserExtState(uid, 1);
                            loginPresenter.loadUserExtInfo(uid,type,token);
                        }
                    })
                    .setCancel("不同意")
                    .setOnCancelClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            // Refusal is saved as 0, so later calls report -1 without showing the
                            // dialog again.
                            PreferencesUtils.saveUserExtState(uid, 0);
                            if (userExtInfoListener != null) {
                                userExtInfoListener.onSucceed(new HykbUserExtInfo(-1));
                            }

                        }
                    })
                    .show(activity);
        }
    }

    @Override
    public void onLoadUserExtInfoSuccess(UserExtInfoBean result) {
        if (userExtInfoListener != null) {
            // Only the age field of the presenter's result reaches the listener.
            userExtInfoListener.onSucceed(new HykbUserExtInfo(result.age));
        }
    }

    @Override
    public void onLoadUserExtInfoFailed(int code, String msg) {
        if (userExtInfoListener != null) {
            userExtInfoListener.onFailed(code,msg);
        }
    }

    /**
     * 被抢登或封禁
     */
    public void showLoginLimitDialog(String tip, String cancel, int cancelAction, String confirm, int confirmAction) {

        LogUtils.i(TAG,"showLoginLimitDialog");

        // Reused across events; only its text and actions change.
        if (limitDialog == null){
            limitDialog = new LoginActionDialog();
        }

        // Actions are bound before show so the buttons act on this event's codes, not a previous
        // one's.
        limitDialog.bindActions(cancelAction,confirmAction);

        limitDialog
                .setContent(tip)
                .setCancel(cancel)
                .setConfirm(confirm)
                .show(activity);
    }

    public boolean showQuickLoginTipDialog() {

        // Both the version check and the quick-play runtime check must pass. Otherwise false lets
        // doLoginInternal continue its normal sequence. When true, the dialog offers only an exit:
        // its button reports errorExitGame and asks both providers to end the game.
        if(AppUtils.checkHykbToolSwitchAccountVersionCode(activity)
                && AppUtils.isQuickPlayRuntime(activity)) {
            LogUtils.i(TAG,"游戏环境 = 快玩");

            new TipDialog()
                    .setTitle("温馨提示")
                    .setContent("登录状态已失效，请重新启动以继续游戏")
                    .setConfirm("我知道了")
                    .setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fast second tap is ignored so the failure and kill requests are
                            // not sent twice.
                            if (ConditionUtils.isFastDoubleClick())
                                return;
                            if(getLoginListener() != null){
                                getLoginListener().onFailure(CommonRespCodeBean.errorExitGame());
                            }
                            killGameProcesses();
                        }
                    })
                    .show(activity);
            return true;
        }
        LogUtils.i(TAG,"游戏环境 = 不是快玩");
        return false;
    }

    // 通知 hostgame 与 cloudgame 结束当前游戏
    public void killGameProcesses() {
        // Each provider is asked in its own try block and any exception is swallowed, so a failure
        // on hostgame does not stop the cloudgame request. The cursor is closed at once because
        // its result is never read.
        try{
            String killHykbProtocol ="content://com.hykb.hostgame/kill_"+activity.getPackageName();
            LogUtils.i(TAG,"path = "+ killHykbProtocol);
            Uri uriKill = Uri.parse(killHykbProtocol);
            Cursor cursor = activity.getContentResolver().query(uriKill, null, null, null, null);
            if (cursor != null) cursor.close();
        }catch (Exception e){

        }

        try{
            String killHykbProtocol ="content://com.hykb.cloudgame/kill_"+activity.getPackageName();
            LogUtils.i(TAG,"path = "+ killHykbProtocol);
            Uri uriKill = Uri.parse(killHykbProtocol);
            Cursor cursor = activity.getContentResolver().query(uriKill, null, null, null, null);
            if (cursor != null) cursor.close();
        }catch (Exception e){

        }
    }


    public final void showLoginPage(Activity activity) {

        // checkHykbVersionCode picks the fragment-based login when it passes and the web dialog
        // otherwise.
        if (AppUtils.checkHykbVersionCode(activity)) {
            // The fragment is found by tag, so a repeated call restarts login on the existing
            // fragment instead of adding a second one. The cancel listener is attached only when
            // the fragment is created.
            LoginFragment loginFragment = (LoginFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:login");
            if (loginFragment == null) {
                loginFragment = new LoginFragment();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state; the add may then be lost if that state is restored.
                activity.getFragmentManager()
                        .beginTransaction()
                        .add(loginFragment,"com.hykb.sdk:login")
                        .commitAllowingStateLoss();

                loginFragment.setListener(new LoginFragment.LoginFragmentListener() {
                    @Override
                    public void onCancel() {

                        if (getLoginListener() != null) {
                            getLoginListener().onFailure(CommonRespCodeBean.errorLoginCancel());
                        }
                    }
                });
            } else {
                loginFragment.startLogin();
            }
        } else {

            if (loginDialog == null) {
                loginDialog = new LoginWebDialog();
                loginDialog.setCallback(new WebCallback() {
                    public void onResult(String url, int result, String message) {
                        // Web results go to the presenter, which reports back through
                        // onLoginSuccess or onLoginFailure.
                        loginPresenter.checkLoginWebResult(url, result, message);
                    }

                    public void onCancel() {
                        // Closing the page reports errorLoginCancel to the current callback, the
                        // same as a cancel from the fragment.
                        if (getLoginListener() != null) {
                            getLoginListener().onFailure(CommonRespCodeBean.errorLoginCancel());
                        }
                    }
                });
            }
            loginDialog.show(activity);
        }
    }

    private LoginCallback getLoginListener() {
        return loginListener;
    }

    /**
     * Declares the two methods showLoginPage implements: the web result and cancellation.
     */
    public interface WebCallback extends LoginWebDialog.LoginWebCallback {
        void onResult(String respJson, int errCode, String errMsg);

        void onCancel();
    }
}
