/*
 * Holds an angle as three text parts (degrees, minutes, seconds) and converts between that form
 * and decimal degrees. setValueOf(String) splits a decimal string into the parts. The three-string
 * setValueOf checks the parts, stores them and returns the decimal value. getAngleStr feeds the
 * stored parts back through that method to give a six-place decimal string. toString and
 * toSpanableString show only the non-empty parts, each followed by its degree, prime or
 * double-prime mark.
 */
package com.gardevik.constructioncalculators.data_structure;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;

public class AngleFormat {
    /**
     * Parts are kept as text rather than normalised numbers; null or empty means the part is
     * absent.
     */
    String degree=null;  //度
    String minute=null;  //分
    String second=null;  //秒

    public static final char DEG = '\u00B0';
    public static final char MIN = '\u2032';
    public static final char SEC = '\u2033';


    /**
     * Returns 0.0 for an empty string, so a blank minute or second counts as zero. Returns the
     * parsed number for numeric text and null when parsing fails, which callers treat as an
     * invalid part.
     */
    private Double convertToDouble(String str)
    {
        Double value=0.0;

        if ( StringUtils.isEmpty(str)==false)
        {
            value=null;
            try
            {
                value=Double.parseDouble(str);
            }catch(Exception e)
            {
            }
        }

        return value;
    }

    public boolean isEmpty()
    {
        return StringUtils.isEmpty(degree) && StringUtils.isEmpty(minute) && StringUtils.isEmpty(second);
    }

    /**
     * Re-parses the stored parts, which also rewrites them, and formats the result to six
     * decimals; any exception from parsing or formatting leaves the empty string.
     */
    public String getAngleStr()
    {
        String valueStr="";
        try
        {
            valueStr = NumberUtils.decimalFormat(setValueOf(degree(), minute(), second()), 6);
        }catch (Exception e)
        {
        }
        return  valueStr;
    }
    /**
     * All-empty input clears the angle and returns null. A leading U+2212 minus sign on degrees is
     * stripped before parsing and restored in the stored text. A part that fails to parse is
     * stored as null and makes the result null. Example: U+2212 "30", "15", "0" gives 30 + 15/60 +
     * 0 = 30.25, negated to -30.25.
     */
    public Double setValueOf(String degree,String minute,String second)
    {
        Double value;

        if (StringUtils.isEmpty(degree) && StringUtils.isEmpty(minute) && StringUtils.isEmpty(second))
        {
            clear();
            value=null;
        }
        else
        {
            boolean isNegative=false;
            if ( degree != null && degree.startsWith("\u2212"))
            {
                isNegative=true;
                degree=degree.substring(1, degree.length());
            }

            Double dDegree = convertToDouble(degree);
            Double dMinute = convertToDouble(minute);
            Double dSecond = convertToDouble(second);

            this.degree = (dDegree != null) ? (isNegative ? "\u2212" + degree : degree) : null;
            this.minute = (dMinute != null) ? minute : null;
            this.second = (dSecond != null) ? second : null;

            if (dDegree == null || dMinute == null || dSecond == null)
            {
                value=null;
            }
            else {
                // Parts are combined as magnitudes. A negative number in any part negates the sum
                // once, and the leading minus sign on degrees negates it again.
                value = Math.abs(dDegree) + Math.abs(dMinute) / 60 + Math.abs(dSecond) / 3600;
                if (NumberUtils.isNegative(dDegree) || NumberUtils.isNegative(dMinute) || NumberUtils.isNegative(dSecond))
                    value = -1 * value;

                if (isNegative)
                    value = value * (-1);
            }
        }

        return value;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    /**
     * Empty or unparsable input clears the angle. The sign is removed first and re-added to
     * degrees as an ASCII '-'. Example "30.5": degrees 30, minutes floor(0.5*60) = 30, seconds
     * (30-30)*60 = 0, stored as "30", "30", "0.00".
     */
    public void setValueOf(String strangle)
    {
        if (StringUtils.isEmpty(strangle))
        {
            clear();
        }
        else
        {
            Double angle;
            boolean isminus=false;
            try
            {
                angle= Double.valueOf(strangle);
            }catch (Exception e)
            {
                clear();
                return;
            }

            if (angle<0) {
                isminus=true;
                angle=Math.abs(angle);
            }

            Double dDegree= Math.floor(angle);
            Double dMinute= Math.floor((angle-dDegree)*60);
            Double dSecond= ((angle-dDegree)*60-dMinute)*60;

            if (NumberUtils.isZero(dDegree))
            {
                degree = "0";
            }


            // Seconds can come out just under 60. When NumberUtils.isZero at precision 2 treats
            // dSecond-60 as zero, a minute is carried and seconds are left blank.
            if (NumberUtils.isZero(dSecond-60,2))
            {
                dMinute+=1;
                dSecond=0.0;
                second="";
            }
            else if (NumberUtils.isZero(dSecond))
            {
                second="0.00";
            }
            else {
                second = NumberUtils.decimalFormat(dSecond, 2);
            }

            // Applies the same carry from minutes into degrees, which can follow the seconds carry
            // above.
            if (NumberUtils.isZero(dMinute-60))
            {
                dDegree+=1;
                dMinute=0.0;
                minute="";
            }
            else if (NumberUtils.isZero(dMinute))
            {
                minute="0";
            }
            else {
                minute = NumberUtils.delZero(NumberUtils.decimalFormat(dMinute, 0));
            }

            // Degrees are formatted last because either carry may have raised them.
            degree = NumberUtils.delZero(NumberUtils.decimalFormat(dDegree, 0));

            if (isminus)
                degree="-"+degree;
        }
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        if (degree != null && !StringUtils.isEmpty(degree)) {
            out.append(degree).append(DEG);
        }
        if (minute != null && !StringUtils.isEmpty(minute)) {
            out.append(minute).append(MIN);
        }
        if (second != null && !StringUtils.isEmpty(second)) {
            out.append(second).append(SEC);
        }
        return out.toString();
    }

    /**
     * Each appended part gets its own colour span covering its digits and mark: red for degrees,
     * yellow for minutes, cyan for seconds. currCount marks where the next part starts.
     */
    public SpannableStringBuilder toSpanableString()
    {
        SpannableStringBuilder spanobj = new SpannableStringBuilder();
        int oldCount=0;
        int currCount=0;

        if (degree != null && !StringUtils.isEmpty(degree)) {
            spanobj.append(degree).append(DEG);
            spanobj.setSpan(new ForegroundColorSpan(Color.RED),oldCount, spanobj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            currCount=spanobj.length();
        }
        if (minute != null && !StringUtils.isEmpty(minute)) {
            spanobj.append(minute).append(MIN);
            spanobj.setSpan(new ForegroundColorSpan(Color.YELLOW),currCount, spanobj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            currCount=spanobj.length();
        }
        if (second != null && !StringUtils.isEmpty(second)) {
            spanobj.append(second).append(SEC);
            spanobj.setSpan(new ForegroundColorSpan(Color.CYAN),currCount, spanobj.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            currCount=spanobj.length();
        }
        return spanobj;
    }

    public void clear()
    {
        this.degree=null;
        this.minute=null;
        this.second=null;
    }

    public String degree() {
        return degree;
    }

    public String  minute() {
        return minute;
    }

    public String second() {
        return second;
    }
}
