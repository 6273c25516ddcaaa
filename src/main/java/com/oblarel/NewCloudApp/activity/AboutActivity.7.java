package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.Toast;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.filebrowse.FormFile;
import com.oblarel.NewCloudApp.filebrowse.SocketHttpRequester;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.oblarel.NewCloudApp.wxpay.HttpUtil;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AboutActivity extends BaseActivity
        implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {

    public static String WX_APP_IDS = "";
    public static String WX_API_KEYS = "";
    String WX_APP_ID;
    public static String WX_CODE = "";
    public static boolean isWXLogin;

    public RelativeLayout back_layout;
    public static String sharecallbacks;
    public static PullableWebView webView;
    Activity activity;
    File file;

    IWXAPI loginmsgApi;
    String platformname;
    String returnDataTypes = "";
    String accessUrls = "";
    String titles;
    String conabstracts;
    String info;
    ArrayList<String> picPathList;
    ArrayList<String> list;


    private void loadWXUserInfo() {
        if (returnDataTypes.equalsIgnoreCase("2")) {
            if (accessUrls.contains("?")) {
                accessUrls = accessUrls + "&code=" + WX_CODE;
            } else {
                accessUrls = accessUrls + "?code=" + WX_CODE;
            }
            Log.i("abouttag", accessUrls + "---");
            webView.loadUrl(accessUrls);
        } else {
            AsyncTask<Integer, Integer, String> task = new AsyncTask<Integer, Integer, String>() {
                String openId = "";
                String isweixinstr = "";
                String wxtoken = "";

                @Override
                protected String doInBackground(Integer... params) {
                    String result1 = null;
                    WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
                    WX_API_KEYS = getResources().getString(R.string.WX_SECRET);
                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_IDS
                            + "&secret=" + WX_API_KEYS
                            + "&code="
                            + WX_CODE
                            + "&grant_type=authorization_code";
                    String result = null;
                    String access_token = "";
                    String URL = null;
                    result = HttpUtil.httpsGet(url);
                    if (result != null) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                        access_token = jsonObject.getString("access_token");
                        openId = jsonObject.getString("openid");
                        URL = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openId;
                        result1 = HttpUtil.httpsGet(URL);
                    }
                    isWXLogin = false;
                    SharedPreferences preferencessignkey = null;
                    preferencessignkey = getSharedPreferences("filename", MODE_MULTI_PROCESS);
                    String signkey = preferencessignkey.getString("SignKey", "");
                    if (receiveDate.get(0).containsKey("PigWxToken")) {
                        wxtoken = receiveDate.get(0).get("PigWxToken");
                    }
                    if (wxtoken == null || wxtoken.length() == 0) {
                        wxtoken = "";
                    }
                    Log.i("abouttag", accessUrls + "accessUrls");
                    if (returnDataTypes.equalsIgnoreCase("1")) {
                        isweixinstr = HttpUtil.httpUrlConnection(accessUrls, result1, openId,
                                getApplicationContext(), signkey, result, wxtoken);
                    } else {
                        isweixinstr = HttpUtil.httpUrlConnection(accessUrls, access_token, openId,
                                getApplicationContext(), signkey, "false", wxtoken);
                    }
                    return result1;
                }

                @Override
                protected void onPostExecute(String result) {
                    String unionid = null;

                    if (result != null && isweixinstr != null && isweixinstr.equalsIgnoreCase("error")) {
                        back_layout.setVisibility(View.GONE);
                    } else {
                        if (result != null) {

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                unionid = jsonObject.getString("unionid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (wxtoken != null && wxtoken.length() != 0) {
                                wxtoken = "&appid=" + wxtoken;
                            } else {
                                wxtoken = "";
                            }
                            if (accessUrls.contains("?")) {
                                accessUrls = accessUrls + "&openid=" + openId + "&unionid=" + unionid + wxtoken;
                            } else {
                                accessUrls = accessUrls + "?openid=" + openId + "&unionid=" + unionid + wxtoken;
                            }
                            webView.loadUrl(accessUrls);

                        }
                    }
                }

            };

            task.execute();
        }

    }

    /**
     * 微信登录
     */

    public void SetWxlogin(String returnDataType, String accessUrl) {
        loginmsgApi = WXAPIFactory.createWXAPI(this, null);
        SharedPreferences preferences1 = getSharedPreferences("headbar", 0);
        boolean isweinxin = preferences1.getBoolean("isweinxin", false);
        WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
        returnDataTypes = returnDataType;
        if (!isweinxin) accessUrls = accessUrl;
        isWXLogin = true;
        if (!loginmsgApi.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
        }
        loginmsgApi.registerApp(WX_APP_IDS);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_pay";
        loginmsgApi.sendReq(req);

    }

    class MyAsyncTask extends AsyncTask<String, Integer, String> {
        private Activity activity;
        private ProgressDialog pd;
        private Context context;
        FormFile formFile = null;
        String json = "", strResult = null, namew = null;

        public MyAsyncTask(Activity activity) {
            this.activity = activity;
            this.context = activity;
            pd = new ProgressDialog(this.context);
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuffer buffer = new StringBuffer();
            String is_rs = params[0];
            String isUrl = params[1];
            if (url == null) {
                System.out.println("读取url地址失败");
            }
            String id = String.valueOf(isUrl);
            int responseCode = 0;
            String contentType = null;
            // Reported as the message unless a response arrives
            String protocol = "网络信息异常";

            try {
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                List<Object> jsonList = new ArrayList<Object>();
                List<Map<String, String>> filesList = new ArrayList<Map<String, String>>();
                Map data = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(is_rs);
                HttpPost post;
                String requestUrl;
                if (jsonObject.has("url")) {
                    requestUrl = jsonObject.getString("url");
                } else {
                    requestUrl = null;
                }
                post = new HttpPost(requestUrl);
                String tag = "";
                if (jsonObject.has("tag")) {
                    tag = jsonObject.getString("tag");
                }
                String method = null;
                if (jsonObject.has("method")) {
                    method = jsonObject.getString("method");
                }

                String cache, timeout, dataType, charset;

                if (jsonObject.has("cache")) {
                    cache = jsonObject.getString("cache");

                }
                if (jsonObject.has("timeout")) {
                    timeout = jsonObject.getString("timeout");

                }
                if (jsonObject.has("dataType")) {
                    dataType = jsonObject.getString("dataType");

                }
                if (jsonObject.has("charset")) {
                    charset = jsonObject.getString("charset");

                }
                String headers = "";
                if (jsonObject.has("headers")) {
                    headers = jsonObject.getString("headers");
                    headers = headers.substring(headers.indexOf("{") + 1, headers.lastIndexOf("}"));
                    String[] header = headers.split(",");
                    for (int i = 0; i < header.length; i++) {

                        String[] header_1 = header[i].split(":");

                        post.addHeader(header_1[0].replaceAll("\"", ""), header_1[1].replaceAll("\"", ""));
                    }
                }
                String report = "false";
                if (jsonObject.has("report")) {
                    report = jsonObject.getString("report");
                }
                String returnAll = "true";

                if (jsonObject.has("returnAll")) {
                    returnAll = jsonObject.getString("returnAll");

                }
                String file = "";
                String[] files = null;

                if (jsonObject.has("file")) {
                    file = jsonObject.getString("file");
                    namew = file;

                    String file1 = file.substring(file.indexOf("{") + 1, file.lastIndexOf("}"));
                    files = file1.split(",");
                    for (int i = 0; i < files.length; i++) {
                        String[] files2 = files[i].split(":");

                        File file3 = new File(files2[1].replaceAll("\"", ""));
                        if (file3.exists()) {
                            Uri fileUri = Uri.fromFile(file3);
                            ContentResolver cR = getApplication().getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            String type = mime.getExtensionFromMimeType(cR.getType(fileUri));
                            formFile = new FormFile(files2[0].replaceAll("\"", ""), new File(files2[1].replaceAll("\"", "")), null, type);
                        }
                    }
                }

                if (jsonObject.has("data")) {
                    String data1 = jsonObject.getString("data");
                    data1 = data1.substring(data1.indexOf("{") + 1, data1.lastIndexOf("}"));
                    String[] datas = data1.split(",");
                    for (int i = 0; i < datas.length; i++) {
                        String[] datas2 = datas[i].split(":");
                        params1.add(new BasicNameValuePair(datas2[0].replaceAll("\"", ""), datas2[1].replaceAll("\"", "")));
                        data.put(datas2[0], datas2[1]);
                    }
                }


                if (method.equalsIgnoreCase("post")) {
                    try {
                        post.setEntity(new UrlEncodedFormEntity(params1, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (picPathList.size() > 0) {
                        FormFile[] files1 = new FormFile[picPathList.size()];
                        for (int i = 0; i < picPathList.size(); i++) {
                            File picFile = new File(picPathList.get(i).toString());
                            Uri fileUri = Uri.fromFile(picFile);
                            ContentResolver cR = getApplication().getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            String type = mime.getExtensionFromMimeType(cR.getType(fileUri));
                            formFile = new FormFile(picFile.getName(), picFile, null, type);
                            files1[i] = formFile;

                        }

                        Map<String, String> params2 = new HashMap<String, String>();
                        Map resultMap = SocketHttpRequester.post(requestUrl, data, files1);
                        strResult = resultMap.get("msg").toString();
                        contentType = resultMap.get("Content-Type").toString();
                        responseCode = Integer.parseInt(resultMap.get("code").toString());
                        protocol = null;
                    } else {
                        try {
                            HttpResponse response = new DefaultHttpClient().execute(post);
                            responseCode = response.getStatusLine().getStatusCode();
                            HttpEntity entity = null;
                            if (response.getStatusLine().getStatusCode() == 200) {
                                entity = response.getEntity();
                                strResult = EntityUtils.toString(entity);
                            } else {
                                entity = response.getEntity();
                                strResult = EntityUtils.toString(entity);
                            }
                            contentType = response.getFirstHeader("Content-Type").toString();
                            protocol = null;
                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    HttpGet get = new HttpGet(requestUrl);
                    try {
                        HttpResponse response = new DefaultHttpClient().execute(get);
                        responseCode = response.getStatusLine().getStatusCode();
                        HttpEntity entity = null;
                        if (response.getStatusLine().getStatusCode() == 200) {
                            entity = response.getEntity();
                            strResult = EntityUtils.toString(entity);
                        } else {
                            entity = response.getEntity();
                            strResult = EntityUtils.toString(entity);
                        }
                        contentType = response.getFirstHeader("Content-Type").toString();
                        protocol = null;
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (contentType != null && contentType.length() > 0) {
                    String[] content = contentType.split(";");
                    if (contentType.contains("json")) {
                        json = strResult;
                    } else if (contentType.contains("xml")) {
                        json = strResult;
                    } else if (contentType.contains("text")) {
                        json = strResult;
                    } else {
                        json = null;
                    }
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("code", responseCode);
                map.put("msg", protocol);
                map.put("statusCode", responseCode);
                String rs = hashMapToJson(map);
                json = toScriptLiteral(json) + "," + rs;
                String js = "javascript:YdbOpen.resultForCallback(" + toScriptLiteral(id) + ",[" + json + "]);";
                webView.loadUrl(js);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return buffer.toString();
        }

        // Writes a value as a JavaScript literal: JSON values keep their form, anything else becomes a string
        private String toScriptLiteral(String value) {
            if (value == null || value.trim().length() == 0) {
                return value == null ? "null" : value;
            }
            String literal;
            try {
                Object parsed = new JSONTokener(value).nextValue();
                String text = value.trim();
                if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
                    literal = parsed.toString();
                } else if (parsed instanceof Number) {
                    literal = JSONObject.numberToString((Number) parsed);
                } else if (parsed instanceof Boolean || parsed == JSONObject.NULL) {
                    literal = String.valueOf(parsed);
                } else if (parsed instanceof String && (text.startsWith("\"") || text.startsWith("'"))) {
                    literal = JSONObject.quote((String) parsed);
                } else {
                    literal = JSONObject.quote(value);
                }
            } catch (JSONException e) {
                literal = JSONObject.quote(value);
            }
            return literal.replace("%", "\\u0025");
        }

        // Builds a flat JSON object in which every value is written as a quoted string
        private String hashMapToJson(HashMap map) {
            String string = "{";
            for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry pair = (Map.Entry) it.next();
                string += "\"" + pair.getKey() + "\":";
                string += "\"" + pair.getValue() + "\",";
            }
            string = string.substring(0, string.lastIndexOf(","));
            string += "}";
            return string;

        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private boolean hasSurface;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    public static boolean isApplicationAvilible(Context context,
                                                String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packagename.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public class ShareContentCustomizeDemo implements
            ShareContentCustomizeCallback {


        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            if (SinaWeibo.NAME.equals(platform.getName())
                    || ShortMessage.NAME.equals(platform.getName())) {
                if (titles == null || titles.equalsIgnoreCase("")) {
                    titles = getResources().getString(R.string.appname);
                }
                paramsToShare.setText(titles + "---" + conabstracts + info);
            }
            if (ShortMessage.NAME.equals(platform.getName())) {

                paramsToShare.setImagePath("");
                paramsToShare.setImageUrl("");
            }

            if (sharecallbacks != null) {
                platformname = platform.getName();
            } else {
                platformname = "";
            }
        }

    }

    private void InitLocation() {

    }

    public void getSpecch() {

    }

    public void getSpeechResult() {

    }
}
