/*
 * Displays a computed column that is recalculated when a companion parameter, whose id is this
 * parameter's id plus "_func", changes. That parameter holds the formula text. doCalculate finds
 * each parameter the expression references and evaluates the formula once per row index, storing
 * the list of doubles in mParam. The values are shown in a ViewPager of 50-row pages. Each row
 * holds a 1-based index, one cell per input parameter and a final result cell. mDataSource is the
 * column list shared by doCalculate, the pager adapter and the list adapters, and mParam is always
 * appended as its last entry.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.GExpress;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.utils.NumberUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * 将计算公式东计算，直接显示结果
 */
public class GIterationResult extends GBaseControlView {
	/**
	 * Static, so it is shared by every instance; setupUi and clear both empty it.
	 */
	protected static LinkedList<GIterationResult> mWaitQueue = new LinkedList<>();
	private ViewPager mAutoViewPager;

    /**
     * Display columns: the expression's input parameters in variable-set order, followed by
     * mParam, which doCalculate appends as the result column.
     */
    private ArrayList<GParam> mDataSource = new ArrayList<>();
    private GParam mFunctionParam;
    private static boolean isFirstRunning = true;
    private TextView mTipTv;
    private GExpress mExpressInc;
    private CalculateTask mTask = new CalculateTask();

	public GIterationResult(Context context, UiDescriptor ui) {
		super(context, ui);
	}

	public UiDescriptorOfIterationResult Uid() {
		return (UiDescriptorOfIterationResult) mUiDescriptor;
	}

    @Override
	public void setupUi() {
		mWaitQueue.clear();
		setOriention(LinearLayout.VERTICAL);
		LinearLayout labelLayout = getLabelLayout(false);
		addView(labelLayout);

		LinearLayout.LayoutParams listlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listlp.leftMargin = GScreenAdapter.instance().dip2px(5.0f);

        mTipTv = new TextView(mContext);
        mTipTv.setVisibility(View.GONE);
        mTipTv.setTextColor(Color.BLUE);
        mTipTv.setTextSize(15);
        addView(mTipTv);

		mAutoViewPager = new ViewPager(mContext);
 		addView(mAutoViewPager, listlp);

		// The view is only hidden; the observer below is still registered, so results are still
		// computed.
		if (!Uid().isShowable()) {
			this.getView().setVisibility(View.GONE);
		}
		// The formula text lives in a separate parameter, created if absent, and any change to it
		// triggers CalculateListner.
		mFunctionParam = getPanelView().getParamsContainer().getOrCreateParam(mParam.getId() + "_func");
		mFunctionParam.addObserver(new CalculateListner());
    }

	public class GIterationResultPagerAdapter extends PagerAdapter{
		public static final int PAGESIZE = 50;

        public int maxHeight = 0;//当前PAGE的最大高度 设为View的高度

		SparseArray<GIterationListView> mListViewArray = new SparseArray<>();
		int mMinSize = 0;
		public GIterationResultPagerAdapter(){
			// mMinSize becomes the shortest column length, so rows past the shortest column are
			// never shown. For example, columns of 120 and 80 values give 80 rows, 2 pages, and
			// the swipe tip, since 80 > 50.
			mMinSize = Integer.MAX_VALUE;
			for (GParam param : mDataSource) {
				int size = param.asArray().size();
				if(mMinSize > size){
					mMinSize = size;
				}
			}
            if (mMinSize > PAGESIZE) {
                mTipTv.setText("注：左右滑动显示更多数据");
                mTipTv.setVisibility(View.VISIBLE);
            } else {
                mTipTv.setVisibility(View.GONE);
            }
		}

        /**
         * 初始化内容以便重新计算
         */
        public void clear() {
            // Zeroing mMinSize makes getCount return 0 pages after notifyDataSetChanged.
            maxHeight = 0;
            mMinSize = 0;
            mListViewArray.clear();
            notifyDataSetChanged();
        }

        /**
         * Creates and caches one list per page on first request, so both calls in instantiateItem
         * and the later destroyItem call get the same view.
         */
        private ListView getViewPosition(int position) {
			GIterationListView listview = mListViewArray.get(position);
			if (listview == null) {
                listview = new GIterationListView(mContext);
                listview.setDivider(null);
                listview.setListAdpater(new GIterationListAdpater(mContext,position,PAGESIZE,mMinSize));
                int listHeight = listview.setListViewHeightBasedOnChildren();

                // The pager's height grows to the tallest page built so far and is not reduced
                // here. A full page of 50 rows at 30dp each raises it to about 1500dp in pixels.
                if(maxHeight < listHeight){
                    maxHeight = listHeight;
    				ViewGroup.LayoutParams viewpageParams = mAutoViewPager.getLayoutParams();
                    viewpageParams.height = listHeight;
    				mAutoViewPager.setLayoutParams(viewpageParams);
                }

				mListViewArray.put(position, listview);
			}
			return listview;
		}

		@Override
		public int getCount() {
			// Rounds up so a partial last page still counts; for example, 120 rows give ceil(2.4)
			// = 3 pages.
			int count = (int) Math.ceil(mMinSize * 1.0/PAGESIZE);
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// The view leaves the pager but stays in mListViewArray, so it is reused if the page
			// is instantiated again.
			view.removeView(getViewPosition(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			view.addView(getViewPosition(position));
			return getViewPosition(position);
		}
	}

    public class GIterationListView extends ListView {

        private GIterationListAdpater mAdpater;
        public GIterationListView(Context context) {
            super(context);
        }

        public void setListAdpater(GIterationListAdpater adpater){
            this.mAdpater = adpater;
            setAdapter(this.mAdpater);
            setListViewHeightBasedOnChildren();
            this.mAdpater.notifyDataSetChanged();
        }

        /**
         * The height is computed rather than measured: item count × 30dp, plus divider gaps. This
         * matches the row height getView assigns.
         */
        public int setListViewHeightBasedOnChildren() {
            if (mAdpater == null)
                return 0;
            int totalHeight = 0;
            int itemCont = mAdpater.getCount();
            for (int i = 0; i < itemCont; i++) {
                int itemHeight = GScreenAdapter.instance().dip2px(30.0f);
                totalHeight += itemHeight;
            }
            totalHeight = totalHeight + (getDividerHeight() * Math.max(0, getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.height = totalHeight;
            setLayoutParams(params);

            return totalHeight;
        }


    }

	public class GIterationListAdpater extends BaseAdapter {
		int pageIndex = 0;
		int pageSize = 0;
		int totalSize = 0;
		LayoutInflater inflater;

		public GIterationListAdpater(Context context,int pageIndex,int pageSize,int totalSize){
			this.inflater = LayoutInflater.from(context);
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.totalSize = totalSize;
		}

		@Override
		public int getCount() {
            // Gives the rows on this page: pageSize, or fewer on the last page. For example,
            // totalSize 120, pageIndex 2 and pageSize 50 give nextSetSize 150, so 50 − 30 = 20
            // rows. It returns 0 when there are no columns.
            if ((pageIndex != 0 || pageSize != 0) && mDataSource != null && (mDataSource == null || !mDataSource.isEmpty())) {
                int nextSetSize = pageSize * (pageIndex + 1);
                int result;
                if (nextSetSize > totalSize) {
                    result = pageSize - (nextSetSize - totalSize);
                } else {
                    result = pageSize;
                }
                return result;
            } else {
                return 0;
            }
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				LinearLayout wrapcontent = new LinearLayout(mContext);
				wrapcontent.setOrientation(LinearLayout.HORIZONTAL);
				// The number of value cells is fixed when a row view is created, so a recycled row
				// keeps the column count it was built with.
				if (mDataSource.size() > 0) {
					int height = GScreenAdapter.instance().dip2px(30.0f);
					int headwidth = GScreenAdapter.instance().dip2px(30.0f);
					//第一列项目
					holder.numTv = new TextView(mContext);
					LinearLayout.LayoutParams numLp = new LinearLayout.LayoutParams(headwidth, height);
					holder.numTv.setTextSize(13);
					holder.numTv.setGravity(Gravity.CENTER);
					holder.numTv.setTextColor(Color.parseColor("#333333"));
					holder.numTv.setBackgroundResource(R.drawable.item_backgroud);
					wrapcontent.addView(holder.numTv, numLp);

					holder.values = new ArrayList<>();
					LinearLayout.LayoutParams valueLp = new LinearLayout.LayoutParams(0, height, 1f);
					int size = mDataSource.size();
					for (int i = 0; i < size; i++) {

						TextView textview = new TextView(mContext);
						textview.setTextSize(13);
						textview.setGravity(Gravity.CENTER);
						textview.setTextColor(Color.parseColor("#333333"));
						// The last column is mParam, so it gets the result background.
						textview.setBackgroundResource(i == (size - 1) ? R.drawable.item_result_background : R.drawable.item_backgroud);
						wrapcontent.addView(textview, valueLp);
						holder.values.add(textview);
					}
				}
				convertView = wrapcontent;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Failures such as a column shorter than pos or a non-Double element are swallowed.
			// The remaining cells of that row then keep whatever text they already had.
			try {
				// pos is the row's index across all pages; the displayed number is 1-based.
				int pos = pageIndex * pageSize + position;
				String index = String.valueOf(pos+1);
				holder.numTv.setText(index);

				for (int i = 0; i < mDataSource.size(); i++) {
					Double value = (Double) mDataSource.get(i).asArray().get(pos);
                    // Both infinite values and NaN are shown as "NaN".
                    if (value.isInfinite() || value.isNaN()) {
                        holder.values.get(i).setText("NaN");
                    } else {
                        String valStr = NumberUtils.decimalFormat(value, getPrecision());
                        holder.values.get(i).setText(valStr);
                    }
				}
			}catch (Exception e){

			}
			return convertView;
		}

		class ViewHolder {
			TextView numTv;
			ArrayList<TextView> values;
		}

	}

	private class CalculateListner implements Observer{
		@Override
		public void update(Observable observable, Object function) {
			// Both arguments are ignored: the formula is re-read from mFunctionParam and evaluated
			// synchronously on the thread that sent the notification.
			String express = mFunctionParam.asString();
			mExpressInc = new GExpress(getPanelView().getParamsContainer(), express);
			doCalculate();
		}
	}

    private class CalculateTask extends AsyncTask<String,Integer,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Uid().isShowable()) {
                // Posting to mBaseLayout queues the tip update on the UI thread.
                mBaseLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mTipTv.setVisibility(View.VISIBLE);
                        mTipTv.setText("正在计算中...");
                    }
                });
            }

        }

        @Override
        protected String doInBackground(String... params) {
            doCalculate();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (Uid().isShowable()) {
                mBaseLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mTipTv.setVisibility(View.GONE);
                        mAutoViewPager.setAdapter(new GIterationResultPagerAdapter());
                    }
                });
            }
        }
    }

    /**
     * Synchronized so that overlapping calls cannot interleave the clearing and refilling of
     * mDataSource and the container's variable values.
     */
    private synchronized void doCalculate() {
        Log.e("CalculateTask","task:"+mParam.getId()+":start");
        mDataSource.clear();
        //变量替换
        Set<String> variables = mExpressInc.getVariables();
        for (String var : variables) {
            // Each variable name carries a one-character prefix, the "$" form written back below,
            // which is stripped before lookup. Names with no matching parameter are skipped.
            GParam relativeVar = getPanelView().getParamsContainer().getParam(var.substring(1, var.length()));
            if (relativeVar != null) {
                mDataSource.add(relativeVar);
            }
        }
        if (!mDataSource.isEmpty()) {
            //结果为空时才重新计算
            if (mParam.isNull() || !mParam.isNull() && mParam.asArray().isEmpty()) {
                ArrayList<Double> values = new ArrayList<>();
                // The row count comes from the first column. For each index, every column's value
                // is written into the container under "$id" and then the formula is evaluated. For
                // example, a=[1,2], b=[3,4] and "$a+$b" give [4.0, 6.0].
                int lenth = mDataSource.get(0).asArray().size();
                for (int index = 0; index < lenth; index++) {
                    for (GParam param : mDataSource) {
                        String varName = String.format("$%s", param.getId());
                        int size = param.asArray().size();
                        if (index < size) {
                            getPanelView().getParamsContainer().setValue(varName, (Double) param.asArray().get(index));
                        } else {
                            // A column shorter than the first, or a null evaluation, returns
                            // early. In that case no result is stored, mParam is not appended and
                            // the adapter is not replaced.
                            return;
                        }
                    }
                    Double rel = mExpressInc.eval();
                    if (rel == null)
                        return;
                    values.add(rel);
                }
                mParam.setValue(values);
            }
            // Appending last makes the result the right-most column and gives it the result
            // background.
            mDataSource.add(mParam);
            Log.e("CalculateTask","task:"+mParam.getId()+":end");
            mAutoViewPager.setAdapter(new GIterationResultPagerAdapter());
        }
    }

    @Override
    public void clear() {
        mWaitQueue.clear();
        mTipTv.setVisibility(View.GONE);
        mTipTv.setText("");
        // A null value makes the next doCalculate recompute instead of reusing the old list.
        mParam.setValue(null);
        mAutoViewPager.removeAllViews();
        ViewGroup.LayoutParams viewpageParams = mAutoViewPager.getLayoutParams();
        // A height of zero collapses the emptied pager until the next adapter grows it again.
        viewpageParams.height = 0;
        mAutoViewPager.setLayoutParams(viewpageParams);
    }
}
