/*
 * Holds the help-page addresses the app can show, plus one helper that opens HtmlActivity with a
 * chosen address. The address travels as an intent extra under the key in URL, so the same key
 * name must be used wherever that extra is read back.
 */
package com.gardevik.constructioncalculators.tutorial;

import android.content.Context;
import android.content.Intent;

import com.gardevik.constructioncalculators.activity.HtmlActivity;

/**
 * 新手教程
 */
public class Tutorial {

    /**
     * Extra key under which GetStarted stores the page address; renaming its value breaks the link
     * with the code that reads the extra.
     */
    static public final String URL = "Url";

    /**
     * Unlike the other constants, this one points at a list page filtered by topic rather than a
     * single article.
     */
    static public final String Catalog = "http://tutorial.example/app/page/article/list.html?topicId=5&from=calc";
    /**
     * 使用记录
     */
    static public final String UseRecord = "http://tutorial.example/article/detail?articleId=66";

    /**
     * 搭建Formula指南
     */
    static public final String CreateFormula = "http://tutorial.example/app/page/article/content.html?artId=11&from=calc";

    static public final String BaseSetting = "http://tutorial.example/app/page/article/content.html?artId=29&from=calc";

    /**
     * 角度参数设置
     */

    static public final String AngleSetting = "http://tutorial.example/app/page/article/content.html?artId=18&from=calc";

    /**
     * 迭代法参数设置
     */

    static public final String IterationSetting = "http://tutorial.example/app/page/article/content.html?artId=30&from=calc";

    /**
     * 功能简介-界面
     */
    static public final String BriefOfUi = "http://tutorial.example/app/page/article/content.html?artId=17&from=calc";

    /**
     * 功能简介-功能
     */
    static public final String BriefOfFunciton = "http://tutorial.example/app/page/article/content.html?artId=40&from=calc";


    /**
     * 功能简介-逻辑
     */
    static public final String BriefOfLogic = "http://tutorial.example/app/page/article/content.html?artId=56&from=calc";

    /**
     * 日期设置方法
     */
    static public final String DateSetSetting = "http://tutorial.example/app/page/article/content.html?artId=19&from=calc";

    /**
     * 如何在云端传公式
     */
    static public final String UploadToCloud = "http://tutorial.example/app/page/article/content.html?artId=31&from=calc";

    /**
     * Builds an explicit intent for HtmlActivity, stores url under URL and starts it from the
     * given context; url is passed through unchecked, null included.
     */
    static public void GetStarted(Context context, String url) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }
}
