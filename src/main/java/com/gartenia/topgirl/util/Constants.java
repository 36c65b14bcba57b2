/*
 * App-wide constants; DEBUG is mutable and gates all Logger output.
 */
package com.gartenia.topgirl.util;

public class Constants {
    public static final String PREFERENCE_KEY = "com.gartenia.topgirl.preferences";
    public static boolean DEBUG = true;
}
