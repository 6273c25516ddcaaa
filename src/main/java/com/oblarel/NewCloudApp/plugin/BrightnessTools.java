/*
 * Static helpers over the system brightness settings and the current window's brightness. Writes
 * to Settings.System need the WRITE_SETTINGS permission; without it, the SecurityException is
 * printed and nothing changes. setBrightness only affects the given activity's window.
 */
package com.oblarel.NewCloudApp.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：自动亮度的判断与关闭、读取、设置当前窗口亮度、保存到系统设置。
 */
public class BrightnessTools {

    /** 是否开启了自动亮度 */
    public static boolean isAutoBrightness(ContentResolver resolver) {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as manual mode.
            return false;
        }
    }

    /** 关闭自动亮度，改为手动 */
    public static void stopAutoBrightness(Activity activity) {
        try {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        } catch (SecurityException e) {
            // 没有 WRITE_SETTINGS 权限
            e.printStackTrace();
        }
    }

    /** 当前系统亮度（0-255） */
    public static int getScreenBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Returns 0 when the setting is missing.
            return 0;
        }
    }

    /** 设置当前窗口亮度（0-255） */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The value is clamped to 0..255, then mapped to the window's 0..1 fraction: 128 gives
        // about 0.502, and 300 gives 1.0.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** 把亮度保存到系统设置 */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        try {
            // The value is written without clamping.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            // 没有 WRITE_SETTINGS 权限
            e.printStackTrace();
        }
    }
}
