/*
 * Builds calculator formula sets from a bundled SQLite database and answers row queries for the
 * table-query screens, using one lazily opened connection held by a process-wide singleton.
 * Welding sections become formulas that carry expressions, input fields and result views for the
 * table calculator activity. Sections of any other requested type become formula sets whose
 * formulas carry a tag packing the shown columns and the data table name as "cols:table". The tag
 * helpers split that tag again to drive header lookups and row queries. The list-building methods
 * close the shared connection when they finish, and getDatabase reopens it on the next call.
 */
package com.gardevik.constructioncalculators.formula_tablequery;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfMultiEditText;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSelect;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfTextView;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.formula_base.GTableCalActivity;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TableQueryDbManager
{

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TableQueryDbManager mDbManager = null;

    /**
     * Type codes compared with SECTIONTABLE.TYPE; TYPE_HANJIE is also used as the id and category
     * id of the welding set.
     */
    public static int TYPE_HANJIE  = 0 ;

    public static int TYPE_HARDWARE = 1;

    public static int TYPE_OTHER = 2;

    /**
     * Shared connection: null after closeDb, and reopened by the next getDatabase call.
     */
    private SQLiteDatabase  datebase;

    TableQueryDbHelper dbHelper = new TableQueryDbHelper();

    /**
     * Synchronized so that two threads racing on the first call still end up with one instance.
     */
    public static synchronized TableQueryDbManager getInstance()
    {
        if (mDbManager == null)
            mDbManager = new TableQueryDbManager();

        return mDbManager;

    }

    /**
     * Opens the database through the helper only when no connection is held, so calls made between
     * two closeDb calls share one connection.
     */
    public SQLiteDatabase getDatabase(Context context)
    {
        if (datebase == null)
        {
            datebase = dbHelper.openDatabase(context);
        }
        return datebase;
    }



    /**
     * Null until a read finishes without an exception; after that every call returns this same
     * set.
     */
    private GFormulaSet mHanjieFormulaSet;
    /**
     * Builds the welding formula set once. The set is cached only after every row is read; after a
     * failure the rows read so far are returned and the next call queries again.
     */
    public GFormulaSet getHanjieFormulaSet()
    {

        // 焊接
        if(mHanjieFormulaSet == null)
        {
            Cursor cursor = null;
            GFormulaSet formulaSet = new GFormulaSet(TYPE_HANJIE,"焊接");
            try
            {

                // The join keeps only type-0 sections that have a matching WELDCALCINFO row, so
                // sections without weld data produce no formula.
                String sql = "select S.ID ,S.NAME ,S.ICON ,S.IMAGE ,W.AREA ,W.WEIGHTPERM ,W.AREAPERM from SECTIONTABLE AS S ,WELDCALCINFO AS W where TYPE=0 and S.ID = W.SECTIONID";
                cursor = getDatabase(CalcApplication.getInstance()).rawQuery(sql, null);

                while (cursor.moveToNext())
                {
                    Integer id = cursor.getInt(cursor.getColumnIndex("S.ID"));
                    String name = cursor.getString(cursor.getColumnIndex("S.NAME"));
                    String icon = cursor.getString(cursor.getColumnIndex("S.ICON"));
                    String image = cursor.getString(cursor.getColumnIndex("S.IMAGE"));
                    String area = cursor.getString(cursor.getColumnIndex("W.AREA"));
                    String weightperm = cursor.getString(cursor.getColumnIndex("W.WEIGHTPERM"));
                    String areaperm = cursor.getString(cursor.getColumnIndex("W.AREAPERM"));



                    GFormula gFormula = new GFormula(name);
                    gFormula.setId(id);
                    gFormula.setCategoryId(TableQueryDbManager.TYPE_HANJIE);
                    gFormula.setCategory("焊接");
                    // getIdentifier returns 0 when no drawable has the stored name, so a missing
                    // icon or image gives a zero resource id rather than an error.
                    Resources res = CalcApplication.getInstance().getResources();
                    String packageName = CalcApplication.getInstance().getPackageName();
                    int iconId = res.getIdentifier(icon, "drawable", packageName);
                    gFormula.setIcon(iconId);

                    GPanelUIConfig uiConfig = new GPanelUIConfig();

                    int imgId =   res.getIdentifier(image, "drawable", packageName);
                    uiConfig.imageid = imgId ;
                    if(id == 11 || id == 12)
                    {
                    }

                    // length
                    uiConfig.addExpress("l","1000");

                    // Each expression is added only when its column has text, so the formula
                    // defines only the variables this row supplies.
                    if ( !StringUtils.isEmpty(area) )
                    {
                        uiConfig.addExpress("s",area);
                    }

                    if ( !StringUtils.isEmpty(weightperm) )
                    {
                        // The parentheses make the division apply to the whole stored expression;
                        // for example "a+b" becomes "(a+b)/1000" rather than "a+b/1000".
                        uiConfig.addExpress("w",String.format("(%s)/1000",weightperm));
                    }

                    if ( !StringUtils.isEmpty(areaperm) )
                    {
                        uiConfig.addExpress("a",areaperm);
                    }

                    // The variables are read from the expressions added above. l is fixed to 1000
                    // and p comes from the selector below, so leaving both out means the edit
                    // boxes cover only the dimensions the user must type.
                    Set<String> varSet =   uiConfig.getDefaultExpressCore().getVariables();

                    // 去除 l, p 后剩下的是 默认变量
                    ArrayList<String> varList = new ArrayList<>();
                    for (String var: varSet
                         ) {
                        if (!var.equals("p") && !var.equals("l") ) {
                            varList.add(var);
                        }
                    }



                    // 提示
                    uiConfig.addParams(new UiDescriptorOfTextLabel("以下输入的尺寸单位为毫米"));


                    // 过滤默认变量添加变量的输入编辑框
                    uiConfig.addParams(new UiDescriptorOfMultiEditText(varList));


                    // The selector is named "p" so the chosen value fills that variable in the
                    // expressions; each option pairs a label with its numeric value.
                    UiDescriptorOfSelect select = new UiDescriptorOfSelect("");
                    select.setName("p");
                    select.addValue("钢密度","7850");
                    select.addValue("铝密度","2700");
                    select.addValue("铜密度","8900");
                    select.addValue("锌密度","7140");
                    uiConfig.addParams(select);

                    // These result views reuse the names s, w and a under the same non-empty
                    // checks as the expressions, so each shown result has an expression of that
                    // name.
                    if ( !StringUtils.isEmpty(area) )
                    {
                        uiConfig.addResult(new UiDescriptorOfTextView("截面面积(cm2)").setName("s"));
                    }

                    if ( !StringUtils.isEmpty(weightperm) )
                    {
                        uiConfig.addResult(new UiDescriptorOfTextView("单位重量(Kg/m)").setName("w"));
                    }

                    if ( !StringUtils.isEmpty(areaperm) )
                    {
                        uiConfig.addResult(new UiDescriptorOfTextView("每米表面积(m2/m)").setName("a"));
                    }

                    gFormula.addUICofig(uiConfig);
                    gFormula.setLink(GTableCalActivity.class);

                    formulaSet.addFormula(gFormula);


                }
                // Assigned only after the loop ends, so a set left partial by an exception is
                // never cached.
                mHanjieFormulaSet = formulaSet;

            } catch (Exception e){
                e.printStackTrace();
            }
            // Runs on success and after a caught exception, so the cursor and database are
            // always closed.
            if(cursor != null)
            {
                cursor.close();
            }
            closeDb();
            // After an exception the rows built so far are returned, and the next call runs the
            // query again.
            if (mHanjieFormulaSet == null)
            {
                return formulaSet;
            }
        }



        return mHanjieFormulaSet;
    }

    /**
     * Builds one set per section of the given type, with one formula per subtype ordered by
     * ORDERNUM. Each formula's tag is "SHOWCOLS:NORMTABLE"; for example "A,B" and "T1" give
     * "A,B:T1". After an exception the sets built so far are returned, and the connection is
     * closed in both cases.
     */
    public List<GFormulaSet>  getTableCategory(Context context , int type) {
        Cursor subTypecursor = null;
        Cursor cursor = null;

        List<GFormulaSet> category = new ArrayList<>();
        try{
            // type is an int formatted with %d, so only a number is written into the SQL text.
            String sql = String.format("select ID , NAME , ICON , NORMTABLE from SECTIONTABLE where TYPE=%d",type);
            cursor = getDatabase(context).rawQuery(sql,null);

            while (cursor.moveToNext())
            {
                String parentName = cursor.getString(cursor.getColumnIndex("NAME"));
                Integer parentId = cursor.getInt(cursor.getColumnIndex("ID"));
                String icon = cursor.getString(cursor.getColumnIndex("ICON"));
                String normtable = cursor.getString(cursor.getColumnIndex("NORMTABLE"));
                Resources res = context.getResources();
                String packageName = context.getPackageName();
                int iconId = res.getIdentifier(icon, "drawable", packageName);

                GFormulaSet gFormulaSet = new GFormulaSet(parentId,parentName);
                gFormulaSet.setIcon(iconId);

                sql = "select ID, NAME, SHOWCOLS from SUBTYPES where SECTIONID = ?  order by ORDERNUM ASC";
                subTypecursor  = getDatabase(context).rawQuery(sql,new String[]{String.valueOf(parentId)});

                while (subTypecursor.moveToNext())
                {
                    int subId = subTypecursor.getInt(subTypecursor.getColumnIndex("ID"));
                    String subName = subTypecursor.getString(subTypecursor.getColumnIndex("NAME"));
                    String  showcols = subTypecursor.getString(subTypecursor.getColumnIndex("SHOWCOLS"));

                    GFormula gFormula = new GFormula(subName);
                    gFormula.setId(subId);
                    gFormula.setCategoryId(parentId);
                    gFormula.setCategory(parentName);
                    gFormula.setIcon(iconId);
                    gFormula.setFormulaTag(String.format("%s:%s",showcols,normtable));
                    gFormula.setLink(GTableQueryActivity.class);
                    gFormulaSet.addFormula(gFormula);
                }
                // Closed once per section, before the next iteration reassigns the variable to a
                // new subtype query.
                if (subTypecursor != null)
                    subTypecursor.close();

                category.add(gFormulaSet);
            }

        }catch (Exception e)
        {
            // Only the inner cursor is closed here; the outer cursor and the connection are closed
            // just below, on both paths.
            if (subTypecursor != null)
                subTypecursor.close();
        }
        if (cursor != null)
            cursor.close();

        closeDb();

        return category;
    }

    /**
     * Returns the text after the first colon, so "A,B:T1" gives "T1". A tag without a colon throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getTableName(String formualTag)
    {
        return  formualTag.split(":")[1];
    }

    /**
     * Returns the comma-separated part before the colon, so "A,B:T1" gives ["A", "B"]; the parts
     * are not trimmed.
     */
    public String[] getColumnIndex(String formualTag)
    {

        return  formualTag.split(":")[0].split(",");

    }

    /**
     * Maps each column key to its HEADERNAME and falls back to the key itself when no row matches.
     * The result is parallel to headers. If a query throws, the loop stops and the entries from
     * that index on stay null. This method leaves the connection open.
     */
    public String [] getColumnHeaders(Context context ,String[] headers )
    {

        int lenth =  headers.length;

        String [] columnHeaders = new String[headers.length];



        for (int i = 0; i < lenth ; i++) {

            try {

                String sql = "select HEADERNAME from HEADERNAMES where COLINDEX = ? ";

                Cursor cursor = getDatabase(context).rawQuery(sql,new String[]{headers[i]});

                if(cursor.moveToNext()){
                    String headername = cursor.getString(cursor.getColumnIndex("HEADERNAME"));
                    columnHeaders[i] = headername;
                }else {

                    columnHeaders[i] = headers[i];
                }

                cursor.close();

            }catch (Exception e){

                break;
            }
        }


        return columnHeaders;
    }

    /**
     * Returns null when the query throws. The caller owns the returned cursor and must close it.
     */
    public Cursor getRows(Context context,String tablename ,String[] fields ,String select,String[] selectArgs)
    {

        Cursor cursor = null;
        String[] fieldsWithid = new String[fields.length + 1];
        // Android's CursorAdapter requires a column named _id, so the table's ID is aliased to it.
        fieldsWithid[0] = "ID as _id";
        for (int i = 1; i <= fields.length; i++) {
            // Brackets quote each column name for SQLite, so names with spaces or reserved words
            // still work; for example fields ["A", "B"] give ["ID as _id", "[A]", "[B]"].
            fieldsWithid[i] = String.format("[%s]", fields[i - 1]);
        }


        try
        {
            cursor = getDatabase(context).query(tablename,(fieldsWithid),select,selectArgs,null,null,null);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return cursor;
    }

    public void closeDb()
    {
        if (datebase != null && datebase.isOpen()) {
            datebase.close();
        }
        // Cleared even when already closed, so getDatabase always opens a fresh connection after
        // this call.
        datebase = null;
    }

}
