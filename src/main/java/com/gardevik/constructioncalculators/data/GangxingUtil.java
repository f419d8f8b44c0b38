/*
 * A plain holder of six string values, namely three size types, two weights and one per-component
 * quantity, with a getter and setter for each. Nothing is validated or converted, and each field
 * stays null until its setter runs.
 */
package com.gardevik.constructioncalculators.data;

public class GangxingUtil {

	/**
	 * 钢柱类别
	 */
	private String gangxing_size_type1;
	private String gangxing_size_type2;
	private String gangxing_size_type3;

	/**
	 * 重量
	 */
	private String gangxing_weight;
	/**
	 * A second weight, stored as text like the first; nothing links the two values.
	 */
	private String gangxing_weight2;

	/**
	 * 单个构建量
	 */
	private String gangxing_c;

	public String getGangxing_c() {
		return gangxing_c;
	}

	public void setGangxing_c(String gangxing_c) {
		this.gangxing_c = gangxing_c;
	}

	public String getGangxing_size_type1() {
		return gangxing_size_type1;
	}

	public void setGangxing_size_type1(String gangxing_size_type1) {
		this.gangxing_size_type1 = gangxing_size_type1;
	}

	public String getGangxing_size_type2() {
		return gangxing_size_type2;
	}

	public void setGangxing_size_type2(String gangxing_size_type2) {
		this.gangxing_size_type2 = gangxing_size_type2;
	}

	public String getGangxing_size_type3() {
		return gangxing_size_type3;
	}

	public void setGangxing_size_type3(String gangxing_size_type3) {
		this.gangxing_size_type3 = gangxing_size_type3;
	}

	public String getGangxing_weight() {
		return gangxing_weight;
	}

	public void setGangxing_weight(String gangxing_weight) {
		this.gangxing_weight = gangxing_weight;
	}

	public String getGangxing_weight2() {
		return gangxing_weight2;
	}

	public void setGangxing_weight2(String gangxing_weight2) {
		this.gangxing_weight2 = gangxing_weight2;
	}

}
