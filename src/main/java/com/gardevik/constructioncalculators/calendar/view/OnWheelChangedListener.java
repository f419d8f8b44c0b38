package com.gardevik.constructioncalculators.calendar.view;

/**
 * 滚轮数据改变后的监听器
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 数据改变后，这个消息就发出
	 * @param wheel 改变的滚轮
	 * @param oldValue 旧的数据值
	 * @param newValue 数据改变成这个值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
