/*
 * Holds the AdMob application id as a public, changeable static string.
 */
package helpers;

public class AdMobKeys {
    /**
     * AdMob's documented sample app id, as in the manifest.
     */
    public static String appId = "ca-app-pub-3940256099942544~3347511713";
}
