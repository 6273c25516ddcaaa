package com.oblarel.NewCloudApp.activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.blankj.utilcode.util.DeviceUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.AppSizeUtils;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.oblarel.NewCloudApp.wxpay.Util;
import com.zf.myzxing.CaptureActivity;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 关于我们的网页
 */
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
    public static PullableWebView webView;
    StringBuffer sb;
    Map<String,String> resultunifiedorder;
    String WX_APP_ID;
    String WX_MCH_ID;
    String WX_API_KEY;
    PayReq req;
    IWXAPI msgApi;
    public static String WX_Outtradeno = "";
    public static String WX_attach = "";
    String GetCacheSizes;
    ArrayList<String> list;
    String menubar;
    String headbar;
    boolean isbarcheck;
    public static boolean isrefresh;
    public static boolean isRefreshtype;
    boolean isjsmorebutton;
    String jsmorebutton;
    String newmypagetitle;
    boolean isnewback;
    boolean isbackimage;
    static String myPageTitle = "";
    boolean imageviewstate;
    Handler mHandler;
    int margintopheight;
    int height;
    String DoWithScans;
    String YDBtitle;
    boolean isSetGlobal;
    String refresh;
    public class Javascript {

        private Context context;

        @JavascriptInterface
        public void getTitleContent(String titleContent) {
            myPageTitle = "";
            if (YDBtitle == null|| YDBtitle.length() == 0) {
                if (titleContent != null && !titleContent.equalsIgnoreCase("页面标题为空")) {
                    myPageTitle = titleContent;
                    if (myPageTitle.equalsIgnoreCase("找不到网页"))
                            myPageTitle = "出错啦";
                }
                newmypagetitle = myPageTitle;

                ZitianNewsActivity.setmaintitle(myPageTitle);
            }
        }

        @JavascriptInterface
        public void openImage(String img,String imgs){//图片点击方法
            Log.i("abouttag",img+"abouttagimg"+imgs);
            Intent intent = new Intent();

            intent.putExtra("image",img);

            intent.putExtra("imgurl",imgs);//传递图片地址
            intent.setClass(context,ShowWebImageActivity.class);//跳到ShowWebImageActivity

            context.startActivity(intent);
        }

        @JavascriptInterface
        public void IsFixedBottomMenu(String keyboard){
            if(ZitianNewsActivity.isfix)
                ZitianNewsActivity.getisFixKeyboard(keyboard);
        }

        @JavascriptInterface
        public void OpenWithSafari(String web){
            try {
                Intent intent= new Intent("android.intent.action.VIEW",Uri.parse(web));
                startActivity(intent);
            }
            catch (Exception e){

            }
        }

        @JavascriptInterface
        public void PushMsgConfig(String pushMsgConfig){
           HttpDataUtils.PushMsgConnection(pushMsgConfig,AboutActivity.this);
        }

        @JavascriptInterface
        public void PushMsgConfig(String pushMsgConfig,String PushCallback){
            String newstr="javascript:"+PushCallback+"( '"+HttpDataUtils.PushMsgConnection(pushMsgConfig,AboutActivity.this)+" ');";

            Message message = new Message();
            message.what = 14;

            message.obj=newstr;
            AboutActivity.this.mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void SetWxpayInfo(String body, String detail, String totalFee, String outTradeNo,String attach) {
            msgApi = WXAPIFactory.createWXAPI(context, null);//初始化

            WX_APP_ID = getResources().getString(R.string.WX_APP_ID);
            WX_MCH_ID = getResources().getString(R.string.WX_MCH_ID);

            WX_API_KEY = getResources().getString(R.string.WX_API_KEY);
            WX_Outtradeno=outTradeNo;
            WX_attach=attach;
            req = new PayReq();
            sb = new StringBuffer();
            //将注册的appId注册到微信；
            msgApi.registerApp(WX_APP_ID);
            // 重新生成商户订单
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            StringBuffer str_xml = new StringBuffer();
            String entity = null;
            try {
                String nonceStr = Util.genNonceStr();
                str_xml.append("</xml>");
                List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
                packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
                packageParams.add(new BasicNameValuePair("attach", attach));
                packageParams.add(new BasicNameValuePair("body",body));
                packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
                packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
                packageParams.add(new BasicNameValuePair("notify_url", getResources().getString(R.string.WX_notify_url)));
                packageParams.add(new BasicNameValuePair("out_trade_no", outTradeNo));
                packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
                int total_attention=Double.valueOf(new BigDecimal(totalFee).multiply(new BigDecimal("100")).doubleValue()).intValue();
                packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(total_attention)));
                packageParams.add(new BasicNameValuePair("trade_type", "APP"));
                String sign = Util.genPackageSign(packageParams, WX_API_KEY);
                packageParams.add(new BasicNameValuePair("sign", sign));
                entity = Util.toXml(packageParams);

            } catch (Exception e) {
                Log.e("TAG", "genProductArgs fail, ex = " + e.getMessage());
            }

            Log.e("orion", entity);
            //调用微信的统一下单接口
            byte[] buf = Util.httpPost(url, entity);//发送命令
            String content = new String(buf);
            Log.e("orion", content);
            resultunifiedorder = Util.decodeXml(content);

            sb.append("prepay_id\n" + resultunifiedorder.get("prepay_id") + "\n\n");
            req.appId = WX_APP_ID;
            req.partnerId = WX_MCH_ID;//将信息打包
            req.prepayId = resultunifiedorder.get("prepay_id");
            req.packageValue = "Sign=WXPay";
            //微信支付分package：固定为Sign=WXPay
            req.nonceStr = Util.genNonceStr();
            req.timeStamp = String.valueOf(Util.genTimeStamp());

            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", req.appId));
            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
            //随机字符串：不长于32位 appid,timestamp,noncestr,package,partnerid,prepayid
            signParams.add(new BasicNameValuePair("package", req.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
            //商户号：商户号
            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
            //预支付交易会话ID；
            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
            //时间戳
            req.sign = Util.genAppSign(signParams, WX_API_KEY);
            sb.append("sign\n" + req.sign + "\n\n");
            Log.e("orion", signParams.toString());
            msgApi.registerApp(WX_APP_ID);
            msgApi.sendReq(req);
            if (resultunifiedorder.containsKey("return_msg")){
                String return_msg = resultunifiedorder.get("return_msg");
                if (return_msg != null && return_msg.length() > 0 && !return_msg.contains("OK"))
                    Toast.makeText(getApplication(), return_msg, Toast.LENGTH_LONG).show();
            }
        }
        @JavascriptInterface
        public void WXLogin(String returntype,String refreshurl) {

            SetWxlogin(returntype,refreshurl);
        }

        @JavascriptInterface
        public void SetReturnButtonMode(String mode){
            Log.i("abouttag","SetReturnButtonMode"+mode);
            if(mode.equalsIgnoreCase("0"))
                isnewback=false;
            else
                isnewback=true;
            if(isnewback&&isbackimage)
                ZitianNewsActivity.getbackimage(true);
            else{
                ZitianNewsActivity.getbackimage(false);

            }

        }

        @SuppressLint("MissingPermission")
        @JavascriptInterface
        public void GetDeviceInformation(String titleContent) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String devicsID = tm.getDeviceId();
            if(devicsID==null||devicsID.length()==0){
                devicsID = DeviceUtils.getUniqueDeviceId();
            }
            String newstr="javascript:"+titleContent+"( '"+devicsID+" ');";

            Message message = new Message();
            message.what = 14;

            message.obj=newstr;
            AboutActivity.this.mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void ShareWxMini(String title, String text,String url,String path,String id,String mini) {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(Wechat.NAME);

            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(title);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(text);
            // imageUrl网络图片的url路径
            oks.setImageUrl(url);
            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(path);
            // 是否直接分享
            oks.setSilent(false);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams params) {
                    //自定义的回调：以微信小程序方式分享
                    params.setShareType(11);
                    params.setWxUserName(id);
                    params.setWxPath(mini);
                }
            });
            oks.show(AboutActivity.this);
        }

        @JavascriptInterface
        public void SingleShare(String shareTitle,String shareDescription,String imageURL,String url,String shareapp,String URLFunction) {

            switch (Integer.parseInt(shareapp)){
                case 0:
                    String wxSh=Wechat.NAME;
                    showShare(shareTitle,imageURL,shareDescription,url,false,wxSh,URLFunction);
                    break;
                case 1:
                    String wxP=WechatMoments.NAME;
                    showShare(shareTitle,imageURL,shareDescription,url,false,wxP,URLFunction);
                    break;
                case 2:
                    String sina=SinaWeibo.NAME;
                    showShare(shareTitle,imageURL,shareDescription,url,false,sina,URLFunction);
                    break;
                case 3:
                    String qq=QQ.NAME;
                    showShare(shareTitle,imageURL,shareDescription,url,false,qq,URLFunction);
                    break;
                case 4:
                    String qzone=QZone.NAME;
                    showShare(shareTitle,imageURL,shareDescription,url,false,qzone,URLFunction);
                    break;
                case 5:
                    String ss= ShortMessage.NAME;
                    showShare(shareTitle,imageURL,shareDescription,url,false,ss,URLFunction);
                    break;
            }
        }

        @JavascriptInterface
        public void Share(String shareTitle,String shareDescription,String imageUrl,String shareUrl,String URLFunction) {
            try {
                if(shareUrl == null||shareUrl.equalsIgnoreCase("")) {
                    shareUrl = webView.getUrl();
                }

                if(shareTitle != null&&!shareTitle.equalsIgnoreCase("")) {
                    shareTitle = getURLDecoder(shareTitle);
                }else{
                    shareTitle=myPageTitle;
                }
                if(shareDescription.length()!=0) {
                    shareDescription = getURLDecoder(shareDescription);
                }

                if(imageUrl == null||imageUrl.length() == 0)
                    imageUrl="";
                String wxid=getResources().getString(R.string.wechats);
                if(wxid.equalsIgnoreCase("WX_APP_ID_PLACEHOLDER")){  //文本分享
                    showshare(shareTitle,shareUrl);
                }
                else
                    showShare(shareTitle,imageUrl.trim(),shareDescription,shareUrl,false,null,URLFunction);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void Share(String shareTitle,String shareDescription,String imageUrl,String shareUrl) {
            try {
                if(shareUrl == null ||shareUrl.equalsIgnoreCase("")) {
                    shareUrl = webView.getUrl();
                }

                if(shareTitle != null&&!shareTitle.equalsIgnoreCase("")) {
                    shareTitle = getURLDecoder(shareTitle);
                }else{
                    shareTitle=myPageTitle;
                }
                if(shareDescription.length()!=0) {
                    shareDescription = getURLDecoder(shareDescription);
                }

                if(imageUrl == null||imageUrl.length() == 0)
                    imageUrl="";

                String wxid=getResources().getString(R.string.wechats);
                if(wxid.equalsIgnoreCase("WX_APP_ID_PLACEHOLDER")){  //文本分享
                    showshare(shareTitle,shareUrl);
                }
                else
                showShare(shareTitle,imageUrl.trim(),shareDescription,shareUrl,false,null,null);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void SetTitleColor(String color){
            Log.i("abouttag",color+"titlecolor");
            ZitianNewsActivity.setmaintitlecolor(color);

        }

        @JavascriptInterface
        public void GetCacheSize(String CacheSize) {
            GetCacheSizes = CacheSize;
            getPackageName();

            try {

                String ret = AppSizeUtils.getTotalCacheSize(AboutActivity.this);
                String newstr="javascript:"+GetCacheSizes+"( '"+ret+" ');";

                Message message = new Message();
                message.what = 14;

                message.obj=newstr;
                AboutActivity.this.mHandler.sendMessage(message);

            } catch (Exception e) {

            }

        }

        @JavascriptInterface
        public void ClearCache() {
            showDialog(AboutActivity.this,2);
        }



        @JavascriptInterface
        public void Scan() {
            Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetScan(String dowithscan) {
            Log.i("abouttag","abouttagsanssd");
            DoWithScans=dowithscan;
            Intent intent = new Intent(AboutActivity.this, CaptureActivity.class);
            intent.putExtra("DoWithScan", dowithscan);
            startActivity(intent);

        }

        @JavascriptInterface
        public void GetHalfScan(String dowithscan,String margintop,String heights) {

            Log.i("abouttag","GetHalfScan");
            float scale = getResources().getDisplayMetrics().density;
            if(margintop==null||margintop.length()==0||margintop.equalsIgnoreCase("0"))
                margintopheight=0;
            else
                margintopheight=(int) (Integer.parseInt(margintop) * scale + 0.5f);
            if(heights==null||heights.length()==0||heights.equalsIgnoreCase("0")) {
                int phoneWidth = getResources().getDisplayMetrics().widthPixels;
                height = (int) (phoneWidth* 0.9 * 0.6);
            }
            else
                height=(int) (Integer.parseInt(heights) * scale + 0.5f);
            DoWithScans=dowithscan;
            AboutActivity.this.mHandler.sendEmptyMessage(19);

        }
        @JavascriptInterface
        public void CloseScan() {
            AboutActivity.this.mHandler.sendEmptyMessage(20);

        }


        @JavascriptInterface
        public void SetHeadBar(String barset) {
            headbar=barset;
            isbarcheck=true;
            if(isSetGlobal)
                AboutActivity.this.mHandler.sendEmptyMessageDelayed(5,500);
            else
                AboutActivity.this.mHandler.sendEmptyMessage(5);
        }

        @JavascriptInterface
        public void SetHeadBar(String barset,String titlecolor,String titlebarheight,String titemarginbottom) {
            Log.i("abouttag",titlecolor+"titlecolor");

            headbar=barset;
            isbarcheck=true;
            if(isSetGlobal)
                AboutActivity.this.mHandler.sendEmptyMessageDelayed(5,500);
            else
                AboutActivity.this.mHandler.sendEmptyMessage(5);
            ZitianNewsActivity.setmaintitlecolor(titlecolor);
            ZitianNewsActivity.setTitleBarHeight(titlebarheight,titemarginbottom);
        }

        @JavascriptInterface
        public void SetMenuBar(String barset,String menubarheight,String menuitemmarginbots,String menuitembotton,String menufunction) {
            ZitianNewsActivity.setBottomBarHeight(menubarheight,menuitemmarginbots,menuitembotton);

            if(menufunction!=null&&menufunction.length()!=0) {
                Message message = new Message();
                message.what = 14;

                message.obj = menufunction;
                AboutActivity.this.mHandler.sendMessage(message);


            }

        }

        @JavascriptInterface
        public void SetDragRefresh(String mRefresh,String mRefreshtype,String mNames) {
            if (mRefresh.equalsIgnoreCase("0")) {
                refresh = "0";
                isrefresh = true;
            } else {
                refresh = "1";
                isrefresh = false;
            }
            if (mRefreshtype.equalsIgnoreCase("0")) {
                isRefreshtype = false;
            }
            else
                isRefreshtype = true;
            if (mNames.equalsIgnoreCase("0")) {
                Log.i("mNames","0");
                AboutActivity.this.mHandler.sendEmptyMessage(9);
            } else if (mNames.equalsIgnoreCase("1")) {
                AboutActivity.this.mHandler.sendEmptyMessage(10);
            }
            else if (mNames.equalsIgnoreCase("3")) {
                AboutActivity.this.mHandler.sendEmptyMessage(18);
            }
            else {
                AboutActivity.this.mHandler.sendEmptyMessage(11);
            }
        }

        @JavascriptInterface
        public void IsShareSet(String isshare){
            Log.i("abouttag",isshare+"abouttagstate");
            ZitianNewsActivity.setshareset(isshare);

        }

        @JavascriptInterface
        public void ImageViewState(String state) {
            Log.i("abouttag",state+"abouttagstate");
            if(state.equalsIgnoreCase("0"))
                imageviewstate=false;
            else {
                imageviewstate = true;
                AboutActivity.this.mHandler.sendEmptyMessage(15);
            }
        }

        @JavascriptInterface
        public void SetMenuBar(String barset) {
            menubar=barset;
            ZitianNewsActivity.getBottomvisible(menubar);
        }
        @JavascriptInterface
        public void SetMoreButton(String morebutton) {

            isjsmorebutton=true;

            jsmorebutton=morebutton;
            ZitianNewsActivity.getimageset(morebutton);
        }
        @JavascriptInterface
        public void isRightMenu(String isRightMenu) {
            if(isRightMenu.equalsIgnoreCase("0"))
                ZitianNewsActivity.isRightMenu=false;
            else
                ZitianNewsActivity.isRightMenu=true;
            ZitianNewsActivity.getimageset(jsmorebutton);
        }



    }
}
