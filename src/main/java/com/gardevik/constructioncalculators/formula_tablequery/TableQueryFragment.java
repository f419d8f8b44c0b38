/*
 * Shows the rows of one table-query formula in a list, with a header built from the column titles.
 * The formula is found from the "formulaname" and "category" arguments. Its tag supplies the data
 * table and columns, the manager supplies the column titles, and the rows come from a cursor
 * filtered by the formula id and, when given, by a keyword on the first column. Tapping a row
 * copies its cells into mRecord and opens a popup that lists each name and value. A numeric value
 * gets a button that saves a user record and opens the calculator with that value. The fragment
 * owns the query cursor and closes it before each new query and when its view is destroyed.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.Calculator;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableQueryFragment extends Fragment {

    /**
     * Resolved once from the fragment arguments and reused by every later lookup.
     */
    private GFormula mHardware;
    // 关键字查询时的数据游标
    private Cursor mQueryCursor;
    /**
     * Built once from the titles and fields; the same instance supplies both the header view and
     * the row layout given to each cursor adapter.
     */
    private GTableQueryViewAdapter hardwareView;
    private String []mTitles;

    private ListView mListView;

    /**
     * Refilled on each row click; the popup adapter returns this same list, so it must be filled
     * before showPopwin is called.
     */
    private ArrayList<TableQueryItem> mRecord = new ArrayList<>();

    private GTableQueryPopuwin.PopuwinAdapter  mHardwareItemList = new GTableQueryPopuwin.PopuwinAdapter() {
        @Override
        public List getDateSource() {
            return mRecord;
        }

        @Override
        public View getContentView(Context context , Object object) {

            final TableQueryItem item = (TableQueryItem) object;
            LinearLayout convertviewlayout = new LinearLayout(context);
            convertviewlayout.setOrientation(LinearLayout.HORIZONTAL);
            convertviewlayout.setBackgroundColor(Color.WHITE);
            convertviewlayout.setGravity(Gravity.LEFT);

            int dp25 = GScreenAdapter.instance().dip2px(35);
            // Adds the same 35 dp horizontal padding, converted to pixels, on both sides of each
            // popup line.
            convertviewlayout.setPadding(dp25,0,dp25,0);


            TextView columnTv = new TextView(context);
            columnTv.setTextColor(Color.BLACK);

            columnTv.setText(item.getColumnName());
            columnTv.setGravity(Gravity.LEFT|Gravity.CENTER);

            TextView valueTv = new TextView(context);
            valueTv.setTextColor(Color.BLACK);
            valueTv.setText(item.getValue());
            valueTv.setGravity(Gravity.RIGHT|Gravity.CENTER);

            Button button = new Button(context);

            button.setText("计算");

            // Saves the value as a user record, then opens the calculator with it. Any exception
            // is caught and ignored, so a failed save or launch leaves the popup as it was.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        UserRecord record = new UserRecord();
                        record.setLabel(item.getColumnName());
                        record.setValue(item.getValue());
                        record.setValuetype(1);
                        record.setCreatetime(TimeUtils.getCurrentTimeInString());
                        UserRecordManager.getInstance().addUserRecord(record);

                        Intent intent = new Intent(getActivity(), Calculator.class);

                        intent.putExtra(Calculator.EXTRAVALUE , item.getValue());

                        getActivity().startActivity(intent);

                    }catch (Exception ex){

                    }


                }
            });

            //判断是否为数值

            String valueStr = item.getValue();
            // Checked with matches() on the trimmed text, so the whole value must be an optional
            // minus sign, digits and an optional fraction: "12.5" and "-3" pass, while "12 mm" and
            // ".5" do not.
            String patternStr="(^?-?\\d+(\\.\\d+)?)";

            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(valueStr.trim());

            LinearLayout.LayoutParams tvlp;

            // A non-numeric value hides the button and uses wrap-content widths. A numeric value
            // gives the three views equal weights, so they split the row width in thirds.
            if (!matcher.matches()) {

                button.setVisibility(View.GONE);
                valueTv.setGravity(Gravity.CENTER);
                valueTv.setPadding(dp25,0,0,0);
                 tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,(int)GScreenAdapter.instance().dip2px(40));
            }
            else {

               tvlp = new LinearLayout.LayoutParams(0,(int)GScreenAdapter.instance().dip2px(40),1);
            }


            convertviewlayout.addView( columnTv, tvlp);

            convertviewlayout.addView( valueTv, tvlp );

            convertviewlayout.addView( button, tvlp );


            return convertviewlayout;
        }
    };



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View hardwareView = inflater.inflate(R.layout.fragment_hardware,container,false);
        // mListView must be assigned before updateUi runs, because updateContent sets the adapter
        // on it.
        mListView = (ListView) hardwareView.findViewById(R.id.hardwarelist);

        // Created once per view and captured by the click listener below, which shows it after
        // filling mRecord.
        final GTableQueryPopuwin recordPopwin = new GTableQueryPopuwin(getActivity(), hardwareView, mHardwareItemList);


        updateUi(hardwareView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                view.setSelected(true);
                mRecord.clear();
                String[] fields= getFields();
                String[] titles = getTitles();

                // A formula without a tag has no fields, so the click only clears the previous
                // record.
                if (fields == null || titles == null)
                    return ;

                for (int i = 0; i < fields.length ; i++) {

                    // Cells are found by the tag that equals their field name. titles and fields
                    // are parallel arrays, so index i pairs each cell with its column title.
                    TextView textView = (TextView) view.findViewWithTag(fields[i]);
                    String value = textView.getText().toString();

                    TableQueryItem item = new TableQueryItem();
                    item.setColumnName(titles[i].trim());
                    item.setValue(value.trim());

                    mRecord.add(item);
                }


                recordPopwin.showPopwin();

            }
        });



        return hardwareView;

    }



    @Override
    public void onDestroyView() {

        if (mQueryCursor != null)
        {
            // Closes the cursor the list adapter is reading, since the fragment opened it in
            // getQueryCursor.
            mQueryCursor.close();
        }

        super.onDestroyView();
    }

    public void updateUi(View parentView)
    {
        LinearLayout parent = (LinearLayout) parentView.findViewById(R.id.hardware_layout);

        // Clears any earlier header, so repeated calls show one header rather than stacking them.
        if (parent.getChildCount() > 0)
            parent.removeAllViews();

        parent.addView(getHardwareView().getHeaderView(getActivity()));

        // A null filter loads every row of the formula's subtype.
        updateContent(null);
    }

    private void updateContent(String filter)
    {
        // The old cursor is closed before the new query. A fresh adapter is then built for each
        // non-null result instead of swapping the cursor.
        if (mQueryCursor!=null)
        {
            mQueryCursor.close();
        }
        mQueryCursor = getQueryCursor(filter);
        if (mQueryCursor != null)
        {
            GTableQueryCursorAdapter hardwareAdapter = new GTableQueryCursorAdapter(getActivity(),mQueryCursor,getHardwareView());
            if(mListView!=null)
            {
                mListView.setAdapter(hardwareAdapter);
            }
        }
    }
    //<editor-fold desc="根据名称和类名获取formula对象" defaultstate="collapsed">

    private GFormula getHardwareFormula()
    {
        if(mHardware == null)
        {
            Bundle bundle = getArguments();
            String name = bundle.getString("formulaname");
            String category = bundle.getString("category");
            // The lookup can return null, and getQueryCursor then returns a null cursor.
            mHardware  = FormulaManager.getInstance().findTableQueryFormulaByName(category,name);
        }
        return  mHardware;
    }
    //</editor-fold>
    //<editor-fold desc="获取硬件View" defaultstate="collapsed">

    private GTableQueryViewAdapter getHardwareView()
    {
        if(hardwareView == null)
        {
            hardwareView = new GTableQueryViewAdapter(getTitles(),getFields());
        }
        return  hardwareView;
    }
    //</editor-fold>

    //<editor-fold desc="获取查询的列名" defaultstate="collapsed">

    private String []getFields() {

        String  formulaTag = getHardwareFormula().getFormulaTag();

        // Returns null when the formula has no tag; callers check for null before using the
        // result.
        return formulaTag ==null
                ? null
                : TableQueryDbManager.getInstance().getColumnIndex(formulaTag);
    }

    private String[] getTitles() {
       // Looked up once; each later call reuses the cached titles without querying the database.
       if(mTitles == null)
       {
           mTitles = TableQueryDbManager.getInstance()
                   .getColumnHeaders(getActivity(),getFields());
       }
       return mTitles;
    }



    private Cursor getQueryCursor(String filter) {
        Cursor cursor = null;
        GFormula hadrware = getHardwareFormula();
        if (hadrware == null) {
            cursor = null;
        } else {
            String formulaTag = hadrware.getFormulaTag();
            String subtypesId = String.valueOf(hadrware.getId());
            String select = "SUBTYPEID=?";
            String[] argswhere ;
            if(!StringUtils.isEmpty(filter)){
                // The keyword is matched with LIKE and % on both sides and passed as a bound
                // argument. For example, filter "20" on field A gives "SUBTYPEID=? and [A] like ?"
                // with args [id, "%20%"].
                select = String.format("%s and [%s] like ?",select,getFristField());
                argswhere = new String[]{subtypesId,"%"+filter+"%"};
            }else{
                argswhere =  new String[]{subtypesId};
            }
            String tableName = TableQueryDbManager.getInstance().getTableName(formulaTag);
            cursor = TableQueryDbManager.getInstance().getRows(getActivity(),tableName,getFields(), select, argswhere);

        }


        return cursor;
    }


    public  String   getFristField(){
      // Keyword searches always match on the first column named in the formula's tag.
      return   getFields()[0];
    }


    /**
     * An empty or null key runs the unfiltered query again and restores the full list.
     */
    public void search(String key)
    {
        updateContent(key);
    }

}
