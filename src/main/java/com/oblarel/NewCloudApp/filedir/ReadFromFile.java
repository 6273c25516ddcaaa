/*
 * Reads a whole file into a string and writes or appends text in a named encoding; both public
 * write methods go through one private helper that differs only in the append flag.
 */
package com.oblarel.NewCloudApp.filedir;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 按指定编码读、写、追加文本文件。
 */
public class ReadFromFile {

    /** 读取文件的全部内容 */
    public static String read(String path, String encoding) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Decoding only after all bytes are collected keeps multibyte characters from being
            // split across buffer reads.
            return bos.toString(encoding);
        } finally {
            in.close();
        }
    }

    /** 以 text 覆盖写入文件（父目录不存在时先创建），成功返回 true */
    public static boolean write(String path, String text, String encoding) {
        return write(path, text, encoding, false);
    }

    /** 把 text 追加到文件末尾（文件不存在时新建），成功返回 true */
    public static boolean append(String path, String text, String encoding) {
        return write(path, text, encoding, true);
    }

    private static boolean write(String path, String text, String encoding, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // With append true the bytes go after the existing content; with false the file is
            // truncated first.
            OutputStream out = new FileOutputStream(file, append);
            try {
                // An unknown encoding name throws UnsupportedEncodingException, which is an
                // IOException, so it also yields false.
                out.write(text.getBytes(encoding));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
