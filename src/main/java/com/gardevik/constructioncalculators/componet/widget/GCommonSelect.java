/*
 * Builds a labelled drop-down whose entries are the keys of the descriptor's selectMap. Picking an
 * entry writes the mapped value into the control's own parameter. When the descriptor names a
 * keyname, it also writes the chosen key text into a second parameter, fetched or created in the
 * panel's parameter container. Nothing is added when the descriptor is not a select descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.view.GEditText;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.customformula.GParamsContainer;
import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.ArrayList;

/**
 * 通用选择栏
 */
public class GCommonSelect extends GBaseControlView {

    private ArrayAdapter<String> mSpinnerAdapter;
    protected GEditText mEt;
    private Spinner mSpinner;
    /**
     * Extra parameter that receives the chosen key text; it stays null when the descriptor's
     * keyname is empty, and the listener then skips it.
     */
    private GParam mKeyParam = null;

    public GCommonSelect(Context context, UiDescriptor uiDescriptor) {
        super(context, uiDescriptor);
    }

    @Override
    public void setupUi() {
        if (mUiDescriptor instanceof UiDescriptorOfSelect) {
            final UiDescriptorOfSelect ui = (UiDescriptorOfSelect) mUiDescriptor;
            if (!StringUtils.isEmpty(ui.keyname)) {
                GParamsContainer container = getPanelView().getParamsContainer();
                mKeyParam = container.getOrCreateParam(ui.keyname);
            }
            addView(getLabelLayout(false));
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mSpinner = (Spinner) li.inflate(R.layout.select_layout, mBaseLayout, true).findViewById(R.id.spinner);
            ArrayList<String> list = new ArrayList<String>();
            // Spinner positions follow selectMap's key iteration order, which is why the listener
            // maps a position back to its key through the adapter rather than through the map.
            for (String key : ui.selectMap.keySet()) {
                list.add(key);
            }
            mSpinnerAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_checked_text, list);
            mSpinnerAdapter.setDropDownViewResource(R.layout.spinner_checked_text);
            mSpinner.setAdapter(mSpinnerAdapter);
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int selectID, long id) {
                    String key = mSpinnerAdapter.getItem(selectID);
                    // A key missing from the map leaves both parameters untouched.
                    if (ui.selectMap.containsKey(key)) {
                        mParam.setValue(ui.selectMap.get(key));
                        if (mKeyParam != null) {
                            mKeyParam.setValue(key);
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // do nothing
                }
            });
        }
    }
}
