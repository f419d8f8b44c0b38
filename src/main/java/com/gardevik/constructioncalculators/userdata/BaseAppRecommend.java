/*
 * Plain data holder for one recommended app entry, with a getter and a setter for each field:
 * name, description, package name, download link, Base64 icon text and a class name. The setters
 * store values without checks, so every field stays null until it is set. Callers must handle null
 * before using the link, the package name or the icon string.
 */
package com.gardevik.constructioncalculators.userdata;

/**
 * 相关产品推荐的实体model
 */
public class BaseAppRecommend {
    private String appName; //软件名称
    private String appDescribe; //软件描述
    private String packageName; //包名
    private String appDownLoadUrl; //下载链接
    private String appIconBase64; //图标字符串
    private String className;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDescribe() {
        return appDescribe;
    }

    public void setAppDescribe(String appDescribe) {
        this.appDescribe = appDescribe;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppDownLoadUrl() {
        return appDownLoadUrl;
    }

    public void setAppDownLoadUrl(String appDownLoadUrl) {
        this.appDownLoadUrl = appDownLoadUrl;
    }

    public String getAppIconBase64() {
        return appIconBase64;
    }

    public void setAppIconBase64(String appIconBase64) {
        this.appIconBase64 = appIconBase64;

    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
