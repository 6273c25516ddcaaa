/*
 * Wraps zip4j to pack files and folders into a zip using DEFLATE at normal level, optionally with
 * AES encryption, and to extract a whole zip and list the files it produced. One ZipParameters
 * instance is shared by every entry added in a call. Each ZipFile is closed in a finally block
 * through a helper that logs close errors instead of rethrowing them.
 */
package com.oblarel.NewCloudApp.filedir;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * zip 压缩与解压（zip4j）。
 */
public class CompressUtil {

    /**
     * 以 DEFLATE 方式把文件（或文件夹）加入 zipPath 压缩包，password 不为空时以 AES 加密。
     *
     * @return 有文件加入时为 true，列表为空时为 false
     */
    public static boolean AddFilesDeflateComp(ArrayList<String> files, String zipPath, String password) throws ZipException {
        if (files == null || files.isEmpty()) {
            return false;
        }
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(CompressionMethod.DEFLATE);
        parameters.setCompressionLevel(CompressionLevel.NORMAL);
        ZipFile zipFile = new ZipFile(zipPath);
        // A null or empty password leaves the entries unencrypted.
        if (password != null && password.length() > 0) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(EncryptionMethod.AES);
            zipFile.setPassword(password.toCharArray());
        }
        try {
            for (String path : files) {
                File file = new File(path);
                if (file.isDirectory()) {
                    // A folder is added together with its contents by zip4j's addFolder.
                    zipFile.addFolder(file, parameters);
                } else {
                    // 文件在压缩包里保留相对压缩包所在目录的路径（如 sub/deep.txt）
                    parameters.setDefaultFolderPath(new File(zipPath).getParent());
                    zipFile.addFile(file, parameters);
                }
            }
        } finally {
            close(zipFile);
        }
        return true;
    }

    /**
     * 把 zip 解压到 destDir，压缩包加密时使用 password。
     *
     * @return 解压出的文件（不含文件夹）的绝对路径
     */
    public static String[] unzip(String zip, String destDir, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            // Checking validity first turns a corrupt or non-zip file into a clear ZipException
            // before the destination folder is created.
            if (!zipFile.isValidZipFile()) {
                throw new ZipException("压缩文件不合法，可能已损坏：" + zip);
            }
            File dest = new File(destDir);
            dest.mkdirs();
            if (zipFile.isEncrypted()) {
                // Only a null password is rejected here; an empty one is passed on to zip4j.
                if (password == null) {
                    throw new ZipException("压缩文件已加密，需要密码：" + zip);
                }
                zipFile.setPassword(password.toCharArray());
            }
            zipFile.extractAll(destDir);
            List<String> extracted = new ArrayList<String>();
            for (FileHeader header : zipFile.getFileHeaders()) {
                if (!header.isDirectory()) {
                    extracted.add(new File(dest, header.getFileName()).getAbsolutePath());
                }
            }
            return extracted.toArray(new String[0]);
        } finally {
            close(zipFile);
        }
    }

    private static void close(ZipFile zipFile) {
        try {
            zipFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
