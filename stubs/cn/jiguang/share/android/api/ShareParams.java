// Stand-in for JiGuang JShare's ShareParams (not served here): the setters only record what would be shared.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

import java.util.HashMap;

public class ShareParams {
    private final HashMap<String, Object> params = new HashMap<>();

    public void setTitle(String title) { params.put("title", title); }
    public void setText(String text) { params.put("text", text); }
    public void setShareType(int shareType) { params.put("shareType", shareType); }
    public void setUrl(String url) { params.put("url", url); }
    public void setImageData(Bitmap imageData) { params.put("imageData", imageData); }
    public void setMiniProgramUserName(String userName) { params.put("miniProgramUserName", userName); }
    public void setMiniProgramWithShareTicket(boolean withShareTicket) { params.put("miniProgramWithShareTicket", withShareTicket); }
    public void setMiniProgramPath(String path) { params.put("miniProgramPath", path); }
    public void setMiniProgramType(int type) { params.put("miniProgramType", type); }
    public void setMiniProgramImageData(Bitmap imageData) { params.put("miniProgramImageData", imageData); }

    /** The recorded values, by setter name without "set" (for tests). */
    public HashMap<String, Object> toMap() { return params; }
}
