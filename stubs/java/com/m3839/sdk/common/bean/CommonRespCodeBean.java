/* Stand-in for the SDK's common module (not to be had here). */
package com.m3839.sdk.common.bean;

import android.content.Context;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;

public class CommonRespCodeBean {

    private final int code;
    private final String msg;

    public CommonRespCodeBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private static CommonRespCodeBean of(int code, int msgRes) {
        Context context = CommonMananger.getInstance().getContext();
        return new CommonRespCodeBean(code, context == null ? null : context.getString(msgRes));
    }

    public static CommonRespCodeBean errorLoginSuccess() {
        return new CommonRespCodeBean(3000, "登录成功");
    }

    public static CommonRespCodeBean errorParam() {
        return of(3001, R.string.hykb_common_param_error);
    }

    public static CommonRespCodeBean errorInitNot() {
        return of(3002, R.string.hykb_common_not_init);
    }

    public static CommonRespCodeBean errorNetwork() {
        return of(3003, R.string.hykb_common_network_bad);
    }

    public static CommonRespCodeBean errorExitGame() {
        return of(3004, R.string.hykb_common_login_exit_game);
    }

    public static CommonRespCodeBean errorInitMaintenance() {
        return new CommonRespCodeBean(3005, "游戏维护中");
    }

    public static CommonRespCodeBean errorLoginCancel() {
        return new CommonRespCodeBean(3006, "取消登录");
    }

    public static CommonRespCodeBean errorLoginDataException() {
        return new CommonRespCodeBean(3007, "用户数据异常");
    }

    public static CommonRespCodeBean errorLoginRobbed() {
        return new CommonRespCodeBean(3008, "账号已在其他设备登录");
    }
}
