/*
 * The callback that AdFetcher's success listeners call, one method per promoted-app list.
 */
package listeners;

/**
 * Told when a promoted-app list has arrived.
 */
public interface AppListListener {
    void onNewAppsReady();

    void onTrendingReady();

    void onFirstAppsReady();
}
