// Stand-in for JiGuang JShare's cn.jiguang.share.android.api.Platform (not served here): the share target handed to listeners.
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
