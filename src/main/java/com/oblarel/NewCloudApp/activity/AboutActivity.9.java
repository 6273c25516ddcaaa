package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.dbhelper.DataHelper;
import com.oblarel.NewCloudApp.dbhelper.HashmapToJson;
import com.oblarel.NewCloudApp.filedir.CompressUtil;
import com.oblarel.NewCloudApp.filedir.CopyFileOperate;
import com.oblarel.NewCloudApp.filedir.DeleteDirectory;
import com.oblarel.NewCloudApp.filedir.ReadFromFile;
import com.oblarel.NewCloudApp.filedir.RenameFileOperate;
import com.oblarel.NewCloudApp.plugin.BrightnessTools;
import com.oblarel.NewCloudApp.utility.NetUtil;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.DecodeImage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lingala.zip4j.exception.ZipException;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This file is one section of the AboutActivity class. It holds the JavaScript bridge
 * that the web view calls: scanning, browser launching, settings, brightness, font size
 * and file-system operations on the app's storage directory.
 * Members used here but declared elsewhere in the class:
 *   public static Bitmap getBitmap(String s)
 *   public static boolean isApplicationAvilible(Context context, String s)
 */
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback{
	File file;
	Handler mHandler;
	/**
	 * js预留接口参数
	 */
	boolean statusBarHidden = false;
	/**
	 * js接口参数
	 */
	String scanwebcallback, scanwebresult, id,
			ishardwareas, isfullscreen, screenoreation, isShowLandcape;
	ArrayList<String> list;
	/**
	 * js自定义字体大小接口参数
	 */
	WebSettings settings;
	
	/**
	 * js自定义字体大小接口参数
	 */
	AlertDialog build;
	/**
	 * js接口
	 */
	public class Javascript {
		String trgFileabs;
		
		private Context context;
		// 数据库操作
		DataHelper db = new DataHelper(AboutActivity.this);
		// 名称与应用ID相同文件夹的所有路径
		String sdpath = Environment.getExternalStorageDirectory().toString()
				+ File.separator + getPackageName() + File.separator + "zip/"
				+ getResources().getString(R.string.appsid) + "/";

		// 判断路径是否位于应用目录之内
		private boolean withinBase(String path) {
			try {
				String base = new File(sdpath).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				return target.equals(base)
						|| target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@JavascriptInterface
				// js-android扫描二维码的点击返回方法
				public void ScanWebImg(String scanimageurl, String scanwebcallback) {
					// 回调方法名
					AboutActivity.this.scanwebcallback = scanwebcallback;
					new Thread() {
						@Override
						public void run() {
							super.run();
							try {
								Bitmap mBitmap = getBitmap(scanimageurl);
								String WebResult = DecodeImage.handleQRCodeFormBitmap(mBitmap).getText();// 反回数据
								scanwebresult = WebResult;
							} catch (Exception e) {
								scanwebresult = getResources().getString(
										R.string.zxingerror);
							}
							String str = "javascript:" + AboutActivity.this.scanwebcallback + "( "
									+ "'" + scanwebresult + " " + "');";
							Log.i("abouttag", str + "--");
							Message message = new Message();
							message.what = 14;
							message.obj = str;
							mHandler.sendMessage(message);

						}
					}.start();

				}

		@JavascriptInterface
				public void SetStatusCorlor(String corloer) {
					ZitianNewsActivity.setStatusBarCorlor(corloer);
				}

		@JavascriptInterface
				// 字体颜色设置
				public void SetFontColor(String fontcolor) {
					ZitianNewsActivity.setFontColor(fontcolor);
				}

		@JavascriptInterface
				public void OpenByBrowser(String browsertype, String openurl) {
					// 调用浏览器打开page页面
					// browsertype: 360、baidu、qq、uc、opera,其他值打开系统浏览器
					// openeurl : page.URL
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri uri = Uri.parse(openurl);
					if (browsertype.equalsIgnoreCase("qq")) {
						// qq浏览器
						if (isApplicationAvilible(AboutActivity.this, "com.tencent.mtt")) {
							intent.setClassName("com.tencent.mtt",
									"com.tencent.mtt.MainActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("uc")) {
						// uc浏览器
						if (isApplicationAvilible(AboutActivity.this, "com.UCMobile")) {
							intent.setClassName("com.UCMobile",
									"com.UCMobile.main.UCMobile");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("360")) {
						// 360浏览
						if (isApplicationAvilible(AboutActivity.this, "com.qihoo.browser")) {
							intent.setClassName("com.qihoo.browser",
									"com.qihoo.browser.launcher.LauncherActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("baidu")) {
						// 百度浏览器
						if (isApplicationAvilible(AboutActivity.this,
								"com.baidu.browser.apps")) {
							intent.setClassName("com.baidu.browser.apps",
									"com.baidu.browser.framework.BdBrowserActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else if (browsertype.equalsIgnoreCase("opera")) {
						// opera浏览器
						if (isApplicationAvilible(AboutActivity.this, "com.oupeng.browser")) {
							intent.setClassName("com.oupeng.browser",
									"com.opera.android.OperaStartActivity");
						} else {
							// 自动打开系统浏览器
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
						}

					} else {
						// 自动打开系统浏览器
						intent.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
					}
					intent.setData(uri);
					startActivity(intent);
				}

		@JavascriptInterface
				// 获取应用信息
				public void GetAppInfo(String getappinfo) {
					SharedPreferences share = getSharedPreferences("filename",
							Activity.MODE_PRIVATE);
					int appid = Integer.parseInt(getResources().getString(
							R.string.appsid));
					String createtime = share.getString("createtime","");
					if (createtime!=null&&createtime.length()!=0){
						String regEx="[^0-9]";
						Pattern p = Pattern.compile(regEx);
						Matcher m = p.matcher(createtime);
						createtime =m.replaceAll("");
					}
					try {
						/**
						 包含数据包括:
						 createtime : 创建时间(只保留数字)
						 appid: 应用id
						 */
						JSONObject json = new JSONObject();
						json.put("createtime", createtime);
						json.put("appid", appid);
						String str = "javascript:" + getappinfo + "(" + json + ");";
						Log.i("abouttag", str + "--response");
						Message msg = new Message();
						msg.what = 14;
						msg.obj = str;
						mHandler.sendMessage(msg);
					} catch (Exception e) {
					}

				}
		@JavascriptInterface
				// 设置界面屏幕方向
				public void screenOrientation(String screenOreation){
					screenoreation = screenOreation;
					Log.i("abouttag", screenOreation+"--str");
					Message msg = new Message();
					msg.what = 100;
					msg.obj = screenOreation;
					mHandler.sendMessage(msg);
				}
		@JavascriptInterface
		// 是否显示横屏
		public void IsShowLandcape(String isShowLandcape){
			AboutActivity.this.isShowLandcape = isShowLandcape;
			Log.i("abouttag", AboutActivity.this.isShowLandcape+"javascript");
		}
		@JavascriptInterface
				// js-将内容复制到剪贴板,无返回值
				public void copyPasteboardText(String copytext) {
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(copytext);
				}

		@JavascriptInterface
				// 隐藏状态栏
				public void statusBarHidden(String ifhidden) {
					isfullscreen = ifhidden;
					statusBarHidden = true;
					if (ifhidden.equalsIgnoreCase("0")) {
						ZitianNewsActivity.setfullscreen("0");
					} else {
						ZitianNewsActivity.setfullscreen("1");
					}
				}

		@JavascriptInterface
				// 亮度调节接口
				public void SetBrightness(String brightness) {

					ContentResolver resolver = getContentResolver();
					if (BrightnessTools.isAutoBrightness(resolver)) {
						// 用恢复到手动的亮度调节,程序不再代码控制亮度
						BrightnessTools.stopAutoBrightness(AboutActivity.this);
					}
					double i = Double.parseDouble(brightness);
					// 获取当前的亮度
					BrightnessTools.getScreenBrightness(AboutActivity.this);
					// 设置亮度
					int brightn = (int) (i * 255);
					BrightnessTools.setBrightness(AboutActivity.this, brightn);
					// 保存新设置的亮度
					BrightnessTools.saveBrightness(resolver, brightn);

				}

		@JavascriptInterface
				// 字体放大-系统
				public void SetFontSize() {
					RelativeLayout logolayout;
					// 加载自定义的内容
					LayoutInflater inflater;
					inflater = LayoutInflater.from(AboutActivity.this);
					logolayout = (RelativeLayout) inflater
							.inflate(R.layout.layout_size, null);

					// 构建出dialog
					build = new AlertDialog.Builder(context).create();

					// 外部不会消失
					build.setCancelable(false);

					// 显示
					build.show();
					build.getWindow().setContentView(logolayout);

					TextView xiaohao, zhonghao, biaozhun, dahao, tedahao;
					RelativeLayout cancel;
					cancel = (RelativeLayout) build.findViewById(R.id.dialogcancel);
					xiaohao = (TextView) build.findViewById(R.id.xiaohao);
					zhonghao = (TextView) build.findViewById(R.id.zhonghao);
					biaozhun = (TextView) build.findViewById(R.id.biaozhun);
					dahao = (TextView) build.findViewById(R.id.dahao);
					tedahao = (TextView) build.findViewById(R.id.tedahao);

					// 点击事件

					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							build.dismiss();
						}
					});
					xiaohao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.SMALLEST);
							build.dismiss();
						}
					});
					zhonghao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.SMALLER);
							build.dismiss();
						}
					});
					biaozhun.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.NORMAL);
							build.dismiss();
						}
					});
					dahao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.LARGER);
							build.dismiss();
						}
					});
					tedahao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							settings.setTextSize(WebSettings.TextSize.LARGEST);
							build.dismiss();
						}
					});

				}

		@JavascriptInterface
				public void SetHardware(String isasys) {
					Log.i("abouttag", isasys + "--ishardware");
					// view屏幕硬件加速
					ishardwareas = isasys;

				}

		@JavascriptInterface
				// 查询数据表是否存在
				public boolean IsTableExist(String tablename) {
					return db.tabIsExist(tablename);

				}

		@JavascriptInterface
				// 增改删的操作
				public boolean Execute(String Sql) {
					return db.executeSQL(Sql);

				}

		@JavascriptInterface
				// 查询操作
				public String Query(String sql) {
					return db.readSqlInfo(sql, null);

				}

		@JavascriptInterface
				// 判断文件夹是否存在
				public boolean DirectoryExists(String relapath) {
					// 替换候去去绝对路径
					relapath = relapath.replace("\"", "").trim();
					if (!withinBase(sdpath + relapath)) {
						return false;
					}
					File file = new File(sdpath + relapath);

					if (file.exists()) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 创建文件夹
				public boolean CreateDir(String relapath) {
					// 替换候去去绝对路径
					relapath = relapath.replace("\"", "").trim();
					if (!withinBase(sdpath + relapath)) {
						return false;
					}
					File file = new File(sdpath + relapath);
					if (file.exists()) {
						return false;
					} else {
						file.mkdirs();
						return true;
					}
				}

		@JavascriptInterface
				// 创建文件
				public boolean CreateFile(String createfilejson)
						throws JSONException {
					JSONObject jsonobject = new JSONObject(createfilejson);
					String filepath = null, filedefault = null, encoding = null;
					if (jsonobject.has("path")) {
						// 相对路径
						filepath = jsonobject.getString("path");
					}
					if (jsonobject.has("default")) {
						// 不传是空内容
						filedefault = jsonobject.getString("default");
					}
					if (jsonobject.has("encoding")) {
						encoding = jsonobject.getString("encoding");
					} else {
						// 如果为空设置成默认编码
						encoding = "utf-8";
					}
					try {
						// 获取文件目录的绝对路径
						// 去除双引号
						String aabbcc = sdpath + filepath.replace("\"", "").trim();
						if (!withinBase(aabbcc) || !withinBase(sdpath + filepath)) {
							return false;
						}
						aabbcc = aabbcc.substring(0, aabbcc.lastIndexOf("/"));
						File file = new File(aabbcc);
						// 不存在在创建
						if (!file.exists()) {
							file.mkdirs();
						}
						File myFile = new File(sdpath + filepath);
						if (!myFile.exists()) {
							myFile.createNewFile();
						}
						// 将文件信息写入
						OutputStreamWriter osw = new OutputStreamWriter(
								new FileOutputStream(myFile), encoding);
						BufferedWriter bfw = new BufferedWriter(osw);
						// 写入内容
						bfw.write(filedefault);
						bfw.close();
						return true;
					} catch (Exception e) {
						return false;
					}

				}

		@JavascriptInterface
				// 判断文件是否存在
				public boolean FileExists(String relapath) {
					// 替换候去去绝对路径
					relapath = relapath.replace("\"", "").trim();
					if (!withinBase(sdpath + relapath)) {
						return false;
					}
					File file = new File(sdpath + relapath);
					if (file.exists()) {
						return true;
					} else {
						return false;
					}
				}

		@JavascriptInterface
				// 删除文件夹
				public boolean DeleteDir(String relapath) {
					// 替换候去去绝对路径
					relapath = sdpath + relapath.replace("\"", " ").trim();
					if (!withinBase(relapath)) {
						return false;
					}
					File file = new File(relapath);
					boolean deleteflag = DeleteDirectory.deleteDir(file);
					if (deleteflag) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 删除文件
				public boolean DeleteFile(String relapath) {
					// 替换候去去绝对路径
					relapath = sdpath + relapath.replace("\"", " ").trim();
					if (!withinBase(relapath)) {
						return false;
					}
					if (DeleteDirectory.doDeleteEmptyDir(relapath)) {
						return true;
					} else {
						return false;
					}

				}

		@JavascriptInterface
				// 复制文件
				public boolean CopyTo(String orgpath, String trgpath) {
					// 替换候去去绝对路径
					orgpath = sdpath + orgpath.replace("\"", "").trim();
					trgpath = sdpath + trgpath.replace("\"", "").trim();
					if (!withinBase(orgpath) || !withinBase(trgpath)) {
						return false;
					}
					// 复制文件到指定路径
					boolean copyfile = CopyFileOperate.copyFile(orgpath, trgpath);
					if (copyfile) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 移动文件到指定目录
				public boolean MoveTo(String orgpath, String trgpath) {
					// 替换候去去绝对路径
					orgpath = sdpath + orgpath.replace("\"", "").trim();
					trgpath = sdpath + trgpath.replace("\"", "").trim();
					if (!withinBase(orgpath) || !withinBase(trgpath)) {
						return false;
					}
					// 获取父目录的绝对路径
					String fatherpath = orgpath.substring(0,
							orgpath.lastIndexOf("/"));
					String targetpath = trgpath.substring(0,
							trgpath.lastIndexOf("/"));
					// 创建目标父目录
					File targetfather = new File(targetpath);
					if (!targetfather.exists()) {
						targetfather.mkdirs();
					}
					File sourcefather = new File(fatherpath);
					if (!sourcefather.exists()) {
						sourcefather.mkdirs();
					}
					File sourceFile = new File(orgpath);
					// 要移动的文件
					File targetFile = new File(trgpath);
					// 移动到那里去
					boolean moveflag = sourceFile.renameTo(targetFile);
					if (moveflag) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 重命名文件夹
				public boolean RenameDir(String orgdir, String trgdir) {
					// 替换候去去绝对路径
					orgdir = sdpath + orgdir.replace("\"", "").trim();
					trgdir = sdpath + trgdir.replace("\"", "").trim();
					if (!withinBase(orgdir) || !withinBase(trgdir)) {
						return false;
					}
					boolean renameflag = RenameFileOperate.renameDirectory(
							orgdir, trgdir);
					if (renameflag) {
						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 重命名文件
				public boolean RenameFile(String orgFileUrl, String trgFileUrl) {
					// 替换候去去绝对路径
					orgFileUrl = sdpath + orgFileUrl.replace("\"", "").trim();
					trgFileUrl = sdpath + trgFileUrl.replace("\"", "").trim();
					if (!withinBase(orgFileUrl) || !withinBase(trgFileUrl)) {
						return false;
					}
					boolean renameflag = RenameFileOperate.renameFile(orgFileUrl,
							trgFileUrl);
					if (renameflag) {

						return true;
					}
					return false;
				}

		@JavascriptInterface
				// 列出文件夹底下的所有名称
				public String ReadDir(String readdirjson) throws JSONException {
					JSONObject jsonobject = new JSONObject(readdirjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String readdirpath = null, readdirfiletype = null;
					if (jsonobject.has("path")) {
						// 获取文件目录路径
						readdirpath = jsonobject.getString("path");
					}
					if (jsonobject.has("filetype")) {
						// 获取文件类型
						readdirfiletype = jsonobject.getString("filetype");
					}
					// 获得相对目录的绝对路径
					String absoutepath = sdpath + readdirpath.replace("\"", "").trim();
					if (!withinBase(absoutepath)) {
						return null;
					}
					File targetfather = new File(absoutepath);
					// 获取当前目录下的全部目录
					String[] listFile = targetfather.list();
					ArrayList<HashMap<String, Object>> listant = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < listFile.length; i++) {
						String filename = null, IsDir = null, ModifyDate = null, FileSize = null;
						HashMap<String, Object> hashmapAnt = new HashMap<String, Object>();
						File myfolder = new File(absoutepath + File.separator
								+ listFile[i]);
						if (myfolder.isDirectory()) {
							filename = myfolder.getName();// 文件名
							Calendar cal = Calendar.getInstance();
							long time = myfolder.lastModified();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							cal.setTimeInMillis(time);
							ModifyDate = formatter.format(cal.getTime());
							IsDir = "yes";

						} else {

							filename = myfolder.getName();// 文件名
							Calendar cal = Calendar.getInstance();
							long time = myfolder.lastModified();
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							cal.setTimeInMillis(time);
							ModifyDate = formatter.format(cal.getTime());
							FileSize = CopyFileOperate.FormetFileSize(myfolder
									.length());
							IsDir = "no";
						}
						hashmapAnt.put("Name", filename);
						hashmapAnt.put("ModifyDate", ModifyDate);
						hashmapAnt.put("IsDir", IsDir);
						hashmapAnt.put("FileSize", FileSize);
						listant.add(hashmapAnt);
					}

					if (listant.size() > 0) {
						return HashmapToJson.toJson(listant);
					} else
						return null;

				}

		@JavascriptInterface
				// 读取文件的全部内容
				public String ReadAllText(String readalltextjson) throws JSONException,
						IOException {
					JSONObject jsonobject = new JSONObject(readalltextjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String readaltextfilepath = null, readaltextencodeing = null;
					if (jsonobject.has("filepath")) {
						// 获取文件路径
						readaltextfilepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("encoding")) {
						// 获取编码
						readaltextencodeing = jsonobject.getString("encoding");
					} else {
						readaltextencodeing = "utf-8";
					}

					if (!withinBase(sdpath + readaltextfilepath.replace("\"", "").trim())) {
						return null;
					}
					String str = ReadFromFile.read(
							sdpath + readaltextfilepath.replace("\"", "").trim(),
							readaltextencodeing);
					// 读取获得的结果返回
					return str;
				}

		@JavascriptInterface
				// 打开某个文件的相对路径
				public String FileOpen(String readaltextfilepath) throws JSONException,
						IOException {
					JSONObject jsonobject = new JSONObject(readaltextfilepath);
					String filepath = null, encode = null;
					if (jsonobject.has("filepath")) {
						filepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("encoding")) {
						encode = jsonobject.getString("encoding");
					}
					return sdpath + filepath.replace("\"", "").trim();
				}

		@JavascriptInterface
				// 追加写入内容
				public boolean AppendText(String writealltextjson) throws JSONException,
						IOException {
					JSONObject jsonobject = new JSONObject(writealltextjson);
					String filepath = null, encoding = null, writealltext = null;
					if (jsonobject.has("filepath")) {
						filepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("appendtext")) {
						writealltext = jsonobject.getString("appendtext");
					}
					if (jsonobject.has("encoding")) {
						encoding = jsonobject.getString("encoding");
					} else {
						encoding = "UTF-8";
					}

					if (!withinBase(sdpath + filepath.replace("\"", "").trim())) {
						return false;
					}
					boolean writeflag = ReadFromFile.write(sdpath
							+ filepath.replace("\"", "").trim(), writealltext,
							encoding);

					return writeflag;
				}

		@JavascriptInterface
				// 压缩文件
				public boolean ArchiveZip(String archivezipjson) throws JSONException,
						ZipException {

					JSONObject jsonobject = new JSONObject(archivezipjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String dirname = null, files = null, filetype = null, PassWord = null, trgfile = null;
					String[] arr = null;
					if (jsonobject.has("dirname")) {
						// 获取文件目录路径
						dirname = jsonobject.getString("dirname");
						dirname = dirname.replace("\"", "");
					}
					if (jsonobject.has("files")) {
						// 获取相对路径的压缩目录
						files = jsonobject.getString("files");
						// 删除两头的括号
						String start = files.substring(files.indexOf("[") + 1,
								files.lastIndexOf("]"));
						// 用逗号分隔
						arr = start.split(",");
					}
					if (jsonobject.has("filetype")) {
						// 获取文件类型 例:png;jpg;docx;xlsx
						filetype = jsonobject.getString("filetype");
					}
					if (jsonobject.has("password")) {
						// 获取密码
						PassWord = jsonobject.getString("password");
					}
					if (jsonobject.has("targetname")) {
						// 获取压缩包名称
						trgfile = jsonobject.getString("targetname");
						trgfile = trgfile.replace("\"", "").trim();
					}

					String absoutepath = sdpath + dirname;
					if (!withinBase(absoutepath)
							|| !withinBase(sdpath + dirname + File.separator + trgfile)) {
						return false;
					}
					// 根据目录创建root文件
					File root = new File(absoutepath);
					// 获取第一层下全部文件,包括文件夹
					File[] filelist = root.listFiles();
					// 定义一个list添加项目
					ArrayList<String> list = new ArrayList<String>();

					if (arr != null && arr.length > 0) {
						// 文件拼接,长度只有大于0的时候才添加入
						for (int i = 0; i < arr.length; i++) {
							String entry = absoutepath + File.separator
									+ arr[i].replace("\"", "");
							if (!withinBase(entry)) {
								return false;
							}
							list.add(entry);
						}
					}
					if (filetype != null) {
						// 用分号分隔
						String[] filetypelist = filetype.split(";");
						// 循环判断文件中所有的文件,得到的就是文件,而不是文件类型
						for (int i = 0; i < filetypelist.length; i++) {
							for (int j = 0; j < filelist.length; j++) {
								if (filelist[j].isFile()
										&& filelist[j].getName().endsWith(
												filetypelist[i])) {
									list.add(filelist[j].getAbsolutePath());
								}
							}
						}
					}
					// 调用压缩方法压缩包文件
					boolean zipflag = CompressUtil.AddFilesDeflateComp(list, sdpath + dirname + File.separator
							+ trgfile);
					// 将获取到的结果返回给网页
					return zipflag;
				}

		@JavascriptInterface
				// js-解压函数
				public boolean UnArchiveZip(String unarhiveziptjson) throws JSONException,
						ZipException {
					JSONObject jsonobject = new JSONObject(unarhiveziptjson);
					/**
					 * 判断所要查询的内容有没有包含在参数中
					 */
					String filename = null, password = null, trgdir = null;
					if (jsonobject.has("filename")) {
						// 获取压缩文件路径
						filename = jsonobject.getString("filename");
					}
					if (jsonobject.has("password")) {
						// 获取密码
						password = jsonobject.getString("password");
					}
					if (jsonobject.has("trgdir")) {
						// 获取解压目录
						trgdir = jsonobject.getString("trgdir");
					}
					String filePath = sdpath + filename.replace("\"", "").trim();
					trgFileabs = sdpath + trgdir.replace("\"", "").trim();
					if (!withinBase(filePath) || !withinBase(trgFileabs)) {
						return false;
					}
					// 解压文件

					String[] unzipfiles = CompressUtil.unzip(filePath, trgFileabs, password);
					if (unzipfiles.length > 0) {
						return true;
					} else {
						return false;
					}
				}

		@JavascriptInterface
				// 写入内容
				public boolean WriteAllText(String writealltextjson) throws JSONException {
					JSONObject jsonobject = new JSONObject(writealltextjson);
					String filepath = null, writecontent = null, encoding = null;
					if (jsonobject.has("filepath")) {
						filepath = jsonobject.getString("filepath");
					}
					if (jsonobject.has("filecontent")) {
						writecontent = jsonobject.getString("filecontent");
					}
					if (jsonobject.has("encoding")) {
						encoding = jsonobject.getString("encoding");
					} else {
						encoding = "utf-8";
					}

					if (!withinBase(sdpath + filepath.replace("\"", "").trim())) {
						return false;
					}
					boolean writeflag = ReadFromFile.write(sdpath
							+ filepath.replace("\"", "").trim(), writecontent, encoding);

					return writeflag;
				}

		@JavascriptInterface
				// 判断联网状态
				public int NetState() {

					// 判断wifi连接
					boolean wififlag = NetUtil.isWifiContected(context);

					if (wififlag) {
						// wifi连接,判断网络是否真正能够正常上网
						boolean wifidectflag = NetUtil.detect(context);
						if (wifidectflag) {
							return 1;
						} else {
							// 判断网络连接
							if (NetUtil.isNetContected(context)) {
								boolean innetflag = NetUtil.detect(context);
								if (innetflag) {
									return 3;
								} else {
									return 2;
								}
							} else {
								return 0;
							}
						}
					} else {
						// 判断网络连接
						if (NetUtil.isNetContected(context)) {
							boolean innetflag = NetUtil.detect(context);
							if (innetflag) {
								return 3;
							} else {
								return 2;
							}
						} else {
							// 未连接,不进行网络监测
							return 2;
						}
					}

				}

		@JavascriptInterface
				// 相对路径转绝对路径
				public String RelPath2AbsPath(String reapath) {
					return sdpath + reapath.replace("\"", "").trim();
				}

		@JavascriptInterface
				// Hashmap转json
				public String hashMapToJson(HashMap hashMap) {
					String string = "{";
					for (Iterator it = hashMap.entrySet().iterator(); it.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						string += "\"" + e.getKey() + "\":";
						string += "\"" + e.getValue() + "\",";
					}
					string = string.substring(0, string.lastIndexOf(","));
					string += "}";
					return string;
				}
	}
}
