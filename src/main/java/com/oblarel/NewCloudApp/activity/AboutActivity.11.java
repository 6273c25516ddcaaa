package com.oblarel.NewCloudApp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.jiusuding.photoediting.EditImageActivity;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.yanzhenjie.permission.AndPermission;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class AboutActivity extends BaseActivity  implements UploadUtil.OnUploadProcessListener,SurfaceHolder.Callback
{

	Activity activity;

	public boolean isopennewwindow=false;

	public static boolean isrefresh=false,isheadbar=true; 
	String HeadBars,DrageRefreshs,HeadBarExceptionLists,DragRefreshExceptionLists,backgroundcolors,BackKeyUseTypes,menubar,refresh;
	String[] otherparam;
	String uploadurl,IsCutS,CutWidthS,CutHeightS,showFunS;
	String DoWithSpeechRecognitions,DoWithGPSes;
	boolean isupload=false,isbar,issetheadbar,isSetGlobal=false,isbarcheck,isbarchecked,ismenuautos;
	int poses;
	ProgressDialog progressDialog;
	Handler mHandler;
	ArrayList<String> list;

	public static boolean isOpenGps=false;



	class JiuSuDingAsyncTask extends  AsyncTask<String, Integer,Boolean>{

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean b) {
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}
		}

		@Override
		protected Boolean doInBackground(String... strings) {

			String image=strings[0];
			String callbackcode=strings[1];
			String callback=strings[2];

			byte[] decode;
			String jsd;

			decode = Base64.decode(image, Base64.DEFAULT);
			jsd=new String(decode);
			Log.d("TAG", "doInBackground: jsd"+jsd);
			ArrayList<String> arrayList=new ArrayList<>();

			try {

				JSONObject jsonObject1=new JSONObject(jsd);
				String content=jsonObject1.getString("content");

					JSONObject jsonObject = new JSONObject(content);

					Iterator<String> keys = jsonObject.keys();

					// 收集所有文字图层用到的字体
					while (keys.hasNext()){

						JSONObject jsonObject2 = jsonObject.getJSONObject(keys.next());

						String type = jsonObject2.getString("type");
						if (type.equals("i-text")){
							String fontFamily = jsonObject2.getString("fontFamily");
							arrayList.add(fontFamily);
						}
					}


				if (!arrayList.isEmpty()) {


					JSONObject font = HttpDataUtils.getJsonObject("http://api.covers.example/api/v1/cover/font");
					if (font != null) {
						JSONArray jsonArray = font.getJSONArray("data");
						int i = 0;
						// 除最后一个字体外先逐个下载
						for(i=0;i<arrayList.size()-1;i++){

							String  fontname=arrayList.get(i);

							Log.d("TAG", "JSD: "+font);
							for (int j = 0; j < jsonArray.length(); j++) {

								JSONObject jsonObject2 = jsonArray.getJSONObject(j);
								String font_name = jsonObject2.getString("font_name");
								if (font_name.equals(fontname)){

									String path = "http://api.covers.example" + jsonObject2.getString("path");

									loadFile(path,jsonObject2,false,"","","");
								}
							}
						}

						// 最后一个字体下载完成后打开编辑页
						for (int j = 0; j < jsonArray.length(); j++) {

							JSONObject jsonObject2 = jsonArray.getJSONObject(j);
							String font_name = jsonObject2.getString("font_name");
							if (font_name.equals(arrayList.get(i))){

								String path = jsonObject1.getString("domain") + jsonObject2.getString("path");

								loadFile(path,jsonObject2,true,image,callbackcode,callback);

							}
						}
					}
				}else {

					Intent intent = new Intent();
					intent.putExtra("data", image);
					intent.putExtra("code", callbackcode);
					intent.putExtra("callback", callback);
					intent.setClass(AboutActivity.this, EditImageActivity.class);
					startActivityForResult(intent, 941);
					overridePendingTransition(R.anim.from_down_up_in, 0);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (progressDialog.isShowing()) {

					progressDialog.dismiss();
				}
			}
			return true;
		}


		public void loadFile(String path, JSONObject jsonObjects, Boolean b, String image, String callbackcode, String callback) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet(path);
			HttpResponse response = null;
			try {
				response = httpclient.execute(request);
				HttpEntity entity = response.getEntity();
				entity.getContentLength();

				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				if (is != null) {

					// 字体文件名：font_name + path 的扩展名，已存在则不重复下载
					File file = new File(getFilesDir(), jsonObjects.getString("font_name") +"."+ jsonObjects.getString("path").split("\\.")[1]);
					if (!file.exists() && isInsideDir(getFilesDir(), file)) {

						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
						}
					}
				}
				if (fileOutputStream!=null){
					fileOutputStream.flush();
					fileOutputStream.close();

				}
				if (b) {

					Intent intent = new Intent();
					intent.putExtra("data", image);
					intent.putExtra("code", callbackcode);
					intent.putExtra("callback", callback);
					intent.setClass(AboutActivity.this, EditImageActivity.class);
					startActivityForResult(intent, 941);
					overridePendingTransition(R.anim.from_down_up_in, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private boolean isInsideDir(File dir, File file) throws IOException {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
	}

	String usernames,usernamevalues,userkeys,userkeyvalues;
	File file;

	String istouploads;
	String sourceTypes;
	//动画
	int R1,R2;

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
									String mimetype, long contentLength) {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}catch (Exception e){
				Toast.makeText(AboutActivity.this,R.string.isBrowser,Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class Javascript {

		private Context context;

		@JavascriptInterface
		public void ExitApp() 
		{
			Log.i("json","exitapp");

			SharedPreferences sharedPreferences = getSharedPreferences("filename", Context.MODE_PRIVATE);
			String isOpenGps = sharedPreferences.getString("isOpenGps", "");
			String cookie = sharedPreferences.getString("cookie", "");
			if (!isOpenGps.equalsIgnoreCase("true")){
				Intent intent2=new Intent(AboutActivity.this, MyService.class);
				stopService(intent2);
			}
			if (cookie.equalsIgnoreCase("1")){
				//清除cookie
				CookieSyncManager.createInstance(AboutActivity.this);
				CookieSyncManager.getInstance().startSync();
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeSessionCookie();
			}

			SharedPreferences mpref = getSharedPreferences("headbar", MODE_PRIVATE);
			SharedPreferences.Editor reditor = mpref.edit();
			reditor.putString("HeadBars", "");
			reditor.putString("BackKeyUseTypes", "");
			reditor.putString("ShowCloseButton", "");
			reditor.putString("otherparam", "");
			reditor.putString("cookie", "");
			reditor.putString("backgroundcolors", "");
			reditor.commit();

			SysApplication.getInstance().exit();

			android.os.Process.killProcess(android.os.Process.myPid());

			finish();
		}

		@JavascriptInterface
		public void GoBack()
		{
			mHandler.sendEmptyMessage(12);
		}

		@JavascriptInterface
		public void GoTop()
		{
			mHandler.sendEmptyMessage(13);
		}

		@JavascriptInterface
		public void OpenNewWindow() 
		{
			isopennewwindow=true;
		}


		@JavascriptInterface
		public  String Download(String strRequestUrl, String strFilePath) {

			return strFilePath;
		}


		@JavascriptInterface
		public  boolean IsOpen(String strCURL) {
			return true;
		}

		@JavascriptInterface
		public  boolean Close(String hFile) {
			return true;
		}

		@JavascriptInterface
		public  boolean Open(String strCURL) {
			return true;
		}


		@JavascriptInterface
		public  boolean FileClose(String hFile) {
			return true;
		}

		@JavascriptInterface
		public  void Call(String szCmdName, int IsAsynchronous, String pszImportParam) {
		}

		@JavascriptInterface
		public  void Ajax(String strMethod, String strCURL){}


		@JavascriptInterface
		public void AnimationWay(String anim1, String anim2)
		{
			int anim11 = Integer.parseInt(anim1);int anim22 = Integer.parseInt(anim2);
			switch (anim11){
			case 0:
				R1=R.anim.from_left_right_in;
				R2=R.anim.from_left_right_out;
				break;
			case 1:
				R1=R.anim.from_down_up_in;
				R2=R.anim.from_down_up_out;
				break;
			case 2:
				R1=R.anim.from_up_down_in;
				R2=R.anim.from_up_down_out;
				break;
			case 3:
				R1=R.anim.from_right_left_in;
				R2=R.anim.from_right_left_out;
				break;
			}

			switch (anim22){
			case 0:
				R3=R.anim.from_right_left_in;
				R4=R.anim.from_right_left_out;
				break;
			case 1:
				R3=R.anim.from_up_down_in;
				R4=R.anim.from_up_down_out;
				break;
			case 2:
				R3=R.anim.from_left_right_in;
				R4=R.anim.from_left_right_out;
				break;
			case 3:
				R3=R.anim.from_down_up_in;
				R4=R.anim.from_down_up_out;
				break;
			}
		}


		@JavascriptInterface
		public void PopUp(String MapX, String MapY) 
		{
			int count=0;
			String[] x1=MapX.split(",");
			String[] x2=MapY.split(",");
		
			for (int j = 0; j < x1.length; j++) {
				
				getMap(x1[j], x2[j]);

				if (Integer.parseInt(x1[j])<infosorts.size()){
					ZitianNewsActivity.getqipao(x1[j],x2[j]);
		}else
		{

			count=count+1;
			// 超出范围时只提示一次
			if(count==1){
				Toast.makeText(AboutActivity.this, R.string.Indexnum, Toast.LENGTH_SHORT).show();
			}

		}



			}

		}


		/**
		 * 开启GPS
		 */
		@JavascriptInterface
		public void OpenGPS(String DoGps) 
		{
			if (Build.VERSION.SDK_INT>=23){

				String[] params = {Manifest.permission.ACCESS_FINE_LOCATION};

				if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {

					if(getResources().getString(R.string.GpsPostUrl).length() != 0)
					{
						isOpenGps=true;
						getGps(DoGps);
					}else {
						Toast.makeText(AboutActivity.this, R.string.severpath, Toast.LENGTH_SHORT).show();
					}

				} else {
					AndPermission.with(context).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION).start();
				}
			}else {

				if(getResources().getString(R.string.GpsPostUrl).length() != 0)
				{
					isOpenGps=true;
					getGps(DoGps);
				}else {
					Toast.makeText(AboutActivity.this, R.string.severpath, Toast.LENGTH_SHORT).show();
				}
			}


			}
		
		
		/*关闭GPS
		
		 */
		@JavascriptInterface
		public void CloseGPS() 
		{
			if(getResources().getString(R.string.GpsPostUrl).length() != 0)
			{
				isOpenGps=false;
				getGps("");
			}
				}
		
		

	/**
	 * 语音识别
	
	 */	
	@JavascriptInterface
	public void SpeechRecognition(String DoSpeechRecognition) 
	{
		DoWithSpeechRecognitions=DoSpeechRecognition;
		getSpecch();
	}

		
		/*获取定位
		
		 */
		@JavascriptInterface
		public void GetGPS(String DoGPS) 
		{
			if (Build.VERSION.SDK_INT>=23){
				String[] params = {Manifest.permission.ACCESS_FINE_LOCATION};

				if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {
					poses=0;
					DoWithGPSes=DoGPS;
					InitLocation();

				} else {

					AndPermission.with(context).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION).start();
				}
			}else {
				poses=0;
				DoWithGPSes=DoGPS;
				InitLocation();
			}

			
		}


		@JavascriptInterface
		public void GetWifiSsid(String getwifissid)
		{


		}

		@JavascriptInterface
		public void OpenBluetooth()
		{

		}

		/*把保存的 clientid 回传给 js 回调
	
		 */
		@JavascriptInterface
		public void GetClientIDOfGetui(String DoClient) 
		{
			SharedPreferences prefs = getSharedPreferences("filename",MODE_PRIVATE);
			String DoClients=prefs.getString("clientid"," ");
				Message message = new Message();
				message.what = 14;
			message.obj = "javascript:" + DoClient + "( '" + DoClients + " " + "');";
				mHandler.sendMessage(message);
		}

	@JavascriptInterface
		public void ShowTopRightMenu() 
		{
		ZitianNewsActivity.gettopmenu();
		}


		@JavascriptInterface
		public void SetAlipayInfo(String aID,String aTitle,String aContent,String aTag) {

		}

        @JavascriptInterface
		public void QQLogin(String getOpen) 
		{
		
			}


		/**
		 * 设置背景色*/

		@JavascriptInterface
		public void SetBgColor(String SetbgColor) 
		{
			backgroundcolors = SetbgColor;
			mHandler.sendEmptyMessage(7);
		}



		/**
		 * 设置下拉刷新 0：允许刷新 1：禁止刷新

		 */

		@JavascriptInterface
		public void  SetDragRefresh(String SetDragRefreshs) 
		{
			if (SetDragRefreshs.equalsIgnoreCase("0")){
				refresh ="0";
				isrefresh = true;
			}else {
				refresh="1";
				isrefresh = false;
			}
			
		}

	/*上传图片
		*/
	@JavascriptInterface
	public void UploadImage(String uploadurl,String showFun,String userName,String userKeyInfo,String IsCut,String CutWidth,String CutHeight,String sourceType,String istouploads)
	{
		Log.i("abouttag","UploadImage2");
		String[] split = userName.split(":");
		String[] split1 = userKeyInfo.split(":");
		AboutActivity.this.istouploads=istouploads;
		if(split.length==2)
		{
			usernames = split[0];
			usernamevalues = split[1];
		}
			
		if(split1.length==2)
		{	
			userkeys = split1[0];
			userkeyvalues = split1[1];
		}
		
		
		
		showFunS = showFun;
		AboutActivity.this.uploadurl = uploadurl;
		IsCutS = IsCut;
		CutWidthS = CutWidth;
		CutHeightS = CutHeight;
		isupload=true;
		sourceTypes=sourceType;


		if (Build.VERSION.SDK_INT>=23){
			String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

			if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {

				mHandler.sendEmptyMessage(6);


			} else {
				AndPermission.with(context).runtime().permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).start();
			}

		}else {

			mHandler.sendEmptyMessage(6);

		}

		
	}

	/*上传图片，istouploads 固定为 "1"，sourceType 固定为 "0"
		*/
	@JavascriptInterface
	public void UploadImage(String uploadurl,String showFun,String userName,String userKeyInfo,String IsCut,String CutWidth,String CutHeight)
	{
		Log.i("abouttag","UploadImage1");
		AboutActivity.this.istouploads="1";
		String[] split = userName.split(":");
		String[] split1 = userKeyInfo.split(":");
		if(split.length==2)
		{
			usernames = split[0];
			usernamevalues = split[1];
		}
			
		if(split1.length==2)
		{	
			userkeys = split1[0];
			userkeyvalues = split1[1];
		}
		
		showFunS = showFun;
		AboutActivity.this.uploadurl = uploadurl;
		IsCutS = IsCut;
		CutWidthS = CutWidth;
		CutHeightS = CutHeight;
		isupload=true;
		sourceTypes="0";


		if (Build.VERSION.SDK_INT>=23){
			String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

			if (EasyPermissions.hasPermissions(AboutActivity.this, params)) {

				mHandler.sendEmptyMessage(6);


			} else {
				AndPermission.with(context).runtime().permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE).start();
			}

		}else {

			mHandler.sendEmptyMessage(6);

		}

		
	}
		
	
		/**
		 * SetGlobal 设置全局参数
		 * HeadBars：0：隐藏顶部栏，其他：显示
		 * DragRefresh：0：允许刷新，其他：禁止刷新
		 * HeadBarExceptionList：顶部栏例外列表
		 * DragRefreshExceptionList：刷新排除列表
		 * CashTime、CashTimeUnit：缓存时间及单位
		 * BackKeyUseType：返回键处理类型
		 * ShowCloseButton：是否显示关闭按钮
		 * otherparam：逗号分隔，第一位存为 otherparam，第二位为 cookie（缺省 "0"），第三位为背景色
		 */
		@JavascriptInterface
		public void SetGlobal(String HeadBars, String DragRefresh,String HeadBarExceptionList,String DragRefreshExceptionList,String CashTime, String CashTimeUnit, String BackKeyUseType, String ShowCloseButton,String otherparam) {
			AboutActivity.this.BackKeyUseTypes = BackKeyUseType;
			AboutActivity.this.isSetGlobal=true;
			AboutActivity.this.HeadBars=HeadBars;
			AboutActivity.this.DrageRefreshs=DragRefresh;
			AboutActivity.this.HeadBarExceptionLists=HeadBarExceptionList;
			AboutActivity.this.DragRefreshExceptionLists=DragRefreshExceptionList;
			if(HeadBars.equalsIgnoreCase("0")){
				isbar = false;
				ZitianNewsActivity.getTopvisible(isbar);
			}else
			{
				isbar = true;
				ZitianNewsActivity.getTopvisible(isbar);
			}

		AboutActivity.this.otherparam = otherparam.split(",");
			if (AboutActivity.this.otherparam.length>2){
				backgroundcolors=AboutActivity.this.otherparam[2];
				mHandler.sendEmptyMessage(7);
			}
			SharedPreferences mprefs = context.getSharedPreferences("headbar", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mprefs.edit();
			editor.putString("HeadBars", HeadBars);
			editor.putString("CashTimes", CashTime);
			editor.putString("CashTimeUnits", CashTimeUnit);
			editor.putString("BackKeyUseTypes", BackKeyUseTypes);
			editor.putString("ShowCloseButton", ShowCloseButton);
			editor.putString("otherparam", AboutActivity.this.otherparam[0]);
		editor.putString("backgroundcolors", backgroundcolors);
			if (AboutActivity.this.otherparam.length>1){
				editor.putString("cookie", AboutActivity.this.otherparam[1]);
			}else {
				editor.putString("cookie", "0");
			}
		editor.commit();
			if (DrageRefreshs.equalsIgnoreCase("0")){
				refresh ="0";
				isrefresh = true;
			}else {
				refresh="1";
				isrefresh = false;
			}

		
	}

	@JavascriptInterface
	public void MenuBarAutoHide(String ishides) {
		if (ishides.equalsIgnoreCase("0")) {
			ismenuautos=false;
			ZitianNewsActivity.getTopvisible(isheadbar);
			if (isbarchecked) {
				ZitianNewsActivity.getTopvisible(isheadbar);
			}
			if (isSetGlobal) {
				ZitianNewsActivity.getTopvisible(isbar);
			}
			if (isbarcheck) {
				ZitianNewsActivity.getTopvisible(issetheadbar);
			}

			ZitianNewsActivity.getBottomvisible(menubar);
		} else {
			ismenuautos=true;

		}
	}



	}

}
