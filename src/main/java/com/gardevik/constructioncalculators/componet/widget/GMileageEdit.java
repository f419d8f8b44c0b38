/*
 * Builds a mileage entry row laid out as "K [sn] + [k]" from two companion params whose ids are
 * mParam's id plus _sn and _k. Each companion param is shown in a GBindParamEdit and registered
 * with addExtraParam, and clear nulls both params.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

public class GMileageEdit extends GBaseControlView {

    private GParam snParam;
    private GParam kParam;

    public GMileageEdit(Context context, UiDescriptorOfMileage uid) {
        super(context, uid);
    }

    @Override
    public void setupUi() {

        // For a param id of m, the companion ids are m_sn and m_k, with no "$" prefix.
        snParam = getPanelView().getParamsContainer().getOrCreateParam(mParam.getId() + "_sn");
        kParam = getPanelView().getParamsContainer().getOrCreateParam(mParam.getId() + "_k");

        addView(getLabelLayout(true));

        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        TextView kTv = new TextView(mContext);
        kTv.setText("K");
        kTv.setTextColor(Color.BLACK);
        kTv.setTextSize(20);

        TextView _Tv = new TextView(mContext);
        _Tv.setText("+");
        _Tv.setTextColor(Color.BLACK);
        _Tv.setTextSize(20);

        GBindParamEdit snEdit = new GBindParamEdit(mContext, snParam);
        GBindParamEdit kEdit = new GBindParamEdit(mContext, kParam);

        addExtraParam(snParam);
        addExtraParam(kParam);

        // The sn field has a fixed 75dp width converted to pixels, and the k field gets zero width
        // with weight 1 so it fills the rest of the row.
        int width = GScreenAdapter.instance().dip2px(75);
        container.addView(kTv);
        container.addView(snEdit, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(_Tv);
        container.addView(kEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        addView(container);

        super.setupUi();
    }

    @Override
    public void clear() {
        super.clear();
        // Both companion values are nulled after the base clear.
        snParam.setValue(null);
        kParam.setValue(null);
    }
}
