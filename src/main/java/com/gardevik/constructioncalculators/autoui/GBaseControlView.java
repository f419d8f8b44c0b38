/*
 * Wraps a horizontal LinearLayout as one input row bound to a GParam, and observes that param so
 * the row's label can follow alias changes. The constructor builds the row layout. Callers then
 * bind the param, subclasses add their views, and setupUi runs last: it tags every EditText in the
 * row with the param id and disables the system soft keyboard for it when a panel is attached.
 * Before a calculation, non-empty, non-numeric string input in the main param and any extra params
 * is evaluated as an expression by GExpress and written back as a formatted number. Param values
 * are saved to and restored from a Bundle keyed by param id, and onDestory detaches the observer.
 */
package com.gardevik.constructioncalculators.autoui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.GExpress;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Description : Ui组件基类，负责封装一个ViewGroup为一个UI界面
 */

public class GBaseControlView implements Observer {

    /**
     * Margin and padding in dp, shared by all instances and converted to pixels in initLayout.
     */
    static private float mMarginDp = 5;
    static private float mPaddingDp = 5;

    /**
     * Starts as a placeholder param, so calls such as getId and asString work before bind replaces
     * it.
     */
    protected GParam mParam = new GParam("null");    //绑定fml中的input 参数
    protected LinearLayout mBaseLayout = null;//存放提示框的容器
    protected GCommonPanel mParentView = null; //计算界面
    protected Context mContext;
    protected TextView mlabel; //提示框
    /**
     * Grows with += in getLabelLayout, so building the label twice adds both measured widths.
     */
    protected float mlabelWidth = 0;
    protected com.gardevik.constructioncalculators.autoui.UiDescriptor mUiDescriptor;
    private ArrayList<EditText> mEditViews;
    /**
     * Created only by the first addExtraParam call and null until then, which is why every loop
     * over it checks for null.
     */
    protected List<GParam> mExtraParams;
    /**
     * The default of 3 only holds until the constructor reads the user's precision preference.
     */
    protected int mPrecision = 3;

    /**
     * 初始化上下文、控价描述符和布局
     *
     * @param context,    上下文
     * @param uiDescriptor, 控价描述符
     */
    public GBaseControlView(Context context, com.gardevik.constructioncalculators.autoui.UiDescriptor uiDescriptor) {
        mContext = context;
        mUiDescriptor = uiDescriptor;
        // The row exists from construction onward, so addView and setOriention work before
        // setupUi.
        initLayout();
        mPrecision = UserPreferences.instance().getPrecision();
    }

    /**
     * 提示框布局初始化
     */
    public void initLayout() {
        mBaseLayout = new LinearLayout(mContext);
        mBaseLayout.setOrientation(LinearLayout.HORIZONTAL);
        int paddingPx = GScreenAdapter.instance().dip2px(mPaddingDp);
        int MinLabelWidthPx = GScreenAdapter.instance().dip2px(45);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row gets 3dp margins above and below, mMarginDp at the sides, and horizontal padding
        // only.
        lp.topMargin = GScreenAdapter.instance().dip2px(3);
        lp.bottomMargin = GScreenAdapter.instance().dip2px(3);
        lp.leftMargin = GScreenAdapter.instance().dip2px(mMarginDp);
        lp.rightMargin = GScreenAdapter.instance().dip2px(mMarginDp);
        mBaseLayout.setPadding(paddingPx, 0, paddingPx, 0);
        mBaseLayout.setLayoutParams(lp);
    }

    public void setOriention(int v) {
        if (mBaseLayout != null)
            mBaseLayout.setOrientation(v);
    }

    /**
     * 绑定输入控件
     * 子类可以重载，对需要的控件进行绑定
     *
     * @param param Param对象
     */
    public void bind(GParam param) {
        mParam = param;
        // From here on, notifications from this param reach update.
        mParam.addObserver(this);
    }

    /**
     * 获取UI布局对象
     *
     * @return 返回ViewGroup
     */
    public ViewGroup getView() {
        return mBaseLayout;
    }

    /**
     * 获取计算面板
     *
     * @return 返回GCommonPanel
     */
    public GCommonPanel getPanelView() {
        return mParentView;
    }

    public void setPanelView(GCommonPanel activity) {
        this.mParentView = activity;
    }

    /***
     * 设置UI：为所有输入框设置参数标识，并屏蔽系统软键盘
     */
    public void setupUi() {
        //处理唯一标识引用
        if (mBaseLayout != null) {
            // A new list is built on each call, so the list holds only the EditTexts present at
            // that moment.
            mEditViews = new ArrayList<EditText>();
            Traversal(mBaseLayout, mEditViews);
            for (EditText edt : mEditViews) {
                edt.setTag(mParam.getId());
                // The system keyboard is turned off only if setPanelView ran before setupUi; a
                // panel attached later leaves these edits unchanged.
                if (getPanelView() != null)
                    getPanelView().getKeyBoard().disableSystemSoftKeyboard(edt);
            }
        }
    }

    /**
     * Walks the tree depth-first in child order and collects EditTexts at any nesting depth into
     * list.
     */
    public void Traversal(ViewGroup View, ArrayList<EditText> list) {
        int count = View.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = View.getChildAt(i);
            if (v instanceof EditText) {
                list.add((EditText) v);
            } else if (v instanceof ViewGroup) {
                Traversal((ViewGroup) v, list);
            }
        }
    }

    public void addView(View v) {
        if (mBaseLayout != null)
            mBaseLayout.addView(v);
    }

    public void addView(View v, LinearLayout.LayoutParams layoutp) {
        if (mBaseLayout != null)
            mBaseLayout.addView(v, layoutp);
    }

    public void addExtraParam(GParam param) {
        if (mExtraParams == null)
            mExtraParams = new ArrayList<GParam>();
        // Duplicates are not filtered out, so a param added twice is converted and saved twice.
        mExtraParams.add(param);
    }

    /**
     * 计算前的操作
     *
     * @return 返回值是否要继续进行计算
     */
    public boolean beforeCalculate() {
        boolean rel = true;
        rel = ConvertExpressToValue(mParam);
        if (mExtraParams != null) {
            for (GParam param : mExtraParams) {
                // Uses &= rather than &&, so every extra param is still converted, and each
                // failure shows its own toast, even after an earlier one has failed.
                rel &= ConvertExpressToValue(param);
            }
        }
        return rel;
    }

    /**
     * 计算后的操作
     */
    public void afterCalculate() {

    }

    /**
     * 清除计算结果
     */
    public void clear() {

    }

    protected void InsertViewBeforeLabel(ViewGroup parent) {

    }

    protected ViewGroup getLabelLayout(boolean isFix) {
        LinearLayout labellayout = new LinearLayout(mContext);
        labellayout.setOrientation(LinearLayout.HORIZONTAL);
        labellayout.setPadding(0, 0, 0, 0);
        // This hook runs before the label is added, so views that subclasses insert here sit to
        // the left of the label.
        InsertViewBeforeLabel(labellayout);
        LinearLayout.LayoutParams labellp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labellp.gravity = Gravity.CENTER_VERTICAL;
        labellp.topMargin = 0;
        labellp.bottomMargin = 0;
        labellayout.setLayoutParams(labellp);

        // -2 is WRAP_CONTENT; a fixed label is 80dp wide instead.
        int width = -2;
        if (isFix)
            width = GScreenAdapter.instance().dip2px(80);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvlp.gravity = Gravity.CENTER_VERTICAL;
        mlabel = new TextView(mContext);
        mlabel.setText(mUiDescriptor.label);
        mlabel.setPadding(0, 0, 0, 0);
        mlabel.setTextAppearance(mContext, R.style.gtext_style);

        TextPaint paint = mlabel.getPaint();// 记录label的屏幕宽度
        mlabelWidth += paint.measureText(mUiDescriptor.label);
        //如果label未填充父类面板,将Orention修改为VERTICAL，保证提示框占满一行
        int defaultPixW = isFix ? GScreenAdapter.instance().dip2px(80) :
                GScreenAdapter.instance().dip2px(100);
        // For example, with a non-fixed label at density 1.5, the threshold is 150px; a label
        // measuring 180px turns the whole row vertical and stretches the label to full width.
        if (mlabelWidth > defaultPixW) {
            setOriention(LinearLayout.VERTICAL);
            tvlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        labellayout.addView(mlabel, tvlp);
        return labellayout;
    }

    public TextView getLabel() {
        return mlabel;
    }

    public float getLabelWidth() {
        return mlabelWidth;
    }

    public int getPrecision() {
        return mPrecision;
    }

    @Override
    public void update(Observable observable, Object data) {
        //处理param改变事件
        if (observable instanceof GParam) {
            GParam param = (GParam) observable;
            // The label is renamed to the param alias followed by "=" only when the notification
            // data is the Integer 1 and the label has been built.
            if ((Integer) data == 1 && getLabel() != null) {
                getLabel().setText(param.getParamAlias() + "=");
            }
        }

    }

    public void setRecordDate(UserRecord value) {

    }

    public void setVisable(boolean bshow) {
        // GONE removes the row from layout entirely rather than just hiding it.
        mBaseLayout.setVisibility(bshow ? View.VISIBLE : View.GONE);
    }

    public void onDestory() {
        if (mParam != null) {
            mParam.deleteObserver(this);
        }
    }

    public void onSaveStatus(Bundle outState) {
        // The value is keyed by param id, so two controls sharing an id overwrite each other's
        // saved value.
        outState.putString(mParam.getId(), mParam.asString());
        saveExtraStatus(outState);
    }

    public void onLoadStatus(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(mParam.getId())) {
            String value = savedInstanceState.getString(mParam.getId());
            // A saved string that is not numeric, such as an expression that was never evaluated,
            // is dropped on restore. Extra params in loadExtraStatus are restored without this
            // check.
            if (StringUtils.isNumeric(value))
                mParam.setValue(value);
        }
        loadExtraStatus(savedInstanceState);
    }

    public void saveExtraStatus(Bundle outState) {
        if (mExtraParams != null) {
            for (GParam param : mExtraParams) {
                outState.putString(param.getId(), param.asString());
            }
        }
    }

    public void loadExtraStatus(Bundle savedInstanceState) {
        if (mExtraParams != null) {
            for (GParam param : mExtraParams) {
                if (savedInstanceState.containsKey(param.getId())) {
                    param.setValue(savedInstanceState.get(param.getId()));
                }
            }
        }
    }

    /**
     * Returns true when the param is not a string, is empty, or is already numeric. It returns
     * false only when the expression fails to evaluate. For "2 + 3", blanks are removed,
     * replaceChar is applied, eval gives 5.0, and that is stored formatted to 10 places.
     */
    protected boolean ConvertExpressToValue(GParam param) {

        boolean bret = true;
        String value = null;
        if (param.isString()) {//如果param为字符串，先转换表达式
            value = param.asString();
            if (!StringUtils.isEmpty(value) && !StringUtils.isNumeric(value)) {
                value = StringUtils.replaceChar(StringUtils.replaceBlank(value));
                GExpress express = new GExpress();
                Double dRel = express.eval(value);
                if (dRel != null) {
                    param.setValue(NumberUtils.decimalFormat(dRel, 10));
                } else {
                    // The toast names the alias of the param that failed.
                    ToastUtils.showLong(mContext, String.format("%s输入数据不正确", param.getParamAlias()));
                    bret = false;
                }
            }
        }
        return bret;
    }

    /**
     * The string form returns the input unchanged when it is empty or numeric, the formatted
     * result on success, and null on failure. Its toast names mParam's alias whatever string was
     * passed.
     */
    protected String ConvertExpressToValue(String strCalc) {
        String value = null;
        if (!StringUtils.isEmpty(strCalc) && !StringUtils.isNumeric(strCalc)) {
            value = StringUtils.replaceChar(StringUtils.replaceBlank(strCalc));
            GExpress express = new GExpress();
            Double dRel = express.eval(value);
            if (dRel != null) {
                value = NumberUtils.decimalFormat(dRel, 10);
            } else {
                value = null;
                ToastUtils.showLong(mContext, String.format("%s输入数据不正确", mParam.getParamAlias()));
            }
        } else
            value = strCalc;
        return value;
    }
}
