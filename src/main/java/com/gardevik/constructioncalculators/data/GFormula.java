/*
 * Describes one calculator formula: its name, category, tag, icon, VIP flag, UI panel configs,
 * sync fields such as state and timestamps, and the activity class that opens it. Fields marked
 * @Expose are the ones meant for Gson. jumpFrom launches the linked activity, and getBundle packs
 * the formula's identity into a Bundle stored under EXTRAMSG. The receiving screen reads those
 * values back through the EXTRA keys.
 */
package com.gardevik.constructioncalculators.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GFormula implements Serializable {

	/**
	 * Keeps Java serialization compatible across compatible class changes. Changing this value
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2773994732100037788L;

	public static final String EXTRAFORMULA = "formulaname";
	public static final String EXTRAFORMULACONFIG = "formulaConifg";
	public static final String EXTRACATE = "category";
	public static final String EXTRATAG = "formulatag";
	public static final String EXTRAFORMULASTR = "formulastr";
	public static final String EXTRAISVIP = "isFVip";
	public static final String EXTRAISTEST = "istest";
	public static final String EXTRAMSG = "FORMULA";
	public static final int DEFAULTICON = 0;
	public static final int NOFORMULA = 0;

	/**
	 * id and categoryId start at NOFORMULA (0) until GFormulaSet's id-taking addFormula overloads
	 * set them.
	 */
	private int id = NOFORMULA;
	/** 所属公式集 */
	private int categoryId = NOFORMULA;
	/** 公式字符串资源id */
	private int fromulaStringId = 0;
	/** 是否是专享公式 */
	private boolean isFVip = false;

	private String categoryName = null;
	@Expose
	private String formulaTag = null;
	@Expose
	private String formulaname = null;
	@Expose
	private List<GPanelUIConfig> ui = null;

	@Expose
	private String formulaID;

	@Expose
	private String state;

	@Expose
	private String updateTime;

	@Expose
	private String createTime;

	@Expose
	private boolean commit;

	/**
	 * clazzName is the activity that jumpFrom starts, while configClazz is only passed on by name
	 * inside the bundle. GFormulaSet sets the former to a shared calculator activity and the
	 * latter to the specific UI config class.
	 */
	private Class<?> clazzName = null;

	private Class<?> configClazz = null;

	private int iconid = DEFAULTICON;

	/**
	 * 构造函数
	 * 
	 * @param Name
	 *            公式名
	 */
	public GFormula(String Name) {
		formulaname = Name;
	}

	/**
	 * 构造函数
	 * 
	 * @param Name
	 *            公式名
	 * @param link
	 *            公式的链接类
	 */
	public GFormula(String Name, Class<?> link) {
		formulaname = Name;
		clazzName = link;
	}

	public void setFVip(boolean isFVip) {
		this.isFVip = isFVip;
	}

	public boolean isFVip() {
		return isFVip;
	}

	public void setCommit(boolean commit) {
		this.commit = commit;
	}

	public boolean isCommit() {
		return commit;
	}

	/**
	 * Lazily replaces a null tag with the default 未分类, so callers and getBundle never see null.
	 * Because setFormulaTag ignores null, a tag once set cannot be cleared back.
	 */
	public String getFormulaTag() {
		if (this.formulaTag == null) {
			this.formulaTag = "未分类";
		}
		return this.formulaTag;
	}

	public void setFormulaTag(String category) {
		if (category != null) {
			this.formulaTag = category;
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public Class<?> getLink() {
		return clazzName;
	}

	public void setLink(Class<?> link) {
		clazzName = link;
	}

	public Class<?> getUiConfigClass() {
		return configClazz;
	}

	public void setUiConfigClass(Class<?> uiClass) {
		configClazz = uiClass;
	}

	public void setUiConfig(List<GPanelUIConfig> list) {
		this.ui = list;
	}

	public void addUICofig(GPanelUIConfig panelUIConfigs) {
		if (ui == null) {
			ui = new ArrayList<GPanelUIConfig>();
		}
		ui.add(panelUIConfigs);
	}

	/**
	 * Creates an empty list on first use, so the result is never null and items added to it stay
	 * on this formula.
	 */
	public List<GPanelUIConfig> getUiconfigs() {
		if (ui == null) {
			ui = new ArrayList<GPanelUIConfig>();
		}
		return ui;
	}

	public String getFormulaID() {
		return this.formulaID;
	}

	public void setFormulaID(String formulaid) {
		this.formulaID = formulaid;
	}

	public int getFormulaStringId() {
		return this.fromulaStringId;
	}

	public void setFormulaStringId(int stringId) {
		this.fromulaStringId = stringId;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * 获取公式图标
	 * 
	 * @return 未设置图标时返回默认图标
	 */
	public int getIcon() {
		// Zero means no icon was set, so setIcon(0) also yields the default drawable.
		return iconid == DEFAULTICON ? R.drawable.ic_formula : iconid;
	}

	/**
	 * 设置公式的图标
	 * 
	 * @param id
	 *            资源id
	 */
	public void setIcon(int id) {
		this.iconid = id;
	}

	/**
	 * 设置公式名称
	 * 
	 * @param Name
	 *            公式名称
	 */
	public void setName(String Name) {
		formulaname = Name;
	}

	/**
	 * 获取公式名称
	 * 
	 * @return 公式名
	 */
	public String getName() {
		return formulaname;
	}

	/**
	 * 获取公式分类
	 * 
	 * @return 公式分类名
	 */
	public String getCategory() {
		return categoryName;
	}

	/**
	 * 设置公式分类
	 * 
	 * @param category
	 *            公式分类名
	 */
	public void setCategory(String category) {
		categoryName = category;
	}

	/**
	 * jump from.
	 *
	 * @param activity .
	 */
	public void jumpFrom(Activity activity) {
		// Does nothing when no link class is set. Otherwise the bundle is rebuilt from the current
		// fields on each call.
		if (clazzName != null) {
			Intent intent = new Intent(activity, clazzName);
			intent.putExtra(GFormula.EXTRAMSG, getBundle());
			activity.startActivity(intent);
		}
	}

	/**
	 * jump from.
	 *
	 * @param activity 公式来源
	 * @param bundle   目的公式的包
	 */
	public void jumpFrom(final Activity activity, final Bundle bundle) {
		if (clazzName != null) {
			final Intent intent = new Intent(activity, clazzName);
			// Unlike the one-argument overload, a null bundle starts the activity with no EXTRAMSG
			// extra at all.
			if (bundle != null) {
				intent.putExtra(GFormula.EXTRAMSG, bundle);
			}
			activity.startActivity(intent);
		}
	}

	/**
	 * get bundle.
	 *
	 * @return bundle.
	 */
	public Bundle getBundle() {
		final Bundle bundle = new Bundle();
		bundle.putBoolean(EXTRAISVIP, isFVip);
		bundle.putString(EXTRACATE, categoryName);
		bundle.putString(EXTRAFORMULA, formulaname);
		bundle.putInt(EXTRAFORMULASTR, fromulaStringId);
		bundle.putString(EXTRATAG, getFormulaTag());
		// The config class travels as its fully qualified name. When no config class is set the
		// key is absent, and receivers get null from getString.
		if (configClazz != null) {
			bundle.putString(EXTRAFORMULACONFIG, configClazz.getName());
		}
		return bundle;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
}
