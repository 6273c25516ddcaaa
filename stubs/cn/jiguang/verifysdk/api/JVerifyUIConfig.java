// Stand-in for JiGuang JVerification's JVerifyUIConfig (not served here): the login screen's settings, only recorded.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each setter only stores its arguments in a map under the setter's name without "set", where
 * JVerification's config lays out its one-tap login screen; nothing here draws a screen.
 */
public class JVerifyUIConfig {
    private final HashMap<String, Object> settings;
    private final ArrayList<View> customViews;

    private JVerifyUIConfig(Builder b) {
        settings = new HashMap<>(b.settings);
        customViews = new ArrayList<>(b.customViews);
    }

    /** Recorded settings, by setter name without "set" (for tests). */
    public HashMap<String, Object> getSettings() { return settings; }

    public ArrayList<View> getCustomViews() { return customViews; }

    public static class Builder {
        private final HashMap<String, Object> settings = new HashMap<>();
        private final ArrayList<View> customViews = new ArrayList<>();

        private Builder put(String key, Object value) {
            settings.put(key, value);
            return this;
        }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) {
            return put("dialogTheme", new Object[]{width, height, offsetX, offsetY, isBottom});
        }
        public Builder setLogoHidden(boolean hidden) { return put("logoHidden", hidden); }
        public Builder setAuthBGImgPath(String path) { return put("authBGImgPath", path); }
        public Builder setNumFieldOffsetY(int y) { return put("numFieldOffsetY", y); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumberSize(Number size) { return put("numberSize", size); }
        public Builder setSloganOffsetY(int y) { return put("sloganOffsetY", y); }
        public Builder setSloganTextColor(int color) { return put("sloganTextColor", color); }
        public Builder setLogBtnOffsetY(int y) { return put("logBtnOffsetY", y); }
        public Builder setPrivacyOffsetY(int y) { return put("privacyOffsetY", y); }
        public Builder setLogBtnImgPath(String path) { return put("logBtnImgPath", path); }
        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }
        public Builder setLogBtnText(String text) { return put("logBtnText", text); }
        public Builder setLogBtnHeight(int height) { return put("logBtnHeight", height); }
        public Builder setLogBtnWidth(int width) { return put("logBtnWidth", width); }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("appPrivacyColor", new int[]{baseColor, linkColor});
        }
        public Builder setPrivacyText(String begin, String and1, String and2, String end) {
            return put("privacyText", new String[]{begin, and1, and2, end});
        }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return put("privacyCheckboxHidden", hidden); }
        public Builder setPrivacyCheckboxSize(int size) { return put("privacyCheckboxSize", size); }
        public Builder setPrivacyCheckboxInCenter(boolean inCenter) { return put("privacyCheckboxInCenter", inCenter); }
        public Builder enableHintToast(boolean enable, Toast toast) { return put("hintToast", enable ? toast : null); }
        public Builder setPrivacyTextCenterGravity(boolean center) { return put("privacyTextCenterGravity", center); }
        public Builder setPrivacyTextSize(int size) { return put("privacyTextSize", size); }

        /**
         * finishFlag is ignored here: in JVerification a click on a view added with finishFlag
         * true also closes the login screen, but this stub only passes the click to callback and
         * keeps the screen state unchanged.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            if (callback != null) {
                view.setOnClickListener(v -> callback.onClicked(v.getContext(), v));
            }
            customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
