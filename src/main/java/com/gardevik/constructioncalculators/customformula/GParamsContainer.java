/*
 * Keeps one named parameter object per formula variable, shared between the input views bound to
 * it and the code that reads and writes values by name. The map keeps the order in which names
 * were first added. Values are stored as strings and read back as text or as Double through
 * GParam.
 */
package com.gardevik.constructioncalculators.customformula;

import com.gardevik.constructioncalculators.componet.widget.GBaseControlView;
import com.gardevik.constructioncalculators.utils.NumberUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class GParamsContainer {

    Map<String, GParam> mParamPool = new LinkedHashMap<>();

    /**
     * A name bound twice reuses the same GParam, so both views share one value; the alias from the
     * last bind wins.
     */
    public void bind(GBaseControlView editview, String paramStr,String alias) {
        GParam param;
        if (mParamPool.containsKey(paramStr)) {
            param = mParamPool.get(paramStr);
            param.setParamAlias(alias);
        } else {
            param = new GParam(paramStr);
            param.setParamAlias(alias);
            mParamPool.put(paramStr, param);
        }
        editview.bind(param);
    } 

    public void addParam(String paramStr){
        if(!mParamPool.containsKey(paramStr)){
            mParamPool.put(paramStr, new GParam(paramStr));
        }
    }

    /**
     * Unlike getParam, which returns null for an unknown key, this adds the parameter first.
     */
    public GParam getOrCreateParam(String key){
        if (!mParamPool.containsKey(key)) {
            mParamPool.put(key, new GParam(key));
        }
        return mParamPool.get(key);
    }
    public GParam getParam(String key) {
        GParam param = null;
        if (mParamPool.containsKey(key)) {
            param = mParamPool.get(key);
        }
        return param;
    }

    public String getParamValue(String key) {

        if (mParamPool.containsKey(key)) {
            GParam param = mParamPool.get(key);
            return param.asString();
        }
        return null;
    }

    public Map<String, GParam> getParams() {
        return mParamPool;
    }

    /**
     * Sets the alias, not the key; unknown keys are ignored.
     */
    public void setParamKey(String key,String alias){
 
        if (mParamPool.containsKey(key)) {
            mParamPool.get(key).setParamAlias(alias);
        }   

    }

    public String getParamAlias(String key){

        return mParamPool.containsKey(key) ? mParamPool.get(key).getParamAlias() : null;
    }

    public Double getValue(String key) {
        Double d = null;
        if (mParamPool.containsKey(key)) {
            GParam param = mParamPool.get(key);
            d = param.asDouble();
        }
        return d;
    }

    /**
     * Unknown keys are ignored. Null clears the value, and NaN or infinity is stored as the text
     * NaN. Any other number is formatted by NumberUtils.decimalFormat with 6 places.
     */
    public void setValue(String key, Double value) {
        if (mParamPool.containsKey(key)) {
            GParam param = mParamPool.get(key);
            if (value == null) {
                param.setValue(null);
            } else {
                if(value.isNaN() || value.isInfinite()){
                    param.setValue("NaN");
                }else{
                    final String d = NumberUtils.decimalFormat(value, 6);
                    param.setValue(String.valueOf(d));
                }

            }
        }
    }

    /**
     * Keeps every name and alias and only clears the values.
     */
    public void clearAll() {
        for (GParam param : mParamPool.values()) {
            param.setValue(null);
        }
    }
}
