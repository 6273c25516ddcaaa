package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * 离线包下载界面。下载和解压还没有做：现在只读 extras 然后关闭。
 */
public class ProgressDialogActivity extends Activity {

    String xml;
    String xmlname;
    String XmlVersions;
    String xmlRootPath;
    String XmlDataRootUrl;
    String ResourceVersion;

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
        finish();
    }
}
