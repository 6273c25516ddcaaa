// Stand-in for SmartMediaPicker's MediaPickerEnum (not served here): what the picker offers.
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum {
    /** 拍照或摄像 */
    CAMERA
}
