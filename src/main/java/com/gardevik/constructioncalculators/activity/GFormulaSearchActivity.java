/*
 * Lets the user open a formula in three ways: tapping a label built from the stored new-formula
 * list, tapping an entry in the recently opened list, or typing a name and tapping a match. Typing
 * swaps the recent panel for a results panel and rebuilds the results adapter from FormulaManager
 * on every change. Emptying the field swaps the panels back. Each pick goes through the private
 * startActivity, which records the formula as recently opened before jumping to it. The recent
 * list's height is recomputed whenever the screen starts or the list is cleared.
 */
package com.gardevik.constructioncalculators.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.adapter.GFormulaSearchAdapter;
import com.gardevik.constructioncalculators.data.FormulaListStorage;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.RecentFormulaStorage;
import com.gardevik.constructioncalculators.formula_free.RecentopenedAdapter;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.ui.HotLabelView;
import com.gardevik.constructioncalculators.utils.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class GFormulaSearchActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Formulas shown as tappable labels; setData replaces this field with the list returned by the
     * storage.
     */
    private ArrayList<GFormula> gFormulaName = new ArrayList<>();
    /**
     * Current search results, replaced by a new list on every text change.
     */
    private ArrayList<GFormula> searchList = new ArrayList<>();
    private ListView opened_list;
    private ListView search_list;
    private HotLabelView view;
    private TextView TvClear, Tvhot;
    private EditText ETeditKeyWord;
    private LinearLayout searchpaper, openedpaper;
    private ImageView delete;
    private Button cancel;

    private RecentopenedAdapter adapter;
    private GFormulaSearchAdapter searchAdapter;
    private RelativeLayout layoutSearch;

    /**
     * Recently opened formulas. This list is handed to the recent-list adapter, and the Clear
     * handler empties it as well as the storage.
     */
    List<GFormula> recentFormulas = new ArrayList<GFormula>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: setData fills gFormulaName and initView sets the label container,
        // and addTextView needs both before it runs for each formula.
        setData();
        initView();
        for (int i = 0; i < gFormulaName.size();i++){
            addTextView(gFormulaName.get(i));
        }
        // initView inflated the layout by hand, so that inflated root is set as content rather
        // than a layout id.
        setContentView(layoutSearch);

        recentFormulas = RecentFormulaStorage.getInstance()
                .getRecentOpenedFormulas();
        adapter = new RecentopenedAdapter(recentFormulas, this);
        opened_list.setAdapter(adapter);
        opened_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                GFormula gFormula = (GFormula) adapter.getItem(position);
                startActivity(gFormula);
            }
        });

        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                GFormula gFormula = (GFormula) searchAdapter.getItem(position);
                startActivity(gFormula);
            }
        });

        // Every change, deletions included, shows the results panel. The key listener below is
        // what returns to the recent panel once the field is empty.
        ETeditKeyWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                searchpaper.setVisibility(View.VISIBLE);
                openedpaper.setVisibility(View.GONE);
                // The delete icon shows only while the field has focus and holds text.
                if (ETeditKeyWord.isFocused() && !(ETeditKeyWord.getText().toString().equals(""))) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.INVISIBLE);
                }
                Tvhot.setText("");
                Tvhot.setText(getString(R.string.search_formulas) + ":"
                        + ETeditKeyWord.getText().toString());
                searchList.clear();
                // Even an empty query is passed to findFormulaByName. A fresh adapter is built
                // over the returned list each time instead of updating the old one.
                searchList = FormulaManager.getInstance().findFormulaByName(ETeditKeyWord.getText().toString());
                searchAdapter = new GFormulaSearchAdapter(searchList,
                        GFormulaSearchActivity.this);
                search_list.setAdapter(searchAdapter);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });

        ETeditKeyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // An OnKeyListener runs before the EditText handles the key, so the press that
                // deletes the last character still sees one character. The swap back to the recent
                // panel therefore happens on a later event with the field already empty, such as
                // that key's release. Returning false lets the EditText still process the key.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && ETeditKeyWord.isFocused()) {
                    if (ETeditKeyWord.getText().toString().length() <= 0) {
                        openedpaper.setVisibility(View.VISIBLE);
                        searchpaper.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

    }

    /**
     * All setup on this screen is done directly in onCreate, so this hook and the two below are
     * left empty.
     */
    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Runs after onCreate and each time the screen becomes visible again, refreshing the recent
     * list and resizing it to its full content height. The Clear link is only ever made visible
     * here and only hidden by the Clear handler.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adapter.notifyDataSetChanged();
        if (!recentFormulas.equals("") && recentFormulas.size() > 0) {
            TvClear.setVisibility(View.VISIBLE);
        }
        setListViewHeightBasedOnChildren(opened_list);
    }

    /**
     * Builds one tappable label: wrap-content size, 15-pixel margins on every side, a background
     * drawable, and black text with the formula's name. requestLayout asks the label container to
     * lay out again with the new child.
     */
    private void addTextView(final GFormula gFormula) {
        TextView child = new TextView(this);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(15, 15, 15, 15);
        child.setLayoutParams(margin);
        child.setBackgroundResource(R.drawable.shape_textback);
        child.setText(gFormula.getName());
        child.setTextColor(Color.BLACK);
        initEvents(child, gFormula);
        view.addView(child);
        view.requestLayout();

    }

    /**
     * Tapping a label opens its formula by the same path as list picks.
     */
    private void initEvents(TextView tv, final GFormula gFormula) {
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(gFormula);
            }
        });
    }

    /**
     * The clear empties the field's previous list, and then the field is pointed at the list
     * returned by the storage. The cast requires that returned list to be an ArrayList.
     */
    private void setData() {

        gFormulaName.clear();
        List<GFormula> list = FormulaListStorage.getInstance().getNewformula();
        gFormulaName = (ArrayList<GFormula>) list;

    }

    /**
     * Inflates the screen with no parent, which is why that lint warning is suppressed; onCreate
     * later passes the root to setContentView. Clear, Cancel and delete taps are routed to this
     * class's onClick.
     */
    @SuppressLint("InflateParams")
    private void initView() {

        layoutSearch = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_search, null);
        view = (HotLabelView) layoutSearch.findViewById(R.id.flowGroup);
        opened_list = (ListView) layoutSearch.findViewById(R.id.opened_list);
        search_list = (ListView) layoutSearch.findViewById(R.id.search_list);
        TvClear = (TextView) layoutSearch.findViewById(R.id.clear);
        ETeditKeyWord = (EditText) layoutSearch.findViewById(R.id.editKeyWord);
        searchpaper = (LinearLayout) layoutSearch.findViewById(R.id.searchpaper);
        openedpaper = (LinearLayout) layoutSearch.findViewById(R.id.openedpaper);
        Tvhot = (TextView) layoutSearch.findViewById(R.id.hot_text);
        cancel = (Button) layoutSearch.findViewById(R.id.cancel);
        delete = (ImageView) layoutSearch.findViewById(R.id.delete);
        TvClear.setOnClickListener(this);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    /**
     * Sets the list's height to the sum of its rows' heights plus the dividers between them, so
     * every row is laid out at once. Each row view is created fresh from the adapter and measured
     * with an unspecified size.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px. An empty
        // adapter gives 0, because Math.max keeps the divider count from going negative.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

    }

    /**
     * Every pick from the labels, the recent list or the results comes through here. The formula
     * is recorded as recently opened first, then its own jumpFrom opens it with its bundle.
     */
    private void startActivity(GFormula gFormula) {

        RecentFormulaStorage.getInstance().addRecentOpenedFile(gFormula);
        gFormula.jumpFrom(GFormulaSearchActivity.this,
                gFormula.getBundle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // Clearing the text fires onTextChanged, which shows the results panel, so the
                // panel visibility must be set after this line to return to the recent list.
                ETeditKeyWord.getText().clear();
                delete.setVisibility(View.INVISIBLE);
                openedpaper.setVisibility(View.VISIBLE);
                searchpaper.setVisibility(View.GONE);
                break;
            case R.id.cancel:
                GFormulaSearchActivity.this.finish();
                break;
            case R.id.clear:
                // Asks for confirmation first. On OK it clears the stored recent formulas and the
                // local list, hides Clear, refreshes the adapter and shrinks the list height to
                // match.
                ConfirmDialog.build(GFormulaSearchActivity.this, null,
                        getString(R.string.clear_formulas),
                        new ConfirmDialog.OnOkClickListener() {
                            @Override
                            public void onOkClick() {

                                RecentFormulaStorage.getInstance().clearFormulas();
                                recentFormulas.clear();
                                TvClear.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                setListViewHeightBasedOnChildren(opened_list);
                            }
                        }).show();
                break;
            default:
                break;
        }

    }
}
