/*
 * Holds a named, ordered group of CustomFormula entries along with a version, an icon resource id
 * and a Bundle of metadata. Every add method writes the set's category name onto the formula
 * before adding it, either at the end or, for addFront, at the head; duplicates are kept. Only
 * formulas, category and version carry @Expose, so a Gson instance set to require that annotation
 * writes just those three and leaves out the icon id and the Bundle.
 */
package com.gardevik.constructioncalculators.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.annotations.Expose;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 公式组合集, type分为公式集和硬件按钮
 *
 */
public class CustomFormulaSet {

	public static final int FormulaSetType = 0;
	public static final int HardwareType = 1;
	
    public static final String EXTRATYPE = "TYPE";
    public static final String EXTRAINDEX = "INDEX";
    public static final String EXTRAPARAMS = "PARAMS";
    /**
     * 公式集包含的公式
     */
	@Expose
	private List<CustomFormula> formulas = new LinkedList<CustomFormula>();

	/**
	 * 公式集的名称
	 */
	@Expose
	private String category;
	/**
	 * 公式集的版本
	 */
	@Expose
	private int version = 1;

	private int iconid = 0;
	
	/**
	 * 公式的元数据 Bundle，用来存放自定义公式的名称，参数列表，公式表达式等所有信息
	 */
    private Bundle params = new Bundle();
    
	public CustomFormulaSet(String categoryname) {
		category = categoryname; 
	}

	/**
	 * 返回公式集中的某个公式的索引
	 */
	public int getFormulaIndex(CustomFormula gFormula) {
		// Returns -1 when the formula is not in the set.
		return formulas.indexOf(gFormula);
	}

	public CustomFormula getFormulaByIndex(int index) {
		// An index outside 0..size-1 throws IndexOutOfBoundsException.
		return formulas.get(index);
	}

	/**
	 * 返回公式集中的所有公式列表
	 */
	public List<CustomFormula> getFormulaList() {
		// Returns the set's own list, so a caller's changes affect the set directly.
		return formulas;
	}

	/**
	 * 设置公式集的名称
	 */
	public void setFormulaSetName(String category) {
		this.category = category;
	}

	/**
	 * 返回公式集的名称
	 */
	public String getFormulaSetName() {
		return category;
	}

	public void setImageResourceId(int id){
	    iconid  = id;
	}
	
	public int getImageResourceId(){
	    return iconid;
	}
	
	/**
	 * 添加一个公式对象到公式集中
	 */
	public void addFormula(CustomFormula formula) {
		formula.setCategory(category);
		formulas.add(formula);
	}
	//把后面加的插在队头
	public void addFront(CustomFormula formula) {
	    formula.setCategory(category);
        formulas.add(0, formula);
    }

	/**
	 * 从公式集中删除一个相应的公式对象
	 */
	public void deleteFormula(CustomFormula formula) {
		// Removes only the first entry equal to the argument; nothing happens if no entry matches.
		formulas.remove(formula);
	}

	/**
	 * 添加一个公式对象到公式集中
	 */
	public void addFormula(String name, Class<?> link) {
		CustomFormula formula = new CustomFormula(name, link);// 图标使用默认图标
		formula.setCategory(category);
		formulas.add(formula);
	}

	/**
	 * 添加一个公式对象到公式集中
	 */
	public void addFormula(String name, Class<?> link,int resId) {
		CustomFormula formula = new CustomFormula(name, link);
		formula.setCategory(category);
		formula.setIcon(resId);
		formulas.add(formula);
	}
	
	public void addFormula(String name, Class<?> link, int resId,int formulaId,boolean isvip) {
		CustomFormula formula = new CustomFormula(name, link);
		formula.setFVip(isvip);
		formula.setCategory(category);
		formula.setIcon(resId);
		formula.setFormulaStringId(formulaId);
		formulas.add(formula);
	}

	/**
	 * 根据名字查找公式
	 */
	public CustomFormula findFormulaByName(String name) {
		Iterator<CustomFormula> iterator = formulas.iterator();
		// Returns the first formula whose name equals the argument, or null when none does; a
		// formula with a null name throws NullPointerException.
		while (iterator.hasNext())
		{
			CustomFormula g = iterator.next();
			if (g.getName().equals(name)) {
				return g;
			}
		}	
		return null;
	}

	/**
	 * 设置公式集合的数据版本
	 */
	public void setVersion() {
		// The version is always reset to 1.
		this.version = 1;
	}
	
	/**
	 * 把公式的元数据信息打包，里面包含了公式的名称，参数，表达式等，用于传递到公式模块
	 */
	public Bundle getBundle() {
	    return params;
	}
	
	/**
	 * 设置公式的元数据
	 * @param params
	 */
	public void setBundle(Bundle params) {
	    this.params = params;
	}
	
	public void jumpFrom(Activity from, Class<?> to) {
		// The intent carries no extras; only the target class is used.
		Intent intent = new Intent(from, to);
		from.startActivity(intent);
	}
}
