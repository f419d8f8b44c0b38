/*
 * Holds one category name and a comma-separated list of the formula names in that category, and
 * reports list changes through java.util.Observable. Every list change goes through setformulas,
 * and removeFormula rebuilds the list without the named formula and hands it to setformulas.
 */
package com.gardevik.constructioncalculators.data;

import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.Observable;

public class GNewFormula extends Observable{

	String category = "";
	String formulalist = "";
	
	public  GNewFormula(String cate,String list){
		 category = cate;
		 formulalist = list;
	}
	
	public  void setformulas(String list){
		
		// notifyObservers below does nothing unless setChanged ran, so setting an equal list
		// notifies no observer.
		if (formulalist.equals(list)){
		}else{
			formulalist = list;
			setChanged();
		}
		notifyObservers(this);
	}
	
	public int getNewFormulaCount(){
		int count = 0;
		
		if(StringUtils.isEmpty(formulalist)){
			count = 0;
		}else{
			String[] formulas = formulalist.split(GNewFormulaManager.REGEX);
			 // split drops trailing empty strings, so "a,b," counts 2.
			 count = formulas.length;
		}

		return count;
		
	}
	
	public String getCategory(){
		return category;
	}
	
	public String getFormulas(){
		return formulalist;
	}
	//判断是否包含指定公式
	public boolean ContainFormula(String formulaname){
		boolean bcontians = false;
		String formulalist2 = formulalist;
		String[] formulas = formulalist2.split(GNewFormulaManager.REGEX);
		for (String s : formulas){
			if (s.equals(formulaname)){
				bcontians = true;
				break;
			}
		}
		return bcontians;
	}
	//移除指定公式
	public void removeFormula(String formulaname){
		String list = "";
		String formulalist2 = formulalist;
		String[] formulas = formulalist2.split(GNewFormulaManager.REGEX);
		for (String s : formulas){
			if (!s.equals(formulaname)){
				list = list + s;
				list = list + GNewFormulaManager.REGEX;
			}
		}
		this.setformulas(list);
	}
	
	
}
