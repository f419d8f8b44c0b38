/*
 * Checks whether the parentheses and square brackets in a string are balanced and properly nested,
 * ignoring every other character. The public check first strips the input down to bracket
 * characters and then runs a stack scan over what remains. Null or empty input counts as balanced,
 * and so does text with no brackets at all.
 */
package com.gardevik.constructioncalculators.utils;

import java.util.Stack;

public class BracketMatch {

    public static boolean isStrBracketMatch(String str) {
        boolean isMatch = false;
        if (str == null || str.length() == 0) {
            isMatch = true;
        }else{
            String bracketString = extractBrackets(str);
            isMatch = match(bracketString);
        }
        return isMatch;
    }

    private static boolean match(String str) {
        boolean isMatch = false;
        if (str == null || str.length() == 0) {
            isMatch = true;
        }else{
            Stack<Character> stack = new Stack<Character>();
            char[] arr = str.toCharArray();
            // Each character either closes the opener on top of the stack or is pushed. A closer
            // with no matching opener stays on the stack for good, so it forces false. Example:
            // "a([b])" becomes "([])", which pushes '(' and '[', then ']' and ')' pop both and
            // leave the stack empty. "(]" ends with two entries and gives false.
            stack.push(arr[0]);
            for (int i = 1; i < arr.length; i++) {
                if(stack.empty()){
                    stack.push(arr[i]);
                    continue;
                }
                Character top = stack.peek();
                Character c = (Character)arr[i];
                if(top.equals('(')&&c.equals(')')||top.equals('[')&&c.equals(']')){
                    stack.pop();
                }else{
                    stack.push(c);
                }
            }
            if(stack.empty()){
                isMatch = true;
            }
        }
        return isMatch;
    }
    private static String extractBrackets(String oriStr) {
        String bracketsString = "";
        if (oriStr == null || oriStr.length() == 0) {
        	bracketsString = null;
        }else{
        	for (int i = 0; i < oriStr.length(); i++) {
                char chracter = oriStr.charAt(i);
                if (isBracket(chracter)) {
                	bracketsString = bracketsString + chracter;
                }
            }
        }
        return bracketsString;
    }
    private static boolean isBracket(char chracter) {
        return chracter == '(' || chracter == ')' || chracter == '['|| chracter == ']';
    }
}
