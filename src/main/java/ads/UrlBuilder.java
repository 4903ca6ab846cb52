/*
 * Turns an endpoint string into a request address by passing it through Decoder.decode.
 */
package ads;

import common.Decoder;

public class UrlBuilder {
    /**
     * The full address of an endpoint that NativeLoader gives.
     */
    public static String buildUrl(String endpoint) {
        return Decoder.decode(endpoint);
    }
}
