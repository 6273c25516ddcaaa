/*
 * Copies a single file byte for byte and formats byte counts as human-readable sizes in binary
 * units.
 */
package com.oblarel.NewCloudApp.filedir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 复制文件与文件大小的显示。
 */
public class CopyFileOperate {

    /** 复制文件，目标的父目录不存在时先创建 */
    public static boolean copyFile(String oldPath, String newPath) {
        File source = new File(oldPath);
        // Directories and missing sources are refused before any target folder is created.
        if (!source.isFile()) {
            return false;
        }
        File target = new File(newPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            InputStream in = new FileInputStream(source);
            try {
                // An existing target file is overwritten.
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 字节数转为 B/K/M/G */
    public static String FormetFileSize(long size) {
        // The 0.00 pattern always keeps two decimals, so 1048576 bytes shows as 1.00M.
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are 1024, 1024² and 1024³; for example, 1536 gives 1.50K, while 1023
        // stays 1023B without decimals.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "M";
        } else {
            // There is no unit above G, so 2048 × 1024³ bytes shows as 2048.00G.
            return df.format(size / 1073741824.0) + "G";
        }
    }
}
