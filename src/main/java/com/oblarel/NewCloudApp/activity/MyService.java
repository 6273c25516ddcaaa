package com.oblarel.NewCloudApp.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.HttpDataUtils;

import java.net.URLEncoder;

/**
 * 后台服务（启动时以前台服务运行），每次启动读 prefs "filename"：
 * isOpenGps 为 "true" 时把定位连同 userid 上报到 R.string.GpsPostUrl，否则停止上报；
 * xml 不为空时静默下载离线包（OfflinePackage）。两样都没有时停止服务。
 */
public class MyService extends Service {

    private static final String CHANNEL_ID = "MyService";
    private static final int NOTIFICATION_ID = 1;

    LocationManager locationManager;
    LocationListener gpsListener;
    boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getResources().getString(R.string.appname), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(getResources().getString(R.string.appname))
                    .setSmallIcon(R.drawable.zitian)
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        SharedPreferences prefs = getSharedPreferences("filename", MODE_PRIVATE);
        stopGps();
        if (prefs.getString("isOpenGps", "").equalsIgnoreCase("true")) {
            startGps(prefs.getString("userid", ""));
        }
        if (prefs.getString("xml", "").length() != 0 && !downloading) {
            download(prefs);
        }
        stopIfIdle();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopGps();
        super.onDestroy();
    }

    private void stopIfIdle() {
        if (!downloading && gpsListener == null) {
            stopSelf();
        }
    }

    private void startGps(final String userid) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        gpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                post(userid, location);
            }

            // API 30 以前这三个不是默认方法
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : locationManager.getProviders(true)) {
            if (!provider.equals(LocationManager.PASSIVE_PROVIDER)) {
                locationManager.requestLocationUpdates(provider, 10000, 0, gpsListener, Looper.getMainLooper());
            }
        }
    }

    private void stopGps() {
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
            gpsListener = null;
        }
    }

    /** 表单 POST：userid、latitude、longitude */
    private void post(final String userid, final Location location) {
        final String url = getResources().getString(R.string.GpsPostUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = "userid=" + URLEncoder.encode(userid, "UTF-8")
                            + "&latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude();
                    Log.i("myservice", "gps post " + (HttpDataUtils.postForm(url, body) != null));
                } catch (Exception e) {
                    Log.e("myservice", "gps post", e);
                }
            }
        }).start();
    }

    /** 静默下载离线包，成功后把 xml 清空 */
    private void download(final SharedPreferences prefs) {
        downloading = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OfflinePackage.update(MyService.this, prefs.getString("xml", ""), prefs.getString("xmlname", ""),
                            prefs.getString("xmlRootPath", ""), prefs.getString("XmlDataRootUrl", ""),
                            prefs.getString("XmlVersions", ""), prefs.getString("ResourceVersion", ""),
                            new OfflinePackage.Progress() {
                                @Override
                                public void onProgress(String name, int percent) {
                                }
                            });
                    prefs.edit().putString("xml", "").commit();
                } catch (Exception e) {
                    Log.e("myservice", "offline package", e);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        stopIfIdle();
                    }
                });
            }
        }).start();
    }
}
