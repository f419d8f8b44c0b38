package com.gardevik.constructioncalculators.data;

/**
 * 自定义公式组合集中的公式 (a formula entry of CustomFormulaSet); it is a GFormula in every respect.
 */
public class CustomFormula extends GFormula {

	public CustomFormula(String name, Class<?> link) {
		super(name, link);
	}
}
