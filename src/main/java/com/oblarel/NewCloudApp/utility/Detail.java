/*
 * Builds the app configuration map from the attributes of config tags in myxml.xml, preferring a
 * downloaded copy under external storage over the bundled resource, then overlaying values passed
 * to setCache. getCache reparses on every call and returns a new one-element list, so edits to
 * that list do not persist. readXml is a general walker that hands each start tag to a TagReader.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.exception.CrashApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用配置：myxml.xml 中 <config .../> 的属性。下载的 <外部存储>/<包名>/xml/myxml.xml 存在时读它，
 * 否则读内置的 R.xml.myxml。每次读取都重新解析，再合并 setCache 放进来的值。
 */
public class Detail {

    /**
     * Overrides set at runtime. They are held for the life of the process and applied after
     * parsing, so they win over file values with the same key.
     */
    private static final HashMap<String, String> cache = new HashMap<String, String>();

    /** 返回只含一个 map（配置）的列表；参数不用 */
    public static List<Map<String, String>> getCache(Object x) {
        final Map<String, String> config = new HashMap<String, String>();
        readXml(CrashApplication.getInstance(), R.xml.myxml, true, "myxml.xml", new TagReader() {
            @Override
            public void read(XmlPullParser parser) {
                if ("config".equals(parser.getName())) {
                    // When several config tags exist, later attributes overwrite earlier ones with
                    // the same name.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        config.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                }
            }
        });
        config.putAll(cache);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(config);
        return list;
    }

    /** 每个开始标签交给它 */
    public interface TagReader {
        void read(XmlPullParser parser);
    }

    /**
     * 读 xml：isdown 为 true 且下载的 <外部存储>/<包名>/xml/<fileName> 存在时读它，否则读内置的资源 resId。
     */
    public static void readXml(Context context, int resId, boolean isdown, String fileName, TagReader reader) {
        // The path is the external storage root, then the package name, then xml, then fileName.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName()
                + "/xml/" + fileName);
        InputStream in = null;
        XmlPullParser parser;
        try {
            // A downloaded file is parsed as UTF-8 text, while the resource parser reads the
            // bundled compiled XML.
            if (isdown && file.exists()) {
                in = new FileInputStream(file);
                parser = Xml.newPullParser();
                parser.setInput(in, "utf-8");
            } else {
                parser = context.getResources().getXml(resId);
            }
            int type = parser.getEventType();
            // Any exception ends the walk and is only logged, so the reader keeps whatever it got
            // from tags before the failure.
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    reader.read(parser);
                }
                type = parser.next();
            }
            // Only the resource parser is closed here; the file stream is closed in finally.
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
        } catch (Exception e) {
            Log.i("detail", "readXml " + fileName + " " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 把这些值并入配置 */
    public static void setCache(HashMap<String, String> map) {
        // Later calls overwrite earlier values with the same key.
        cache.putAll(map);
    }
}
