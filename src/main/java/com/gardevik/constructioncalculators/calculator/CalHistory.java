/*
 * Serializable record of one calculation history entry: expression, value, time and description
 * are kept as strings, with a checked flag for selection in lists.
 */
package com.gardevik.constructioncalculators.calculator;

import java.io.Serializable;

public class CalHistory implements Serializable {

	/**
	 * 计算历史记录
	 */
	private static final long serialVersionUID = 2773994732100037788L;
	private String FormulaName;
	private String CalculaValue;
	private String CalTime;
	private String Description;
	private Boolean bCheck;
	
	/**
	 * The expression accessors read and write the FormulaName field; there is no field named for
	 * the expression itself.
	 */
	public String getCalExpress() {
		return FormulaName;
	}
	public void setCalExpress(String calExpress) {
		this.FormulaName = calExpress;
	}
	public String getCalculaValue() {
		return CalculaValue;
	}
	public void setCalculaValue(String calculaValue) {
		this.CalculaValue = calculaValue;
	}
	public String getCalTime() {
		return CalTime;
	}
	public void setCalTime(String calTime) {
		this.CalTime = calTime;
	}
	public void setCheck(boolean checked){
		this.bCheck = checked;
	}
	/**
	 * A flag that was never set counts as unchecked: null is replaced by false before unboxing,
	 * which would otherwise throw NullPointerException.
	 */
	public boolean isCheck(){
		if(bCheck == null){
			bCheck = false;
		}
		return bCheck;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		this.Description = description;
	}
}
