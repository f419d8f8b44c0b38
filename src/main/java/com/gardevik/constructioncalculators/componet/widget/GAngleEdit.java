/*
 * Edits an angle stored in mParam as decimal degrees, either as one decimal field or as three
 * degree, minute and second fields backed by extra params, with a "转" button that switches between
 * the two forms. When the descriptor forbids editing, the row instead shows the value as read-only
 * text and the button appears once a result arrives. setupUi must run first, because it creates
 * the views that setAngleFormat, clear, update and the text callbacks use. setAngleFormat fills
 * the fields from mParam through a shared AngleFormat while the text listeners are detached.
 * Typing updates the params, and beforeCalculate range-checks the degree, minute and second parts
 * and converts them into mParam with six decimals.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.data_structure.AngleFormat;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 角度转换控件
 * 提供角度转换按钮，点击后在dms和角度制之间转换
 */

public class GAngleEdit extends GRecordView implements
        View.OnClickListener, TextWatcher {
    /**
     * Only the branch setupUi takes is built: mResult exists only in read-only mode, and the edit
     * fields, extra params and close badge exist only in edit mode; the others stay null.
     */
    private TextView mResult;
    private EditText mDegree;//度
    private EditText mMinute;//分
    private EditText mSecond;//秒
    private EditText mAngle;//角度
    private Button mbtn;
    private BadgeView mCloseBtn; //当显示角度时，传出一个关闭按钮
    private GParam mDegreeParam;//度
    private GParam mMinuteParam;//分
    private GParam mSecondParam;//秒
    /**
     * Order matters to setUiConvert: index 0 is the decimal-angle wrapper, and indexes 1 to 3 are
     * the degree, minute and second wrappers.
     */
    private List<View> mViewGroup = null;
    private boolean canEdit = true;//是否能编辑

    /**
     * mFormat alternates between these two values each time the button is pressed.
     */
    public final static int DMS = 1;
    public final static int Angle = 2;

    private int mFormat;

    public GAngleEdit(Context context,
                      UiDescriptor item) {
        super(context, item);
    }

    /**
     * The descriptor must be a UiDescriptorOfAngle, or this cast throws.
     */
    public UiDescriptorOfAngle Uid() {
        return (UiDescriptorOfAngle) mUiDescriptor;
    }

    public void setupUi() {
        if (!Uid().isShowable())
            getView().setVisibility(View.GONE);
        // Any format other than DMS or Angle is reset to DMS, and the reset is written back into
        // the descriptor itself.
        if (Uid().format != DMS && Uid().format != Angle)
            Uid().format = DMS;
        canEdit = Uid().canEdit;
        mFormat = Uid().format;
        //------------
        int marginPx = GScreenAdapter.instance().dip2px(5);
        // An editable row uses the fixed 80dp label width, while a read-only row lets the label
        // wrap its text.
        addView(getLabelLayout(canEdit));//装入提示框
        mbtn = new Button(mContext);
        mbtn.setOnClickListener(this);
        mbtn.setText("转");
        mbtn.setTextSize(15);
        mbtn.setGravity(Gravity.CENTER);

        if (canEdit) {
            LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            btlp.gravity = Gravity.CENTER;
            int HeightPx = GScreenAdapter.instance().dip2px(50);
            LinearLayout.LayoutParams unitlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    HeightPx, 1);
            //布局总容器
            LinearLayout container2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams containerlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            containerlp.leftMargin = marginPx;
            containerlp.topMargin = 0;
            containerlp.bottomMargin = 0;
            container2.setOrientation(LinearLayout.HORIZONTAL);
            container2.setLayoutParams(containerlp);

            //角度
            mAngle = new EditText(mContext);
            mAngle.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            mAngle.setTextAppearance(mContext, R.style.gedit_style);
            mAngle.setBackgroundResource(R.drawable.input_shape);
            mAngle.setLayoutParams(unitlp);

            //度
            mDegree = new EditText(mContext);
            mDegree.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            mDegree.setTextAppearance(mContext, R.style.gedit_style);
            mDegree.setBackgroundResource(R.drawable.input_shape);
            mDegree.setLayoutParams(unitlp);
            // Registering the DMS params as extras means the base beforeCalculate evaluates
            // expressions typed into them, and the base save and restore methods include them.
            mDegreeParam = new GParam();
            addExtraParam(mDegreeParam);
            //分
            mMinute = new EditText(mContext);
            mMinute.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            mMinute.setTextAppearance(mContext, R.style.gedit_style);
            mMinute.setBackgroundResource(R.drawable.input_shape);
            mMinute.setLayoutParams(unitlp);
            mMinuteParam = new GParam();
            addExtraParam(mMinuteParam);
            //秒
            mSecond = new EditText(mContext);
            mSecond.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            mSecond.setTextAppearance(mContext, R.style.gedit_style);
            mSecond.setBackgroundResource(R.drawable.input_shape);
            mSecond.setLayoutParams(unitlp);
            mSecond.setTextSize(15);
            mSecondParam = new GParam();
            addExtraParam(mSecondParam);
            // Listeners are attached here and stay attached, except while setAngleFormat is
            // writing text.
            disableListener(false);

            mViewGroup = new ArrayList<View>();
            mViewGroup.add(setBadgeView(mAngle, "°"));
            // The angle field gets both the unit badge and the close badge, which starts hidden.
            setCloseView(mAngle);
            mViewGroup.add(setBadgeView(mDegree, "°"));
            mViewGroup.add(setBadgeView(mMinute, "'"));
            mViewGroup.add(setBadgeView(mSecond, "\""));
            for (View view : mViewGroup) {
                container2.addView(view);
            }
            container2.addView(mbtn, btlp);

            addView(container2);
            // The base setupUi runs only in this branch; the read-only row has no EditText to tag.
            super.setupUi();
        } else {
            LinearLayout container2 = new LinearLayout(mContext);
            LinearLayout.LayoutParams containerlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            containerlp.topMargin = 0;
            containerlp.bottomMargin = 0;
            container2.setOrientation(LinearLayout.HORIZONTAL);
            container2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            container2.setLayoutParams(containerlp);
            mResult = new TextView(mContext);
            mResult.setTextAppearance(mContext, R.style.gtext_style);
            mResult.setGravity(Gravity.CENTER_VERTICAL);
            // This prefixes the result with "=". An alias notification in update replaces the
            // whole label with "alias=".
            getLabel().setText(getLabel().getText() + "=");
            // The button stays hidden until update receives a value to show.
            mbtn.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams btlp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    GScreenAdapter.instance().dip2px(30));
            btlp.gravity = Gravity.CENTER;
            mbtn.setPadding(0, 0, 0, GScreenAdapter.instance().dip2px(2));
            mbtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.record_btn_selector));
            mbtn.setTextAppearance(mContext, R.style.RecordbuttonText);
            container2.addView(mResult);
            container2.addView(mbtn, btlp);
            addView(container2);

        }
        // Fills the freshly built views from whatever value mParam already holds.
        setAngleFormat(mFormat);

    }

    private void setCloseView(View targetView) {
        mCloseBtn = new BadgeView(mContext);
        mCloseBtn.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mCloseBtn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_delete));
        mCloseBtn.setText("");
        mCloseBtn.setTargetView(targetView);
        mCloseBtn.setVisibility(View.GONE);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAngle != null) {
                    // Clearing the text also fires afterTextChanged, which in Angle mode sets
                    // mParam to null before the explicit reset below.
                    mAngle.setText("");
                }
                mCloseBtn.setVisibility(View.GONE);
                if (mParam != null)
                    mParam.setValue(null);
                mAngle.requestFocus();
            }
        });
    }

    /**
     * Each field goes into a weight-1, zero-width RelativeLayout, so the visible fields share the
     * row evenly, and a transparent badge shows the unit symbol on it.
     */
    private View setBadgeView(View targetView, String ext) {
        RelativeLayout mainlayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.rightMargin = GScreenAdapter.instance().dip2px(5);
        mainlayout.addView(targetView);
        mainlayout.setLayoutParams(lp);

        BadgeView badgeView = new BadgeView(mContext);
        badgeView.setBackground(12, Color.parseColor("#00000000"));
        badgeView.setTextColor(mContext.getResources().getColor(R.color.black));
        badgeView.setTextSize(20);
        badgeView.setText(ext);
        badgeView.setTargetView(targetView);
        return mainlayout;
    }

    /**
     * DMS shows wrappers 1 to 3 and hides wrapper 0, Angle does the reverse, and any other value
     * leaves visibility unchanged.
     */
    private void setUiConvert(int foramt) {
        if (foramt == DMS) {
            for (View view : mViewGroup) {
                view.setVisibility(View.VISIBLE);
            }
            mViewGroup.get(0).setVisibility(View.GONE);
        }
        if (foramt == Angle) {
            for (View view : mViewGroup) {
                view.setVisibility(View.GONE);
            }
            mViewGroup.get(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * One parser is shared by setAngleFormat and beforeCalculate, so it holds whichever value was
     * parsed last.
     */
    AngleFormat mAngleFormat = new AngleFormat();

    private void setAngleFormat(int formatNum) {

        if (canEdit) {
            // Visibility follows mFormat, while the text below follows formatNum; every caller
            // passes mFormat, so the two agree.
            setUiConvert(mFormat);
        }

        String value = mParam.asString();
        mAngleFormat.setValueOf(value);
        // When mParam is empty, nothing is written, and the fields keep their previous text.
        if (!mAngleFormat.isEmpty()) {

            if (canEdit) {
                // The DMS params are refreshed even when the decimal form is shown, which keeps
                // them in step with mParam.
                mDegreeParam.setValue(mAngleFormat.degree());
                mMinuteParam.setValue(mAngleFormat.minute());
                mSecondParam.setValue(mAngleFormat.second());
            }

            // Without detaching the listeners, each setText below would run afterTextChanged and
            // write back into the params.
            disableListener(true);
            switch (formatNum) {
                case DMS:
                    if (canEdit) {
                        mDegree.setText(mAngleFormat.degree());
                        mMinute.setText(mAngleFormat.minute());

                        // AngleFormat may return a null second part; in that case the seconds
                        // field is shown empty.
                        if (mAngleFormat.second() == null)
                            mSecond.setText("");
                        else
                            mSecond.setText(mAngleFormat.second());
                        mDegree.requestFocus();
                        break;
                    } else {
                        mResult.setText(mAngleFormat.toString());
                        break;
                    }
                case Angle:
                    if (canEdit) {
                        mCloseBtn.setVisibility(View.VISIBLE);
                        mAngle.setText(NumberUtils.decimalFormat(value, 6));
                        mAngle.requestFocus();
                        break;
                    } else {
                        mResult.setText(NumberUtils
                                .decimalFormat(value, 6) + "°");
                        break;
                    }
                default:
                    break;
            }
            disableListener(false);
        }

    }

    private void disableListener(boolean bclose) {
        if (!canEdit)
            return;
        if (bclose) {
            mDegree.removeTextChangedListener(this);
            mMinute.removeTextChangedListener(this);
            mSecond.removeTextChangedListener(this);
            mAngle.removeTextChangedListener(this);
        } else {
            mDegree.addTextChangedListener(this);
            mMinute.addTextChangedListener(this);
            mSecond.addTextChangedListener(this);
            mAngle.addTextChangedListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggling shows mParam's current value. Text typed in DMS reaches mParam only through
        // beforeCalculate, so uncalculated DMS input is not carried over to the decimal view.
        mFormat = mFormat == DMS ? Angle : DMS;
        setAngleFormat(mFormat);
    }

    @Override
    public void clear() {
        super.clear();
        // With listeners attached, each setText("") triggers afterTextChanged. In Angle mode that
        // sets mParam to null; in DMS mode it nulls the DMS params.
        if (canEdit) {
            mDegree.setText("");
            mMinute.setText("");
            mSecond.setText("");
            mAngle.setText("");
            mDegreeParam.setValue(null);
            mMinuteParam.setValue(null);
            mSecondParam.setValue(null);
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mResult.setText("");
            mParam.setValue(null);
            mbtn.setVisibility(View.GONE);
        }
    }

    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // Each param notification refreshes the fields from mParam, whatever the data value.
        setAngleFormat(mFormat);
        if (!canEdit) {
            mbtn.setVisibility(View.VISIBLE);
            //如果宽度超限，则把结果文字显示到新行
            int width = GScreenAdapter.instance()
                    .getScreenWidth((Activity) mContext) * 4 / 5;
            TextPaint paint = mResult.getPaint();
            float textLength = paint.measureText(mResult.getText().toString());
            if (textLength + getLabelWidth() > width) {
                setOriention(LinearLayout.VERTICAL);
                LinearLayout parent = (LinearLayout) mResult.getParent();
                parent.setPadding(GScreenAdapter.instance().dip2px(45), 0, 0, 0);
            } else {
                setOriention(LinearLayout.HORIZONTAL);//保留默认方式：横版
            }
        }
    }


    @Override
    public void setRecordDate(UserRecord value) {
        super.setRecordDate(value);
        // Only records whose value type is 1 are imported; any other type shows a toast and leaves
        // mParam unchanged.
        if (value.getValuetype() != 1) {
            com.gardevik.constructioncalculators.utils.ToastUtils.showShort(mContext, "无法导入坐标数值");
        } else {
            mParam.setValue(value.getValue());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit makes the button visible again.
        if (!mbtn.isShown()) {
            mbtn.setVisibility(View.VISIBLE);
        }

        switch (mFormat) {
            case DMS:
                String strDegree = mDegree.getText().toString();
                String strMinute = mMinute.getText().toString();
                String strSecond = mSecond.getText().toString();
                // An empty field becomes null rather than "", so AngleFormat sees that part as
                // missing.
                mDegreeParam.setValue(StringUtils.isEmpty(strDegree) ? null : strDegree);
                mMinuteParam.setValue(StringUtils.isEmpty(strMinute) ? null : strMinute);
                mSecondParam.setValue(StringUtils.isEmpty(strSecond) ? null : strSecond);
                break;
            case Angle:
                // The observer is detached while writing, so update does not call setAngleFormat
                // and rewrite the field being typed in; it is re-attached afterwards.
                mParam.deleteObserver(this);
                if (StringUtils.isEmpty(s.toString()))
                    mParam.setValue(null);
                else
                    mParam.setValue(s.toString());
                if (StringUtils.isEmpty(s.toString())) {
                    mCloseBtn.setVisibility(View.GONE);
                }
                mParam.addObserver(this);
                break;
        }
    }

    /**
     * The range is inclusive and a null param passes, so 60 is accepted and 60.5 is rejected. The
     * toast names mParam's alias, not the checked param's.
     */
    private boolean checkRange(GParam param, double left, double right) {
        boolean bret = false;
        if (!param.isNull()) {
            Double value = param.asDouble();
            if (value > right || value < left) {
                ToastUtils.showLong(mContext, String.format("%s分秒不能超过60或者负数", mParam.getParamAlias()));
                bret = false;
                return bret;
            }
        }
        bret = true;
        return bret;
    }

    @Override
    public boolean beforeCalculate() {
        // The base check first evaluates expressions in mParam and the three DMS params; if any
        // evaluation fails, no conversion happens.
        if (!super.beforeCalculate()) return false;
        switch (mFormat) {
            case DMS:
                // && short-circuits, so when the minutes fail the seconds are not checked and only
                // one toast appears.
                if (checkRange(mMinuteParam, 0.0, 60.0) && checkRange(mSecondParam, 0.0, 60.0)) {
                    Double result = mAngleFormat.setValueOf(mDegreeParam.asString(), mMinuteParam.asString(), mSecondParam.asString());
                    if (mAngleFormat.isEmpty()) {//没有填写内容，自动清除
                        mParam.setValue(null);
                        break;
                    }
                    // A null result from the conversion leaves mParam at its previous value.
                    if (result != null)
                        mParam.setValue(NumberUtils.decimalFormat(result, 6));
                    break;
                } else
                    return false;
            case Angle:
                mAngleFormat.setValueOf(mParam.asString());
                // A blank decimal entry clears mParam instead of keeping a stale value.
                if (mAngleFormat.isEmpty()) {//没有填写内容，自动清除
                    mParam.setValue(null);
                    break;
                }
                mParam.setValue(mParam.asString());
                mCloseBtn.setVisibility(View.VISIBLE);
                break;
        }
        // Returns true even when the angle was cleared; only a failed evaluation or range check
        // stops the calculation.
        return true;
    }
}
