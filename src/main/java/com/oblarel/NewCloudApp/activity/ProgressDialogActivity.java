package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

/**
 * 离线包下载界面：带进度框下载并解压离线包（OfflinePackage），完成后回到应用。
 * 下载失败时提示，原来的离线包不动。
 */
public class ProgressDialogActivity extends Activity {

    String xml;
    String xmlname;
    String XmlVersions;
    String xmlRootPath;
    String XmlDataRootUrl;
    String ResourceVersion;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xml = getIntent().getStringExtra("xml");
        xmlname = getIntent().getStringExtra("xmlname");
        XmlVersions = getIntent().getStringExtra("XmlVersions");
        xmlRootPath = getIntent().getStringExtra("xmlRootPath");
        XmlDataRootUrl = getIntent().getStringExtra("XmlDataRootUrl");
        ResourceVersion = getIntent().getStringExtra("ResourceVersion");
        Log.i("progressdialog", xmlname + " " + XmlVersions + " " + XmlDataRootUrl);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在更新离线包");
        progressDialog.setMessage(xmlname);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class DownloadTask extends AsyncTask<Void, Object, Exception> {
        @Override
        protected Exception doInBackground(Void... params) {
            try {
                OfflinePackage.update(ProgressDialogActivity.this, xml, xmlname, xmlRootPath, XmlDataRootUrl,
                        XmlVersions, ResourceVersion, new OfflinePackage.Progress() {
                            @Override
                            public void onProgress(String name, int percent) {
                                publishProgress(name, percent);
                            }
                        });
                return null;
            } catch (Exception e) {
                Log.e("progressdialog", "offline package", e);
                return e;
            }
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            progressDialog.setMessage((String) values[0]);
            progressDialog.setProgress((Integer) values[1]);
        }

        @Override
        protected void onPostExecute(Exception e) {
            progressDialog.dismiss();
            if (e != null) {
                Toast.makeText(ProgressDialogActivity.this, "离线包下载失败，仍使用原来的离线包", Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }
}
