/*
 * Immutable description of one file part for a multipart upload, which supplies defaults when the
 * field name or content type is missing.
 */
package com.oblarel.NewCloudApp.filebrowse;

import java.io.File;

/**
 * multipart 上传中的一个文件。
 */
public class FormFile {

    /** 上传时的文件名 */
    private final String filname;
    /**
     * The source whose bytes are streamed into the request body.
     */
    private final File file;
    /** 表单字段名，为 null 时用 "file" */
    private final String parameterName;
    /** 内容类型，为 null 时用 application/octet-stream */
    private final String contentType;

    public FormFile(String filname, File file, String parameterName, String contentType) {
        this.filname = filname;
        this.file = file;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    /**
     * Written as the filename attribute of the part's Content-Disposition header.
     */
    public String getFilname() {
        return filname;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName == null ? "file" : parameterName;
    }

    public String getContentType() {
        return contentType == null ? "application/octet-stream" : contentType;
    }
}
