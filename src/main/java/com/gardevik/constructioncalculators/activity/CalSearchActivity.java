/*
 * Searches formulas by name as the user types and shows the matches in a list. The last query is
 * kept in the "CALSEARCHTEXT" preferences: loadData restores it and runs one search, and onDestroy
 * saves whatever text is in the box. The list field mFormulas is shared by the adapter, the
 * item-click handler and the result-tips logic. Each text change refills that list, refreshes the
 * adapter and updates the tips panel. loadData uses views found in initViews, so initViews must
 * run before it.
 */
package com.gardevik.constructioncalculators.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.main.BaseActivity;

import java.util.ArrayList;

//搜索Activity
public class CalSearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEditext;
	private TextView mTvCancel;
	private ListView mListView;
	private ArrayList<GFormula> mFormulas;
	private FormulasAdapter mFormulasAdaper;
	private TextView mTvResultTips;
	private LinearLayout mLlResultTips;
	private ImageView mImgResult;

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);

		mEditext = (EditText) findViewById(R.id.editKeyWord);
		mListView = (ListView) findViewById(R.id.search_list);
		mTvCancel = (TextView) findViewById(R.id.cancel);
		mTvResultTips = (TextView) findViewById(R.id.tvResultTips);
		mLlResultTips = (LinearLayout) findViewById(R.id.llResultTips);
		mImgResult=(ImageView)findViewById(R.id.imgResultTip);

		mTvCancel.setOnClickListener(this);

	}

	@Override
	protected void loadData() {
		// Starts as an empty list, so the adapter and tips logic never see null when there is no
		// saved query.
		mFormulas = new ArrayList<GFormula>();
		String text = getSearchText();
		if (!(TextUtils.isEmpty(text))) {
			// The text watcher is only added further down, so restoring the text here does not
			// trigger it; the search for the restored text runs directly on the next line.
			mEditext.setText(text);
			// Puts the cursor after the restored text so typing continues at the end.
			mEditext.setSelection(text.length());
			mFormulas = FormulaManager.getInstance().findFormulaByName(text);
		}
		mFormulasAdaper = new FormulasAdapter(mFormulas, this);
		mListView.setAdapter(mFormulasAdaper);
		showResultTips();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mFormulas, the same list the adapter shows, so taps match
				// rows as long as each change is followed by notifyDataSetChanged.
				mFormulas.get(position).jumpFrom(CalSearchActivity.this);
				RecentFormulaStorage.getInstance().addRecentOpenedFile(mFormulas.get(position));
			}
		});
		mEditext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke redoes the full search, and clearing the box leaves the list
				// empty. The same list object is refilled in place rather than replaced.
				mFormulas.clear();
				if (s != null && s.length() != 0) {
					mFormulas.addAll(FormulaManager.getInstance().findFormulaByName(s.toString()));
				}
				mFormulasAdaper.notifyDataSetChanged();
				showResultTips();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			hintKeyboard();
			finish();
			break;
		}
	}

	private String getSearchText() {
		SharedPreferences sp = getSharedPreferences("CALSEARCHTEXT", MODE_PRIVATE);
		// Returns an empty string when nothing was saved, so loadData skips the search and shows
		// the "not searched yet" tip.
		return sp.getString("SEARCHTEXT", "");
	}

	private void saveSearchText() {
		SharedPreferences sp = getSharedPreferences("CALSEARCHTEXT", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("SEARCHTEXT", mEditext.getText().toString() == null ? "" : mEditext.getText().toString());
		edit.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saving on destroy lets the next search screen reopen with the same query and results.
		saveSearchText();
	}

	private void hintKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only if the input method is active and a focused view with a window
		// token exists, so calling this with nothing focused does nothing.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	private void showResultTips() {
		// Covers three cases: an empty box shows the "not searched" hint, text with no matches
		// shows the "nothing found" hint, and any match hides the hint panel.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (TextUtils.isEmpty(mEditext.getText())) {
					mLlResultTips.setVisibility(View.VISIBLE);
					mTvResultTips.setText(R.string.formula_unsearch);
					mImgResult.setImageResource(R.drawable.icon_nosearched);
				} else if (mFormulas == null || mFormulas.size() <= 0) {
					mLlResultTips.setVisibility(View.VISIBLE);
					mTvResultTips.setText(R.string.formula_unsearched);
					mImgResult.setImageResource(R.drawable.icon_nosearch);
				} else {
					mLlResultTips.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Reads the outer mFormulas field directly and ignores the data argument, so getCount always
	 * reflects the list as it is at that moment.
	 */
	class FormulasAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public FormulasAdapter(ArrayList<GFormula> data, Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mFormulas == null ? 0 : mFormulas.size();
		}

		@Override
		public GFormula getItem(int position) {
			return mFormulas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: new rows are inflated and given a ViewHolder, and reused rows
			// take theirs back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item_search, null);
				holder.mTvFormula = (TextView) convertView.findViewById(R.id.formula_search);
				holder.mImgFormulas = (ImageView) convertView.findViewById(R.id.imgFormulas);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mTvFormula.setText(mFormulas.get(position).getName());
			// Both branches set the colour because a recycled row would otherwise keep a VIP row's
			// gold text.
			if (mFormulas.get(position).isFVip()) {
				holder.mTvFormula.setTextColor(getResources().getColor(R.color.gold_yellow));
			} else {
				holder.mTvFormula.setTextColor(getResources().getColor(R.color.black));
			}
			holder.mImgFormulas.setBackgroundResource(mFormulas.get(position).getIcon());
			return convertView;
		}

		public class ViewHolder {
			public TextView mTvFormula;
			public ImageView mImgFormulas;
		}
	}

}
