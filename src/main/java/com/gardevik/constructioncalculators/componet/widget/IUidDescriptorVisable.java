/*
 * Lets a descriptor switch its control's visibility; setShowable returns the descriptor for
 * chaining.
 */
package com.gardevik.constructioncalculators.componet.widget;

/**
 * 业务实体对象可显示控制
 */
public interface IUidDescriptorVisable {
	UiDescriptor setShowable(boolean bShow);
	boolean isShowable();
}
