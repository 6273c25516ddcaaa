// Stand-in for JiGuang JVerification one-tap login (not served here): no operator login here, so loginAuth fails unless a test sets a token.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** JVerification's success code and its "getting the login token failed" code. */
    private static final int CODE_LOGIN_SUCCESS = 6000;
    private static final int CODE_LOGIN_FAILED = 6001;

    private static String loginToken;
    private static JVerifyUIConfig uiConfig;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /** The config given last (for tests). */
    public static JVerifyUIConfig getCustomUIConfig() {
        return uiConfig;
    }

    /** For tests: the token the next logins answer with (null = login unavailable). */
    public static void setLoginToken(String token) {
        loginToken = token;
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        if (loginToken != null) {
            listener.onResult(CODE_LOGIN_SUCCESS, loginToken, "CM");
        } else {
            listener.onResult(CODE_LOGIN_FAILED, "fetch loginToken failed: one-tap login is not available", null);
        }
    }
}
