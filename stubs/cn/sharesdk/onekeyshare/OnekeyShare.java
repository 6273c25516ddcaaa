// Stand-in for ShareSDK's OnekeyShare (not served here): records what would be shared; show() shares nothing and reports a cancel
// (a WeChat share with the WeChat app "installed" is handed to WeChat, whose answer comes to the app's wxapi.WXEntryActivity).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OnekeyShare {
    /** ShareSDK's action code for a share (Platform.ACTION_SHARE). */
    private static final int ACTION_SHARE = 9;

    /** The last OnekeyShare whose show() was called (for tests). */
    public static OnekeyShare lastShown;

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private Platform.ShareParams shareParams;

    public void disableSSOWhenAuthorize() { params.put("disableSSO", true); }
    public void setTitle(String title) { params.put("title", title); }
    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
    public void setText(String text) { params.put("text", text); }
    public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
    public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
    public void setUrl(String url) { params.put("url", url); }
    public void setComment(String comment) { params.put("comment", comment); }
    public void setSite(String site) { params.put("site", site); }
    public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
    public void setVenueName(String venueName) { params.put("venueName", venueName); }
    public void setVenueDescription(String venueDescription) { params.put("venueDescription", venueDescription); }
    public void setSilent(boolean silent) { params.put("silent", silent); }

    public void setPlatform(String platform) { this.platform = platform; }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    /**
     * No share service here: nothing is sent. With a platform named, the customize callback tweaks its
     * params, then its share is reported as cancelled to the callback (a WeChat share while
     * WeChat is installed is left to WeChat's answer); with none, the platform list is closed
     * unchosen and nothing is reported.
     */
    public void show(Context context) {
        lastShown = this;
        Platform target = platformOf(platform);
        if (target == null) return;
        shareParams = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(target, shareParams);
        }
        if (WXAPIFactory.createWXAPI(context, null).isWXAppInstalled() && (target instanceof Wechat || target instanceof WechatMoments)) return;
        if (callback != null) {
            callback.onCancel(target, ACTION_SHARE);
        }
    }

    // --- readable by tests ---
    public HashMap<String, Object> getParams() { return params; }
    public String getPlatform() { return platform; }
    public ShareContentCustomizeCallback getShareContentCustomizeCallback() { return customizeCallback; }
    public PlatformActionListener getCallback() { return callback; }
    /** The params the customize callback was given at show(), or null. */
    public Platform.ShareParams getShareParams() { return shareParams; }

    /** The platform object for a NAME, or null for none or an unknown name. */
    public static Platform platformOf(String name) {
        if (name == null) return null;
        switch (name) {
            case SinaWeibo.NAME: return new SinaWeibo();
            case ShortMessage.NAME: return new ShortMessage();
            case QQ.NAME: return new QQ();
            case QZone.NAME: return new QZone();
            case Wechat.NAME: return new Wechat();
            case WechatMoments.NAME: return new WechatMoments();
            default: return null;
        }
    }
}
