/*
 * Groups formulas under one category name and icon, keeping them in insertion order in a
 * LinkedList. Each add method stamps the set's name onto the formula. The id-taking overloads also
 * build the formula, pointing it at GCommonCalActivity (or GVIPCalActivity for VIP formulas) while
 * storing the real config class separately. Lookups scan the list linearly, and jumpFrom opens a
 * category screen using the set's position in FormulaManager.
 */
package com.gardevik.constructioncalculators.data;

import android.app.Activity;
import android.content.Intent;

import com.gardevik.constructioncalculators.activity.CategoryPickerActivity2;
import com.gardevik.constructioncalculators.formula_base.GCommonCalActivity;
import com.gardevik.constructioncalculators.formula_base.GVIPCalActivity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GFormulaSet {
	
	public static final String EXTRAINDEX="INDEX";
	
	public static String OTHERQUERYFEEDBACK="意见薄";
	private int id;
	@Expose
	private String category = null;
	@Expose
	private int iconid = 0;
	@Expose
	private List<GFormula> formulas = new LinkedList<GFormula>();

	private int version = 1;

	public GFormulaSet(int id, String Name) {
		this.id = id;
		category = Name;
	}

	/**
	 * This constructor leaves id at 0, which the id-taking addFormula overloads then copy into
	 * each formula's categoryId.
	 */
	public GFormulaSet(String Name) {
		category = Name;
	}
	
	/**
	 * GFormula does not override equals, so indexOf here and remove in deleteFormula match only
	 * the same object, not an equal-looking copy.
	 */
	public int getFormulaIndex(GFormula gFormula) {
		return formulas.indexOf(gFormula);
	}
	
	public GFormula getFormulaByIndex(int index) {
		return formulas.get(index);
	}
	
	/**
	 * Returns the internal list itself, so edits by callers change this set.
	 */
	public List<GFormula> getFormulaList(){
		return formulas;
	}

	public void setName(String Name) {
		category = Name;
	}

	public String getName() {
		return category;
	}

	public void setIcon(int id) {
		iconid = id;
	}

	public int getIcon() {
		return iconid;
	}

	public void addFormula(GFormula formula) {
		formula.setCategory(category);
		formulas.add(formula);
	}
	
	/**
	 * Inserting at index 0 shifts every existing formula's index by one, which changes what
	 * getFormulaIndex and getFormulaByIndex report.
	 */
	public void addFront(GFormula formula) {
		formula.setCategory(category);
		formulas.add(0, formula);
	}
	public void deleteFormula(GFormula formula) {
		formulas.remove(formula);
	}
	
	public void addFormula(String Name, Class<?> link) {
		GFormula formula = new GFormula(Name, link);
		formula.setCategory(category);
		formulas.add(formula);
	}

	public void addFormula(int id,String Name, Class<?> link, int icon) {
		final GFormula formula = new GFormula(Name);
		formula.setLink(GCommonCalActivity.class);
		formula.setUiConfigClass(link);
		formula.setCategory(category);
		formula.setIcon(icon);
		formula.setId(id);

		formula.setCategoryId(getId());
		formulas.add(formula);
	}

	public void addFormula(int id,String name, Class<?> uiConfigClass, int iconId, int stringId, boolean isVip) {
		final GFormula formula = new GFormula(name);
		formula.setFVip(isVip);
		if (isVip) {
			formula.setLink(GVIPCalActivity.class);
		} else {
			formula.setLink(GCommonCalActivity.class);
		}
		formula.setId(id);
		formula.setCategoryId(getId());

		formula.setUiConfigClass(uiConfigClass);
		formula.setCategory(category);
		formula.setIcon(iconId);
		formula.setFormulaStringId(stringId);
		formulas.add(formula);
	}

	/**
	 * Returns the first formula whose name matches exactly, or null when none does.
	 */
	public GFormula findFormulaByName(String formulaName){
		for (GFormula formula : formulas) {
			if (formula.getName().equals(formulaName)) {
				return formula;
			}
		}
		return null;
	}
	
	public GFormula findFormulaByID(String formulaID) {
		for (GFormula formula : formulas) {
			if (formula.getFormulaID().equals(formulaID)) {
					return formula;
			}
		}

		return null;
	}
	
	public ArrayList<String> getFormulaNameList() {
		ArrayList<String> nameList = new ArrayList<String>();
		for (GFormula formula : getFormulaList()) {
			nameList.add(formula.getName());
		}
		return nameList;
	}
	
	/**
	 * get index by formulaName.
	 * */
	public int getIndexByFormulaName(String formulaName) {
		// Returns the list size rather than -1 when no name matches. With 5 formulas and no match
		// the result is 5, so check it against the size before using it as an index.
		int i = 0;
		while (i < getFormulaList().size()) {
			if (formulas.get(i).getName().equals(formulaName)) {
				break;
			} else {
				++i;
			}
		}
		return i;
	}
	
	public void setVersion() {
		version=1;
	}
	
	/**
	 * show formulaSet.
	 * */
	public void jumpFrom(Activity activity){
		Intent intent=new Intent(activity, CategoryPickerActivity2.class);
		// The target screen receives the position of this set within FormulaManager's categories,
		// not its id.
		intent.putExtra(EXTRAINDEX, FormulaManager.getInstance().getCategorysIndex(this));
		activity.startActivity(intent);
	}
	
	/**
	 * jump from.
	 * @param activity 公式来源.
	 * @param clazz 目的类.
	 * */
	public void jumpFrom(Activity activity,Class<?> clazz){
		Intent intent=new Intent(activity, clazz);
		activity.startActivity(intent);
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
}
