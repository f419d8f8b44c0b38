package com.gardevik.constructioncalculators.calendar.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实现列表的适配接口，主要实现以下功能：
 * <p>1， 获得View</p>
 * <p>2， 获得View个数</p>
 * <p>3， 实现监听器</p>
 */
public interface WheelViewAdapter {

	/**
	 * 获得特定View
	 * 
	 * @return View
	 */
	View getItem(int item, View convertView, ViewGroup parent);

	/**
	 * 获得子View的数量
	 * 
	 * @return 列表长度
	 */
	int getItemsCount();

	/**
	 * 获得空的View
	 * 
	 * @return null如果要换上文本类型的View
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册Observer
	 * 
	 * @param observer
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消Observer注册
	 * 
	 * @param observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
