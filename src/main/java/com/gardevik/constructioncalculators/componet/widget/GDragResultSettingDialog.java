/*
 * Configures how a result field is shown, either as plain text or as an angle, with a checkbox
 * that hides the result. The checkbox starts as the inverse of the descriptor's showable flag. On
 * exit the label is set from the remark, or from the name if the remark is empty, and the inverse
 * of the checkbox is written back before closing. A third row marks a variable that is bound to an
 * iteration variable; clicking it only shows a message and keeps the current descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class GDragResultSettingDialog extends GDragSettingDialog {
    CheckBox mHideCheckBox;

    public GDragResultSettingDialog(Context context, UiDescriptor uid) {
        super(context, uid);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.dialog_result_setting_layout);
        // The rows are registered in mLayoutArray before super.initViews runs.
        initLayout(new int[]{R.id.none_style_Layout, R.id.angle_style_Layout, R.id.disable_layout});
        mHideCheckBox = (CheckBox) findViewById(R.id.hidecheckbox);
        mHideCheckBox.setVisibility(View.VISIBLE);
        // Checked means hidden, so a descriptor that is not showable starts with the box checked;
        // descriptors without the interface leave it unchanged.
        if (mUidescriptor instanceof IUidDescriptorVisable) {
            IUidDescriptorVisable viableUid = (IUidDescriptorVisable) mUidescriptor;
            mHideCheckBox.setChecked(!viableUid.isShowable());
        }
        Button exitbtn = (Button) findViewById(R.id.exit_btn);
        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitAndSave();
            }
        });
        super.initViews();
        // The iteration-bound row is visible only when that state is selected; otherwise it is
        // INVISIBLE, so it keeps its space but cannot be clicked.
        if (mSelectLayoutId == R.id.disable_layout) {
            findViewById(R.id.disable_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.disable_layout).setVisibility(View.INVISIBLE);
        }
    }

    private void initLayout(int[] array) {
        for (int id : array) {
            RelativeLayout l = (RelativeLayout) findViewById(id);
            l.setOnClickListener(this);
            mLayoutArray.put(id, l);
        }
    }

    private void onExitAndSave() {
        // Same label rule as the input dialog: the remark if it is non-empty, otherwise the name.
        if (mRemarkEd != null) {
            String remark_str = mRemarkEd.getText().toString();
            if (!StringUtils.isEmpty(remark_str)) {
                mUidescriptor.setLabel(remark_str);
            } else {
                mUidescriptor.setLabel(mUidescriptor.getName());
            }
        }
        // Only descriptors implementing IUidDescriptorVisable keep visibility, for example a
        // checked box gives setShowable(false).
        if (mUidescriptor instanceof IUidDescriptorVisable) {
            IUidDescriptorVisable viableUid = (IUidDescriptorVisable) mUidescriptor;
            viableUid.setShowable(!isHideResult());
        }
        cloasDialog();
    }

    private boolean isHideResult() {
        // With no checkbox the result counts as shown.
        return mHideCheckBox != null ? mHideCheckBox.isChecked() : false;
    }

    @Override
    public void onClick(View v) {
        // The new descriptor keeps the current name and label, with a non-empty remark taking the
        // label's place.
        String label = mUidescriptor.getLabel();
        String name = mUidescriptor.getName();
        if (mRemarkEd != null) {
            String remark_str = mRemarkEd.getText().toString();
            if (!StringUtils.isEmpty(remark_str)) {
                label = remark_str;
            }
        }
        int id = v.getId();
        selectLayoutId(id);
        switch (id) {
            case R.id.none_style_Layout:
                mUidescriptor = (new UiDescriptorOfTextView(label).setName(name));
                break;
            case R.id.angle_style_Layout:
                mUidescriptor = new UiDescriptorOfAngle(label, false, 1).setName(name);
                break;
            // No new descriptor is made here, so the existing one and its binding are kept.
            case R.id.disable_layout:
                ToastUtils.showLong(mContext, "该变量已经绑定了迭代变量，不能设置其他样式");
                break;
        }

    }
}
