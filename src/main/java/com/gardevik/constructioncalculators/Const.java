/*
 * Holds mutable static flags and a launch argument key.
 */
package com.gardevik.constructioncalculators;

public class Const {
    public static boolean firstTime = true;
    public static int productRecommend = 2;

    public static String NOFITIONARG = "launcharg";
}
