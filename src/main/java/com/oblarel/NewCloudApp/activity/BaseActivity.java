package com.oblarel.NewCloudApp.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;
import com.oblarel.NewCloudApp.utility.Detail;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 容器基类：底部标签（myxml.xml 的 tab）、侧边菜单（menu）和配置（config），
 * 以及把标签页（AboutActivity）嵌入 layout_middle 的 jumpToPage。
 * onCreate 不调用 setContentView：子类在 super.onCreate 之后还要 requestWindowFeature。
 */
public class BaseActivity extends ActivityGroup implements View.OnClickListener {

    /** 底部标签，0..9 */
    public static List<MenuInfo> infosorts = new ArrayList<MenuInfo>();
    /** 侧边菜单项 */
    public List<MenuInfo> mData = new ArrayList<MenuInfo>();
    /** 配置（Detail.getCache(null)），只有一个 map */
    public List<Map<String, String>> receiveDate = new ArrayList<Map<String, String>>();

    /** 角标：0..4 底部五个按钮，5..10 “更多”面板里的 radio_five..radio_ten */
    public static List<TextView> textviews = new ArrayList<TextView>();
    public static List<RelativeLayout> releatives = new ArrayList<RelativeLayout>();

    public static RelativeLayout releativeivset;
    public static RelativeLayout showreleativeivset;
    public static RelativeLayout leftreleativeivset;
    public static RelativeLayout back_image;
    public static RelativeLayout closetextview;
    public static ImageView iv_title;
    public static TextView maintitle;
    public static RelativeLayout releativemaintitle;
    public static RelativeLayout layout_middle_top;
    public static RadioGroup radiogroup;
    public static View viewmenubarline;

    public RelativeLayout releativetitle;
    /** “更多”面板 */
    public RelativeLayout releative;
    /** “更多”按钮点击次数 */
    public int poses = 0;
    public Intent intent;
    /** 离线包解压目录 <外部存储>/<包名>/logo/ */
    public String imagurlpathunzip = "";
    public boolean isExit = false;
    public boolean hasTask = false;
    /** 打开新窗口的进出动画 */
    public int closeEnterAnim;
    public int closeExitAnim;
    /** 本页的地址（intent 的 weburl） */
    public String Weburl;
    public String url;
    public Context context;

    private static final int[] RADIO_IDS = {R.id.radio_first, R.id.radio_news, R.id.radio_produce,
            R.id.radio_about, R.id.radio_more, R.id.radio_five, R.id.radio_six, R.id.radio_seven,
            R.id.radio_eight, R.id.radio_nine, R.id.radio_ten};
    private static final int[] QIPAO_IDS = {R.id.qipao0, R.id.qipao1, R.id.qipao2, R.id.qipao3,
            R.id.qipao4, R.id.qipao5, R.id.qipao6, R.id.qipao7, R.id.qipao8, R.id.qipao9, R.id.qipao10};
    private static final int[] QIPAOTEXT_IDS = {R.id.qipaotext0, R.id.qipaotext1, R.id.qipaotext2,
            R.id.qipaotext3, R.id.qipaotext4, R.id.qipaotext5, R.id.qipaotext6, R.id.qipaotext7,
            R.id.qipaotext8, R.id.qipaotext9, R.id.qipaotext10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Weburl = getIntent().getStringExtra("weburl");
        url = Weburl;
    }

    /**
     * 在 setContentView 之前调用：读配置、标签和侧边菜单，定出离线包目录。
     */
    public void initeViews() {
        receiveDate = Detail.getCache(null);
        imagurlpathunzip = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/logo/";
        infosorts = getXmlInfo(R.xml.myxml, true, "myxml.xml");
        if (infosorts == null || infosorts.size() == 0) {
            infosorts = getXmlInfo(R.xml.myxml, false, "myxml.xml");
        }
    }

    /**
     * setContentView(R.layout.main) 之后调用：底部标签栏、“更多”面板和角标。
     * 不超过 5 个标签时按钮依次显示各标签；超过 5 个时第 5 个按钮是“更多”，
     * 标签 4..9 在面板里的 radio_five..radio_ten。
     */
    public void getMenu() {
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        viewmenubarline = findViewById(R.id.viewmenubarline);
        releative = (RelativeLayout) findViewById(R.id.releative);
        releative.setOnClickListener(this);
        releative.setVisibility(View.GONE);
        poses = 0;
        textviews = new ArrayList<TextView>();
        releatives = new ArrayList<RelativeLayout>();
        int size = infosorts.size();
        for (int i = 0; i < RADIO_IDS.length; i++) {
            RadioButton radio = (RadioButton) findViewById(RADIO_IDS[i]);
            radio.setOnClickListener(this);
            int tab;
            if (size > 5) {
                tab = i < 4 ? i : (i == 4 ? -1 : i - 1);
            } else {
                tab = i < 5 ? i : size;
            }
            if (tab == -1) {
                radio.setText("更多");
                radio.setVisibility(View.VISIBLE);
            } else if (tab < size) {
                radio.setText(infosorts.get(tab).getName());
                radio.setVisibility(View.VISIBLE);
            } else {
                radio.setVisibility(View.GONE);
            }
            textviews.add((TextView) findViewById(QIPAOTEXT_IDS[i]));
            releatives.add((RelativeLayout) findViewById(QIPAO_IDS[i]));
        }
        radiogroup.check(R.id.radio_first);
    }

    /**
     * 在 layout_middle 中打开一页：AboutActivity，id 为 name+index，extra weburl=url。
     */
    public void jumpToPage(String index, String name, String url) {
        Weburl = url;
        this.url = url;
        ZitianNewsActivity.name = name + index;
        intent = new Intent(this, AboutActivity.class);
        intent.putExtra("weburl", url);
        Window window = getLocalActivityManager().startActivity(name + index, intent);
        View view = window.getDecorView();
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_middle);
        layout.removeAllViews();
        layout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 全屏开关 */
    public void full(boolean enable) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (enable) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 读 myxml：isdown 为 true 且下载的 <外部存储>/<包名>/xml/<fileName> 存在时读它，
     * 否则读内置的 xml 资源。返回标签列表，侧边菜单放进 mData。
     */
    public List<MenuInfo> getXmlInfo(int xmlResId, boolean isdown, String fileName) {
        final List<MenuInfo> tabs = new ArrayList<MenuInfo>();
        final List<MenuInfo> menus = new ArrayList<MenuInfo>();
        Detail.readXml(this, xmlResId, isdown, fileName, new Detail.TagReader() {
            @Override
            public void read(XmlPullParser parser) {
                if ("tab".equals(parser.getName())) {
                    tabs.add(new MenuInfo(null, parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "weburl"),
                            parser.getAttributeValue(null, "refreshmenu")));
                } else if ("menu".equals(parser.getName())) {
                    menus.add(new MenuInfo(parser.getAttributeValue(null, "type"),
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "weburl"), null));
                }
            }
        });
        mData = menus;
        return tabs;
    }

    /** 读本地图片，文件不存在时返回 null */
    public Bitmap getImageDrawable(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** 子类绑定自己的视图 */
    public void getview() {
    }

    @Override
    public void onClick(View v) {
    }
}
