/*
 * Deletes files and folder trees through java.io.File.
 */
package com.oblarel.NewCloudApp.filedir;

import java.io.File;

/**
 * 删除文件夹与文件。
 */
public class DeleteDirectory {

    /** 删除文件夹及其下的全部内容 */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first because a folder can only be deleted once it is
                    // empty; the first failure stops the walk and leaves the rest in place.
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /** 删除一个文件或空文件夹 */
    public static boolean doDeleteEmptyDir(String path) {
        return new File(path).delete();
    }
}
