package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.oblarel.NewCloudApp.filedir.CompressUtil;
import com.oblarel.NewCloudApp.filedir.DeleteDirectory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 离线包更新（ProgressDialogActivity 和 MyService 共用）。
 * 离线包：xmlname 中每个名字一个 <xmlRootPath><名字>.zip，解压到 <外部存储>/<包名>/<xml>；
 * 图片 <XmlDataRootUrl>logo.zip，解压到 <外部存储>/<包名>/logo。
 * 先全部下载并解压到 download 文件夹，都成功后才替换 xml 和 logo 并保存 XmlVersions、ResourceVersion；
 * 有一个失败就抛出异常，原来的离线包不动。
 */
public class OfflinePackage {

    public interface Progress {
        void onProgress(String name, int percent);
    }

    public static void update(Context context, String xml, String xmlname, String xmlRootPath,
                              String XmlDataRootUrl, String XmlVersions, String ResourceVersion,
                              Progress progress) throws IOException {
        File base = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName());
        File download = new File(base, "download");
        DeleteDirectory.deleteDir(download);
        download.mkdirs();
        try {
            String[] names = xmlname.split(",");
            for (int i = 0; i <= names.length; i++) {
                String name = i < names.length ? names[i].trim() : "logo";
                String url = i < names.length ? xmlRootPath + name + ".zip" : XmlDataRootUrl + "logo.zip";
                File zip = new File(download, name + ".zip");
                get(url, zip, name, progress);
                CompressUtil.unzip(zip.getPath(), new File(download, i < names.length ? xml : "logo").getPath(), null);
                zip.delete();
            }
            for (String dir : new String[]{xml, "logo"}) {
                DeleteDirectory.deleteDir(new File(base, dir));
                if (!new File(download, dir).renameTo(new File(base, dir))) {
                    throw new IOException("不能移动 " + dir);
                }
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("filename", Activity.MODE_PRIVATE).edit();
            editor.putString("XmlVersions", XmlVersions);
            editor.putString("ResourceVersion", ResourceVersion);
            editor.commit();
        } finally {
            DeleteDirectory.deleteDir(download);
        }
    }

    /** GET url 存入 file，边下边报百分比 */
    private static void get(String url, File file, String name, Progress progress) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            long done = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        progress.onProgress(name, (int) (done * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
