/*
 * Gathers formula lists for featured views and tracks a one-time flag for the formulas named in
 * banjinFormulas. The list methods read from the FormulaManager singleton on each call, so they
 * reflect whatever formulas it holds at that moment. The flag methods persist a boolean and an app
 * version in a private SharedPreferences file.
 */
package com.gardevik.constructioncalculators.data;

import android.content.SharedPreferences;

import com.gardevik.constructioncalculators.location.CalcApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FormulaListStorage {

	private static final FormulaListStorage storage = new FormulaListStorage();

	private static String BANJIN = "BANJIN";
	private static String BANJINUpdate = "BANJINUpdate";

	public static String[] banjinFormulas = {
			"球面分带展开","球体封头展开"
	};

	public static String[] addNewFormulas = {
			"桥架支架计算表","平底四边形","螺纹钢重量","钢管重量","圆钢重量","方钢重量","扁钢重量","方钢重量","扁钢重量","六角钢重量","梯形高"
	};
	
	public static FormulaListStorage getInstance() {
		return storage;
	}
	
	/**
	 * Returns the live formula list of the category at position 3 in FormulaManager, so changes
	 * made by the caller alter that category. Fewer than four categories throws
	 * IndexOutOfBoundsException.
	 */
	public List<GFormula> getHotformula() {
		List<GFormula> arrayList=new LinkedList<GFormula>();
		ArrayList<GFormulaSet> categories=FormulaManager.getInstance().getCategorys();
		arrayList=categories.get(3).getFormulaList();
		return arrayList;
	};
	
	/**
	 * Keeps each formula whose name equals an entry of addNewFormulas, in FormulaManager order
	 * rather than array order. The break after the first match means a name listed twice in the
	 * array still adds its formula only once.
	 */
	public List<GFormula> getNewformula() {
		ArrayList<GFormula> arrayList=new ArrayList<GFormula>();
		ArrayList<GFormula> formulas=FormulaManager.getInstance().getAllFormulaList();
		int _formulaLen=formulas.size();
		for (int i = 0; i < _formulaLen; i++) {
			GFormula gFormula=formulas.get(i);
			for (int j = 0; j < addNewFormulas.length; j++) {
				if (gFormula.getName().equals(addNewFormulas[j])) {
					arrayList.add(gFormula);
					break;
				}
			}
		}
		return arrayList;
	};
	
	private String[][] userList={
			{"用户甲","电线/电缆安全载流量截面积","来自qq"},
			{"用户乙","坐标正反算","来自qq"},
			{"用户丙","梯形体","来自qq"},
			{"用户丁","地亩数","来自qq群"},
			{"用户戊","椭圆焦距","来自qq群"},
			{"用户己","等分弦高","来自qq群"},
	};
	
	public String[][] getThankUser() {
		return userList;
	}


	public void ClearBanjinFirst(){
		SharedPreferences setting = CalcApplication.getInstance().getSharedPreferences(BANJIN, 0);
		String appInfo	= CalcApplication.getAppVersion();
		SharedPreferences.Editor ed=setting.edit();
		ed.putBoolean(BANJINUpdate, false);
		ed.putString("BanjinVer", appInfo);
		ed.commit();
	}

	/**
	 * Returns true while the stored flag is set. A stored version that differs from the current
	 * app version sets the flag, and ClearBanjinFirst later clears it and records the current
	 * version. An empty banjinFormulas always yields false.
	 */
	public boolean IsFisrtBanjin(){
		SharedPreferences setting = CalcApplication.getInstance().getSharedPreferences(BANJIN, 0);
		String appInfo	= CalcApplication.getAppVersion();
		String formulaVersion = setting.getString("BanjinVer", "");
		if(!formulaVersion.equals(appInfo) && banjinFormulas.length > 0){
			SharedPreferences.Editor ed=setting.edit();
			ed.putBoolean(BANJINUpdate, true);
			ed.putString("BanjinVer", formulaVersion);
			ed.commit();
		}
		if(banjinFormulas.length > 0)
			return setting.getBoolean(BANJINUpdate, true);
		return false;
	}
}
