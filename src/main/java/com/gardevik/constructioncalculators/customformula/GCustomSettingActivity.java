/*
 * Lets the user create or edit a custom formula, then saves it and opens it for a test run.
 * initData fills the shared mPanelUiconfig from a JSON expression table in the intent. In edit
 * mode (mState 1) it first loads the stored formula. initView reads that config and mExpressName
 * to build the name, category, remarks and preview widgets and a drag setting view over the same
 * config. Adding an image runs onAddImage, a permission check, imageAction, the picture popup,
 * camera or gallery, a UCrop crop, then handleCropResult, which inserts an image label. submit
 * validates the name, writes the config into a new or existing formula, saves, logs an analytics
 * event and opens the formula's calculation screen.
 */
package com.gardevik.constructioncalculators.customformula;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.componet.widget.GDragSettingView;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfImageLabel;
import com.gardevik.constructioncalculators.componet.widget.UiDescriptorOfSettingView;
import com.gardevik.constructioncalculators.customformula.imageeditor.CropActivity;
import com.gardevik.constructioncalculators.customformula.imageeditor.SelectPicturePopupWindow;
import com.gardevik.constructioncalculators.customformula.ui.CateListActivity;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.formula_base.GCustomCalActivity;
import com.gardevik.constructioncalculators.data.GPathConfig;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.SystemSetting;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.tutorial.Tutorial;
import com.gardevik.constructioncalculators.ui.CommonDialog;
import com.gardevik.constructioncalculators.utils.GFileProvider;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.google.gson.Gson;
import com.kevin.crop.UCrop;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class GCustomSettingActivity extends BaseActivity implements View.OnClickListener,
        SelectPicturePopupWindow.OnSelectedListener, CateListActivity.IpopListener, GDragSettingView.IAddImageClick {
    /**
     * Intent extra keys read by initData: EXPRESS carries the JSON expression table, EXPRESSNAME
     * the formula's current name and MODEL the mode value stored in mState.
     */
    public static final String EXPRESS = "EXPRESS";
    public static final String EXPRESSNAME = "FORMULANAME";
    public static final String FORMULANAME = "公式名";
    public static final String MODEL = "MODEL";
    public static final String FORMULADESCRIPTION = "公式备注";
    /**
     * Request codes told apart in onActivityResult, next to UCrop.REQUEST_CROP.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int GALLERY_REQUEST_CODE = 0;
    public static final String FORMULALIST = "公式列表";
    private Button mSubmitBtn, mBackBtn;
    private GDragSettingView mEditView;
    /**
     * Code 100 tags the storage permission request; a grant under it starts imageAction. Code 101
     * only shows a toast, and 300 is handed to SystemSetting.
     */
    private static final int REQUEST_CODE_PERMISSION_SD = 100;
    private static final int REQUEST_CODE_PERMISSION_OTHER = 101;
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * 1 means editing the stored formula named mExpressName, 2 means creating a new one. initData
     * sets this from MODEL with a default of 2, but keeps the initial 1 if it returns early on a
     * JSON parse failure.
     */
    private int mState = 1;

    /**
     * Working config shared by the preview, the setting view, crop insertions and submit, which
     * attaches this very object to the saved formula.
     */
    private GPanelUIConfig mPanelUiconfig = new GPanelUIConfig();
    private EditText mExpressNameEdit;
    private TextView mTagEdit;
    private EditText mDescriptText;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    /**
     * Set by imageAction before each picture request; UCrop writes the cropped image here, and its
     * "<uuid>.jpeg" file name gives handleCropResult the image id.
     */
    private Uri mDestinationUri;
    /**
     * Camera output file; imageAction must set it before takePhoto, onActivityResult or
     * deleteTempPhotoFile use it, since new File(null) throws.
     */
    private String mTempPhotoPath;
    /**
     * A new popup is created on each tap of the category field.
     */
    private CateListActivity cateListActivity;
    private String mExpressName = "";
    /**
     * Shown until edit mode loads the stored tag or getCateText replaces it; submit saves whatever
     * this holds.
     */
    private String mTagText = "未分类";

    /**
     * AndPermission calls this when the storage permission was denied before. The left button
     * resumes the pending request, the right one cancels it, and both close the dialog.
     */
    private RationaleListener rationaleListener = new RationaleListener() {

        @Override
        public void showRequestPermissionRationale(int i, final Rationale rationale) {

            final CommonDialog dlg = new CommonDialog(GCustomSettingActivity.this);
            dlg.bulider().setTitle("友好提醒").setMessage("您已拒绝过SD卡读写及相机权限，如果没有授权您将无法使用自定义图片功能,请把权限赐给我吧！").setLeftButton("朕准了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rationale.resume();
                    dlg.dismiss();
                }
            }).setRightButton("拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rationale.cancel();
                    dlg.dismiss();
                }
            }).show();
        }
    };
    /**
     * Receives permission results that onRequestPermissionsResult forwards through AndPermission.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_SD) {
                imageAction();
            } else if (requestCode == REQUEST_CODE_PERMISSION_OTHER) {
                ToastUtils.showLong(GCustomSettingActivity.this, "权限检测失败");
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only permanently denied permissions get a dialog, offering the system settings page
            // under REQUEST_CODE_SETTING; an ordinary denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(GCustomSettingActivity.this, deniedPermissions)) {
                //获取权限失败
                final CommonDialog dlg = new CommonDialog(GCustomSettingActivity.this);
                dlg.bulider().setTitle("权限申请失败").setMessage("我们需要的读写SD卡及相机权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则自定义公式将无法添加图片.").setLeftButton("朕准了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SystemSetting(GCustomSettingActivity.this, REQUEST_CODE_SETTING).execute();
                        dlg.dismiss();
                    }
                }).show();
            }
        }
    };

    @Override
    protected void initVariables() {
        initData();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customedit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * initView reads mPanelUiconfig, mExpressName and mTagText, so this must run before it.
     */
    public void initData() {

        Intent intent = getIntent();
        String linkedmapStr = intent.getStringExtra(EXPRESS);

        LinkedHashMap<String, String> expressTable;
        // Gson parses into a raw LinkedHashMap, keeping the JSON key order; a null extra yields a
        // null table instead of an exception. On an exception the method returns before reading
        // the name and mode, leaving mExpressName "" and mState 1 with an empty config.
        try {
            Gson gson = new Gson();
            expressTable = gson.fromJson(linkedmapStr, LinkedHashMap.class);
        } catch (Exception e) {
            return;
        }
        mExpressName = intent.getStringExtra(EXPRESSNAME);
        // A missing MODEL extra is treated as creating a new formula.
        mState = intent.getIntExtra(MODEL, 2);

        if (mState == 1) {
            // Edit mode loads the stored formula from the "自定义公式" category by its old name and
            // takes its first UI config as a GPanelUIConfig. The intro text, params, results and
            // tag are carried over into the working config.
            GFormula formula = FormulaManager.getInstance().findUserFormulaByName("自定义公式", mExpressName);
            GPanelUIConfig oldPanelConfig = (GPanelUIConfig) formula.getUiconfigs().get(0);
            mTagText = formula.getFormulaTag();
            mPanelUiconfig.setIntroText(oldPanelConfig.getIntroText());
            mPanelUiconfig.setParams(oldPanelConfig.getParamsClone());
            mPanelUiconfig.setResults(oldPanelConfig.getResultsClone());

            // Only the first id in the old config's image list is restored, placed in front of the
            // params.
            List<String> listString = oldPanelConfig.getcImageIdList();
            if (listString != null && listString.size() > 0) {
                mPanelUiconfig.addFrontParams(new UiDescriptorOfImageLabel(listString.get(0)));
            }
        }


        // Expressions are added in the table's key order, after any restored params, and update
        // runs once all additions are done.
        if (expressTable != null) {
            for (String key : expressTable.keySet()) {
                mPanelUiconfig.addExpress(key, expressTable.get(key));
            }
        }
        mPanelUiconfig.update();
    }

    /**
     * Builds, top to bottom: a tutorial button, then name, category, remarks and an expression
     * preview, then usage tips, then the drag setting view bound to mPanelUiconfig.
     */
    public void initView() {
        mSubmitBtn = (Button) findViewById(R.id.submit);
        mBackBtn = (Button) findViewById(R.id.button_backward);
        mSubmitBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);

        LinearLayout parent = (LinearLayout) findViewById(R.id.editpanel);

        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.VERTICAL);

        // tvlp is shared by all section labels.
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        tvlp.gravity = Gravity.CENTER_VERTICAL;
        tvlp.bottomMargin = GScreenAdapter.instance().dip2px(3);

        //详细教程ui
        Button tipBtn = new Button(this);
        tipBtn.setText(Html.fromHtml("<font color='#2b86e3'>" + "更多高级技巧 【点击查看教程】" + "</font>"));
        tipBtn.setTextSize(18f);
        tipBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tipBtn.setBackgroundDrawable(null);
        tipBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_click), null);
        tipBtn.setClickable(true);
        tipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tutorial.GetStarted(GCustomSettingActivity.this, "http://calc.example/app/page/article/list.html?topicId=5&from=calc");

            }
        });
        LayoutParams lptipBtn = new LayoutParams(LayoutParams.MATCH_PARENT, GScreenAdapter.instance().dip2px(45));
        lptipBtn.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        titleLayout.addView(tipBtn, lptipBtn);

        TextView label = new TextView(this);
        label.setText("公式名");
        label.setPadding(15, 0, 0, 0);
        label.setTextSize(20);
        label.setTextColor(getResources().getColor(R.color.input_label_color));
        label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // settinglp is shared by the name and remarks inputs; its side margins are set before
        // either addView, so both get the 5dp margins.
        LinearLayout.LayoutParams settinglp = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        settinglp.bottomMargin = GScreenAdapter.instance().dip2px(15);
        //公式命名
        mExpressNameEdit = new EditText(this);
        mExpressNameEdit.setTextColor(getResources().getColor(R.color.input_text_color));
        mExpressNameEdit.setHint("请输入公式名称(必填)");
        mExpressNameEdit.setBackgroundResource(R.drawable.input_shape);
        // getStringExtra gives null when EXPRESSNAME is absent, hence the guard.
        mExpressNameEdit.setText(mExpressName != null ? mExpressName : "");
        settinglp.leftMargin = GScreenAdapter.instance().dip2px(5);
        settinglp.rightMargin = GScreenAdapter.instance().dip2px(5);

        titleLayout.addView(label, tvlp);
        titleLayout.addView(mExpressNameEdit, settinglp);

        //公式分类
        TextView cateLabel = new TextView(this);
        cateLabel.setText("公式分类");
        cateLabel.setPadding(15, 0, 0, 0);
        cateLabel.setTextSize(20);
        cateLabel.setTextColor(getResources().getColor(R.color.input_label_color));
        cateLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams cateSettinglp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cateSettinglp.bottomMargin = GScreenAdapter.instance().dip2px(15);
        //分类
        mTagEdit = new TextView(this);
        mTagEdit.setText(mTagText);
        mTagEdit.setTextColor(getResources().getColor(R.color.input_text_color));
        mTagEdit.setHint("点击选择分类(必填)");
        mTagEdit.setGravity(Gravity.CENTER_VERTICAL);
        mTagEdit.setTextSize(18);
        mTagEdit.setPadding(15, 0, 0, 0);
        mTagEdit.setHeight(GScreenAdapter.instance().dip2px(40));
        mTagEdit.setBackgroundResource(R.drawable.input_shape);

        cateSettinglp.leftMargin = GScreenAdapter.instance().dip2px(5);
        cateSettinglp.rightMargin = GScreenAdapter.instance().dip2px(5);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(cateLabel, tvlp);
        titleLayout.addView(mTagEdit, cateSettinglp);

        //弹出popwindow
        mTagEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden first because the category popup is shown at the bottom
                // of the decor view.
                InputMethodManager imm = (InputMethodManager) GCustomSettingActivity.this.getSystemService(GCustomSettingActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                cateListActivity = new CateListActivity(GCustomSettingActivity.this);
                // The popup reports the chosen category back through getCateText.
                cateListActivity.setIpopListener(GCustomSettingActivity.this);
                cateListActivity.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        //公式描述
        TextView Dlabel = new TextView(this);
        Dlabel.setText("公式备注");
        Dlabel.setPadding(15, 0, 0, 0);
        Dlabel.setTextSize(20);
        Dlabel.setTextColor(getResources().getColor(R.color.input_label_color));
        Dlabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        //公式补充说明
        mDescriptText = new EditText(this);
        mDescriptText.setHint("请输入公式备注(选填)");
        mDescriptText.setHintTextColor(getResources().getColor(R.color.input_text_color));
        mDescriptText.setTextColor(getResources().getColor(R.color.input_text_color));
        mDescriptText.setBackgroundResource(R.drawable.input_shape);
        // Prefilled from the intro text that initData copied in edit mode; empty config text
        // leaves only the hint.
        mDescriptText.setText(mPanelUiconfig.getIntroText());
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(Dlabel, tvlp);
        titleLayout.addView(mDescriptText, settinglp);


        //公式列表
        TextView formulalabel = new TextView(this);
        formulalabel.setText("公式列表");
        formulalabel.setPadding(15, 0, 0, 0);
        formulalabel.setTextSize(20);
        formulalabel.setTextColor(getResources().getColor(R.color.input_label_color));
        formulalabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.formula_show_view, null);
        TextView showTv = (TextView) view.findViewById(R.id.showFormula);
        // Renders the config's expressions as HTML; the scrolling movement method lets a long list
        // scroll inside this TextView.
        showTv.setText(Html.fromHtml(mPanelUiconfig.getExpressString(true)));
        showTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        showTv.setPadding(GScreenAdapter.instance().dip2px(10), 0, 0, 0);
        showTv.setMovementMethod(ScrollingMovementMethod.getInstance());


        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(formulalabel, tvlp);
        titleLayout.addView(view, settinglp);

        parent.addView(titleLayout);

        LinearLayout tipLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutLp.bottomMargin = GScreenAdapter.instance().dip2px(5);
        tipLayout.setLayoutParams(layoutLp);
        tipLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams tiplp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tiplp.gravity = Gravity.CENTER_VERTICAL;
        tiplp.leftMargin = GScreenAdapter.instance().dip2px(5);

        TextView tipTitle = new TextView(this);
        tipTitle.setText("使用说明：");
        tipTitle.setTextSize(16f);
        tipTitle.setTextColor(Color.parseColor("#4C4C4C"));
        tipLayout.addView(tipTitle, tiplp);
        // Each tip line starts with the icon of the control it explains.
        tipLayout.addView(getTipTextView(this, " : 用于插入图片", R.drawable.addimage_smart), tiplp);
        tipLayout.addView(getTipTextView(this, " : 用于参数调整顺序", R.drawable.item_move), tiplp);
        tipLayout.addView(getTipTextView(this, " : 用于参数设置", R.drawable.item_setting), tiplp);


        parent.addView(tipLayout);

        // The setting view wraps the same config object, so its edits and later image insertions
        // all act on mPanelUiconfig; onAddImage is registered before setupUi builds the view.
        UiDescriptorOfSettingView editUid = new UiDescriptorOfSettingView(mPanelUiconfig);
        mEditView = (GDragSettingView) editUid.generateView(this);
        mEditView.setOnAddImage(this);
        mEditView.setupUi();
        parent.addView(mEditView.getView());
    }

    /**
     * Prepends one space and covers that character with the drawable through an ImageSpan. For " :
     * 用于参数设置" the text becomes "  : 用于参数设置", and index 0 draws the icon. Exclusive bounds keep the
     * span from growing onto neighbouring text.
     */
    public TextView getTipTextView(Context context, String msg, int iconID) {
        TextView tipTv = new TextView(context);
        ImageSpan imageSpan = new ImageSpan(context, iconID);

        SpannableString spannableString = new SpannableString(" " + msg);
        spannableString.setSpan(imageSpan, 0, " ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setText(spannableString);
        tipTv.setTextSize(16f);
        tipTv.setTextColor(Color.parseColor("#4C4C4C"));
        return tipTv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Back finishes without saving; edits to mPanelUiconfig are dropped with the activity.
            case R.id.button_backward:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }


    /**
     * A fresh random UUID names the future cropped file "<pic dir>/<uuid>.jpeg", and
     * handleCropResult later reads it back as the image id. The temp camera path is the same for
     * every photo, and any exception here is swallowed, so the popup simply does not appear.
     */
    private void imageAction() {
        final String imageId = UUID.randomUUID().toString();
        final String imagePath = GPathConfig.instance().getPicPath()
                + File.separator + imageId + ".jpeg";
        try {
            File picDir = new File(GPathConfig.instance().getPicPath());
            if (!picDir.exists()) {
                picDir.mkdirs();
            }
            File externalFile = new File(imagePath);
            mDestinationUri = GFileProvider.getUriForFile(this, externalFile);
            mTempPhotoPath = GPathConfig.instance().getExternalFilesDir() + "photo.jpeg";
            selectPicture();
        } catch (Exception e) {

        }
    }

    /**
     * An empty name is rejected. The duplicate check runs for a new formula, or in edit mode only
     * when the name changed, so keeping an existing name is allowed.
     */
    public void submit() {
        String formulaname = mExpressNameEdit.getText().toString();
        if (StringUtils.isEmpty(formulaname)) {
            ToastUtils.showCenter(this, R.string.noname_error, 1000, 0, 0);
            return;
        } else if (mState == 2 || (mState == 1 && !formulaname.equals(mExpressName))) {// 新建公式状态，判断是否重名；修改公式，名字已经不同时，判断是不是重名
            if (FormulaManager.getInstance().hasExistOfName(formulaname)) {
                ToastUtils.showCenter(this, R.string.samename_error, 1000, 0, 0);
                return;
            }
        }

        String descriptStr = mDescriptText.getText().toString();
        // The remarks must be stored in the config before it is attached to the formula below.
        mPanelUiconfig.setIntroText(descriptStr);
        GFormula formula = null;
        // A new formula targets GCustomCalActivity and is put at the front of the "自定义公式" category
        // before saving. If the category lookup returns null, nothing is saved or logged, yet the
        // formula is still opened below.
        if (mState == 2) {
            formula = new GFormula(formulaname, GCustomCalActivity.class);
            formula.addUICofig(mPanelUiconfig);
            formula.setFormulaTag(mTagText);
            GFormulaSet formulaSet = FormulaManager.getInstance().findUserCategorysByName("自定义公式", true);
            if (formulaSet != null) {
                formulaSet.addFront(formula);
                FormulaManager.getInstance().saveFormulaSetToFile();
                //埋点
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("formulaName", formula.getName());
                String eventId = EventManager.event.get("创建自定义公式");
                MobclickAgent.onEvent(this, eventId, map);
            }

        }

        if (mState == 1) {
            // The lookup must use the old name, since setName runs afterwards. All existing UI
            // configs are replaced by the working config and the formula is marked CMODIFY before
            // saving.
            formula = FormulaManager.getInstance().findUserFormulaByName("自定义公式", mExpressName);
            formula.setState(FormulaManager.CMODIFY);
            formula.getUiconfigs().clear();
            formula.addUICofig(mPanelUiconfig);
            formula.setName(formulaname);
            formula.setFormulaTag(mTagText);
            FormulaManager.getInstance().saveFormulaSetToFile();
            //埋点
            String eventId = EventManager.event.get("编辑自定义公式");
            MobclickAgent.onEvent(this, eventId);
        }

        // Opens the formula with its own bundle plus istest=true. This activity is not finished,
        // so going back returns to the editor.
        if (formula != null) {
            Bundle params = formula.getBundle();
            params.putBoolean("istest", true);
            formula.jumpFrom(this, params);
        }

    }

    private void selectPicture() {
        mSelectPicturePopupWindow.showPopupWindow(GCustomSettingActivity.this);
    }

    // 选择图片
    @Override
    public void OnSelected(View v, int position) {
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                pickFromGallery();
                break;
            case 2:
                mSelectPicturePopupWindow.dismissPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * The camera app writes the full image to the temp file through a GFileProvider content URI,
     * passed as EXTRA_OUTPUT with the read grant flag.
     */
    private void takePhoto() {
        mSelectPicturePopupWindow.dismissPopupWindow();
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        Uri uri = GFileProvider.getUriForFile(this, new File(mTempPhotoPath));
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.startActivityForResult(takeIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * Picks from external image storage; the chosen image's URI comes back in the result's data.
     */
    private void pickFromGallery() {
        mSelectPicturePopupWindow.dismissPopupWindow();
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                null);
        pickIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Apart from a crop error, results other than RESULT_OK are ignored here. They still reach super below.
        if (resultCode == Activity.RESULT_OK) {
            // Gallery results crop the returned URI; camera results crop the temp file, since
            // EXTRA_OUTPUT means no data URI comes back.
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    startCropActivity(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    File temp = new File(mTempPhotoPath);
                    startCropActivity(GFileProvider.getUriForFile(this, temp));
                    break;
                case UCrop.REQUEST_CROP: // crop finished
                    handleCropResult(data);
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) { // crop error
            handleCropError(data);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Crops from the source into mDestinationUri, so imageAction must have run first. The 20:12
     * ratio is 5:3, and output is limited to 3400 by 2000 pixels; CropActivity hosts the crop
     * screen.
     */
    public void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(20, 12)
                .withMaxResultSize(3400, 2000)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    /**
     * The temp photo is deleted before reading the output. For a last path segment "abc.jpeg" the
     * id is "abc". A segment with no dot makes indexOf return -1, so substring throws and is only
     * logged.
     */
    private void handleCropResult(Intent result) {
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                String path = resultUri.getLastPathSegment();
                String uuid = path.substring(0, path.indexOf("."));

                if (mEditView != null) {
                    // Values other than 1 or 2 insert nothing but still refresh the view.
                    int setWhats = mEditView.getSetWhats();
                    // 1: image goes before the params, 2: before the results
                    if (setWhats == 1) {
                        mPanelUiconfig.addFrontParams(new UiDescriptorOfImageLabel(uuid));
                    }

                    if (setWhats == 2) {
                        mPanelUiconfig.addFrontResult(new UiDescriptorOfImageLabel(uuid));
                    }

                    mEditView.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {

            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method extracts all the crop error data from the incoming result Intent.
     */
    private void handleCropError(Intent result) {
        // Cleans up the temp photo on failure too, then shows the crop error's message when one is
        // present.
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("pickpic", "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "无法剪切选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Only an existing regular file is removed; a missing file is a no-op.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }

    /**
     * Needs both storage permissions to go straight to imageAction; otherwise it requests them
     * under code 100, and the result comes back through onRequestPermissionsResult to listener.
     */
    private void canCreatFile() {
        if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            imageAction();
        } else {
            AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_SD).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).rationale(rationaleListener).send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system callback to AndPermission, which dispatches onSucceed or onFailed on
        // listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    public void getCateText(String text) {
        mTagText = text;
        mTagEdit.setText(mTagText);
    }

    @Override
    public void onAddImage() {
        canCreatFile();
    }
}
