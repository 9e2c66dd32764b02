/*
 * Static string helpers for digit and hex checks, for tokenizing, and for converting between byte
 * arrays, plain hex strings and separator-delimited display strings such as 0a-1b. Every helper
 * that parses hex input checks it with isHexString first. Invalid input then yields "" or null
 * instead of an exception.
 */
package com.rennonix.ipsan.util;

import java.util.StringTokenizer;

public class GenUtil
{
    public static boolean isNumeric(String numStr)
    {
        // An empty string returns true, and Character.isDigit also accepts non-ASCII digits.
        for (int i = 0; i < numStr.length(); i++) {
            if (!Character.isDigit(numStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String[] getTokens(String str) {
        return getTokens(str, ",");
    }

    public static String[] getTokens(String str, String separator) {
        // Every character of separator is a delimiter and empty tokens are skipped, so "a,,b"
        // gives {"a", "b"}. The array is sized from countTokens before any token is read.
        StringTokenizer strTok = new StringTokenizer(str, separator);   /* token stringtokenizer */
        int     nCount = strTok.countTokens();                          /* token count           */

        String strTokens[] = new String[nCount];
        int i = 0;

        while (strTok.hasMoreTokens()) {
            strTokens[i++] = strTok.nextToken();
        }

        return strTokens;
    }

    public static String toHexString(byte[] bytes) {
        String strRet = "";

        for (int i = 0; i < bytes.length; i ++) {
            Byte b = new Byte( bytes[i] );
            // Masking with 0xff turns negative bytes into 0..255, so -1 becomes 255 and "ff".
            // trimOrPad then turns 10, which is "a", into "0a".
            String strHex = Integer.toHexString(b.intValue() & 0xff);   /* Change to hex.                   */
            strRet += trimOrPad(strHex, 2);                             /* Pad to two digits, so 2 becomes  */
                                                                        /* 02.                              */
        }
        return (strRet).toLowerCase();
    }

    public static String toHexDisplayString(String hexStr) {
        return toHexDisplayString(hexStr, '-');
    }

    public static String toHexDisplayString(String hexStr, char separator) {
        if (!isHexString(hexStr)) {
            return "";
        }

        if ((hexStr.length() %  2) != 0) {
            return "";
        }

        int len = hexStr.length() / 2;
        String strRet = "";
        for (int i = 0; i < len; i ++) {
            strRet += hexStr.substring(i * 2, (i + 1) * 2) + separator;
        }
        // This cuts the trailing separator, e.g. "0A1B" builds "0A-1B-", which becomes "0a-1b". An
        // empty string never gets here, because isHexString rejects it.
        strRet = strRet.substring(0, strRet.length() - 1);
        return strRet.toLowerCase();
    }

    public static String toHexString(String hexDisplayStr) {
        return toHexString(hexDisplayStr, '-');
    }

    public static String toHexString(String hexDisplayStr, char separator) {
        String strRet = "";
        for (int i = 0; i < hexDisplayStr.length(); i ++) {
            // Every separator is dropped first, then outer spaces are trimmed, so "0A-1B " becomes
            // "0a1b". Odd length is not rejected here, unlike in toHexDisplayString.
            if (hexDisplayStr.charAt(i) != separator) {
                strRet += hexDisplayStr.substring(i, i + 1);
            }
        }
        strRet = strRet.trim();
        if (!isHexString(strRet)) {
            return "";
        }
        return strRet.toLowerCase();
    }

    public static byte[] HexStrToBytes(String hexStr) {
        if (!isHexString(hexStr)) {
            return null;
        }

        if ((hexStr.length() %  2) != 0) {
            return null;
        }

        byte[] byteRet = new byte[hexStr.length() / 2];
        String strRet  = "";

        for (int i = 0; i < hexStr.length() / 2; i ++) {
            // Each pair is parsed in base 16 and then narrowed, so "ff" gives 255 and then byte
            // -1.
            Integer itmp = Integer.valueOf(hexStr.substring(i * 2, (i + 1) * 2), 16);
            byteRet[i] = itmp.byteValue();
        }

        return byteRet;
    }

    /**
     * Only letters are checked here; isHexString accepts digits separately.
     */
    public static boolean isHexChar(char ch) {
        if ((ch >= 'a') && (ch <= 'f')) {
            return true;
        }
        if ((ch >= 'A') && (ch <= 'F')) {
            return true;
        }
        return false;
    }

    public static boolean isHexString(String str) {
        if (str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i ++) {
            char ch = str.charAt(i);
            if (!(Character.isDigit(ch) || isHexChar(ch))) {
                return false;
            }
        }
        return true;
    }

    static String zeroes = new String("000000000000000000");

    /**
     * The result is left-padded with zeros up to i, or cut to the rightmost i characters: ("7", 3)
     * gives "007" and ("12345", 3) gives "345". Padding is capped at the 18 characters of zeroes,
     * so ("1", 30) returns 19 characters.
     */
    public static String trimOrPad(String s, int i) {
        String ret = s;
        int l = s.length();
        int d = i - l;
        if (d > zeroes.length()) d = zeroes.length();
        if (d > 0) {
            ret = zeroes.substring(0, d) + s;
        } else if (d < 0) {
            ret = s.substring(-d,l);
        }

        return ret;
    }

    // Display World Wide Port Name as hex bytes separated by '-',
    // e.g. 0102 is shown as 01-02; "*" is shown as is.
    public static String displayWWPN(String wwpn) {
        // Any other value goes through toHexDisplayString, so invalid or odd-length input is shown
        // as an empty string.
        if (wwpn.equals("*")) {
            return "*";
        }
        else {
            return toHexDisplayString(wwpn);
        }
    }


    public static boolean isValidWWPN(String wwpnStr, int wwpnLen) {
        if (wwpnStr == null) {
            return false;
        }

        if (!isHexString(wwpnStr)) {
            return false;
        }

        // Length counts hex characters, not bytes, so 8 bytes need wwpnLen 16. Empty input has
        // already failed the hex check above.
        if (wwpnStr.length() != wwpnLen) {
            return false;
        }


        return true;
    }

}
