/*
 * WeChat-login helpers built on HttpDataUtils: a GET that maps failure to null, and a form POST
 * that sends the user info with an MD5 signature and maps failure to "error".
 */
package com.oblarel.NewCloudApp.wxpay;

import android.content.Context;
import android.util.Log;

import com.oblarel.NewCloudApp.jiusuding.MD5;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;

import java.net.URLEncoder;

/**
 * 微信登录用的请求：GET 微信接口，把用户信息提交给页面指定的地址。
 */
public class HttpUtil {

    private static final String TAG = "wxpay.HttpUtil";

    /** GET，返回响应内容；失败或非 200 时返回 null */
    public static String httpsGet(String url) {
        String body = HttpDataUtils.getJsonData(url);
        // An empty 200 body is also reported as null, the same as a failure.
        return body.length() == 0 ? null : body;
    }

    /**
     * 以表单 POST 到 accessUrl：info（用户信息 JSON，或只有 access_token）、openid、
     * result（换取 access_token 的原始响应，未提供时为 "false"）、appid（PigWxToken）、
     * sign = MD5(openid + signKey)。返回响应内容；失败或非 200 时返回 "error"。
     *
     * @param context 未使用
     */
    public static String httpUrlConnection(String accessUrl, String info, String openId, Context context,
                                           String signKey, String result, String wxToken) {
        try {
            // Every field except sign is URL-encoded, with null sent as an empty value; sign is
            // MD5.getMD5 of openId followed by signKey, e.g. "o1" and "k" hash "o1k".
            String body = "info=" + encode(info)
                    + "&openid=" + encode(openId)
                    + "&result=" + encode(result)
                    + "&appid=" + encode(wxToken)
                    + "&sign=" + MD5.getMD5(openId + signKey);
            String answer = HttpDataUtils.postForm(accessUrl, body);
            // Encoding errors and postForm failures both end as "error".
            return answer == null ? "error" : answer;
        } catch (Exception e) {
            Log.e(TAG, "httpUrlConnection", e);
            return "error";
        }
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
