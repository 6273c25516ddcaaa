/*
 * Uploads files as multipart/form-data over HttpURLConnection, one request per file, on a newly
 * started thread. uploadFile walks the paths. toUploadFile builds every part header in memory to
 * compute the exact body length for fixed-length streaming, then streams the file and reports
 * start, progress and completion to the listener. All listener callbacks run on that background
 * thread, and the last request's duration is kept in a static field.
 */
package com.oblarel.NewCloudApp.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：multipart/form-data POST，在后台线程执行，结果通过 OnUploadProcessListener 回报。
 */
public class UploadUtil {

    /**
     * Lazily created single instance, so the listener set on it is shared by all callers.
     */
    private static UploadUtil uploadUtil;

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final String CHARSET = "UTF-8";

    /** 上一次请求耗时（秒） */
    private static int requestTime = 0;

    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    public static int getRequestTime() {
        return requestTime;
    }

    /**
     * 上传文件：逐个上传，每个文件一个请求（字段名 fileKey，另带 params），每个都回报结果。
     */
    public void uploadFile(final String[] filePaths, final String fileKey, final String requestURL,
                           final Map<String, String> params) {
        // The listener is captured at call time, so a later setOnUploadProcessListener does not
        // affect uploads already started.
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Files are sent one after another on the same thread, and each path gets exactly
                // one onUploadDone.
                for (String path : filePaths) {
                    File file = path == null ? null : new File(path);
                    // A null path, or one that is not a regular file, reports -1, and the loop
                    // moves on to the next path.
                    if (file == null || !file.isFile()) {
                        sendResult(listener, -1, "文件不存在，上传失败");
                    } else {
                        toUploadFile(file, fileKey, requestURL, params, listener);
                    }
                }
            }
        }).start();
    }

    private void toUploadFile(File file, String fileKey, String requestURL,
                              Map<String, String> params, OnUploadProcessListener listener) {
        long start = System.currentTimeMillis();
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            // 先拼好各段头部，算出总长度
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with null keys are skipped, and null values are sent as empty text.
                    if (entry.getKey() == null) {
                        continue;
                    }
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    head.write((PREFIX + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=" + CHARSET + LINE_END
                            + LINE_END + value + LINE_END).getBytes(CHARSET));
                }
            }
            byte[] fileHead = (PREFIX + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                    + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END
                    + LINE_END).getBytes(CHARSET);
            long fileSize = file.length();
            // Closing boundary; with a 36-character UUID it is 42 bytes.
            byte[] end = (PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET);
            // Must equal the bytes written below exactly, because fixed-length mode rejects a
            // mismatch; e.g. with no params, a 150-byte file header and a 1000-byte file give 150
            // + 1000 + 2 + 42 = 1194.
            long length = head.size() + fileHead.length + fileSize + LINE_END.length() + end.length;

            if (listener != null) {
                // fileSize is narrowed to int, the same type as the progress counter.
                listener.initUpload((int) fileSize);
            }

            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Fixed length lets the body stream out without buffering the whole file in memory.
            conn.setFixedLengthStreamingMode(length);

            OutputStream out = conn.getOutputStream();
            // The write order matches the length sum: params, file header, file bytes, CRLF,
            // closing boundary.
            head.writeTo(out);
            int uploaded = 0;
            byte[] buffer = new byte[8192];
            out.write(fileHead);
            InputStream in = new FileInputStream(file);
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    uploaded += len;
                    if (listener != null) {
                        // Progress fires after each read; e.g. 8192, 16384, 20000 for a 20000-byte
                        // file when reads fill the buffer.
                        listener.onUploadProcess(uploaded);
                    }
                }
            } finally {
                in.close();
            }
            out.write(LINE_END.getBytes(CHARSET));
            out.write(end);
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            // Stored in whole seconds, truncated, so 2.9 s becomes 2; it is also set on failure.
            requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
            if (code == HttpURLConnection.HTTP_OK) {
                // Only a 200 response body is read and passed on; other codes get a message
                // containing the code.
                sendResult(listener, code, readAll(conn.getInputStream()));
            } else {
                sendResult(listener, code, "上传失败：code=" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
            // Exceptions are reported with -1, the listener's code for no response.
            sendResult(listener, -1, "上传失败：error=" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        in.close();
        // Decodes the collected bytes with CHARSET after closing the stream.
        return bos.toString(CHARSET);
    }

    /**
     * With a null listener, results are dropped.
     */
    private void sendResult(OnUploadProcessListener listener, int responseCode, String message) {
        if (listener != null) {
            listener.onUploadDone(responseCode, message);
        }
    }

    public interface OnUploadProcessListener {
        /** 上传完成：responseCode 为 HTTP 状态码（未得到响应时为 -1），message 为响应内容或失败说明 */
        void onUploadDone(int responseCode, String message);

        /** 已上传的字节数 */
        void onUploadProcess(int uploadSize);

        /** 开始上传，fileSize 为文件总字节数 */
        void initUpload(int fileSize);
    }
}
