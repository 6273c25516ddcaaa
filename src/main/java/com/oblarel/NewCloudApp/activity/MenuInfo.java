package com.oblarel.NewCloudApp.activity;

/**
 * One entry of myxml.xml: a bottom tab (<tab name weburl refreshmenu/>) or a side-menu item
 * (<menu type name weburl/>).
 */
public class MenuInfo {

    private String type;
    private String name;
    private String weburl;
    private String refreshMenu;

    public MenuInfo(String type, String name, String weburl, String refreshMenu) {
        this.type = type;
        this.name = name;
        this.weburl = weburl;
        this.refreshMenu = refreshMenu;
    }

    /** 侧边菜单类型：1 关于，2 检查更新，3 分享，4 扫一扫，5 清除缓存，其它 打开网页 */
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getWeburl() {
        return weburl;
    }

    /** 标签页再次点击时的刷新方式（"0"、"1"、"2"、"3"） */
    public String getRefreshMenu() {
        return refreshMenu;
    }
}
