/*
 * Static helpers for GExpress, built on regexes and the arity engine. They match real numbers and
 * known function names, count occurrences, and provide one shared Symbols evaluator. The keyword
 * regex is built from the function-name sets.
 */
package com.gardevik.constructioncalculators.customformula;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.javia.arity.Symbols;

public class GExpressUtils {
    //正则
    public static final String RealNumRegex = "(^?-?\\d+(\\.\\d+)?)" ;
    public static final String FilterRegex = ".*sin.*|.*tan.*|.*cos.*";

    public static Set<String> NonAngleSymbol = new LinkedHashSet<String>() {
        {
            add("floor");
            add("ceil");
            add("abs");
            add("max");
            add("min");
            add("log");
            add("sign");
            add("gcd");
            add("mod");
            add("perm");
            add("comb");
            add("exp");
            add("ln");
        }
    };
    public static Set<String> AngleSymbol = new LinkedHashSet<String>() {{
        add("sin");
        add("cos");
        add("tan");
        add("asin");
        add("acos");
        add("atan");
    }};

    /**
     * Union of the angle and non-angle function names.
     */
    public static Set<String> SpecialSymbol = new LinkedHashSet<String>() {{
        addAll(AngleSymbol);
        addAll(NonAngleSymbol);
    }};

    public static Symbols expressEngine;
    /**
     * Created on first use and then shared by every evaluation.
     */
    public static Symbols expressEngine() {
        if( expressEngine == null ) {
            expressEngine=new Symbols();
        }
        return expressEngine;
    }

    /**
     * Returns the first real-number match, or (0, 0) if there is none; for "12.5ab" it returns (0,
     * 4).
     */
    public static MatcherRegion findFirstOfNumber(String str) {
        Pattern p = Pattern.compile(RealNumRegex);
        Matcher matcher = p.matcher(str);
        int start = 0, end = 0;
        if( matcher.find() ) {
            start = matcher.start();
            end = matcher.end();
        }
        return new MatcherRegion(start, end);
    }

    /**
     * The loop keeps the last match. An 'a' just before the match is included, so in "xasin" the
     * match "sin" at 2..5 widens to "asin" at 1..5.
     */
    public static MatcherRegion findLastOfKeyword(String str) {
        int start=0, end=0;
        String regStr = getKeywordRegex();
        Pattern p = Pattern.compile(regStr);
        Matcher matcher = p.matcher(str);
        while(matcher.find()) {
            start = matcher.start();
            end = matcher.end();
        }

        //+ a  {sin / cos / tan / ln/ log}
        if( start-1 >=0 && str.charAt(start-1) == 'a') {
            --start;
        }
        return new MatcherRegion(start, end);
    }

    /**
     * Builds "floor|ceil|…|ln|sin|cos|tan"; asin, acos and atan are caught through the 'a' step in
     * findLastOfKeyword.
     */
    public static String getKeywordRegex() {
        StringBuilder compileStr = new StringBuilder();
        for(String key:NonAngleSymbol) {
            compileStr.append(key).append("|");
        }
        compileStr.append("sin|cos|tan");//针对角度的三角函数
        return compileStr.toString();
    }

    /**
     * keyword is a regex, and non-overlapping matches are counted.
     */
    public static int getKeywordCount(String source, String keyword) {
        int count = 0;
        Pattern p = Pattern.compile(keyword);
        Matcher matcher = p.matcher(source);
        while(matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * The whole string must match, so "-3.5" is true while "2a" and "3." are false.
     */
    public static boolean isRealNumber(String num) {
        Pattern p = Pattern.compile(RealNumRegex);
        Matcher matcher = p.matcher(num);
        return matcher.matches();
    }
}
