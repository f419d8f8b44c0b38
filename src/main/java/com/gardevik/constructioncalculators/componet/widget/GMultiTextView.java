/*
 * After each calculation, shows a list of values of a descriptor expression for each integer n
 * from a floor to a ceiling. setupUi builds a ListView over the shared items array and rewrites
 * the expression so the descriptor's variable is scaled by $n. afterCalculate evaluates the floor,
 * ceiling and step expressions. updateMultiTextView then sets the variable to the step and $n to
 * each index, keeps the usable results keyed by index, sizes the list to fit every row and passes
 * the adapter to the result callback.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.GExpress;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class GMultiTextView extends GBaseControlView {

    private GExpress mExpressInc;
    /**
     * Keyed by n; the adapter reads this same object, and it is cleared and refilled on each
     * update.
     */
    private SparseArray<Double> items = new SparseArray<>();
    private MultiTextViewAdapter mAdpater;

    private IResultCallBack mResultCallBack;

    private ListView mlistView;

    public GMultiTextView(Context context, UiDescriptor ui) {
        super(context, ui);
    }

    public UiDescriptorOfMultiText Uid() {
        return (UiDescriptorOfMultiText) mUiDescriptor;
    }

    @Override
    public void setupUi() {
        LinearLayout.LayoutParams listlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        listlp.leftMargin = GScreenAdapter.instance().dip2px(5);
        mlistView = new ListView(mContext);

        mlistView.setDivider(null);

        mAdpater = new MultiTextViewAdapter(mContext, items, Uid().prefix_format);
        mlistView.setAdapter(mAdpater);

        // With no label, the vertical margins of both the list and the base layout are zeroed
        // instead of adding a label row.
        if (StringUtils.isEmpty(Uid().getLabel())) {
            listlp.bottomMargin = 0;
            listlp.topMargin = 0;

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mBaseLayout.getLayoutParams();
            param.bottomMargin = 0;
            param.topMargin = 0;
            mBaseLayout.setLayoutParams(param);
        } else {
            addView(getLabelLayout(false));
        }

        addView(mlistView, listlp);
        setOriention(LinearLayout.VERTICAL);

        mResultCallBack = Uid().resultCallBack;

        // With the variable set to the step, each term becomes n times the step, and $n is changed
        // for every row.
        mExpressInc = new GExpress(getPanelView().getParamsContainer(), Uid().express);
        // 表达式中的变量替换为 ($n*变量)
        mExpressInc.replace(Uid().var, String.format("($n*%s)", Uid().var));
    }

    @Override
    public void afterCalculate() {
        super.afterCalculate();
        // The floor and ceiling are truncated to int in the call below, so 1.9 becomes 1.
        Double dFloor = new GExpress(getPanelView().getParamsContainer(), Uid().floorExp).eval();
        Double dCeil = new GExpress(getPanelView().getParamsContainer(), Uid().ceilExp).eval();
        Double dStep = new GExpress(getPanelView().getParamsContainer(), Uid().step).eval();

        // If any of the three expressions fails, a toast is shown and the list keeps its previous
        // rows.
        if (dFloor == null || dCeil == null || dStep == null) {
            ToastUtils.showShort(mContext, R.string.promptAttention);
        } else {
            updateMultiTextView(dFloor.intValue(), dCeil.intValue(), dStep);
        }
    }

    public void updateMultiTextView(int floor, int ceil, double dStep) {
        items.clear();

        // The variable holds the step, so with a step of 0.5 and n = 3 the rewritten term ($n*var)
        // evaluates to 1.5.
        getPanelView().getParamsContainer().setValue(Uid().var, dStep);
        for (int index = floor; index <= ceil; index++) {
            getPanelView().getParamsContainer().setValue("$n", (double) index);

            Double rel = mExpressInc.eval();

            // A skipped index is simply absent from items, so keys can have gaps and the list
            // shows fewer rows.
            if (rel == null || rel.isInfinite() || rel.isNaN() || (rel > Math.pow(10, 16))) {
                continue;//解决非法值计算出来在列表中显示问题
            }
            // The next pass resets $n before evaluating, so this only matters after the loop,
            // where it leaves $n at the ceiling plus 1 if the last index produced a value.
            getPanelView().getParamsContainer().setValue("$n", (double) (index + 1));

            items.put(index, rel);
        }
        mAdpater.setDateSource(items);
        mAdpater.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(mlistView);

        // The callback gets the adapter holding the rows just built.
        if (mResultCallBack != null)
            mResultCallBack.OnResult(mAdpater);
    }

    /**
     * Sets the list height to the sum of all row heights plus the dividers between them. Each row
     * is built fresh through getView and measured with unspecified size, so 3 rows of 40px with a
     * 2px divider give 40*3 + 2*2 = 124.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        MultiTextViewAdapter listAdapter = (MultiTextViewAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void clear() {
        // Empties the rows and shrinks the list to match.
        items.clear();
        mAdpater.setDateSource(items);
        mAdpater.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(mlistView);
    }

    public interface IConditionCallBack {
        String OnCondition(Double inc, int step, int floor);
    }

    /**
     * Receives the adapter after each list update.
     */
    public interface IResultCallBack {
        void OnResult(MultiTextViewAdapter array);
    }

    /**
     * Serves items by position; SparseArray keeps its keys sorted, so the rows run in increasing
     * n.
     */
    public class MultiTextViewAdapter extends BaseAdapter {

        LayoutInflater inflater;
        SparseArray<Double> mDateSource;
        String prefix = "";

        public MultiTextViewAdapter(Context context,
                                    SparseArray<Double> ds, String prefix) {
            inflater = LayoutInflater.from(context);
            mDateSource = ds;
            this.prefix = prefix;
        }

        @Override
        public int getCount() {
            return mDateSource.size();
        }

        public void setDateSource(SparseArray<Double> ds) {
            mDateSource = ds;
        }

        @Override
        public Object getItem(int position) {
            return mDateSource != null ? mDateSource.valueAt(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row caches its two TextViews in a ViewHolder tag, and a recycled row reuses
            // them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_multitextview, null);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.value = (TextView) convertView.findViewById(R.id.item_value);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            // Text is filled in only when the parent currently holds exactly position children;
            // otherwise the row keeps whatever text it already had.
            if (parent.getChildCount() == position) {
                // The prefix is a format pattern applied to the key, so prefix "x%d" with key 3
                // gives "x3=".
                String name = String.format(prefix, mDateSource.keyAt(position)) + "=";
                holder.name.setText(name);
                String valStr = NumberUtils.decimalFormat((Double) getItem(position), getPrecision());
                holder.value.setText(valStr);
            }

            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView value;
        }
    }

}
