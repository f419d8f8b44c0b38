/*
 * Configures how an input field is shown: plain text entry, angle, a fixed data set, or iteration.
 * Clicking a style row replaces mUidescriptor with a new descriptor of that style, keeping the
 * current name and the label or remark. Preview and save both set the label from the remark,
 * falling back to the name when the remark is empty. In data-set style they first parse the typed
 * numbers and stop if none are found; saving also stores the default value for plain style and
 * then closes the dialog.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GDragInputSettingDialog extends GDragSettingDialog {
    /**
     * Data-set text, visible only while the data-set style is selected.
     */
    EditText dateset_edit;
    /**
     * Default value for the plain style; its default button toggles whether it is shown.
     */
    EditText default_edit;

    public GDragInputSettingDialog(Context context, UiDescriptor uid) {
        super(context, uid);
    }

    @Override
    protected void initViews() {
        // The rows are registered in mLayoutArray and both edits are found before super.initViews
        // runs.
        setContentView(R.layout.dialog_input_setting_layout);
        initLayout(new int[]{R.id.none_style_Layout, R.id.angle_style_Layout, R.id.dataset_style_Layout, R.id.iterate_style_Layout});
        default_edit = (EditText) findViewById(R.id.default_edit);
        dateset_edit = (EditText) findViewById(R.id.dataset_edit);

        Button previewbtn = (Button) findViewById(R.id.preview_btn);
        previewbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPreview();
            }
        });

        Button exitbtn = (Button) findViewById(R.id.exit_btn);
        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitAndSave();
            }
        });

        Button defaultBtn = (Button) findViewById(R.id.settingdefault_btn);
        defaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default button only acts while the plain style is selected.
                if (mSelectLayoutId == R.id.none_style_Layout) {
                    boolean isVisible = default_edit.getVisibility() == View.VISIBLE;
                    default_edit.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }
            }
        });
        super.initViews();
        // mSelectLayoutId is checked only after super.initViews has run, to fill the edit that
        // belongs to the active style.
        if (mSelectLayoutId == R.id.dataset_style_Layout) {
            initDatasetEidt();
        }
        if (mSelectLayoutId == R.id.none_style_Layout) {
            initDefaultEidt();
        }
    }

    /**
     * Each style row sends its clicks to this dialog's onClick and is stored in mLayoutArray under
     * its view id.
     */
    private void initLayout(int[] array) {
        for (int id : array) {
            RelativeLayout l = (RelativeLayout) findViewById(id);
            l.setOnClickListener(this);
            mLayoutArray.put(id, l);
        }
    }

    /**
     * Fills the default field only when the descriptor is a text-edit descriptor.
     */
    private void initDefaultEidt() {
        if (mUidescriptor instanceof UiDescriptorOfEditText) {
            UiDescriptorOfEditText editUid = (UiDescriptorOfEditText) mUidescriptor;
            default_edit.setText(editUid.getDefaultValue());
        }
    }

    /**
     * Joins the select values with commas and removes the trailing one, for example values 1 and
     * 2.5 give "1,2.5"; an empty map gives an empty field. The order follows the map's iteration
     * order.
     */
    private void initDatasetEidt() {
        if (mUidescriptor instanceof UiDescriptorOfSelect) {
            UiDescriptorOfSelect selectUid = (UiDescriptorOfSelect) mUidescriptor;
            StringBuffer sb = new StringBuffer();
            for (String value : selectUid.selectMap.values()) {
                sb.append(value).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            dateset_edit.setText(sb.toString());
            dateset_edit.setVisibility(View.VISIBLE);
        }

    }

    private void onExitAndSave() {
        // An invalid data set leaves the dialog open and saves nothing.
        if (mSelectLayoutId == R.id.dataset_style_Layout) {
            if (!bindSelectData()) {
                return;
            }
        }
        if (mSelectLayoutId == R.id.none_style_Layout) {
            UiDescriptorOfEditText editUid = (UiDescriptorOfEditText) mUidescriptor;
            editUid.setDefaultValue(default_edit.getText().toString());
        }

        if (mRemarkEd != null) {
            String remark_str = mRemarkEd.getText().toString();
            if (!StringUtils.isEmpty(remark_str)) {
                mUidescriptor.setLabel(remark_str);
            } else {
                mUidescriptor.setLabel(mUidescriptor.getName());
            }
        }
        cloasDialog();
    }

    private void onPreview() {
        if (mSelectLayoutId == R.id.dataset_style_Layout) {
            if (!bindSelectData()) {
                return;
            }
        }

        LinearLayout previewlayout = (LinearLayout) findViewById(R.id.preview_layout);
        LinearLayout previewArea = (LinearLayout) findViewById(R.id.preview_area);
        previewlayout.setVisibility(View.VISIBLE);

        if (mRemarkEd != null) {
            String remark_str = mRemarkEd.getText().toString();
            if (!StringUtils.isEmpty(remark_str)) {
                mUidescriptor.setLabel(remark_str);
            } else {
                mUidescriptor.setLabel(mUidescriptor.getName());
            }
        }
        // The previous preview is removed so the area only ever holds the current descriptor's
        // view.
        previewArea.removeAllViews();
        // The preview is built from the current descriptor with its updated label: the view is
        // generated, setupUi is called, and the resulting view is added.
        GBaseControlView view = mUidescriptor.generateView(getContext());
        view.setupUi();
        previewArea.addView(view.getView());
    }

    private boolean bindSelectData() {
        String datasetString = dateset_edit.getText().toString();
        if (StringUtils.isEmpty(datasetString)) {
            ToastUtils.showLong(mContext, "数据集不能为空~");
            dateset_edit.requestFocus();
            return false;
        } else {
            // Each match is an optionally negative decimal number; any text between matches is
            // ignored, so "1, -2.5;3" yields 1, -2.5 and 3.
            Pattern p = Pattern.compile("(^?-?\\d+(\\.\\d+)?)");
            Matcher m = p.matcher(datasetString);
            // This first find is used by the check and is also the first match the loop below
            // reads, which is why the loop is do-while.
            if (!m.find()) {
                ToastUtils.showLong(mContext, "您没有输入正确的数值。");
                dateset_edit.requestFocus();
                return false;
            } else if (mUidescriptor instanceof UiDescriptorOfSelect) {
                UiDescriptorOfSelect selectUid = (UiDescriptorOfSelect) mUidescriptor;
                // Old values are removed first, and each parsed number is added as both key and
                // value; an exception from addValue returns false and the dialog stays open.
                selectUid.selectMap.clear();
                try {
                    do {
                        int start = m.start();
                        int end = m.end();
                        String number = datasetString.substring(start, end);
                        selectUid.addValue(number, number);
                    } while (m.find());
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return true;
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
        // Only the edit that belongs to the clicked style stays visible.
        if (dateset_edit != null) {
            dateset_edit.setVisibility((id == R.id.dataset_style_Layout) ? View.VISIBLE : View.GONE);
        }
        if (default_edit != null) {

            default_edit.setVisibility((id == R.id.none_style_Layout) ? View.VISIBLE : View.GONE);
        }

        // Switching to a different style hides any earlier preview, which showed the previous
        // descriptor.
        if (mSelectLayoutId != 0 && mSelectLayoutId != id) {
            LinearLayout previewlayout = (LinearLayout) findViewById(R.id.preview_layout);
            previewlayout.setVisibility(View.GONE);
        }

        mSelectLayoutId = id;
        switch (id) {
            case R.id.none_style_Layout:
                // Each click creates a new descriptor, so values from the old one, such as
                // data-set entries or a default, are not carried over.
                mUidescriptor = (new UiDescriptorOfEditText(label).setName(name));
                break;
            case R.id.angle_style_Layout:
                mUidescriptor = new UiDescriptorOfAngle(label, true, 1).setName(name);
                break;
            case R.id.dataset_style_Layout:
                mUidescriptor = new UiDescriptorOfSelect(label).setName(name);
                break;
            case R.id.iterate_style_Layout:
                mUidescriptor = new UiDescriptorOfIterationView(label).setName(name);
                break;
        }

    }
}
