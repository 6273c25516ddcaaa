package com.oblarel.NewCloudApp.activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.jglogin.LoginResultActivity;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener,SurfaceHolder.Callback {

    Handler mHandler;
    public static PullableWebView webView;
    ProgressDialog progressDialog;
    AlertDialog build;


    String showFunS;
    private MyReceiver receiver = null;
    private Timer mTimer;
    private int winWidth;
    private Animation animHide;



    ValueCallback<Uri> mUploadMessage;
    RelativeLayout releativeselect, cancel;
    String usernamevalues, userkeyvalues, usernames, userkeys,istouploads;
    ValueCallback<Uri[]> uploadFiles;
    RelativeLayout releative;
    boolean ischooseimage;
    int choosecallbackid;
    ArrayList<String> list;
    boolean isaddlist;
    String menubar, newfrom;

    /**
     * @param filepath 文件的绝对路径
     */

    public void toUploadFile(String filepath,String filename) {

        // Any istouploads value other than "0" uploads the file instead of handing its path back
        // to the page.
        if (istouploads.equalsIgnoreCase("0")) {

            if (ischooseimage) {

                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONArray jsonAr = new JSONArray();
                    jsonAr.put(filepath);

                    JSONObject json = new JSONObject();
                    json.put("tempFilePaths", jsonAr);
                    json.put("errMsg", "chooseImage:ok");

                    jsonArray.put(json);
                    // The callback receives
                    // [{"tempFilePaths":[filepath],"errMsg":"chooseImage:ok"}] under the id the
                    // page gave when it asked to choose an image.
                    String js = "javascript:window.frames['service'].wx.resultForCallback(" + choosecallbackid + "," + jsonArray + ");";

                    // The flag is one-shot: the next picked file goes to showFunS unless the page
                    // asks to choose an image again.
                    ischooseimage = false;

                    Log.i("abouttag", js + "--choose");

                    Message message = new Message();
                    message.what = 14;
                    message.obj = js;
                    mHandler.sendMessage(message);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {

                // quote() escapes quotes and backslashes, so a path cannot end the JS string
                // early. The path is passed with one trailing space.
                String js = "javascript:" + showFunS + "( " + JSONObject.quote(filepath + " ") + ");";

                Message message = new Message();
                message.what = 14;
                message.obj = js;
                mHandler.sendMessage(message);

            }


        } else {//上传图片

            UploadUtil uploadUtil = UploadUtil.getInstance();
            uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态

            Map<String, String> params = new HashMap<>();
            // The form field names come from usernames and userkeys, with the values in
            // usernamevalues and userkeyvalues.
            params.put(usernames, usernamevalues);
            params.put(userkeys, userkeyvalues);
            uploadUtil.uploadFile(new String[]{filepath}, "file", filename, params);


        }

    }


    @Override
    protected void onPause() {

        // This runs before super.onPause(). unregisterReceiver throws if receiver is not
        // registered at this point.
        unregisterReceiver(receiver);

        super.onPause();
        if (newfrom.equalsIgnoreCase("xiaomi")) {


        }

        try {

            // A pending chooser callback is completed with null when the picker is left open.
            // Otherwise the WebView holds the request and will not open a file chooser again.
            if (null != webView && releativeselect.isShown()) {
                releativeselect.setVisibility(View.GONE);
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;

                }

                if (null != uploadFiles) {

                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;

                }

            }
        }catch (Exception e){
        }
    }

    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是发送值
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "var mydata=\"{root:[\";"
                + "for(var j=0;j<objs.length;j++)"
                + "{"
                + "if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue; "
                + "mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";"
                + "}"
                + "var lastIndDot = mydata.lastIndexOf(',');"
                + "if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);"
                + "mydata+=\"]}\";"
                + "for(var i=0;i<objs.length;i++)  "
                + "{"
                + "objs[i].onclick=function()"
                + "{"
                + " if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src);  " + "} "
                + "}" + "})()");
    }

    private int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp. 1080 px at density 3.0 gives 360 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    private int dp2Pix(Context context, float dp) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;

        } catch (Exception e) {
            // If the display metrics cannot be read, the dp value is used unscaled as pixels.
            return (int) dp;
        }
        // 25 dp at density 3.0 gives 75 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置竖屏样式
     */
    private JVerifyUIConfig getDialogPortraitConfig(final String url) {
        int screenWidth = px2dip(this, winWidth); // 屏幕宽度（dp）
        // The dialog is 60 dp narrower than the screen and 400 dp high. A 360 dp screen gives a
        // 300 dp wide dialog.
        JVerifyUIConfig.Builder prosBuilder = new JVerifyUIConfig.Builder().setDialogTheme(screenWidth - 60, 400, 0, 0, false);

        prosBuilder.setLogoHidden(true);

        prosBuilder.setAuthBGImgPath("bg_jsd_dialog");

        prosBuilder.setNumFieldOffsetY(100).setNumberColor(0xff000000).setNumberSize(30);

        prosBuilder.setSloganOffsetY(155);
        prosBuilder.setSloganTextColor(0xffd0d0d9);
        prosBuilder.setLogBtnOffsetY(195);
        prosBuilder.setPrivacyOffsetY(30);
        prosBuilder.setNumberColor(0xff222328);
        prosBuilder.setLogBtnImgPath("selector_btn_normal");
        prosBuilder.setPrivacyState(false);
        prosBuilder.setLogBtnText("本机一键登录");
        prosBuilder.setLogBtnHeight(44);
        prosBuilder.setLogBtnWidth(250);
        prosBuilder.setAppPrivacyColor(0xffbbbcc5, 0xff8998ff);
        prosBuilder.setPrivacyText("登录即同意《","", "", "》并授权示例应用快捷登录获取本机号码");
        prosBuilder.setPrivacyCheckboxHidden(false);
        prosBuilder.setPrivacyCheckboxSize(18);
        prosBuilder.setPrivacyCheckboxInCenter(false);
        prosBuilder.enableHintToast(true, Toast.makeText(this, "请勾选下方选择框", Toast.LENGTH_SHORT));
        prosBuilder.setPrivacyTextCenterGravity(true);
        prosBuilder.setPrivacyTextSize(10);
        LinearLayout luLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.setMargins(0, dp2Pix(this, 25), 0, 0);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp1.setLayoutDirection(1);
        luLayout.setLayoutParams(lp1);

        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.jsd_title);
        TextView textView = new TextView(this);
        textView.setText("示例应用");
        textView.setTextSize(19);
        textView.setTextColor(0xFF000000);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        luLayout.addView(img, params);
        prosBuilder.addCustomView(luLayout, false, null);
        final ImageView closeButton = new ImageView(this);
        RelativeLayout.LayoutParams layoutParamsclose = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsclose.setMargins(0, dp2Pix(this, 10), dp2Pix(this, 10), 0);
        layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeButton.setLayoutParams(layoutParamsclose);
        closeButton.setImageResource(R.drawable.btn_close);
        // The close button is added with true and the other custom views with false.
        prosBuilder.addCustomView(closeButton, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

        TextView title = new TextView(this);
        title.setText("其他号码登录");
        RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.setMargins(0, dp2Pix(this, 260), 0, 0);
        lpTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        title.setLayoutParams(lpTitle);

        prosBuilder.addCustomView(title, false, new JVerifyUIClickCallback() {

            @Override
            public void onClicked(Context context, View v) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // This reuses the close button's click so the login dialog is left the same way,
                // then the page at url is loaded in its place.
                closeButton.callOnClick();
                webView.loadUrl(url);

            }
        });

        return prosBuilder.build();
    }


    private void toSuccessActivity(int action, String token) {
        Intent intent = new Intent(this, LoginResultActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private void toFailedActivigy(int code, String content) {
        // The listed codes replace content with a fixed message. Any other code keeps the content
        // passed in.
        if (code == 2003) {
            content = "网络连接不通";
        } else if (code == 2005) {
            content = "请求超时";
        } else if (code == 2016) {
            content = "当前网络环境不支持认证";
        } else if (code == 2010) {
            content = "未开启读取手机状态权限";
        } else if (code == 6001) {
            content = "获取loginToken失败";
        } else if (code == 6006) {
            content = "预取号结果超时，需要重新预取号";
        }
        Intent intent = new Intent(this, LoginResultActivity.class);
        intent.putExtra("action", 6);
        intent.putExtra("error_msg", content);
        intent.putExtra("error_code", code);
        startActivity(intent);
    }

    private String buildTransaction(final String type) {
        // A null type gives only the current milliseconds. Two calls in the same millisecond
        // return the same string.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    public byte[] comBitmapOption(Bitmap bmp0) {
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        bmp0.compress(Bitmap.CompressFormat.PNG, 100, outstr);
        byte[] endBy = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bmp = null;
        ByteArrayInputStream instr = null;
        // This recycles bmp0, so the caller's bitmap cannot be drawn or compressed after this
        // call.
        endBy = bmpToByteArray(bmp0, true);
        int i = 1;
        // Each pass decodes the first PNG held in outstr with a larger inSampleSize, until the
        // re-encoded PNG is at most 32 * 1024 = 32768 bytes. With i = 2 each side is halved, so
        // there are a quarter of the pixels. The decoder rounds sample sizes down to a power of
        // two, so i = 3 gives the same size as 2.
        while (endBy.length > 32 * 1024) {
            i++;
            instr = new ByteArrayInputStream(outstr.toByteArray());
            options.inSampleSize = i;
            bmp = BitmapFactory.decodeStream(instr, null, options);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, outstr);
            endBy = bmpToByteArray(bmp, true);
        }

        try {
            outstr.close();
            if (null != instr) {
                instr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endBy;

    }

    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        byte[] result = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bmp.recycle();
        }

        result = output.toByteArray();
        try {
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public String getURLDecoder(String url) {


        try {
            // Decoding also turns "+" into a space. Malformed escapes such as "%zz" throw, and the
            // fallback then round-trips the raw string through the default charset.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                url = new String(url.getBytes(), "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        return url;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("abouttag", "fanhui" + inCustomView());
        // Back is handled in this order: full-screen custom view, file picker panel, the releative
        // panel, then page history. isonkeydown is set true only when one of them took the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (inCustomView()) {

                ZitianNewsActivity.isonkeydown = true;
                if (null != mTimer) {
                    // A cancelled Timer cannot be scheduled again, so the field is cleared.
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
                hideCustomView();
                quitFullScreen();
                ZitianNewsActivity.getBottomvisible(menubar);

            } else if (releativeselect.isShown()) {
                ZitianNewsActivity.isonkeydown = true;

                releativeselect.setVisibility(View.GONE);
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != uploadFiles) {

                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;

                }

            } else if (releative.isShown()) {
                ZitianNewsActivity.isonkeydown = true;

                // The panel is hidden only when the hide animation ends, so the animation stays
                // visible.
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                releative.clearAnimation();
                releative.startAnimation(animHide);


            } else {

                // list holds visited URLs with the current one last. Going back loads the entry
                // before it, so at least two are needed.
                if (list.size() >= 2) {

                    isaddlist = true;

                    ZitianNewsActivity.isonkeydown = true;

                    String url = list.get(list.size() - 2).toString();

                    Log.i("abouttag", url + "list");

                    Message message = new Message();
                    message.what = 14;
                    message.obj = url;
                    mHandler.sendMessage(message);

                    Message message1 = new Message();
                    message1.what = 14;
                    message1.obj = url;
                    mHandler.sendMessage(message1);
                    webView.clearHistory();

                } else {

                    ZitianNewsActivity.isonkeydown = false;

                }

            }
        }

        // This always returns false, so the key event is never reported as consumed here.
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newfrom.equalsIgnoreCase("xiaomi")) {
        }
    }

}
