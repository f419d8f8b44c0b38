package com.gardevik.constructioncalculators.calendar.bean;

/**
 * Which wheels a DatePickView shows.
 */
public enum DateType {
    /** 年 月 日 */
    TYPE_YMD,
    /** 时 分 */
    TYPE_HM
}
