/*
 * Robolectric tests of the bridge's sharing, WeChat login and pay, mini-program launch and one-tap
 * login, plus the pay signing helpers. WeChat is simulated by ShadowWXAPIFactory: tests set
 * wxAppInstalled, read lastSentReq for what the app sent, and set nextResp before building an
 * entry activity so that the activity receives it as WeChat's answer. AboutActivity keeps login
 * and pay state in static fields, which launch resets before the app starts because static values
 * carry over between tests. Results are read from the page's loaded URLs, toasts, started intents
 * and the posts that StubServer records. await waits for work done on the SDKs' own threads.
 */
package com.oblarel.NewCloudApp.social;

import static com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.Utils;
import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.ShadowWXAPIFactory;
import com.oblarel.NewCloudApp.StartApp;
import com.oblarel.NewCloudApp.activity.AboutActivity;
import com.oblarel.NewCloudApp.activity.NewAboutActivity;
import com.oblarel.NewCloudApp.jglogin.LoginResultActivity;
import com.oblarel.NewCloudApp.jiusuding.MD5;
import com.oblarel.NewCloudApp.jiuwei314431.wxapi.WXEntryActivity;
import com.oblarel.NewCloudApp.jiuwei314431.wxapi.WXPayEntryActivity;
import com.oblarel.NewCloudApp.wxpay.Util;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.function.BooleanSupplier;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;
import server.StubServer;

/** Share, WeChat login and pay, JVerification login, through the page's bridge and the plain stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * The return page loaded after a successful pay when no other return URL is set, for example
     * PAID + "?outtradeno=42&attach=k".
     */
    private static final String PAID = "http://www.appbuilder.example/wxpay/return.html";
    private ActivityGroup group;
    private AboutActivity.Javascript js;

    @Before
    public void launch() throws Exception {
        // The static flags and strings are reset before launch, so the page starts from a known
        // state.
        ShadowWXAPIFactory.wxAppInstalled = false;
        ShadowWXAPIFactory.lastSentReq = null;
        JVerificationInterface.setLoginToken(null);
        AboutActivity.isWXLogin = AboutActivity.iswxpay = AboutActivity.iswxpaynew = false;
        AboutActivity.sharecallbacks = null;
        AboutActivity.WX_CODE = AboutActivity.returnurl = AboutActivity.WX_Outtradeno = AboutActivity.WX_attach = "";
        group = StartApp.launch();
        js = Pages.bridge();
    }

    /** WeChat covers the app, answers through the app's wxapi activity, then the app comes back. */
    private Activity weChatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // The order matters. The group is paused first, and nextResp is set before the entry
        // activity is built so that it receives this answer. The group is resumed only after the
        // answer, because some results are expected to act when the app comes back.
        in.callActivityOnPause(group);
        ShadowWXAPIFactory.nextResp = resp;
        Activity answered = Robolectric.buildActivity(entry, new Intent()).setup().get();
        Pages.idle(1);
        in.callActivityOnResume(group);
        Pages.idle(1);
        return answered;
    }

    private static BaseResp resp(int type, int errCode) {
        // An answer with a fixed command type whose checkArgs always passes; the error code is set
        // on the instance afterwards.
        BaseResp r = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }

            @Override
            public boolean checkArgs() {
                return true;
            }
        };
        r.errCode = errCode;
        return r;
    }

    private static boolean loaded(String url) {
        return Pages.loaded().contains(url);
    }

    /** The latest toast's text, also of one with its own view (blankj). */
    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Toasts that have their own view report null text, so the text is taken from the first
        // TextView inside that view. With no toast at all, the result is null.
        return text != null || ShadowToast.getLatestToast() == null ? text : textIn(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth-first search that returns the text of the first TextView found, or null if there is
     * none; the loop stops at the first hit.
     */
    private static String textIn(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        for (int i = 0; s == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s = textIn(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /** Waits for the SDKs' own threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms. Unlike the other wait helpers it does not assert, so each
        // caller checks its condition itself afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Pages.idle(1);
        }
    }

    private String sharedText() {
        // The chooser is started from the Application context. The shared text is read from the
        // inner intent found under EXTRA_INTENT.
        Intent chooser = shadowOf(group.getApplication()).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareInBothFormsIsATextShareWhileNoWeChatAppIdIsSet() {
        // The title arrives URL-encoded, with + read as a space. The shared text is title, CRLF,
        // url; with an empty url, the WebView's current URL takes its place.
        js.Share("%E6%A0%87%E9%A2%98+1", "D", "", "http://www.share.example/a");
        assertEquals("标题 1\r\nhttp://www.share.example/a", sharedText());
        js.Share("T", "D", "", "", "cb");
        assertEquals("T\r\n" + AboutActivity.webView.getUrl(), sharedText());
    }

    @Test
    public void singleShareNamesEachPlatformAndTellsThePageTheOutcome() {
        String[] names = {"Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone", "ShortMessage"};
        for (int i = 0; i < names.length; i++) {
            // The fifth argument picks the platform by index "0" to "5". Each callback must be
            // told the platform and the state "cancel", except the text-message one.
            js.SingleShare("T", "D", "http://s.example/i.png", "http://s.example/" + i, "" + i, "cb" + i);
            Pages.idle(1);
            assertEquals(names[i], OnekeyShare.lastShown.getPlatform());
            // text messages are never reported
            assertEquals(i != 5, loaded("javascript:cb" + i + "({\"platform\":\"" + names[i] + "\",\"state\":\"cancel\"});"));
        }
        // ShareContentCustomizeDemo: own text for Weibo and SMS, no picture in an SMS
        Map<String, Object> sms = OnekeyShare.lastShown.getShareParams().toMap();
        // The SMS text is title, "---", description and url joined together, and its image URL is
        // emptied.
        assertEquals("T---Dhttp://s.example/5", sms.get("text"));
        assertEquals("", sms.get("imageUrl"));
    }

    @Test
    public void shareWxMiniSendsAMiniProgramCardToWeChat() {
        js.ShareWxMini("T", "X", "http://s.example/t.png", "http://s.example/p", "gh_1", "pages/a");
        assertEquals("Wechat", OnekeyShare.lastShown.getPlatform());
        Map<String, Object> mini = OnekeyShare.lastShown.getShareParams().toMap();
        // 11 is the share type expected for a mini-program card through this path.
        assertEquals(11, mini.get("shareType"));
        assertEquals("gh_1", mini.get("wxUserName"));
        assertEquals("pages/a", mini.get("wxPath"));
    }

    /** The page's script reaches the bridge on the WebView's own thread, not the main one. */
    private void jsdShare(String type, String arg) throws InterruptedException {
        // Type "2" passes the picture URL as it is; other types send the argument Base64-encoded
        // with NO_WRAP. The caller waits at most 30 s for the thread.
        String b64 = type.equals("2") ? arg : Base64.encodeToString(arg.getBytes(), Base64.NO_WRAP);
        Thread t = new Thread(() -> js.JSDShare(type, b64), "JavaBridge");
        t.start();
        t.join(30000);
    }

    @Test
    public void jsdShareSharesWebPagesAndMiniProgramsAndSavesImages() throws Exception {
        String img = "http://www.appbuilder.example/page/qr-url.png";
        jsdShare("1", "{img:'" + img + "',title:'t',txt:'x',url:'http://u'}");
        Map<String, Object> web = JShareInterface.lastShareParams.toMap();
        assertEquals("Wechat", JShareInterface.lastPlatformName);
        // A web-page share is type 4, with the picture downloaded into a Bitmap.
        assertEquals(4, web.get("shareType"));
        assertTrue(web.get("imageData") instanceof Bitmap);
        // The cancel toast comes from an SDK callback thread, so the test waits for it.
        await(() -> "取消分享".equals(toast()));
        assertEquals("取消分享", toast());

        jsdShare("3", "{title:'t',text:'x',url:'http://u',userName:'gh_2',path:'p/q',image:'" + img + "'}");
        Map<String, Object> mini = JShareInterface.lastShareParams.toMap();
        // 10 is the mini-program type through this share path, again with the picture as a Bitmap.
        assertEquals(10, mini.get("shareType"));
        assertEquals("gh_2", mini.get("miniProgramUserName"));
        assertTrue(mini.get("miniProgramImageData") instanceof Bitmap);
        // the share callbacks return once they have shown their message
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("JShare-callback")) {
                t.join(5000);
                assertFalse(t.isAlive());
            }
        }

        // External storage is reported as mounted so that the picture can be saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        jsdShare("2", img);
        // saved under DCIM (adding it to the gallery is the device's part)
        await(() -> String.valueOf(toast()).startsWith("图片已保存到"));
        assertTrue(toast().startsWith("图片已保存到"));
    }

    @Test
    public void weChatLoginCodeReachesThePageAtTheRefreshUrl() {
        // Mode "2" with a refresh URL. With WeChat reported as not installed, a toast appears and
        // no request is sent.
        js.WXLogin("2", "http://callback.example/wxback?a=1");
        assertEquals("请先安装微信应用", toast());
        assertNull(ShadowWXAPIFactory.lastSentReq);

        ShadowWXAPIFactory.wxAppInstalled = true;
        js.WXLogin("2", "http://callback.example/wxback?a=1");
        SendAuth.Req req = (SendAuth.Req) ShadowWXAPIFactory.lastSentReq;
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp code = new SendAuth.Resp();
        code.code = "C1";
        assertTrue(weChatAnswers(WXEntryActivity.class, code).isFinishing());
        assertEquals("C1", NewAboutActivity.WX_CODE);
        // The code is appended with & because the refresh URL already has a query.
        assertTrue(loaded("http://callback.example/wxback?a=1&code=C1"));
        // a code is used once: a cancelled second login loads no login URL
        int loads = Pages.loaded().size();
        js.WXLogin("2", "http://callback.example/wxback?a=1");
        weChatAnswers(WXEntryActivity.class, resp(ConstantsAPI.COMMAND_SENDAUTH, ERR_USER_CANCEL));
        assertFalse(Pages.loaded().subList(loads, Pages.loaded().size()).toString().contains("code="));
    }

    @Test
    public void userInfoLoginPostsTheSignedAnswerToTheAccessUrl() throws Exception {
        ShadowWXAPIFactory.wxAppInstalled = true;
        group.getSharedPreferences("filename", 0).edit().putString("SignKey", "SK").commit();
        // Mode "1" posts the result to the access URL, signed with the SignKey preference.
        js.WXLogin("1", "http://callback.example/wxlogin");
        int before = StubServer.posts.size();
        SendAuth.Resp code = new SendAuth.Resp();
        code.code = "C2";
        weChatAnswers(WXEntryActivity.class, code);
        await(() -> StubServer.posts.size() > before);
        // api.weixin.qq.com is out of reach here: no token or user info to pass on
        assertEquals("callback.example /wxlogin\ninfo=&openid=&result=&appid=&sign=" + MD5.getMD5("SK"), StubServer.posts.get(before));
    }

    @Test
    public void weChatsShareAnswersReachThePageAndOtherAnswersAreLeftAlone() {
        ShadowWXAPIFactory.wxAppInstalled = true;
        // Codes and states pair by index: ERR_OK gives success, user cancel gives cancel, and both
        // denied and send failure give fail.
        int[] codes = {ERR_OK, ERR_USER_CANCEL, ERR_AUTH_DENIED, ERR_SENT_FAILED};
        String[] states = {"success", "cancel", "fail", "fail"};
        for (int i = 0; i < codes.length; i++) {
            js.SingleShare("T", "D", "", "http://s.example/", "0", "s" + i);
            assertTrue(weChatAnswers(WXEntryActivity.class, resp(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, codes[i])).isFinishing());
            assertTrue(loaded("javascript:s" + i + "({\"platform\":\"Wechat\",\"state\":\"" + states[i] + "\"});"));
        }
        assertEquals("被拒绝", toast());
        // a login the user cancels just closes
        js.WXLogin("2", "http://callback.example/again");
        assertTrue(weChatAnswers(WXEntryActivity.class, resp(ConstantsAPI.COMMAND_SENDAUTH, ERR_USER_CANCEL)).isFinishing());
        assertEquals("", AboutActivity.WX_CODE);
        // an unknown error leaves the screen open
        assertFalse(weChatAnswers(WXEntryActivity.class, resp(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, ERR_COMM)).isFinishing());
    }

    @Test
    public void miniwxOpensTheMiniProgramAndCheckWxOpensWeChatAndCheckZfbAsksForAlipay() {
        ShadowWXAPIFactory.wxAppInstalled = true;
        js.miniwx("gh_3", "pages/x?y=1");
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) ShadowWXAPIFactory.lastSentReq;
        assertEquals("gh_3", req.userName);
        assertEquals("pages/x?y=1", req.path);
        // A mini-program answer must close the entry screen.
        assertTrue(weChatAnswers(WXEntryActivity.class, new WXLaunchMiniProgram.Resp()).isFinishing());

        // A WeChat package with a launcher activity is registered so that checkWX's launch intent
        // resolves.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        ComponentName launcher = new ComponentName(wx.packageName, "com.tencent.mm.ui.LauncherUI");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(group.getPackageManager());
        pm.installPackage(wx);
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, main);
        Utils.init(group.getApplication());   // blankj keeps an earlier test's Application
        js.checkWX();
        // checkWX starts the launcher from the Application context.
        assertEquals(launcher, shadowOf(group.getApplication()).getNextStartedActivity().getComponent());
        js.checkZFB();
        assertEquals("请先安装支付宝", toast());
    }

    private static List<NameValuePair> pairs(String... kv) {
        List<NameValuePair> p = new ArrayList<>();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        return p;
    }

    @Test
    public void signedPayRequestGoesToWeChatAndAPaidAnswerLoadsTheReturnUrl() {
        ShadowWXAPIFactory.wxAppInstalled = true;
        js.SetWxpayInfo("body", "detail", "0.01", "42", "k");
        PayReq req = (PayReq) ShadowWXAPIFactory.lastSentReq;
        // The sign is recomputed from the same keys in the same order, with prepayid null, and
        // must match the request's sign.
        assertEquals("Sign=WXPay", req.packageValue);
        assertNull(req.prepayId);   // the order service (api.mch.weixin.qq.com) is out of reach here
        // The timestamp is in seconds and must be within 60 s of now.
        assertTrue(Math.abs(Long.parseLong(req.timeStamp) - System.currentTimeMillis() / 1000) < 60);
        assertEquals(Util.genAppSign(pairs("appid", req.appId, "noncestr", req.nonceStr, "package", req.packageValue,
                "partnerid", "WX_MCH_ID_PLACEHOLDER", "prepayid", null, "timestamp", req.timeStamp), "WX_API_KEY_PLACEHOLDER"), req.sign);

        weChatAnswers(WXPayEntryActivity.class, resp(ConstantsAPI.COMMAND_PAY_BY_WX, ERR_OK));
        assertEquals("支付成功", toast());
        // outtradeno and attach are appended to the return page, and WX_Outtradeno must be cleared
        // afterwards.
        assertTrue(loaded(PAID + "?outtradeno=42&attach=k"));
        assertEquals("", AboutActivity.WX_Outtradeno);
    }

    @Test
    public void payAnswersPickTheNewFlowsOrTheReturnUrlOrTheFailureUrl() {
        // With iswxpaynew set, attach is appended with & to the given return URL.
        AboutActivity.iswxpaynew = true;
        AboutActivity.returnurl = "http://www.appbuilder.example/paid.html?o=1";
        AboutActivity.WX_attach = "k";
        weChatAnswers(WXPayEntryActivity.class, resp(ConstantsAPI.COMMAND_PAY_BY_WX, ERR_OK));
        assertTrue(loaded("http://www.appbuilder.example/paid.html?o=1&attach=k"));

        // With iswxpay set and a return URL, that URL must be loaded as it is.
        AboutActivity.iswxpay = true;
        AboutActivity.returnurl = "http://www.appbuilder.example/paid2.html";
        AboutActivity.WX_Outtradeno = "43";
        weChatAnswers(WXPayEntryActivity.class, resp(ConstantsAPI.COMMAND_PAY_BY_WX, ERR_OK));
        assertTrue(loaded("http://www.appbuilder.example/paid2.html"));

        // Only attach is set afresh here, yet the default return page is loaded with attach alone.
        // So the earlier answers are expected to have cleared the flags and the trade number.
        AboutActivity.WX_attach = "k2";
        weChatAnswers(WXPayEntryActivity.class, resp(ConstantsAPI.COMMAND_PAY_BY_WX, ERR_OK));
        assertTrue(loaded(PAID + "?attach=k2"));

        AboutActivity.iswxpay = true;
        // A cancelled pay loads the failure page and clears iswxpay.
        weChatAnswers(WXPayEntryActivity.class, resp(ConstantsAPI.COMMAND_PAY_BY_WX, ERR_USER_CANCEL));
        assertEquals("支付失败", toast());
        assertTrue(loaded("http://www.appbuilder.example/wxpay/fail.html"));
        assertFalse(AboutActivity.iswxpay);
    }

    @Test
    public void orderSignAndXmlFollowWeChatPaysRules() {
        // the example in WeChat Pay's signing guide
        assertEquals("9A0A8659F005D6984697E2CA0A9CF3B7", Util.genPackageSign(pairs("appid", "wxd930ea5d5a258f4f", "body", "test",
                "device_info", "1000", "mch_id", "10000100", "nonce_str", "ibuaiVcKdpRxkhJA"), "192006250b4c09247ec02edce69f6a2d"));
        assertEquals("<xml><a>1</a><b>x y</b></xml>", Util.toXml(pairs("a", "1", "b", "x y")));
        Map<String, String> answer = Util.decodeXml("<xml><return_code><![CDATA[SUCCESS]]></return_code><prepay_id>wx2</prepay_id></xml>");
        assertEquals("SUCCESS", answer.get("return_code"));
        assertEquals("wx2", answer.get("prepay_id"));
        // The nonce is 32 lowercase hex characters.
        assertTrue(Util.genNonceStr().matches("[0-9a-f]{32}"));
    }

    @Test
    public void oneTapLoginFallsBackToTheOtherLoginPageUnlessATokenComes() throws Exception {
        String other = "http://www.appbuilder.example/login.html";
        // Without a login token, a toast with code 6001 appears and the other login page is
        // loaded.
        js.JGLogin(other, "onLogin");
        Pages.idle(1);
        assertEquals("一键登陆失败:6001,请尝试其他方式登录", toast());
        assertTrue(loaded(other));

        // With a token set, the callback receives it in the single-quoted form with a trailing
        // space.
        JVerificationInterface.setLoginToken("TK");
        js.JGLogin(other, "onLogin");
        Pages.idle(1);
        assertTrue(loaded("javascript:onLogin( 'TK ');"));
        // the login screen's "其他号码登录" link
        int before = Pages.loaded().size();
        // The third custom view is the other-number link; the first load after clicking it must be
        // the other login page.
        JVerificationInterface.getCustomUIConfig().getCustomViews().get(2).performClick();
        assertEquals(other, Pages.loaded().get(before));

        // the result screen, with the extras toFailedActivigy gives it
        Intent failed = new Intent().putExtra("action", 6).putExtra("error_msg", "m").putExtra("error_code", 6001);
        Activity screen = Robolectric.buildActivity(LoginResultActivity.class, failed).setup().get();
        // The screen shows action, error_code and error_msg, one per line.
        assertEquals("action: 6\nerror_code: 6001\nerror_msg: m", textIn(screen.findViewById(android.R.id.content)));
    }
}
