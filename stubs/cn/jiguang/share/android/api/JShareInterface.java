// Stand-in for JiGuang JShare (not served here): nothing is sent; each share is reported cancelled on a worker thread, as the SDK calls back off the caller's thread.
package cn.jiguang.share.android.api;

public class JShareInterface {
    /** JShare's action code for a share. */
    private static final int ACTION_SHARE = 9;

    /** The last share asked for (for tests). */
    public static String lastPlatformName;
    public static ShareParams lastShareParams;

    public static void share(final String platformName, ShareParams shareParams, final PlatActionListener listener) {
        lastPlatformName = platformName;
        lastShareParams = shareParams;
        if (listener == null) return;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(new Platform(platformName), ACTION_SHARE);
            }
        }, "JShare-callback");
        t.setDaemon(true);
        t.start();
    }
}
