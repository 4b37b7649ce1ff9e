/*
 * Response type whose data part is an AccessTokenData.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.BaseBean;

public final class AccessTokenBean extends BaseBean<AccessTokenData> {
}
