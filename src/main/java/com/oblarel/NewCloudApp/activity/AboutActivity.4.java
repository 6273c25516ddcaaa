package com.oblarel.NewCloudApp.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.util.Bimp;
import com.oblarel.NewCloudApp.ansyimage.GetImage;
import com.oblarel.NewCloudApp.ansyimageutil.FileManager;
import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.GetPathFromUri;
import com.oblarel.NewCloudApp.utility.UploadUtil;
import com.zf.myzxing.ResultActivity;
import com.zf.myzxing.decode.RGBLuminanceSource;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
    public static PullableWebView webView;
    AlertDialog build;
    RelativeLayout releative;
    private RelativeLayout btn_file;
    RelativeLayout releativeselect;
    RelativeLayout releativeview;
    RelativeLayout save;
    RelativeLayout cancel;
    RelativeLayout releativeerror;
    public RelativeLayout back_layout;
    RelativeLayout savezxing;
    ImageView imageView;
    AlertDialog buildreload;
    boolean isback;
    boolean isupload;
    String uploadurl;
    String accpettypes;
    String id;
    ValueCallback<Uri[]> uploadFiles;
    Handler mHandler;

    boolean loadflag;

    File temps;
     ValueCallback<Uri> mUploadMessage;
    boolean iserror;

    public static String jiusudingBitmap;
    boolean isreleativeerrror;

    ArrayList<String> picPathList;


    @Override
    public void initUpload(int code) {
        Message obtain = Message.obtain();
        obtain.what = 4;
        obtain.arg1 = code;
        mhandlers.sendMessage(obtain);
    }

    @Override
    public void onUploadDone(int responseCode, String message) {
        Message obtain = Message.obtain();
        obtain.what = 2;
        obtain.arg1 = responseCode;
        obtain.obj = message;
        mhandlers.sendMessage(obtain);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message obtain = Message.obtain();
        obtain.what = 5;
        obtain.arg1 = uploadSize;
        mhandlers.sendMessage(obtain);
    }


    private String picPath;
    GetImage newgetimage;

    String IsCutS ;
    String CutWidthS;
    String CutHeightS;

    String addressCallback;




    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.releativego:
                buildreload.dismiss();
                loadflag = false;
                isback = true;
                break;
            case R.id.releativereload:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;

                webView.reload();
                buildreload.dismiss();
                break;
            case R.id.dialogcancel:

                build.dismiss();
                break;
            case R.id.dialogconfirm:
                build.dismiss();
                new SaveImage().execute();
                break;
            case R.id.save:
                releative.setVisibility(View.GONE);
                showDialog(this, 1);
                break;
            case R.id.savezxing:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                if (aboutresult != null) {
                    if (!(aboutresult.getText()).startsWith("http") && !(aboutresult.getText()).startsWith("https")) {
                        Intent intent = new Intent();
                        intent.putExtra("saveresult", aboutresult.getText());
                        intent.setClass(this, ResultActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("weburl", aboutresult.getText());

                        intent.setClass(this, NewAboutActivity.class);
                        startActivity(intent);

                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.zxingresult), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cancel:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);

                break;
            case R.id.releativesave:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        releative.setVisibility(View.GONE);


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);

                break;
            case R.id.btn_take_photo:
                releativeselect.setVisibility(View.GONE);
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                releativeselect.setVisibility(View.GONE);
                pickPhoto();
                break;
            case R.id.btn_file:
                releativeselect.setVisibility(View.GONE);
                pickFile();
                break;
            case R.id.releativeselect:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }

                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            default:
                releativeselect.setVisibility(View.GONE);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }

                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            case R.id.imageView:
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;
                iserror = true;
                isreleativeerrror = true;
                releativeerror.setVisibility(View.VISIBLE);
                webView.reload();
                break;

        }
    }


    public void showDialog(Context context, int type) {
        switch (type) {
            case 1:
                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
                build = new AlertDialog.Builder(context).create();
                build.setCancelable(false);
                build.show();
                build.getWindow().setContentView(inflate);
                RelativeLayout relativeLayout = (RelativeLayout) build.findViewById(R.id.dialogcancel);
                RelativeLayout relativeLayout2 = (RelativeLayout) build.findViewById(R.id.dialogconfirm);
                relativeLayout.setOnClickListener(this);
                relativeLayout2.setOnClickListener(this);
                break;
            case 2:
                RelativeLayout inflate1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_submitdialog, null);
                AlertDialog buildes = new AlertDialog.Builder(this).create();
                buildes.show();
                buildes.setCancelable(false);
                buildes.getWindow().setContentView(inflate1);
                TextView savetext = (TextView) buildes.findViewById(R.id.savetext);

                savetext.setText(getResources().getString(R.string.isclear) + getResources().getString(R.string.cache));
                RelativeLayout relativeLayout1 = (RelativeLayout) buildes.findViewById(R.id.dialogcancels);
                RelativeLayout relativeLayout21 = (RelativeLayout) buildes.findViewById(R.id.dialogconfirms);
                relativeLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildes.dismiss();

                    }
                });
                relativeLayout21.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZitianNewsActivity.clearsize(AboutActivity.this, ZitianNewsActivity.packageName);

                        buildes.dismiss();
                    }
                });
                break;
            case 3:
                RelativeLayout inflate2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_reloaddialog, null);
                buildreload = new AlertDialog.Builder(context).create();
                buildreload.setCancelable(false);
                buildreload.show();
                buildreload.getWindow().setContentView(inflate2);
                RelativeLayout relativereload = (RelativeLayout) buildreload.findViewById(R.id.releativereload);
                RelativeLayout releativego = (RelativeLayout) buildreload.findViewById(R.id.releativego);
                relativereload.setOnClickListener(this);
                releativego.setOnClickListener(this);
                break;

        }
    }


    private Handler mhandlers;

    private Animation animHide;
    static boolean isclear;
    private void takePhoto() {
        if (accpettypes !=null && accpettypes.contains("image/*")) {
        onlyphoto();
        } else {
            Log.d("TAG", "takePhoto: "+accpettypes);
            Intent Intent = new Intent();
            Intent.setClass(this, TakephotoActivity.class);
            startActivityForResult(Intent,110);
        }
    }

    String filepath;
    public void onlyphoto() {
        File file = new File(FileManager.getSaveFilePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            filepath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT < 25) {
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filepath)));
                startActivityForResult(cameraintent, 50);
            } else {
                Uri photoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".camera_photos.fileprovider", new File(filepath));
                cameraintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraintent, 50);
            }

        } else {
            Toast.makeText(this, R.string.permissions, Toast.LENGTH_LONG).show();
        }
    }


    private void pickPhoto() {
        if (mUploadMessage != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        } else {
            if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
                Bimp.tempSelectBitmap.clear();
            }
            Intent intent = new Intent(this, AlbumActivity.class);
            startActivity(intent);
        }
    }

    private void pickFile() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (accpettypes != null && accpettypes.length() != 0) {
            intent.setType(accpettypes);
        } else {
            intent.setType("*/*");
        }
        startActivityForResult(intent, 100);
    }


    com.google.zxing.Result aboutresult;
      public com.google.zxing.Result scanningImage(String path) {

        Log.i("sacnresult", path + "---path");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        Bitmap scanBitmap;
        long filesize = new File(path).length() / 1024;
        if (filesize > 1024) {
            // large files are decoded downsampled to about 200 px height
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            int be = (int) (options.outHeight / (float) 200);
            if (be <= 0)
                be = 1;
            options.inSampleSize = be;
            scanBitmap = BitmapFactory.decodeFile(path, options);
        } else {
            scanBitmap = BitmapFactory.decodeFile(path);

        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();

        try {
            Log.i("sacnresult", reader.decode(bitmap1, hints) + "---");
            return reader.decode(bitmap1, hints);
        } catch (Exception e) {

            Log.i("sacnresult", e + "---");
            e.printStackTrace();
        }
        return null;
    }

    String scanlocalcallback;

    Uri resulturi;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {


        if (resultCode == RESULT_OK && requestCode == 941) {
            String code = data.getStringExtra("code");
            String callback = data.getStringExtra("callback");
            Log.d("TAG", "onActivityResult: " + jiusudingBitmap + data.getStringExtra("code"));
            String script = "javascript:" + data.getStringExtra("callback") + "( '" + jiusudingBitmap + "'," + data.getStringExtra("code") + ");";
            Message message = new Message();
            message.what = 14;
            message.obj = script;
            mHandler.sendMessage(message);
            return;
        }
        if (resultCode ==RESULT_OK && (requestCode == 8591)) {
            Log.d("TAG", "onActivityResult: "+data.getStringExtra("address"));
            String address = String.valueOf(data.getStringExtra("address"))
                    .replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
            String script = "javascript:" + addressCallback + "( '" + address + "');";
            Log.d("TAG", "onActivityResult: "+script);
            Message message = new Message();
            message.what = 14;
            message.obj = script;
            mHandler.sendMessage(message);
            return;
        }

        if ((resultCode == RESULT_OK || resultCode == 10) && (requestCode == 80)) {

            String path = null;
            try {
                path = GetPathFromUri.getPath(this, data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.google.zxing.Result result = scanningImage(path);
             String qrcoderesult ="";
            if (result == null) {
                qrcoderesult = qrcoderesult +getResources().getString(R.string.zxingerror);
            } else {
                qrcoderesult = result.getText();
            }
            // the scanned text goes into a JavaScript string literal
            qrcoderesult = qrcoderesult.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
            String script = "javascript:" + scanlocalcallback + "( '" + qrcoderesult+ " " + "');";
            Message message = new Message();
            message.what = 14;
            message.obj = script;
            mHandler.sendMessage(message);


        }

        else {
            if ((resultCode == RESULT_OK ||resultCode == 10)) {
                if (requestCode == 2) {
                    try {
                        Uri uri = data.getData();
                        resulturi = uri;
                        picPath = GetPathFromUri.getPath(this, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        picPath =null;
                    }
                } else if (requestCode == 50) {
                    picPath = filepath;
                } else if (requestCode == 110) {
                    try {
                        picPath = data.getStringExtra("result");
                    } catch (Error e) {
                        Log.i("zip", "error" + e);
                        picPath = null;
                    }
                } else {
                    try {
                        if (data != null&&resultCode==RESULT_OK) {
                            resulturi = data.getData();
                        } else {
                            resulturi =null;
                        }
                        if (resulturi != null) {
                            if (resulturi.toString().startsWith("file:")) {
                                picPath = resulturi.toString().replace("file://", "");
                            } else {
                                picPath = GetPathFromUri.getPath(this, resulturi);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        picPath =null;

                    }
                }

                if (picPath !=null && picPath.endsWith(".jpg") || picPath !=null && picPath.endsWith(".png") || picPath !=null && picPath.endsWith(".jpeg") || picPath !=null && picPath.endsWith(".gif") || picPath !=null && picPath.endsWith(".bmp")) {
                    if (isupload) {
                        if (IsCutS.equalsIgnoreCase("1")) {
                            if (requestCode == 3) {
                                    if (temps != null) {

                                        setPicToView(Uri.fromFile(temps));
                                    }
                            } else {
                                    temps = newgetimage.DisplayImage(picPath);
                                startPhotoZoom(Uri.fromFile(temps));
                            }
                        } else {
                            int picwidth = Integer.parseInt(CutWidthS);
                            int picheight = Integer.parseInt(CutHeightS);
                            picPath = newgetimage.displayImage(picPath, picwidth, picheight, "0");
                            toUploadFile(picPath, uploadurl);

                        }
                    } else {
                        Uri uri = Uri.fromFile(new File(picPath));
                        releativeselect.setVisibility(View.GONE);
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(uri);
                            mUploadMessage = null;
                        }
                        if (uploadFiles != null) {

                            uploadFiles.onReceiveValue(new Uri[]{uri});
                            uploadFiles = null;
                        }
                    }

                } else if (picPath !=null&&picPath.endsWith(".mp4")) {
                    if (isupload) {
                        if (picPath !=null) {
                            toUploadFile(picPath, uploadurl);

                            picPathList.add(picPath);
                        } else {
                            Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Uri uri = Uri.fromFile(new File(picPath));
                        picPathList.add(picPath);
                        releativeselect.setVisibility(View.GONE);
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(uri);
                            mUploadMessage = null;


                        }

                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(new Uri[]{uri});
                            uploadFiles = null;





                        }
                    }

                } else {
                    if (resulturi != null) {
                        if (isupload) {
                            if (picPath !=null) {
                                Log.i("picPath", picPath + uploadurl);
                                toUploadFile(picPath, uploadurl);

                            } else {
                                Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            releativeselect.setVisibility(View.GONE);
                            if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(resulturi);
                                mUploadMessage = null;
                            }

                            if (uploadFiles != null) {


                                uploadFiles.onReceiveValue(new Uri[]{resulturi});
                                uploadFiles = null;

                            }

                        }


                    } else {
                        Toast.makeText(this, R.string.unupload, Toast.LENGTH_SHORT).show();
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        if (uploadFiles != null) {
                            uploadFiles.onReceiveValue(null);
                            uploadFiles = null;
                        }
                    }
                }

            }
            else {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                    }
            picPathList.add(picPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 截取图片
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("path", picPath);
        intent.putExtra("width", "" + CutWidthS);
        intent.putExtra("height", "" + CutHeightS);
        intent.putExtra("about", "about");

        intent.setClass(this, CropImageActivity.class);
        startActivity(intent);

    }

    private void setPicToView(Uri data) {
        try {
            Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data));
            this.picPath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            FileOutputStream fileOutputStream = new FileOutputStream(picPath);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            toUploadFile(picPath, uploadurl);
            photo.recycle();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception k) {
            k.printStackTrace();
        }

    }
}
