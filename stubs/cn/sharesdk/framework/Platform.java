// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served here): a named share target.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public abstract String getName();

    /** What would be shared on this platform; the setters only record the values. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) { params.put("text", text); }
        public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
        public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
        public void setShareType(int shareType) { params.put("shareType", shareType); }
        public void setWxUserName(String wxUserName) { params.put("wxUserName", wxUserName); }
        public void setWxPath(String wxPath) { params.put("wxPath", wxPath); }

        /** The recorded values, by setter name without "set" (for tests). */
        public HashMap<String, Object> toMap() { return params; }
    }
}
