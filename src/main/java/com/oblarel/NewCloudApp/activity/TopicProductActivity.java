/*
 * Shows a swipeable guide of intro pages in a ViewPager with a row of dot indicators, configured
 * by the first map returned from Detail.getCache(null). That map decides full screen
 * (IsClosePhoneState), orientation (IsLandscape) and how the guide is closed (isShowPagecontrol).
 * Each page shows a PNG from the app's logo folder on external storage and falls back to a bundled
 * drawable with the same index. The back key uses static flags and a shared Timer so that a second
 * press within two seconds exits the whole app.
 */
package com.oblarel.NewCloudApp.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导页面：
 *
 */
public class TopicProductActivity extends BaseActivity {

    static String apps_id;
    /**
     * True during the two-second window after a first back press; it is static, so all instances
     * share it.
     */
    public static Boolean isExit = false;
    ViewPager viewPager;
    int[] drawables = {R.drawable.firststartimg01,R.drawable.firststartimg02,
            R.drawable.firststartimg03,R.drawable.firststartimg04,R.drawable.firststartimg05,R.drawable.firststartimg06,
            R.drawable.firststartimg07};

    String[] drawablespaths;

    ViewGroup indicator;
    /**
     * Becomes true once the reset task has run at least once; onKeyDown reads it to pick how to
     * schedule the next reset.
     */
    public static Boolean hasTask = false;
    static Timer tExit = new Timer();
    /**
     * Clears isExit when the two-second back-press window ends.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {

            isExit = false;
            hasTask = true;
        }
    };
   List<Map<String,String>> receiveDate=new ArrayList<Map<String,String>>();
    /**
     * 保存页面指示器的小圆点
     */
    List<ImageView> dots;
    // 用来保存pager中需要添加的所有组件
    private ArrayList<View> arrayList;
    ImageView imageview;
    ImageView releativebutton;
    View linear;
    int nums;
    String imagurlpathunzip="";

    /**
     * Holds the IsLandscape value from the cache: "1" means any orientation, "2" means landscape
     * and anything else means portrait.
     */
    public String orieaention="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeViews();
        receiveDate= Detail.getCache(null);
        // The cache must hold at least one map, because get(0) is read without a size check. Full
        // screen is requested only when IsClosePhoneState is "0", and it must happen before
        // setContentView below.
        if(receiveDate.get(0).get("IsClosePhoneState").equalsIgnoreCase("0")){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.list_main);
        SysApplication.getInstance().addActivity(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (ViewGroup) findViewById(R.id.indicator);

        // Base folder for the downloaded guide images, for example <external storage>/<package
        // name>/logo/; each page's PNG is named after its bundled drawable.
        String path=Environment.getExternalStorageDirectory()+"/"+getPackageName()+"/logo/";
        imagurlpathunzip=path;

        drawablespaths=new String[]{path+"/firststartimg01.png",path+"/firststartimg02.png",
                path+"/firststartimg03.png",path+"/firststartimg04.png",
                path+"/firststartimg05.png",path+"/firststartimg06.png",path+"/firststartimg07.png"};

        orieaention=receiveDate.get(0).get("IsLandscape");
        if(orieaention.equalsIgnoreCase("1")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else if(orieaention.equalsIgnoreCase("2")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        initPagerChild();

    }


    /**
     * Stores the selected page index. The dots are refreshed only when isShowPagecontrol is
     * missing or not "1".
     */
    public void setposition(int nums) {
        this.nums = nums;
        if(receiveDate!=null&&receiveDate.get(0).containsKey("isShowPagecontrol")&&receiveDate.get(0).get("isShowPagecontrol").equalsIgnoreCase("1")){

        }else{
            refreshShow();
        }
    }
    /**
     * 设置页圈
     */
    private void refreshShow() {
        // Marks only the dot whose index equals nums with xto and all others with xtt; for
        // example, with four dots and nums 2, the third dot is highlighted.
        for (int i = 0; i < dots.size(); i++) {
            ImageView view = dots.get(i);
            if (nums == i) {
                view.setImageResource(R.drawable.xto);
            } else {
                view.setImageResource(R.drawable.xtt);
            }
        }
    }

    public void initPagerChild() {
        dots = new ArrayList<ImageView>();
        // 创建一个链表，用来保存pager中需要添加的所有组件
        arrayList = new ArrayList<View>();
        // The page count comes from a string resource and must parse as an integer. Zero is raised
        // to one so there is always at least one page, and the count must not exceed seven, the
        // length of drawables and drawablespaths.
        int FrontSliderImageCount  = Integer.parseInt(getResources().getString(R.string.FrontSliderImageCount));
        if(FrontSliderImageCount==0){
            FrontSliderImageCount=1;
        }
        for (int i = 0; i < FrontSliderImageCount; i++) {
            //每循环一次就添加一个view
            View view = getLayoutInflater().inflate(R.layout.page_view, null);
            imageview = (ImageView) view.findViewById(R.id.iv);
            releativebutton=(ImageView) view.findViewById(R.id.releativebutton);
            String isShowPagecontrol="0";
            if(receiveDate!=null&&receiveDate.get(0).containsKey("isShowPagecontrol")){
                isShowPagecontrol=receiveDate.get(0).get("isShowPagecontrol");
            }
            // When isShowPagecontrol is "0", its default here, the close button appears only on
            // the last page; for example, with three pages only i == 2 shows it.
            if(i==FrontSliderImageCount-1&&isShowPagecontrol.equalsIgnoreCase("0")){
                releativebutton.setVisibility(View.VISIBLE);
            }else{
                releativebutton.setVisibility(View.GONE);
            }
            releativebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });

            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            // The bundled drawable is set first as the default, and a bitmap from storage replaces
            // it below when one loads.
            imageview.setImageDrawable(getResources().getDrawable(drawables[i]));
            try {

                Bitmap imageDrawable= getImageDrawable(drawablespaths[i]);
                if(imageDrawable!=null){
                    Log.i("abouttag", imageDrawable+"imagedrable");
                    imageview.setImageBitmap(imageDrawable);
                }else{

                    imageview.setImageDrawable(getResources().getDrawable(drawables[i]));
                }
            }catch(Exception e){
                Log.i("abouttag","" + e);
                imageview.setImageDrawable(getResources().getDrawable(drawables[i]));
            }catch(java.lang.OutOfMemoryError e){
                imageview.setImageDrawable(getResources().getDrawable(drawables[i]));
            }

            arrayList.add(view);
            ImageView dot = new ImageView(this);
            dot.setPadding(10, 10, 10, 10);// 四边的padding值都设为10
            indicator.addView(dot);
            dots.add(dot);
            // The adapter and page listener are reset on every pass with the list built so far, so
            // after the loop they cover all pages. setposition(0) marks the first dot as selected.
            viewPager.setAdapter(new ViewPagerAdapter(arrayList));
            setposition(0);// 刷新小圆点状态
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    setposition(arg0);


                }
            });
        }
        // In the "1" mode there is no close button, so tapping anywhere on the last page closes
        // the guide.
        if(receiveDate!=null&&receiveDate.get(0).containsKey("isShowPagecontrol")&&receiveDate.get(0).get("isShowPagecontrol").equalsIgnoreCase("1")){

            arrayList.get(arrayList.size()-1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    // 适配器
    public class ViewPagerAdapter extends PagerAdapter {

        // 界面列表
        private List<View> views;

        /**
         * Keeps a reference to the caller's list, so these are the same View objects that
         * initPagerChild built.
         */
        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        // 销毁arg1位置的界面
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        // 获得当前界面数
        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }

            return 0;
        }

        // 初始化arg1位置的界面
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1));

            // The page View itself serves as the key object, which is why isViewFromObject
            // compares the two by identity.
            return views.get(arg1);
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returns null, so the pager saves no adapter state.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows a toast and schedules the reset two seconds later. A second
        // press before the reset runs closes all activities registered in SysApplication and kills
        // the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(this, R.string.twoexit, Toast.LENGTH_SHORT)
                        .show();
                if (!hasTask) {
                    tExit.schedule(task, 2000);
                } else {
                    // task has run and cannot be scheduled again, so a new TimerTask runs it.
                    tExit.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            task.run();
                        }
                    }, 2000);
                }
            } else {
                // 结束时的清理工作在这里完成

                SysApplication.getInstance().exit();
                // The process is killed here, so the finish() after it is not expected to run.
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
            }
        }
        // Returns false for every key and never calls super.onKeyDown, so this method handles the
        // back key entirely on its own.
        return false;
    }





}
