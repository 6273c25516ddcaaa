// Stand-in for JiGuang JVerification's JVerifyUIClickCallback (not served here): click on a custom view of the login screen.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
