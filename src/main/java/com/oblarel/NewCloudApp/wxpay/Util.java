/*
 * Helpers for WeChat Pay requests: nonce and timestamp generation, MD5 request signing, building
 * and parsing flat xml documents, and a raw UTF-8 POST. Signing and XML building both walk the
 * caller's NameValuePair list in order, so the caller controls field order.
 */
package com.oblarel.NewCloudApp.wxpay;

import android.util.Log;
import android.util.Xml;

import com.oblarel.NewCloudApp.jiusuding.MD5;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 微信支付的工具：随机串、签名、XML 组装与解析、POST 请求、时间戳。
 */
public class Util {

    private static final String TAG = "wxpay.Util";

    /** 32 位随机串 */
    public static String genNonceStr() {
        Random random = new Random();
        // The nonce is MD5.getMD5 of a random number below 10000 joined with the current nanoTime.
        return MD5.getMD5(String.valueOf(random.nextInt(10000)) + System.nanoTime());
    }

    /** 统一下单签名：MD5("k1=v1&k2=v2&...&key=KEY") 大写 */
    public static String genPackageSign(List<NameValuePair> params, String key) {
        // Delegates to sign, so both signatures follow one rule.
        return sign(params, key);
    }

    /** 调起支付的签名，规则同 genPackageSign */
    public static String genAppSign(List<NameValuePair> params, String key) {
        return sign(params, key);
    }

    private static String sign(List<NameValuePair> params, String key) {
        StringBuilder sb = new StringBuilder();
        // Pairs are joined in list order, each followed by '&', and then key is appended; e.g.
        // [appid=A, nonce_str=N] with key K hash "appid=A&nonce_str=N&key=K", and the result is
        // uppercased.
        for (NameValuePair pair : params) {
            sb.append(pair.getName()).append('=').append(pair.getValue()).append('&');
        }
        sb.append("key=").append(key);
        return MD5.getMD5(sb.toString()).toUpperCase();
    }

    /** 组装成 <xml><k>v</k>...</xml> */
    public static String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (NameValuePair pair : params) {
            // Each pair becomes one element named after the pair's name, in list order.
            sb.append('<').append(pair.getName()).append('>');
            sb.append(pair.getValue());
            sb.append("</").append(pair.getName()).append('>');
        }
        sb.append("</xml>");
        return sb.toString();
    }

    /** POST body（UTF-8），返回响应内容；失败时返回空数组 */
    public static byte[] httpPost(String url, String entity) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // A null entity sends an empty body.
            out.write(entity == null ? new byte[0] : entity.getBytes("UTF-8"));
            out.close();
            // For status 400 and above the error stream is read, so an error body is returned too;
            // a null error stream yields an empty array.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                in.close();
            }
            return bos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "httpPost " + url, e);
            // An empty array stands for both failure and an empty response.
            return new byte[0];
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 解析 <xml><k>v</k>...</xml> 为 Map；解析出错时返回已读到的部分 */
    public static Map<String, String> decodeXml(String content) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // The root xml element is skipped; the text of every other start tag becomes a
                // value, and a repeated name keeps the last value.
                if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
                    String name = parser.getName();
                    // nextText moves the parser to the matching end tag, so the next call
                    // continues after the element.
                    map.put(name, parser.nextText());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "decodeXml", e);
        }
        // On a parse error, the entries read so far are returned.
        return map;
    }

    /** 当前时间戳（秒） */
    public static long genTimeStamp() {
        // Seconds since the epoch, truncated.
        return System.currentTimeMillis() / 1000;
    }
}
