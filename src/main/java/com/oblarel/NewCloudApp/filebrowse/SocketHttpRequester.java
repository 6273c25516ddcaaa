/*
 * Sends one multipart/form-data POST made of plain form fields followed by file parts, then reads
 * the whole response into a map. The body is streamed straight to the connection in chunks. Each
 * part opens with a random UUID boundary, and the body ends with that boundary followed by two
 * dashes. The connection is disconnected in every case, including when writing or reading throws.
 */
package com.oblarel.NewCloudApp.filebrowse;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data POST：表单字段加文件。
 */
public class SocketHttpRequester {

    private static final String LINE_END = "\r\n";

    /**
     * @param path   请求地址
     * @param params 表单字段
     * @param files  上传的文件
     * @return "msg"：响应内容，"Content-Type"：响应的内容类型（无则 ""），"code"：HTTP 状态码
     */
    public static Map post(String path, Map params, FormFile[] files) throws Exception {
        // Each request gets a fresh UUID as its boundary, and every part delimiter below must
        // match it exactly.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Chunked streaming sends file bytes as they are read, instead of buffering the whole
            // body to compute a Content-Length.
            conn.setChunkedStreamingMode(8192);

            OutputStream out = conn.getOutputStream();
            if (params != null) {
                for (Object o : params.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    // Each field is written as --boundary, a Content-Disposition line with the
                    // key, a blank line and the value. Keys and values are joined by string
                    // concatenation, so a null value is sent as the text null.
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + LINE_END + entry.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            if (files != null) {
                byte[] buffer = new byte[8192];
                for (FormFile formFile : files) {
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + formFile.getParameterName()
                            + "\"; filename=\"" + formFile.getFilname() + "\"" + LINE_END
                            + "Content-Type: " + formFile.getContentType() + LINE_END
                            + LINE_END).getBytes("UTF-8"));
                    InputStream in = new FileInputStream(formFile.getFile());
                    try {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    // The line end after the file bytes separates the file content from the next
                    // boundary line.
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            // A status of 400 or above reads the error stream, which may be null and then leaves
            // the message empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                in.close();
            }
            String contentType = conn.getContentType();
            Map<String, Object> result = new HashMap<String, Object>();
            // The body is always decoded as UTF-8, whatever charset the Content-Type names.
            result.put("msg", bos.toString("UTF-8"));
            result.put("Content-Type", contentType == null ? "" : contentType);
            result.put("code", code);
            return result;
        } finally {
            conn.disconnect();
        }
    }
}
