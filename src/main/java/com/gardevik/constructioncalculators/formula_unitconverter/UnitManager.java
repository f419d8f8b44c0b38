/*
 * Holds one shared catalogue of unit kinds. Each kind is a Unit with named entries and conversion
 * factors, built by init and stored in a SparseArray keyed by the kind's type. Lookups go by type
 * key or by kind name, and getViewItemModel turns the catalogue into display items with the
 * selected kind marked. The selected kind and each kind's from/to defaults persist in
 * SharedPreferences. init fills the catalogue and then calls loadDefaultUnit to apply saved
 * defaults, and saveDefaultUnit writes them back. Before init, lookups return null and
 * getViewItemModel returns an empty list.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.CalcApplication;

import java.util.ArrayList;

public class UnitManager {

    /**
     * Created on the first getInstance call; every later call returns the same object, so all
     * callers share the catalogue and the selection.
     */
    private static UnitManager mInstance = null;
    
    /**
     * DEFAULTFROM and DEFAULTTO are keys inside each kind's own preferences file, which is named
     * after the kind; DEFAULTSELECT is stored in the common PREFERENCES file.
     */
    private static final String DEFAULTFROM = "DEFAULTFROM";
    private static final String DEFAULTTO = "DEFAULTTO";
    private static final String DEFAULTSELECT = "DEFAULTSELECT";
    
    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private UnitManager()  {
    
    }
    
    public static UnitManager getInstance() {  
        if (mInstance == null) {  
        	mInstance = new UnitManager();   
        }  
        return mInstance;  
    }
    
    /**
     * Kinds keyed by getType(); a SparseArray keeps its keys sorted, so valueAt(i) walks the kinds
     * in ascending key order, not in the order init puts them.
     */
    SparseArray<Unit> unitlist = new SparseArray<Unit>() ;
    
    /**
     * Cached key of the selected kind; null means it has not yet been read from preferences or
     * set.
     */
    private Integer mDefaultSelected = null;
    
    /**
     * Returns null for a key that was never put, which includes every key before init.
     */
    public Unit getUnit(int key) {
        return unitlist.get(key);
    }
    
    /**
     * Returns null when the selected key names no kind in unitlist.
     */
    public Unit getDefaultUnit() {
        return unitlist.get(getDefaultSelect());
    }
    
    /**
     * Linear scan that compares each kind's name exactly and returns the first match; returns null
     * when nothing matches or the list is empty.
     */
    public Unit getUnit(String unitname) {
        Unit result = null;
        for(int i = 0;i<unitlist.size();i++) {
            result = unitlist.valueAt(i);
            if(result.name.equals(unitname)) {
                return result;
            }
        }
        
        return null;
    }
    
    /**
     * Reads the saved selection from PREFERENCES only once, falling back to key 1 when nothing is
     * saved, and serves the cached value afterwards.
     */
    public Integer getDefaultSelect() {
        if(mDefaultSelected == null) {
            SharedPreferences sp = CalcApplication.getInstance().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
            mDefaultSelected = sp.getInt(DEFAULTSELECT, 1);
        }
        return mDefaultSelected;
    }
    
    /**
     * Changes memory only; preferences are written by saveDefaultUnit. Passing null makes the next
     * getDefaultSelect reread the saved value.
     */
    public void setDefaultSelect(Integer select) {
        mDefaultSelected = select;
    }
    
    /**
     * Builds eleven kinds, constructed with the numbers 1 to 11. Within each kind one entry has
     * factor 1 and the others are given relative to it; for example 千米 is listed as 1000 against 米
     * at 1. The setDefaultUnit calls here are only fallbacks, because loadDefaultUnit at the end
     * replaces them with any saved values.
     */
    public void init(){
    	Unit lengthUnit = new Unit("长度", 1);
    	lengthUnit.setDefaultUnit("米", "毫米");
        lengthUnit.setIcon(R.drawable.unit_lenth_select,R.drawable.unit_lenth);
        
        lengthUnit.addUnit("千米", 1000., "km");
        lengthUnit.addUnit("米", 1., "m");
        lengthUnit.addUnit("分米", 0.1,"dm");
        lengthUnit.addUnit("厘米", 0.01,"cm");
        lengthUnit.addUnit("毫米", 0.001,"mm");
        lengthUnit.addUnit("微米", 0.000001,"um");

        // Entries added without a third argument pass no abbreviation.
        lengthUnit.addUnit("里", 500.);
        lengthUnit.addUnit("丈", 3.333333333);
        lengthUnit.addUnit("尺", 0.333333333);
        lengthUnit.addUnit("寸", 0.033333333);
        lengthUnit.addUnit("分", 0.0033333333);
        
        lengthUnit.addUnit("弗隆", 201.168, "fur");
        lengthUnit.addUnit("海里", 1852., "nmi");
        lengthUnit.addUnit("英里", 1609.344, "mi");
        lengthUnit.addUnit("码", 0.9144, "yd");
        lengthUnit.addUnit("英尺", 0.3048, "ft");
        lengthUnit.addUnit("英寸", 0.0254, "in");
        
        Unit areaUnit = new Unit("面积", 3);
        areaUnit.setDefaultUnit("平方米", "亩");
        areaUnit.setIcon(R.drawable.unit_area_select,R.drawable.unit_area);
        
        areaUnit.addUnit("平方千米", 1000000., "km²");
        areaUnit.addUnit("平方米", 1., "m²");
        areaUnit.addUnit("平方分米", 0.01, "dm²");
        areaUnit.addUnit("平方厘米", 0.0001, "cm²");
        areaUnit.addUnit("平方毫米", 0.000001, "mm²");

        areaUnit.addUnit("顷", 66666.67);
        areaUnit.addUnit("亩", 666.6667);
        areaUnit.addUnit("公顷", 10000., "ha");
        areaUnit.addUnit("公亩", 100.);
        areaUnit.addUnit("英亩", 4046.8564224, "acre");
        areaUnit.addUnit("平方英里", 2589988.110336);

        areaUnit.addUnit("平方码", 0.83612736);
        areaUnit.addUnit("平方英尺", 0.09290304);
        areaUnit.addUnit("平方英寸", 0.00064516);
        
        // Constructed with 2, which is lower than the area kind's 3; unitlist orders kinds by
        // getType() key, not by the put order below.
        Unit volumeUnit = new Unit("体积", 2);
        volumeUnit.setDefaultUnit("立方米", "升");
        volumeUnit.setIcon(R.drawable.unit_volumn_select,R.drawable.unit_volumn);
        
        volumeUnit.addUnit("立方米", 1.);
        volumeUnit.addUnit("立方分米", 0.001);
        volumeUnit.addUnit("立方厘米", 0.000001);
        volumeUnit.addUnit("立方毫米", 0.000000001);
        volumeUnit.addUnit("升", 0.001);
        volumeUnit.addUnit("分升", 0.0001);
        volumeUnit.addUnit("厘升", 0.00001);
        volumeUnit.addUnit("毫升", 0.000001);
        volumeUnit.addUnit("公石", 0.1);

        volumeUnit.addUnit("立方英尺", 0.028316846592);
        volumeUnit.addUnit("立方英寸", 0.000016387);
        volumeUnit.addUnit("立方码", 0.764554857984);
        volumeUnit.addUnit("亩英尺", 1233.4822);
        volumeUnit.addUnit("英制加仑", 0.004546092);
        volumeUnit.addUnit("美制加仑", 0.0037854116);
        
        Unit qualityUnit = new Unit("重量", 4);
        qualityUnit.setDefaultUnit("千克", "克");
        qualityUnit.setIcon(R.drawable.unit_quality_select,R.drawable.unit_quality);
        
        qualityUnit.addUnit("千克", 1.);
        qualityUnit.addUnit("克", 0.001);
        qualityUnit.addUnit("毫克", 0.000001);
        qualityUnit.addUnit("吨", 1000.);
        qualityUnit.addUnit("公担", 100.);
        qualityUnit.addUnit("担", 50.);
        qualityUnit.addUnit("斤", 0.5);
        qualityUnit.addUnit("两", 0.05);
        qualityUnit.addUnit("钱", 0.005);
        
        qualityUnit.addUnit("磅", 0.45359237);
        qualityUnit.addUnit("盎司", 0.028349523);
        qualityUnit.addUnit("克拉", 0.0002);
        qualityUnit.addUnit("格令", 0.000064799);
        qualityUnit.addUnit("长吨", 1016.0469088);
        qualityUnit.addUnit("短吨", 907.18474);
        qualityUnit.addUnit("打兰", 0.001771845);
        
        Unit pressureUnit = new Unit("压强", 5);
        pressureUnit.setDefaultUnit("帕斯卡", "标准大气压");
        pressureUnit.setIcon(R.drawable.unit_pressure_select,R.drawable.unit_pressure);
        
        pressureUnit.addUnit("帕斯卡", 1.);
        pressureUnit.addUnit("兆帕", 1000000.);
        pressureUnit.addUnit("千帕", 1000.);
        pressureUnit.addUnit("百帕", 100.);
        pressureUnit.addUnit("标准大气压", 101325.);
        pressureUnit.addUnit("毫米汞柱", 133.322368421);
        pressureUnit.addUnit("巴", 100000.);
        pressureUnit.addUnit("毫巴", 100.);
        
        Unit angleUnit = new Unit("角度", 6);
        angleUnit.setDefaultUnit("弧度", "度");
        angleUnit.setIcon(R.drawable.unit_angle_select,R.drawable.unit_angle);
        
        // Here 度 carries factor 1, not the from default 弧度; 弧度 is listed as 57.295779513 of them.
        angleUnit.addUnit("度", 1.);
        angleUnit.addUnit("分", 0.016666667);
        angleUnit.addUnit("秒", 0.000277778);
        angleUnit.addUnit("弧度", 57.295779513);
        angleUnit.addUnit("圆周", 360.);
        angleUnit.addUnit("直角", 90.);
        angleUnit.addUnit("百分度", 0.9);
        angleUnit.addUnit("毫弧度", 0.05729578);
        
        Unit powerUnit = new Unit("力", 7);
        powerUnit.setDefaultUnit("牛", "千牛");
        powerUnit.setIcon(R.drawable.unit_power_select,R.drawable.unit_power);
        
        powerUnit.addUnit("牛", 1.);
        powerUnit.addUnit("千牛", 1000.);
        powerUnit.addUnit("千克力", 9.80665);
        powerUnit.addUnit("克力", 0.00980665);
        powerUnit.addUnit("公吨力", 9806.65);

        powerUnit.addUnit("磅力", 4.448221615);
        powerUnit.addUnit("千磅力", 4448.221615261);
        powerUnit.addUnit("kg(重力)", 9.80665);
        
        Unit electricUnit = new Unit("电流", 8);
        electricUnit.setDefaultUnit("安", "毫安");
        electricUnit.setIcon(R.drawable.unit_electric_select,R.drawable.unit_electric);
        
        electricUnit.addUnit("安", 1.);
        electricUnit.addUnit("毫安", 0.001);
        electricUnit.addUnit("微安", 0.000001);
        electricUnit.addUnit("兆安", 1000000.);
        electricUnit.addUnit("千安", 1000.);
        
        Unit voltageUnit = new Unit("电压", 9);
        voltageUnit.setDefaultUnit("伏", "毫伏");
        voltageUnit.setIcon(R.drawable.unit_voltage_select,R.drawable.unit_voltage);
        
        voltageUnit.addUnit("伏", 1.);
        voltageUnit.addUnit("毫伏", 0.001);
        voltageUnit.addUnit("微伏", 0.000001);
        voltageUnit.addUnit("兆伏", 1000000.);
        voltageUnit.addUnit("千伏", 1000.);
        
        Unit resistanceUnit = new Unit("电阻", 10);
        resistanceUnit.setDefaultUnit("欧", "毫欧");
        resistanceUnit.setIcon(R.drawable.unit_resistance_select,R.drawable.unit_resistance);
        
        resistanceUnit.addUnit("欧", 1.);
        resistanceUnit.addUnit("毫欧", 0.001);
        resistanceUnit.addUnit("微欧", 0.000001);
        resistanceUnit.addUnit("吉欧", 1000000000.);
        resistanceUnit.addUnit("兆欧", 1000000.);
        resistanceUnit.addUnit("千欧", 1000.);
        
        Unit watterUnit = new Unit("功率", 11);
        watterUnit.setDefaultUnit("瓦", "千瓦");
        watterUnit.setIcon(R.drawable.unit_watter_select,R.drawable.unit_watter);
            
        watterUnit.addUnit("瓦", 1.);
        watterUnit.addUnit("千瓦", 1000.);
        watterUnit.addUnit("公制马力", 735.49875);
        watterUnit.addUnit("英制马力", 745.6998714);
        watterUnit.addUnit("卡/秒", 4.185851821);
        watterUnit.addUnit("千卡/秒", 4185.851820846);
        watterUnit.addUnit("千克力*米/秒", 9.80665);
        
        // Each put uses the kind's own type as the key; a repeated key would replace the kind
        // stored earlier.
        unitlist.put(lengthUnit.getType(), lengthUnit);
        unitlist.put(areaUnit.getType(), areaUnit);
        unitlist.put(volumeUnit.getType(), volumeUnit);
        unitlist.put(qualityUnit.getType(), qualityUnit);
        unitlist.put(pressureUnit.getType(), pressureUnit);
        unitlist.put(angleUnit.getType(), angleUnit);
        unitlist.put(powerUnit.getType(), powerUnit);
        unitlist.put(electricUnit.getType(), electricUnit);
        unitlist.put(voltageUnit.getType(), voltageUnit);
        unitlist.put(resistanceUnit.getType(), resistanceUnit);
        unitlist.put(watterUnit.getType(), watterUnit);
        
        // Must follow the puts because loadDefaultUnit iterates unitlist; a kind added after this
        // call would keep its hard-coded defaults.
        loadDefaultUnit();
    }
    
    /**
     * For each kind, opens the preferences file named after that kind and applies the saved
     * from/to strings. The current defaults serve as the fallback, so a kind with nothing saved
     * keeps the values set in init. Saved names are not checked against the kind's entries.
     */
    public void loadDefaultUnit() {
        Unit unit = null;
        String fromDefault,toDefault;
        for(int i=0;i<unitlist.size();i++) {
            unit = unitlist.valueAt(i);
            SharedPreferences sp = CalcApplication.getInstance().getSharedPreferences(unit.name, Context.MODE_PRIVATE);
            fromDefault = sp.getString(DEFAULTFROM, unit.getFromDefaultUnit());
            toDefault = sp.getString(DEFAULTTO, unit.getToDefaultUnit());
            unit.setDefaultUnit(fromDefault, toDefault);
        }
    }
    
    /**
     * Writes the selected kind key to PREFERENCES and each kind's from/to defaults to its own
     * file. mDefaultSelected is unboxed for putInt, so getDefaultSelect or a non-null
     * setDefaultSelect must have run first.
     */
    public void saveDefaultUnit() {
        
        SharedPreferences selectsp = CalcApplication.getInstance().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor selectedit = selectsp.edit();
        selectedit.putInt(DEFAULTSELECT, mDefaultSelected);
        // commit writes synchronously on the calling thread, and its success result is ignored
        // here.
        selectedit.commit();
        
        Unit unit = null;
        for(int i=0;i<unitlist.size();i++) {
            unit = unitlist.valueAt(i);
            SharedPreferences sp = CalcApplication.getInstance().getSharedPreferences(unit.name, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(DEFAULTFROM, unit.getFromDefaultUnit());
            edit.putString(DEFAULTTO, unit.getToDefaultUnit());
            edit.commit();
        }
    }
    
    
    
    /**
     * Copies the icons, name and type of each kind into a new list, in ascending key order, sized
     * to the number of kinds. Items whose type equals the selected key get bSelect true. Only the
     * first getDefaultSelect call can touch preferences, because the value is cached after that.
     */
    public ArrayList<UnitConst.UnitKindModel> getViewItemModel() {
        int lenth = unitlist.size();
        ArrayList<UnitConst.UnitKindModel> result = new ArrayList<UnitConst.UnitKindModel>(lenth);
        for(int i=0;i<lenth;i++) {
            UnitConst.UnitKindModel item = new UnitConst.UnitKindModel();
            item.icon_select = unitlist.valueAt(i).icon_select;
            item.icon_noselect = unitlist.valueAt(i).icon_noselect;
            item.name = unitlist.valueAt(i).name;
            item.unitkey = unitlist.valueAt(i).type;
            item.bSelect = false;
            if(item.unitkey == getDefaultSelect().intValue()) {
                item.bSelect = true;
            }
            result.add(item);
        }
        return result;
    }
}
