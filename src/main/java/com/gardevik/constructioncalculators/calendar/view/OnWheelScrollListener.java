package com.gardevik.constructioncalculators.calendar.view;

/**
 * 滚轮的滚动监听器的接口
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始后调用的接口
	 *
	 * @param wheel 被滚动的滚轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束后调用的接口
	 *
	 * @param wheel 被滚动的滚轮
	 */
	void onScrollingFinished(WheelView wheel);
}
