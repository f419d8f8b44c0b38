/*
 * Abstract base for calculator panels: it holds the root layout, the context, the parameter
 * container, an optional calculation callback and a lazily created keyboard, and declares the
 * calculate, status and UI hooks that subclasses implement. The keyboard built in getKeyBoard
 * sends each history-item click back into setRecordDateWithTag with the item's tag, so a chosen
 * record lands on the matching input. Image labels registered through addImageView have their
 * bitmaps freed in destroy.
 */
package com.gardevik.constructioncalculators.componet.panel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.calculator.CalHistoryPopWin;
import com.gardevik.constructioncalculators.componet.widget.GCommonImageLabel;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.keyboard.KeyBoard;
import com.gardevik.constructioncalculators.userdata.UserRecord;

import java.util.ArrayList;
import java.util.List;

/*
    GBasePanel 类说明：
    每一个计算器都将有自己的panel来管理显示树。
    任何从GCommonPanel继承的panel类都需要设置一个UI描述类，这个类负责描述这个UI的结构。
    Panel的初始化将会根据UI描述类，动态地产生整个UI树。
    当然，有一些UI上的细微变化可能不能被默认实现所涵盖，因此，还可能需要定制Panel的初始化。
*/

public abstract class GBasePanel{
	
    /**
     * Optional replacement for the calculation step; when it is set, GCommonPanel passes it the
     * parameter container instead of running its own expressions, and the returned boolean reports
     * success.
     */
    public static interface ICalculate 
    {
    	boolean doCalculate(GParamsContainer params);
    }
    
	protected LinearLayout mPanelLayout;
    protected Context mContext;
    protected GParamsContainer mContainer;
    protected ICalculate mCalculator = null;
    protected KeyBoard mKeyBoard;
    
    
    /**
     * Stays null until setupUi has built the layout, as GCommonPanel.setupUi does.
     */
    public ViewGroup getView() {
        return mPanelLayout;
    }
    
    /**
     * Call this after setupUi so the keyboard is attached to the built layout; the instance is
     * created once and cached, and setKeyBoard can replace it.
     */
    public KeyBoard getKeyBoard(){
        if (mKeyBoard == null){
            mKeyBoard = new KeyBoard(mContext, getView());
            mKeyBoard.setOnCalHistoryClickItemListener(new CalHistoryPopWin.OnClickItemListener() {
                @Override
                public void onItemClick(UserRecord data, Object obj) {
                    // History items with no tag object are ignored; a present tag is cast to
                    // String and treated as the name of an input.
                    if(obj!=null) {
                        String key=(String)obj;
                        setRecordDateWithTag(key, data);
                    }
                }
            });
        }
        return mKeyBoard;
    }
    
    public void setKeyBoard(KeyBoard _keyboard){
        mKeyBoard = _keyboard;
    }
    
    public void  setParamsContainer(GParamsContainer _container){
    	mContainer = _container;
    }
    public GParamsContainer getParamsContainer(){
    	return mContainer;
    }	
    public void setCalculator(ICalculate _calc) {
    	mCalculator = _calc;
    }
    
    //Calculate Actions 
    public abstract boolean beforeCalculate();
    public abstract boolean Calculate();
    public abstract void afterCalculate();
    
    //Status Action
    public abstract void saveStatus(String filename);
    public abstract void loadStatus(String filename);
    
    public abstract String getFormalusString();
    public abstract void setupUi();
    public abstract void clear();
    
    
    /**
     * Image labels collected so destroy can free their bitmaps; adding the same label twice frees
     * it twice.
     */
    private List<GCommonImageLabel> mImageView = new ArrayList<GCommonImageLabel>();
    public void addImageView(GCommonImageLabel imagev)
    {
    	mImageView.add(imagev);
    }
    
    public void destroy()
    {
    	for(GCommonImageLabel image : mImageView)
    		image.FreeBitmap();
    }
    
    public abstract void setRecordDateWithTag(String tag, UserRecord value);
}
