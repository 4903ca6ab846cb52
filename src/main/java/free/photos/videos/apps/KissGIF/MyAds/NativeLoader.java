/*
 * Supplies the request addresses and query parts. Every address getter starts from the public
 * static server field, so setting server once, as AppHost does before launch, sends all requests
 * elsewhere. The paths are appended straight after server, so server must end with a slash.
 */
package free.photos.videos.apps.KissGIF.MyAds;

/**
 * Stand-in for the native library that held the server's addresses, hidden, in the original app;
 * that library is missing and its contents are not recovered. The getters give the endpoints of
 * the stand-in server of stubs/, all built on {@link #server}.
 */
public class NativeLoader {
    /**
     * The server's address: the stand-in server on this machine unless set otherwise.
     */
    public static String server = "http://localhost:8080/";

    public static String getMoreAppList() {
        return server + "more-app-list";
    }

    /**
     * New apps and trending share this same path; they differ only in the name that
     * getNewAppsAdsname and getTrendingAppsAdsname return.
     */
    public static String getNewApps() {
        return server + "apps/";
    }

    public static String getNewAppsAdsname() {
        return "new";
    }

    public static String getTrendingApps() {
        return server + "apps/";
    }

    public static String getTrendingAppsAdsname() {
        return "trending";
    }

    /**
     * The base and the path of the GIF list come back separately, so the caller has to join them,
     * with server's trailing slash in between.
     */
    public static String getwallpaperBASEApi() {
        return server;
    }

    public static String getwallpaperMAINApi() {
        return "gifs";
    }

    public static String getAPPIDperamiter() {
        return "app_id";
    }

    public static String getAppid() {
        return "free.photos.videos.apps.KissGIF";
    }
}
