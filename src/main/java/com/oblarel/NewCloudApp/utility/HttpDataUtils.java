/*
 * Performs blocking HTTP requests with HttpURLConnection: a GET that returns the body as text or
 * as a parsed JSON object, and a form-encoded POST. The push-config submit parses a JSON string,
 * URL-encodes its fields plus a stored clientid, and sends them through postForm. All readers
 * share readAll, which decodes responses as UTF-8. Failures are logged and turned into "" or null
 * rather than thrown.
 */
package com.oblarel.NewCloudApp.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * 简单的 HTTP 请求：GET 取文本或 JSON，推送配置的提交。
 */
public class HttpDataUtils {

    private static final String TAG = "HttpDataUtils";

    /**
     * GET 请求，返回响应内容；失败或非 200 时返回 ""。
     */
    public static String getJsonData(String url) {
        HttpURLConnection conn = null;
        try {
            // Connect and read timeouts of 10 s and 15 s bound how long the calling thread blocks.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("GET");
            // An empty string stands for both failure and non-200, so callers cannot tell either
            // apart from an empty 200 body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            return readAll(conn.getInputStream());
        } catch (Exception e) {
            Log.e(TAG, "getJsonData " + url, e);
            return "";
        } finally {
            // Disconnecting in finally runs on every return path, including the early non-200
            // return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GET 请求并把响应解析为 JSONObject；失败时返回 null。
     */
    public static JSONObject getJsonObject(String url) {
        String data = getJsonData(url);
        // Empty text means the GET failed or returned nothing, so parsing is skipped.
        if (data.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            Log.e(TAG, "getJsonObject " + url, e);
            return null;
        }
    }

    /**
     * 提交推送配置。config 是页面给的 JSON 对象：其中 "url" 为提交地址，其余字段连同本机保存的
     * 推送 clientid（prefs "filename"/clientid）以表单 POST 过去；返回响应内容，失败时返回 ""。
     */
    public static String PushMsgConnection(String config, Context context) {
        try {
            JSONObject json = new JSONObject(config);
            // getString throws when "url" is missing, which lands in the catch and yields "".
            String url = json.getString("url");
            StringBuilder body = new StringBuilder();
            // The remaining fields are sent in the JSON object's key order, with string values
            // from optString; e.g. {"url":"U","a":"x y"} gives the body "a=x+y&clientid=...".
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals("url")) {
                    continue;
                }
                appendField(body, key, json.optString(key));
            }
            SharedPreferences prefs = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
            // clientid is always appended last, as "" if none was saved; a config field with the
            // same name is sent as well.
            appendField(body, "clientid", prefs.getString("clientid", ""));

            String answer = postForm(url, body.toString());
            // A null from postForm becomes "" so callers see a single failure value.
            return answer == null ? "" : answer;
        } catch (Exception e) {
            Log.e(TAG, "PushMsgConnection", e);
            return "";
        }
    }

    /** 表单 POST（UTF-8），返回响应内容；失败或非 200 时返回 null */
    public static String postForm(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // The body is written and closed before getResponseCode, which completes the request.
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (Exception e) {
            Log.e(TAG, "postForm " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void appendField(StringBuilder body, String key, String value) throws Exception {
        // The separator goes only between fields, so the body never starts with '&'.
        if (body.length() > 0) {
            body.append('&');
        }
        body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    public static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        // Reads until end of stream, then closes the stream and decodes the bytes as UTF-8.
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
