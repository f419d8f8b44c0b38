/*
 * Collects a list of numbers for the control's parameter, either as a range (floor, ceiling and
 * step) or as free text holding discrete numbers, and a button switches between the two modes.
 * setupUi inflates the layout and creates four companion params in the panel's container, named
 * from mParam's id with the suffixes _f, _c, _s and _t. Observers on those params copy their
 * values back into the edit fields and the visible mode. beforeCalculate builds the list for
 * whichever mode the shared status field holds and stores it as mParam's value. update rewrites
 * the discrete text from mParam when notified with data equal to 2.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.view.GEditText;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.jauker.widget.BadgeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 迭代表达式编辑控件
 */
public class GIterationView extends GBaseControlView implements TextWatcher {

    private static final int STATUS_DISCRETE = 1;
    private static final int STATUS_RANGE = 2;
    /**
     * Active input mode, read by the toggle button, StatusObserver and beforeCalculate; setupUi
     * overwrites this initial STATUS_RANGE with STATUS_DISCRETE.
     */
    private int status = STATUS_RANGE;
    /**
     * Created lazily by initDataSource; the same list object is cleared and refilled on every bind
     * and then handed to mParam.setValue.
     */
    private ArrayList<Double> datasource;

    private View rangelayout;
    private GEditText floorEdit;
    private GEditText ceilEdit;
    private GEditText stepEdit;
    private EditText datasetEdit;
    private GParam mFloorParam;
    private GParam mCeilParam;
    private GParam mStepParam;
    private GParam mStatusParam;

    /**
     * Delete badge drawn over datasetEdit; onTextChanged shows it only while the text is
     * non-empty.
     */
    private BadgeView mCloseBtn;

    public GIterationView(Context context, UiDescriptor ui) {
        super(context, ui);
    }

    public GParamsContainer getParamsContainer() {
        // Without a panel, each call returns a new empty container, so params fetched through it
        // are not shared between calls.
        return getPanelView() != null ? getPanelView().getParamsContainer() : new GParamsContainer();
    }

    @Override
    public void setupUi() {
        status = STATUS_DISCRETE;
        setOriention(LinearLayout.VERTICAL); //强制垂直方向
        addView(getLabelLayout(false));

        LayoutInflater li
                = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true, inflate returns mBaseLayout itself, so the findViewById lookups
        // below search the whole base layout.
        View iterationView = li.inflate(R.layout.iteration_layout, mBaseLayout, true);

        rangelayout = iterationView.findViewById(R.id.range_layout);
        floorEdit = (GEditText) iterationView.findViewById(R.id.floor_edit);
        ceilEdit = (GEditText) iterationView.findViewById(R.id.ceil_edit);
        stepEdit = (GEditText) iterationView.findViewById(R.id.step_edit);

        datasetEdit = (EditText) iterationView.findViewById(R.id.dataset_edit);
        // This view is its own TextWatcher, and onTextChanged uses it to show or hide the delete
        // badge.
        datasetEdit.addTextChangedListener(this);
        setBadgeView(datasetEdit);

        Button btn_convert = (Button) iterationView.findViewById(R.id.btn_convert);
        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 2 (range) and 1 (discrete); any other value becomes 2.
                status = status == 2 ? 1 : 2;
                rangelayout.setVisibility(status == STATUS_RANGE ? View.VISIBLE : View.GONE);
                datasetEdit.setVisibility(status == STATUS_DISCRETE ? View.VISIBLE : View.GONE);

                View focusView = status == STATUS_RANGE ? floorEdit : datasetEdit;
                focusView.requestFocus();

                // deleteObservers drops every observer on mStatusParam, so StatusObserver does not
                // handle this change (in range mode it would also clear the dataset text); a fresh
                // one is attached after the value is set.
                mStatusParam.deleteObservers();
                mStatusParam.setValue(String.valueOf(status));
                mStatusParam.addObserver(new StatusObserver());
            }
        });

        // For a param id of x, the ids are $x_f, $x_c, $x_s and $x_t.
        mFloorParam = getParamsContainer().getOrCreateParam("$" + mParam.getId() + "_f");
        mCeilParam = getParamsContainer().getOrCreateParam("$" + mParam.getId() + "_c");
        mStepParam = getParamsContainer().getOrCreateParam("$" + mParam.getId() + "_s");
        mStatusParam = getParamsContainer().getOrCreateParam("$" + mParam.getId() + "_t");

        mFloorParam.addObserver(new FloorObserver());
        mCeilParam.addObserver(new CeilObserver());
        mStepParam.addObserver(new StepObserver());
        mStatusParam.addObserver(new StatusObserver());

        addExtraParam(mFloorParam);
        addExtraParam(mCeilParam);
        addExtraParam(mStepParam);
        addExtraParam(mStatusParam);

        super.setupUi();

        // Multi-line input spanning 10 lines; bindDiscreteData pulls the numbers out with a regex,
        // so any separators work.
        datasetEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        datasetEdit.setLines(10);
        datasetEdit.setSingleLine(false);
    }

    private void setBadgeView(View targetView) {
        mCloseBtn = new BadgeView(mContext);

        mCloseBtn.setBadgeGravity(Gravity.RIGHT | Gravity.BOTTOM);
        mCloseBtn.setBackgroundResource(R.drawable.ic_delete);
        mCloseBtn.setText("");
        mCloseBtn.setTargetView(targetView);
        mCloseBtn.setVisibility(View.GONE);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datasetEdit != null)
                    datasetEdit.setText("");
                mCloseBtn.setVisibility(View.GONE);
                datasetEdit.requestFocus();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the text after the edit.
        if (StringUtils.isEmpty(s.toString())) {
            if (mCloseBtn != null)
                mCloseBtn.setVisibility(View.GONE);
        } else {
            if (mCloseBtn != null && !mCloseBtn.isShown()) mCloseBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Copies the floor param into its field; empty values are ignored, so nulling the param leaves
     * the field as it was, and clear() blanks the field itself.
     */
    class FloorObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            String floor = mFloorParam.asString();
            if (!StringUtils.isEmpty(floor)) {
                floorEdit.setText(floor);
            }
        }
    }

    class CeilObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            String ceil = mCeilParam.asString();
            if (!StringUtils.isEmpty(ceil)) {
                ceilEdit.setText(ceil);
            }
        }
    }

    class StepObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            String step = mStepParam.asString();
            if (!StringUtils.isEmpty(step)) {
                stepEdit.setText(step);
            }
        }
    }

    class StatusObserver implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            // Integer.valueOf throws if the param holds text that is not an integer.
            if (!mStatusParam.isNull()) {
                status = Integer.valueOf(mStatusParam.asString());
                rangelayout.setVisibility(status == STATUS_RANGE ? View.VISIBLE : View.GONE);
                datasetEdit.setVisibility(status == STATUS_DISCRETE ? View.VISIBLE : View.GONE);
                // Switching to range mode erases any discrete text.
                if (status == STATUS_RANGE)
                    datasetEdit.setText("");
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // Discrete text is rebuilt only for data equal to 2; when mParam holds something that is
        // neither null nor an array, the text is left unchanged.
        if ((int) data == 2) {
            if (mParam.isNull()) {
                datasetEdit.setText("");
                mCloseBtn.setVisibility(View.GONE);
            } else {
                String datasetStr = "";
                if (mParam.isArray()) {
                    String valueStr = "";
                    for (Double value : mParam.asArray()) {
                        valueStr = String.valueOf(value);
                        valueStr = NumberUtils.delZero(valueStr);
                        // Each value is followed by a space, so two values give text like "1 2.5 "
                        // with a trailing space.
                        datasetStr += valueStr + " ";
                    }
                    datasetEdit.setText(datasetStr);
                    mCloseBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean beforeCalculate() {
        // Returns the bind result for the active mode; an unknown status gives false.
        if (status == STATUS_DISCRETE) {
            return bindDiscreteData();
        } else if (status == STATUS_RANGE)
            return bindRangeData();
        else
            return false;
    }

    @Override
    public void clear() {
        // mStatusParam is not reset, so the current mode survives a clear.
        super.clear();
        initDataSource();
        mParam.setValue(null);
        mFloorParam.setValue(null);
        mCeilParam.setValue(null);
        mStepParam.setValue(null);
        floorEdit.setText("");
        ceilEdit.setText("");
        stepEdit.setText("");
        datasetEdit.setText("");
    }

    @Override
    public void onSaveStatus(Bundle bundle) {
        // In range mode the generated list is nulled before the base saves, so the list is not
        // stored; bindRangeData rebuilds it from the three fields on the next calculation.
        if (status == STATUS_RANGE)
            mParam.setValue(null);
        super.onSaveStatus(bundle);
    }

    @Override
    public void onLoadStatus(Bundle bundle) {
        super.onLoadStatus(bundle);
        // The saved string is applied only when StringUtils.isArray accepts it.
        if (bundle.containsKey(mParam.getId())) {
            String value = bundle.getString(mParam.getId());
            if (StringUtils.isArray(value))
                mParam.setValue(value);
        }
    }

    public void initDataSource() {
        if (datasource == null)
            datasource = new ArrayList<Double>();
        else
            datasource.clear();
    }

    /**
     * Builds the list from floor to ceiling, inclusive of the ceiling, stepping with BigDecimal so
     * no binary rounding error accumulates. For example, floor 0, ceiling 1 and step 0.25 give 0,
     * 0.25, 0.5, 0.75 and 1, while floor 5, ceiling 3 and step -1 give 5, 4 and 3.
     */
    private boolean bindRangeData() {
        initDataSource();
        String ceil = ConvertExpressToValue(ceilEdit.getText().toString());
        String floor = ConvertExpressToValue(floorEdit.getText().toString());
        String step = ConvertExpressToValue(stepEdit.getText().toString());

        // All three fields must be non-empty after conversion; otherwise a toast names the param
        // alias.
        if (StringUtils.isEmpty(ceil) || StringUtils.isEmpty(floor) || StringUtils.isEmpty(step)) {
            ToastUtils.showLong(mContext, "请输入[" + mParam.getParamAlias() + "]的数据");
            return false;
        } else {
            try {
                Double dCeil = Double.parseDouble(ceil);
                Double dFloor = Double.parseDouble(floor);
                Double dStep = Double.parseDouble(step);

                // A zero step would never move the counter, so the loops below could not end.
                if (NumberUtils.isZero(dStep)) {
                    ToastUtils.showLong(mContext, "步长不能为0");
                    return false;
                } else if ((dFloor > dCeil && dStep > 0)) {
                    ToastUtils.showLong(mContext, "当下限大于上限的值,步长不能为正数");
                    return false;
                } else if ((dFloor < dCeil && dStep < 0)) {
                    ToastUtils.showLong(mContext, "当下限小于上限的值,步长不能为负数");
                    return false;
                } else {
                    // When floor equals ceiling, neither loop runs, so the list stays empty and
                    // the method still returns true.
                    if (dFloor > dCeil && dStep < 0) {
                        BigDecimal bdCeil = BigDecimal.valueOf(dCeil);
                        BigDecimal bdStep = BigDecimal.valueOf(dStep);
                        for (BigDecimal inc = BigDecimal.valueOf(dFloor); inc.compareTo(bdCeil) >= 0; inc = inc.add(bdStep))
                            datasource.add(inc.doubleValue());
                    }

                    if (dFloor < dCeil && dStep > 0) {
                        BigDecimal bdCeil = BigDecimal.valueOf(dCeil);
                        BigDecimal bdStep = BigDecimal.valueOf(dStep);
                        for (BigDecimal inc = BigDecimal.valueOf(dFloor); inc.compareTo(bdCeil) <= 0; inc = inc.add(bdStep))
                            datasource.add(inc.doubleValue());
                    }

                    mFloorParam.setValue(floor);
                    mCeilParam.setValue(ceil);
                    mStepParam.setValue(step);
                    // 赋值期间暂停观察，避免本控件被自身的参数变更再次更新
                    mParam.deleteObserver(this);
                    mParam.setValue(datasource);
                    mParam.addObserver(this);

                    return true;
                }

            } catch (Exception e) {
                ToastUtils.showLong(mContext, "输入[" + mParam.getParamAlias() + "]的数据有误！");
                return false;
            }
        }
    }

    private boolean bindDiscreteData() {
        initDataSource();

        String datasetString = datasetEdit.getText().toString();
        if (StringUtils.isEmpty(datasetString)) {
            ToastUtils.showLong(mContext, "请输入数据！");
            datasetEdit.requestFocus();
            return false;
        } else {
            // Matches an optional minus sign, digits and an optional decimal part. For example,
            // "1, -2.5 3" gives 1.0, -2.5 and 3.0, ".5" yields 5, and "1e3" yields 1 and 3.
            Pattern pattern = Pattern.compile("(^?-?\\d+(\\.\\d+)?)");
            Matcher matcher = pattern.matcher(datasetString);

            // This first find positions the matcher, and the do-while below consumes that match
            // before looking for more.
            if (!matcher.find()) {
                ToastUtils.showLong(mContext, "您没有输入正确的数值。");
                datasetEdit.requestFocus();
                return false;
            }

            try {
                do {
                    int start = matcher.start();
                    int end = matcher.end();
                    String number = datasetString.substring(start, end);
                    Double dNum = Double.parseDouble(number);
                    datasource.add(dNum);
                }
                while (matcher.find());
            } catch (Exception e) {
                return false;
            }

            mParam.setValue(datasource);
            return true;
        }
    }
}
