/*
 * Displays a computed result as a labelled line that is rewritten whenever the observed parameter
 * changes. The label starts as the descriptor text plus an equals sign. After an update it shows
 * the parameter alias, an equals sign, the value rounded to the control's precision and the
 * optional unit, with the part after the alias colored through HTML. Controls whose descriptor is
 * not showable are hidden at setup and again on clear.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;

import java.util.Observable;

public class GCommonTextView extends GRecordView {
    LinearLayout mresultlayout;
    TextView mlabelResult;
    TextView munitTv;

    public GCommonTextView(Context context, UiDescriptor uiDescriptor) {
        super(context, uiDescriptor);
    }

    public UiDescriptorOfTextView Uid() {
        return (UiDescriptorOfTextView) mUiDescriptor;
    }

    @Override
    public void setupUi() {
        addView(getLabelLayout(false));
        getLabel().setText(getLabel().getText()+"=");
        if(!Uid().isShowable()){
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        GParam param = (GParam) observable;
        String value = param.asString();
        // For example alias A, a value formatted as 3.14 and unit m read A=3.14m, while a null
        // value leaves just A=.
        if (value != null) {
            param.setValue(value);
            String showNumber = NumberUtils.decimalFormat(value,getPrecision());
            String s = !StringUtils.isEmpty(Uid().unit) ? Uid().unit : "";
            String showResult = String.format("%s<font color='#ff6600'>=%s%s<font>",param.getParamAlias(),showNumber ,s);
            getLabel().setText(Html.fromHtml(showResult));
        } else {
            String showResult = String.format("%s=",param.getParamAlias());
            getLabel().setText(showResult);
        }
    }

    public void clear(){
        super.clear();
        if(mParam != null){
            mParam.setValue(null);
        }
        if(munitTv != null){
            munitTv.setVisibility(View.GONE);
        }
        if (!Uid().isShowable()) {
            getView().setVisibility(View.GONE);
        }
    }

}
