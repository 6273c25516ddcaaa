/*
 * Opens the media picker in camera mode as soon as the activity is created, then passes the first
 * captured file path back to the calling activity and closes. The path is also kept in a static
 * field, so other code can read the last result after this activity has finished.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.oblarel.NewCloudApp.utility.Glide4Engine;

import java.util.Arrays;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

/**
 * 响应照片，和拍照、
 */
public class TakephotoActivity extends AppCompatActivity {


    /**
     * Last path returned by the picker, or an empty string when nothing was captured; it is shared
     * by every instance because it is static.
     */
    public static  String fileresult="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds and shows the camera picker with up to nine images or one video, and recordings
        // capped at 5000 ms; its result arrives through onActivityResult below.
        SmartMediaPicker.builder(this)
                .withMaxImageSelectable(9)
                .withMaxVideoSelectable(1)
                .withCountable(true)
                .withMaxVideoLength(5000)   //限制录制时间， 单位毫秒
                .withIsMirror(true)     //设置摄像头镜像翻转
                .withImageEngine(new Glide4Engine())
                .withMediaPickerType(MediaPickerEnum.CAMERA)// 设置显示的类型  PICKER 全部类型都要显示  IMAGE 只显示图片   VIDEO 只显示视频   CAMERA 拍照或摄像
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The library turns the raw request code, result code and intent into a list of file
        // paths; a null or empty list means nothing was taken.
        List<String> resultData = SmartMediaPicker.getResultData(TakephotoActivity.this, requestCode, resultCode, data);
        if (resultData != null && resultData.size() > 0) {
            Log.d("takephotoActivity", Arrays.toString(resultData.toArray()));
            // Only the first path is kept, even when several images were returned.
            fileresult=resultData.get(0);
        }else{
            Log.i("takephotoActivity","nodata");
            fileresult="";
        }
        Log.i("takephotoActivity", fileresult);

        Intent intent = new Intent();
        intent.putExtra("result", "" + fileresult);
        // The caller must check for result code 10 rather than RESULT_OK, then read the path from
        // the "result" extra.
        setResult(10,intent);
        finish();
    }
}
