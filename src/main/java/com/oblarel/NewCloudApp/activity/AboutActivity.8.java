package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.sharesdk.wechat.friends.Wechat;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.dbhelper.DataHelper;
import com.oblarel.NewCloudApp.map.MapPlaceChooseActivity;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.yanzhenjie.permission.AndPermission;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class AboutActivity extends BaseActivity
        implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
    String fileName;
    String WX_APP_ID;
    Activity activity;
    float x, y;
    String addressCallback;
    public static String cookie = "";
    String scanlocalcallback, isopenapp;
    ProgressDialog progressDialog;
    Handler mHandler;

    String imgurl;

    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {

                // 首先保存图片
                String storeState = Environment.getExternalStorageState();
                String appdir = getResources().getString(R.string.appname) + "Photo";

                if (storeState.equals(Environment.MEDIA_MOUNTED)) {
                    String path =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                    .getAbsolutePath();

                    file = new File(path + "/" + appdir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {


                        if (imgurl.startsWith("http") || imgurl.startsWith("https")) {
                            if (imgurl.endsWith(".png") || imgurl.endsWith(".jpg") || imgurl.endsWith(".jpeg") || imgurl
                                    .endsWith(".gif")) {
                                int l = imgurl.lastIndexOf(".");
                                String tail = imgurl.substring(l);
                                fileName = System.currentTimeMillis() + tail;
                            } else {
                                //保存的是一张网络图片，需要请求网络后，保存到文件中
                                fileName = System.currentTimeMillis() + ".jpg";
                            }

                            file = new File(path + "/" + appdir + "/" + fileName);

                            InputStream inputStream = null;
                            URL url = new URL(imgurl);
                            HttpURLConnection httpURLConnection =
                                    (HttpURLConnection) url.openConnection();
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.setConnectTimeout(20000);
                            if (!(cookie == null || cookie.length() == 0)) {
                                httpURLConnection.setRequestProperty("Cookie", cookie);
                            }

                            if (httpURLConnection.getResponseCode() == 200) {
                                inputStream = httpURLConnection.getInputStream();
                            }
                            byte[] buffer = new byte[4096];
                            int len = 0;
                            FileOutputStream fos = new FileOutputStream(file);
                            //将下载的图片通过io流的方式保存到创建好的file文件中
                            while ((len = inputStream.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            fos.close();
                            result = AboutActivity.this.getResources().getString(R.string.picture)
                                    + file.getAbsolutePath();
                        } else {
                            //保存的是Base64
                            fileName = System.currentTimeMillis() + ".jpg";

                            file = new File(path + "/" + appdir + "/" + fileName);

                            result = GenerateImage(imgurl, file);

                        }

                    } else {
                        initPermission();
                        result = AboutActivity.this.getResources().getString(R.string.permissions);
                    }
                }
            } catch (Exception e) {
                Log.i("abouttag", e + "abouttag");
                result = AboutActivity.this.getResources().getString(R.string.savepictureerror);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                result = AboutActivity.this.getResources().getString(R.string.savepictureerror);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase(
                    AboutActivity.this.getResources().getString(R.string.savepictureerror))
                    || result.equalsIgnoreCase(
                    AboutActivity.this.getResources().getString(R.string.permissions))) {
                Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT).show();
            } else {
                // 其次把文件插入到系统图库
                try {
                    MediaStore.Images.Media.insertImage(AboutActivity.this.getContentResolver(),
                            file.getAbsolutePath(), fileName, null);

                    // 最后通知图库更新
                    AboutActivity.this.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));
                    //插入图库后删除原文件
                    if (file.exists()) {
                        file.delete();
                    }

                    Toast.makeText(AboutActivity.this,
                            getResources().getString(R.string.saveimgtip), Toast.LENGTH_SHORT)
                            .show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AboutActivity.this, result, Toast.LENGTH_SHORT).show();

                }

            }

        }

    }

    private class MyReceiver extends BroadcastReceiver {
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason == null) {
                    return;
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    Log.i("abouttag", "javascript:YdbOnHome();" + "--");
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = "javascript:YdbOnHome();";
                    mHandler.sendMessage(msg);
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    Log.i("abouttag", "javascript:YdbOnTask();" + "--");
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = "javascript:YdbOnTask();";
                    mHandler.sendMessage(msg);
                }

            }
        }
    }

    static String path;
    File file;

    public class Javascript {

        private Context context;
        String sdpath, trgFileabs;
        DataHelper db;
        String discussgroupid = "";


        public Javascript(Context context) {
            db = new DataHelper(AboutActivity.this);
            this.context = context;
            sdpath = Environment.getExternalStorageDirectory().toString() + File.separator
                    + AboutActivity.this.getPackageName() + File.separator + "zip/"
                    + getResources().getString(R.string.appsid) + "/";

        }



        //小程序跳转
        @JavascriptInterface
        public void miniwx(String userName, String path) {
            String APP_ID = getResources().getString(R.string.WX_APP_ID);
            IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始ID
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }


        //极速点网站分享
        @JavascriptInterface
        public void JSDShare(String type, String imgurl) {

            //网页分享
            if ("1".equals(type)) {
                //参数为Base64编码的JSON：{ img: 图片地址, title: 标题, txt: 文本内容, url: 网址 }
                byte[] textData = Base64.decode(imgurl, Base64.DEFAULT);
                String shareurl = new String(textData);
                Log.d("TAG", "JSDShare: "+shareurl);
                String text = "";
                String title = "";
                String img = "";
                String url = "";
                try {
                    JSONObject jsontext = new JSONObject(shareurl);
                    img = jsontext.getString("img");
                    title = jsontext.getString("title");
                    text = jsontext.getString("txt");
                    url = jsontext.getString("url");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //微信分享
                ShareParams shareParams = new ShareParams();
                shareParams.setTitle(title);
                shareParams.setText(text);
                shareParams.setShareType(4);
                shareParams.setUrl(url);
                try {
                    shareParams.setImageData(
                            Glide.with(context).asBitmap().load(img).submit().get());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                //开始分享
                JShareInterface.share(Wechat.NAME, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(cn.jiguang.share.android.api.Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }

                    @Override
                    public void onError(cn.jiguang.share.android.api.Platform platform, int i, int i1, Throwable throwable) {
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                        Log.d("TAG", "onError: " + throwable);
                        Looper.loop();
                    }

                    @Override
                    public void onCancel(cn.jiguang.share.android.api.Platform platform, int i) {
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }
                });

            } else if ("2".equals(type)) {
                //保存图片
                AboutActivity.this.imgurl = imgurl;
                new SaveImage().execute();

            } else if ("3".equals(type)) {
                //参数为Base64编码的JSON：{ title: 标题, text: 文本内容, url: 小程序卡片链接, userName: 小程序username, path: 小程序页面路径, image: 缩略图 }

                byte[] textData = Base64.decode(imgurl, Base64.DEFAULT);
                String shareurl = new String(textData);
                Log.d("TAG", "JSDShare: "+shareurl);
                String text = "";
                String title = "";
                String image = "";
                String url = "";
                String userName = "";
                String path = "";
                try {
                    JSONObject jsontext = new JSONObject(shareurl);
                    title = jsontext.getString("title");
                    text = jsontext.getString("text");
                    url = jsontext.getString("url");
                    userName = jsontext.getString("userName");
                    path = jsontext.getString("path");
                    image = jsontext.getString("image");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ShareParams shareParams = new ShareParams();
                //小程序分享类型
                shareParams.setShareType(10);
                //小程序 id
                shareParams.setMiniProgramUserName(userName);
                //是否关联Ticket
                shareParams.setMiniProgramWithShareTicket(false);
                //小程序页面路径
                shareParams.setMiniProgramPath(path);
                //文本标题
                shareParams.setTitle(title);
                //文本
                shareParams.setText(text);
                //小程序版本类型
                shareParams.setMiniProgramType(0);
                //链接 ：网页链接
                shareParams.setUrl(url);
                //小程序缩略图
                try {
                    shareParams.setMiniProgramImageData(
                            Glide.with(context).asBitmap().load(image).submit().get());
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                //开始分享
                JShareInterface.share(Wechat.NAME, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(cn.jiguang.share.android.api.Platform platform, int i, HashMap<String, Object> hashMap) {
                        Looper.prepare();
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }

                    @Override
                    public void onError(cn.jiguang.share.android.api.Platform platform, int i, int i1, Throwable throwable) {
                        Looper.prepare();
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }

                    @Override
                    public void onCancel(cn.jiguang.share.android.api.Platform platform, int i) {
                        Looper.prepare();
                        Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }
                });

            }

        }


        //极速云app一键登陆
        @JavascriptInterface
        public void JGLogin(String imgUrl, String callback2) throws ExecutionException, InterruptedException {
            Log.d("TAG", "JGLogin: ");
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage("跳转登录页面,请稍后…");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();

            Point mPoint = new Point();
            progressDialog.getWindow().getWindowManager().getDefaultDisplay().getSize(mPoint);
            int pwidth = mPoint.x;
            int pheight = mPoint.y;
            WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
            params.width = (pwidth * 4) / 5;
            progressDialog.getWindow().setAttributes(params);

            JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(imgUrl));

            JVerificationInterface.loginAuth(context, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, final
                String operator) {
                    Log.e("TAG", "onResult: code=" + code + ",operator=" + operator);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (code == 6000) {
                                String callback = "javascript:" + callback2 + "( '" + content + " ');";
                                Log.i("abouttag", "javascript:" + callback2 + "--");
                                Message msg = new Message();
                                msg.what = 14;
                                msg.obj = callback;
                                mHandler.sendMessage(msg);
                                Log.e("TAG", "onResult: loginSuccess");
                            } else if (code != 6002) {
                                Log.e("TAG", "onResult: loginError");
                                Message msg = new Message();
                                msg.what = 14;
                                msg.obj = imgUrl;
                                mHandler.sendMessage(msg);
                                Toast.makeText(context, "一键登陆失败:" + Integer.toString(code) + ",请尝试其他方式登录", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            });
        }

        //slideback
        @JavascriptInterface
        public void isSlideBack(int bool) {
            Log.d("TAG", "isSlideBack: " + bool);
            ZitianNewsActivity.isJsdGoBack = bool == 0 ? false : true;
            Log.d("TAG", "isSlideBack: " + ZitianNewsActivity.isJsdGoBack);
        }

        //极速点状态栏设置
        @JavascriptInterface
        public void SetStatusBarStyle(int flag) {
            Log.d("TAG", "SetStatusBarStyle: ");
            //设置状态栏字体颜色为黑色
            if (flag == 1) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {//设置状态栏字体颜色为白色
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

        @JavascriptInterface
        public void GetAddress(String js) {
            Log.d("TAG", "GetAddress: ");
            addressCallback = js;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!EasyPermissions.hasPermissions(AboutActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AndPermission.with(context)
                            .runtime()
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .start();
                } else {
                    startActivityForResult(new Intent(AboutActivity.this, MapPlaceChooseActivity.class), 8591);
                }
            } else {
                startActivityForResult(new Intent(AboutActivity.this, MapPlaceChooseActivity.class), 8591);
            }
        }

        //极速点
        //下载及解压缩极速点文件
        @JavascriptInterface
        public void JSD(String type, String url, String callback) {
            initPermission();
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage("正在加载,请稍后…");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
            Log.d("TAG", "JSDJS: " + url + "  " + callback);
            new JiuSuDingAsyncTask().execute(type, url, callback);
        }

        //checkapp
        @JavascriptInterface
        public void checkapp(String isopenapp, String scanlocalcallback) {

            String callback = "javascript:" + scanlocalcallback + "( '"
                    + AppUtils.isAppInstalled(isopenapp) + " ');";
            Log.i("abouttag", callback + "--");
            Message msg = new Message();
            msg.what = 14;
            msg.obj = callback;
            mHandler.sendMessage(msg);

        }

        //openapp
        @JavascriptInterface
        public void openapp(String isopenapp) {
            AppUtils.launchApp(isopenapp);
        }

        //wechat
        @JavascriptInterface
        public void checkWX() { // "com.tencent.mm"
            if (AppUtils.isAppInstalled("com.tencent.mm")) {

                AppUtils.launchApp("com.tencent.mm");
            } else {
                ToastUtils.showShort("请先安装微信");
            }
        }


        //alipay
        @JavascriptInterface
        public void checkZFB() { // "com.eg.android.AlipayGphone"
            if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                AppUtils.launchApp("com.eg.android.AlipayGphone");
            } else {
                ToastUtils.showShort("请先安装支付宝");
            }
        }

        @JavascriptInterface
        public void EnableOuterApp(String isopenapp) {
            AboutActivity.this.isopenapp = isopenapp;
        }

        @JavascriptInterface
        public void ScanLocalImg(String scanlocalcallback) {
            AboutActivity.this.scanlocalcallback = scanlocalcallback;
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // 取得相片后返回本画面
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent intentwrapper = Intent.createChooser(intent,
                    "请选择二维码图片");
            startActivityForResult(intentwrapper, 80);
        }
    }

}
