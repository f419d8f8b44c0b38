/*
 * Builds the file paths the formula module uses from two bases: a jiangongData folder at the root
 * of external storage, and the app's own external files directory. Both bases live in static
 * fields that instance() recomputes on every call, so instance() must run before any path getter
 * is used.
 */
package com.gardevik.constructioncalculators.data;

import android.os.Build;
import android.os.Environment;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.io.File;

/**
 * 保存公式模块文件路径
 *
 */
public class GPathConfig {
	private static final GPathConfig pathConfig = new GPathConfig();

	private static String rootPath;
	private static String externalFilePath;
	private static final String rootDirname = "jiangongData";// 文件目录
	private static final String dbDir = "database";// 文件目录
	private static final String formulaDir = "formula";// 文件目录
	private static final String picDir = "customPic";// 文件目录

	public static final String recordDbname = "JiangongDb.db";
	private static final String recentformulaFileName = "recent_formula.txt";
	public static final String userformulaFileName = "userdefine_formula.txt";

	// 获取应用程序在sd卡的路径
	public String getExternalFilesDir() {
		return externalFilePath;
	}

	public String getExternalDatabaseDir() {
		String path = getExternalFilesDir() + "databases" + File.separator;
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdir creates only this last folder, so it succeeds only when the app's external
			// files directory already exists.
			dir.mkdir();
		}
		return path;
	}

	public String getRecentformulaFilePath() {
		return getExternalFilesDir() + recentformulaFileName;
	}

	public String getDatabasePath(String dbname) {
		return getExternalDatabaseDir() + File.separator + dbname;
	}

	public String getUserFormulaPath() {
		// From API level 23 the user formula file is in the app's external files directory; below
		// that it is in the formula folder under the root path.
		if (Build.VERSION.SDK_INT >= 23) {
			// 6.0才用
			return getExternalFilesDir() + userformulaFileName;
		} else {
			return getRootPath() + File.separator + formulaDir + File.separator
					+ userformulaFileName;
		}
	}

	public String getPicPath() {
		return getRootPath() + File.separator + picDir;
	}

	public String getRootPath() {
		return rootPath;
	}

	public static GPathConfig instance() {
		rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + rootDirname;

		externalFilePath = CalcApplication.getInstance().getExternalFilesDir(
				"")
				+ File.separator;
		return pathConfig;
	}

	// 获取老版本数据库路径
	public String getOldBaseDbPath(String dbname) {
		return rootPath + File.separator + dbDir + File.separator + dbname;
	}

	// 获取老版本自定义公式路径
	public String getOldUserFormulaPath(String filename) {
		return getRootPath() + File.separator + formulaDir + File.separator
				+ filename;
	}
}
