/*
 * Stateless string helpers for calculator input and display. They check for null, empty and
 * numeric text, take the last character, remove whitespace, convert full-width operators to ASCII,
 * format doubles through %g with trailing zeros trimmed, compute an MD5 hex digest, and read a
 * stream into text. Each method stands alone, and no call order is needed.
 */
package com.gardevik.constructioncalculators.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String string) {
        return string == null || "".equals(string);
    }

    /**
     * 字符串空默认字符串
     */
    public static String handlerNull(String string) {
        return string == null ? "" : string;
    }

    /**
     * 获取输入框的最后一个符号
     *
     * @param string input字符串
     */
    public static String getsymbol(String string) {
        String data = "";
        if (string.length() > 0) {
            // Returns the last character as a string, or "" for empty input.
            data = string.substring(string.length() - 1, string.length());
        }
        return data;
    }

    /**
     * 是否为数字
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            // parseDouble trims surrounding whitespace and accepts forms such as "1e3", "NaN" and
            // "Infinity", so all of these count as numeric.
            Double.parseDouble(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * get the string replace the blank
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // "\\s*" already covers tabs and line breaks. Its empty matches are harmless, and
            // replaceAll removes every whitespace run.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static String tryFormattingWithPrecision(double d, int precision,
                                                    int minWidth) {
        // %g writes precision significant digits, padded on the left with spaces to minWidth.
        // Locale.US fixes '.' as the decimal point. For 1234.5, with precision 3 and minWidth 1,
        // this gives "1.23e+03", which the code below turns into "1.23e3". For 12.5 with precision
        // 6, it gives "12.5000", which becomes "12.5".
        String result = String.format(Locale.US, "%" + minWidth + "." + precision + "g", d);

        /*
         * If there is an exponent 'e', we'll convert it to the fancy exponential
		 * format: 12.34e2 and remove any trailing zeroes ("12.3400")
		 */
        if (result.trim().equals("NaN")) {
            // NaN gives an empty string, while infinities pass through as text.
            result = "";
        } else {
            String exponent = null;
            int exponentLoc = result.indexOf('e');
            if (exponentLoc != -1) {
                exponent = result.substring(exponentLoc + 1);
                result = result.substring(0, exponentLoc);
                if (exponent.startsWith("+")) {
                    exponent = exponent.substring(1);
                }
                // parseInt drops the sign and leading zeros, so "+03" becomes "3" and "-05"
                // becomes "-5".
                exponent = String.valueOf(Integer.parseInt(exponent));
            }
            int decimalLoc = result.indexOf('.');
            if (decimalLoc == -1) {
                decimalLoc = result.indexOf(',');
            }
            if (decimalLoc != -1) {
                // Zeros are only trimmed when a point was found, so "100" is kept as it is.
                while (result.length() > 0 && result.endsWith("0")) {
                    result = result.substring(0, result.length() - 1);
                }
                // A point left at the end is removed, so "3." becomes "3".
                if (result.length() == decimalLoc + 1) {
                    result = result.substring(0, result.length() - 1);
                }
            }
            if (exponent != null) {
                result += "e" + exponent;
            }
        }
        return result;
    }

    public static String stringToMD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        // Each byte is written as two lowercase hex digits, with a 0 added for values below 0x10,
        // so 0x0a gives "0a". The 16-byte MD5 digest becomes 32 characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 将全角运算符转为半角
     */
    public static String replaceChar(String str) {
        // Converts full-width plus, slash, minus and asterisk to their ASCII operators.
        str = str.replace("＋", "+");
        str = str.replace("／", "/");
        str = str.replace("－", "-");
        str = str.replace("＊", "*");
        return str;
    }

    /**
     * 输入流转字符串
     */
    public static String convertStreamToString(InputStream is) {
        // The reader uses the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops the line terminators, so each line ends with "\n" here, including
                // the last one, and "\r\n" becomes "\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    public static boolean isArray(String value) {
        // Returns true if "[" appears anywhere in the text, not only at the start.
        if (value != null && value.indexOf("[") >= 0) {
            return true;
        }
        return false;
    }

    public static boolean isDigit(char value){
        // The point and π count as digit characters, so they can belong to a number token.
        if(value == '.'||(value >= '0' && value <= '9')||value=='π'){
            return true;
        }
        return false;
    }
}
