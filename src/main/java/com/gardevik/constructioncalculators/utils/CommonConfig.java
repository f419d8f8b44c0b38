/*
 * Gathers application-wide constants in nested interfaces: service endpoint strings, result codes
 * for service replies, and the local storage root. Interface fields are implicitly public, static
 * and final, so callers read them in the form CommonConfig.ServiceURL.LOGIN.
 */
package com.gardevik.constructioncalculators.utils;

import android.os.Environment;

public interface CommonConfig {
	/**
	 * Most endpoints are built by appending an action path to SITE or SERVERSITE, so changing a
	 * base moves every endpoint built on it. WIN, the POST_ constants and POST_FUNCTION_USAGE are
	 * full literals and must be edited on their own. FileID and MachineId are short key strings,
	 * not URLs.
	 */
	public interface ServiceURL{
		public static final String SERVERSITE = "http://203.0.113.10:8080/";
		public static final String SITE = "http://mobile.example/draw_mobile/";
        public static final String UPDATESITE = "http://mobile.example/draw_mobile/";
		public static final String FileID = "fileid";
		public static final String MachineId = "deviceid";
		public static final String LOGIN = SITE + "login!check.do";
		public static final String GETCODE = SITE + "user!sendSMS.do";
		public static final String CHECKCODE = SITE + "user!checkSMS.do";
		public static final String REGISTER = SITE + "user!addUser.do";
		public static final String CHECKPHONE = SITE + "user!checkUserUnique.do";//检测手机号是否已经注册
		public static final String UPLOADACTION = SERVERSITE + "mobile-file-upload.do";
		public static final String CHECK_UPDATE_APP = SITE + "common!getLatestApk.do";
		public static final String CHECK_UPDATE_APP_TEST = SITE + "apk!getLatestApkTest.do";
		
		public static final String UploadSuggestion = SITE + "suggestion!saveSuggestion.do";
		public static final String UploadFileDownloadInfo = SITE + "common!fileDownInfo.do";
		public static final String SIGNIN = SITE + "jf-manage!signIn.do";//签到统一
		public static final String Score = SITE + "jf-manage!jfTotalInfo.do";//获取总积分统一
		public static final String WIN = "http://mobile.example/mobile-html/help-gf/index.html";//获得积分统一
		public static final String HELP = SERVERSITE + "mobile-html/help/help.html";//帮助统一
		public static final String POST_USERINFO = "http://stats.example/receiver/infosimple/calcAndroid";
		public static final String POST_USERINFOS = "http://stats.example/receiver/infomulti/calcAndroid";
		public static final String POST_USERSUGGEST = "http://feedback.example/collect/feedback/receiver/all";
		public static final String POST_SUGGEST = "http://mobile.example/draw_mobile/suggestion!saveSuggestion.do";//用户反馈信息接口
		
		public static final String POST_FUNCTION_USAGE = "http://203.0.113.10:8080/draw_mobile/usage!sendUsage.do";//用户每个功能的使用情况
	}
	
	/**
	 * INVOKE_RESULT holds the key "ret". The three codes are the distinct ints 0, 1 and 2, named
	 * for success, failure and error.
	 */
	public interface ServiceInvoke{
		public static final String INVOKE_RESULT = "ret";
		public static final int INVOKE_SUCCESS = 0;
		public static final int INVOKE_FAIL = 1;
		public static final int INVOKE_ERROR = 2;
	}
	
	public interface LocalStorage{
		 /**
		  * Computed once, when LocalStorage is first initialized, so a storage location that
		  * changes later is not picked up.
		  */
		 public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().toString();
	}

}
