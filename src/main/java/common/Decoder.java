/*
 * Returns the text it is given unchanged; UrlBuilder sends every endpoint through it.
 */
package common;

/**
 * Stand-in for the app's decoder of its hidden strings, which are not recovered here: the text is
 * handed on unchanged.
 */
public class Decoder {
    public static String decode(String text) {
        return text;
    }
}
