/*
 * Renames a folder or a file with File.renameTo after checking the source type and that the target
 * name is free, so an existing target is never replaced.
 */
package com.oblarel.NewCloudApp.filedir;

import java.io.File;

/**
 * 文件夹与文件的重命名。
 */
public class RenameFileOperate {

    /** 重命名文件夹；源不是文件夹或目标已存在时返回 false */
    public static boolean renameDirectory(String fromDir, String toDir) {
        File from = new File(fromDir);
        File to = new File(toDir);
        if (!from.isDirectory() || to.exists()) {
            return false;
        }
        // The result is whatever renameTo reports.
        return from.renameTo(to);
    }

    /** 重命名文件；源不是文件或目标已存在时返回 false */
    public static boolean renameFile(String from, String to) {
        File fromFile = new File(from);
        File toFile = new File(to);
        if (!fromFile.isFile() || toFile.exists()) {
            return false;
        }
        return fromFile.renameTo(toFile);
    }
}
