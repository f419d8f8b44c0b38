/*
 * Lays out one bound edit field for each variable id in the descriptor, in rows of COLNUM. Each
 * field is bound to the param with that id in the panel's container, shows the param alias as its
 * hint, and is registered as an extra param. clear then nulls every extra param.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.location.GScreenAdapter;

public class GMultiEditText extends GBaseControlView {

    public final static int COLNUM = 3;//显示列数

    public GMultiEditText(Context context, UiDescriptorOfMultiEditText uid) {
        super(context, uid);
    }

    public UiDescriptorOfMultiEditText Uid() {
        return (UiDescriptorOfMultiEditText) this.mUiDescriptor;
    }

    @Override
    public void setupUi() {
        super.setupUi();
        setOriention(LinearLayout.VERTICAL);

        int size = Uid().varIds.size();
        // Rows start at 0, 3, 6 and so on; with 7 ids the rows hold 3, 3 and 1 fields.
        for (int i = 0; i < size; i += COLNUM) {
            LinearLayout rowcontainer = new LinearLayout(mContext);
            rowcontainer.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams rowcontainerlp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            rowcontainerlp.setMargins(0, GScreenAdapter.instance().dip2px(4), 0, 0);
            rowcontainer.setLayoutParams(rowcontainerlp);

            int count;
            // The last row takes whatever is left: with i at 6 and size 7, count is 1, and when
            // i+3 equals size the count is still 3.
            if (i + COLNUM >= size)
                count = size - i;
            else
                count = COLNUM;

            for (int j = 0; j < count; j++) {
                final String id = Uid().varIds.get(i + j);
                GParam param = getPanelView().getParamsContainer().getOrCreateParam(id);

                addExtraParam(param);

                GBindParamEdit editText = new GBindParamEdit(mContext, param);
                editText.setPadding(GScreenAdapter.instance().dip2px(3), 0,
                        GScreenAdapter.instance().dip2px(3), 0);
                editText.editor().setHint(param.getParamAlias());

                // Zero width with weight 1 gives each field in a row an equal share of the width.
                LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT);
                editLp.weight = 1;

                rowcontainer.addView(editText, editLp);
            }

            addView(rowcontainer);

        }
        super.setupUi();
    }

    @Override
    public void clear() {
        super.clear();
        // Nulls every param registered through addExtraParam, which includes each bound field.
        if (mExtraParams != null) {
            for (GParam param : mExtraParams)
                param.setValue(null);
        }
    }
}
