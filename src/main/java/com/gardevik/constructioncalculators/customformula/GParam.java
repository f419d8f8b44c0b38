/*
 * A named formula variable with an alias and a value. The value is null, a string, or a list of
 * doubles. It is an Observable that tells observers of alias and value changes. setValue turns
 * JSON array text into a list, and strips the function prefix from array formulas. Readers convert
 * the value with asString, asDouble or asArray.
 */
package com.gardevik.constructioncalculators.customformula;

import com.gardevik.constructioncalculators.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class GParam extends Observable {
    /**
     * Marks array-formula strings; setValue stores the text that follows it.
     */
    public static final String FUNCTION_PREFIX = "$func_";

    /**
     * Passed to observers to tell alias changes from value changes.
     */
    public static final int ALIAS_CHANGE = 0x1;
    public static final int VALUE_CHANGE = 0x2;

    public GParam() {}

    String mParamId = null;
    String mParamAlias = null;
    Object mParamValue = null;
    Gson mJsonParser = null;

    public GParam(String paramId) {
        mParamId = paramId;
        mParamAlias = paramId;
    }

    public GParam(String paramId, int dateType) {
        mParamId = paramId;
        mParamAlias = paramId;
    }

    public GParam(String paramId, String paramValue, int dataType) {
        mParamId = paramId;
        mParamAlias = paramId;
        mParamValue = paramValue;
    }

    public String getId() {
        return mParamId;
    }

    /**
     * Observable only delivers the notification after setChanged, so observers hear of real
     * changes only.
     */
    public void setParamAlias(String alias) {
        if( !mParamAlias.equals(alias) ) {
            mParamAlias = alias;
            setChanged();
        }
        notifyObservers(ALIAS_CHANGE);
    }

    public String getParamAlias() {
        return mParamAlias;
    }

    public Gson getJsonParser() {
        if( mJsonParser == null )
            mJsonParser = new GsonBuilder().serializeSpecialFloatingPointValues().create();

        return mJsonParser;
    }

    /**
     * If the old value was non-null, null clears it. A prefixed string stores the text after the
     * prefix. Another string is stored if its text differs. Lists are stored directly, and other
     * types leave the value unchanged.
     */
    public void setValue(Object value) {
        if( value == null && mParamValue != null ) {
            mParamValue = value;
            setChanged();
            notifyObservers(VALUE_CHANGE);
        } else {
            boolean isFunction = (value instanceof String) && value.toString().indexOf(GParam.FUNCTION_PREFIX) >=0;
            boolean isExpress = (value instanceof String);
            boolean isJson = (value instanceof String) && StringUtils.isArray((String) value);
            boolean isList = (value instanceof List);

            if (isFunction) {
                String func = GParam.FUNCTION_PREFIX;
                mParamValue = value.toString().substring(func.length());
                setChanged();
                notifyObservers(VALUE_CHANGE);
            } else {
                if (isExpress) {
                    if (mParamValue == null && value != null) {
                        mParamValue = value;
                        setChanged();
                    } else if (mParamValue != null && value != null) {
                        String paramValue = mParamValue.toString();
                        if (!paramValue.equals(value.toString())) {
                            mParamValue = value;
                            setChanged();
                        }
                    }
                }


                // When StringUtils.isArray accepts the text, the string just stored is overwritten
                // by the parsed list, so "[1,2.5]" ends up as [1.0, 2.5].
                if (isJson) {
                    Type listType = new TypeToken<List<Double>>() {
                    }.getType();
                    List<Double> arrayValue = getJsonParser().fromJson((String) value, listType);
                    mParamValue = arrayValue;
                    setChanged();
                }

                if( isList ) {
                    mParamValue = value;
                    setChanged();
                }

                notifyObservers(VALUE_CHANGE);
            }

        }
    }

    public boolean isNull() {
        return mParamValue == null;
    }
    public boolean isString() {
        return isNull() ? false : mParamValue instanceof String;
    }

    public boolean isArray() {
        return isNull() ? false : mParamValue instanceof List;
    }

    /**
     * Lists are returned as JSON text; otherwise null is returned when the value is not a string.
     */
    public String asString() {
        String result = null;
        if( isString() )
            result = (String)mParamValue;
        if (isArray()) {
            result = getJsonParser().toJson(mParamValue);
        }
        return result;
    }

    /**
     * Unparseable text gives 0.0; lists and null give null.
     */
    public Double asDouble() {
        Double result = null;
        if( isString() ) {
            try {
                result = Double.parseDouble((String) mParamValue);
            } catch (Exception e) {
                result = 0.0;
            }
        }
        return result;
    }

    public ArrayList<Double> asArray() {
        return isArray() ? (ArrayList<Double>)mParamValue : null;
    }

}
