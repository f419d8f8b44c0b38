package com.gardevik.constructioncalculators.calendar.view;

/**
 * 滚轮数据适配器接口
 * 
 */
public interface WheelAdapter {
    /**
     * 得到元素的多少
     *
     * @return 滚轮的元素项的多少
     */
    public int getItemsCount();

    /**
     * 得到项目的条目
     *
     * @param index 元素索引
     * @return 项目的条目或null
     */
    public String getItem(int index);

    /**
     * 得到项目的最大长度
     *
     * @return 非0表示宽度，0表示使用默认值
     */
    public int getMaximumLength();
}
