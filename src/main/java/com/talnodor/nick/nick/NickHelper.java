/*
 * Converts &-codes to § codes, e.g. "&aBob" becomes "§aBob".
 */
package com.talnodor.nick.nick;

public class NickHelper {

    public static String resolveColor(String nick) {
        return nick.replaceAll("&([0-9a-u])", "§$1");
    }

}
