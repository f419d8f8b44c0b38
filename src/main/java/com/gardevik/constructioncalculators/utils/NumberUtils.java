/*
 * Formats doubles and numeric strings to a given number of decimal places with half-up rounding,
 * and tests doubles against small tolerances. The formatting methods build a DecimalFormat pattern
 * of "0." followed by count zeros, format the value, and then either strip trailing zeros through
 * delZero or, in decimalFormatAlign, keep them. findCount and isNextZero drive a shortcut in the
 * Double overloads: text with exactly one decimal digit that is 0, such as "5.0", is returned
 * unchanged. Any exception in the Double overloads gives an empty string.
 */
package com.gardevik.constructioncalculators.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {
    /**
     * Double.compareTo ranks -0.0 below 0.0, so isNegative can tell the two zeros apart with this
     * constant, which == could not do.
     */
    final static Double NEGZORE = -0.0;//负数中的0判断
    public static String decimalFormat(Double num,int count){
        String str="";
        try{

            BigDecimal d = new BigDecimal(num.toString());
            // With a nonzero count, 5.0 and count 2 return "5.0" as is and are not formatted to
            // "5".
            if(count!=0&&1==findCount(num.toString())&&true==isNextZero(num.toString())){
                str = num.toString();
            }else{
                String sf = "0.";
                // When the plain text has no point, as with a large value that Double prints in
                // exponent form, the pattern "0.0" is used whatever count is.
                if(d.toPlainString().indexOf(".")>0){
                    for(int i=0;i<count;i++)
                        sf+="0";
                    // A count of 0 rounds to a whole number, so 2.5 becomes "3". With count 1,
                    // 1.25 becomes "1.3", and 1.5 with count 2 gives "1.50", which delZero trims
                    // to "1.5".
                    if(count==0)
                        sf="0";
                }else sf = "0.0";
                DecimalFormat df = new DecimalFormat(sf);
                df.setRoundingMode(RoundingMode.HALF_UP);
                str = df.format(num);
                if(str.indexOf(".")>0)
                    str = delZero(str);
            }

        }catch (Exception ex){str="";}
        return str;
    }
    public static String decimalFormatAlign(Double num,int count){
        String str="";
        try{

            BigDecimal d = new BigDecimal(num.toString());
            // This is the same shortcut and pattern logic as decimalFormat, but the padded zeros
            // are kept, so 1.5 with count 2 stays "1.50".
            if(count!=0&&1==findCount(num.toString())&&true==isNextZero(num.toString())){
                str = num.toString();
            }else{
                String sf = "0.";
                if(d.toPlainString().indexOf(".")>0){
                    for(int i=0;i<count;i++)
                        sf+="0";
                    if(count==0)
                        sf="0";
                }else sf = "0.0";
                DecimalFormat df = new DecimalFormat(sf);
                df.setRoundingMode(RoundingMode.HALF_UP);
                str = df.format(num);
            }

        }catch (Exception ex){}
        return str;
    }

    /**
     * Text that BigDecimal cannot parse, and whole numbers with no point in plain form, come back
     * unchanged. Other input is rounded and trimmed, so "3.14159" with count 2 gives "3.14".
     */
    public  static String decimalFormat(String sfString,int count){
        try{
            String sf = "0.";
            BigDecimal d = null;
            try{
                d = new BigDecimal(sfString);
            }catch(Exception ex){
                return sfString ;
            }
            int index=d.toPlainString().indexOf(".");
            if( index > 0){
                for(int i=0;i<count;i++)
                    sf+="0";
                if(count==0)
                    sf="0";
                DecimalFormat df = new DecimalFormat(sf);
                df.setRoundingMode(RoundingMode.HALF_UP);
                String str = df.format(d.doubleValue());
                if(str.indexOf(".")>0)
                    str = delZero(str);
                sfString = str ;
            }
        }catch(Exception ex){sfString = "";}
        return sfString;
    }

    //去掉小数点后末尾的0
    public static String delZero(String input){
        // The guard keeps whole numbers such as "100" from losing their zeros.
        if( input.indexOf(".")>0 ){
            // The reluctant quantifier is anchored at the end, so it still removes the whole run
            // of trailing zeros, and "2.500" becomes "2.5".
            input = input.replaceAll("0+?$", "");//去掉多余的0
            // A point left with nothing after it is removed, so "3.000" ends as "3".
            input = input.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return input;
    }

    //获取小数点后位数
    public static int findCount(String str){
        // Without a point, indexOf returns -1 and the result is the full length.
        return str.length()-str.indexOf(".")-1;
    }
    public static Boolean isNextZero(String str){
        // This compares only the first character after the point. If nothing follows the point,
        // substring throws, and the callers' catch handles it.
        return  true==str.substring(str.indexOf(".")+1,str.indexOf(".")+2).equals("0")?true:false;
    }

    /**
     * 函数功能描述：判断输入参数，是否为数字零；
     * 输入参数：value-需要进行判断的数字；
     * 函数输出返回值：是数字零，返回true；不是返回false；
     * 备注：规定绝对值在0.000001内为0；
     */
    public static Boolean isZero(Double value) {
        // The bound is inclusive, so exactly 1e-6 counts as zero.
        Double eps = 1e-6;
        if (Math.abs(value - 0) <= eps) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 函数功能描述：判断输入参数，是否为数字零；
     * 输入参数：value-需要进行判断的数字；
     *          size-控制的小数点位数
     * 函数输出返回值：是数字零，返回true；不是返回false；
     * 备注：根据小数点位数与最小值规定，如10^-2=0.01
     */
    public static Boolean isZero(Double value,int size) {
        // A size of 2 gives a tolerance of 0.01. A size of 0 gives 1, so any value with magnitude
        // up to 1 counts as zero.
        Double eps =1/Math.pow(10,size);
        if (Math.abs(value - 0) <= eps) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 函数功能描述：判断输入参数，是否为负数（含负零）；
     * 输入参数：value-需要进行判断的数字；
     * 函数输出返回值：是负零或不大于0.000001（正零除外），返回true；否则返回false；
     * */
    public static Boolean isNegative(Double value){
        // compareTo is used rather than ==, because with == both zeros would match both checks.
        if(value.compareTo(NEGZORE)==0){//负零
            return true;
        }else if(value.compareTo(0.0)==0){
            return false;
        }
        Double eps = 1e-6;
        if (value - 0 <= eps) {
            return true;
        }
        return false;
    }
}
