/*
 * A single callback with no arguments, for an ad event.
 */
package listeners;

public interface AdCallback {
    void onAdEvent();
}
