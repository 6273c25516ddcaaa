// Stand-in for JiGuang JVerification's VerifyListener (not served here): one-tap login result.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
