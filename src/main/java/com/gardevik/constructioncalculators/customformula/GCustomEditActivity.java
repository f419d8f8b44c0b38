/*
 * Hosts the screen for creating or editing a user formula: the edit box, a three-page input pager
 * (functions, letters, logic) and the buttons wired by layout click handlers. Nearly every button
 * handler forwards to an ICustomEditViewLogic, which owns the editing rules and saving. The
 * activity keeps only the edit mode, the formula name from the launching intent and the pager
 * position. Undo and redo results come back through onUndoRedo, which patches the edit box text
 * directly. onCreate must read the intent before building views, because view setup uses the mode
 * to decide whether to prefill.
 */
package com.gardevik.constructioncalculators.customformula;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.CalculatorEditText;
import com.gardevik.constructioncalculators.calculator.ColorButton;
import com.gardevik.constructioncalculators.calculator.ColorButton2;
import com.gardevik.constructioncalculators.calculator.PanelViewPager;
import com.gardevik.constructioncalculators.componet.panel.GPanelUIConfig;
import com.gardevik.constructioncalculators.customformula.ui.LetterPanel;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormula;
import com.gardevik.constructioncalculators.tutorial.Tutorial;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.List;

//自定义公式的入口Activity。
public class GCustomEditActivity extends Activity implements UndoRedoManager.IUndoRedo, View.OnLongClickListener,
        View.OnClickListener {
    /**
     * Receives nearly every input event from this screen; it is created in initData with this
     * activity, before any view exists.
     */
    protected ICustomEditViewLogic mLogic;
    protected CalculatorEditText calculatorEditText;
    /**
     * These three indices must match the order in which initSwitchpanelPage adds pages to the
     * pager.
     */
    public final static int FUNCPANEL = 0;
    public final static int LETTERPANEL = 1;
    public final static int LOGICPANEL = 2;
    /**
     * Holds EditFormula or CreateFormula once initData runs. The initial value 2 equals
     * CreateFormula, so without an intent the screen acts as a create screen.
     */
    private int mCurrentState = LOGICPANEL;
    public final static int EditFormula = 1;
    public final static int CreateFormula = 2;
    public final static String CUSTOMMODEL = "CustomModel";
    public final static String CUSTOMNAME = "CustomName";
    /**
     * Name of the formula to load and submit, taken from the intent; it is null when the extra is
     * absent.
     */
    String mFormualName;
    protected PanelViewPager switchpanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first because initView reads getCurrentState to decide whether to load an
        // existing formula.
        initData();
        initView(savedInstanceState);
    }
    private void initData() {
        mLogic = new GCustomEditViewLogic(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing mode extra falls back to CreateFormula.
            int state = intent.getIntExtra(CUSTOMMODEL, CreateFormula);
            mFormualName = intent.getStringExtra(CUSTOMNAME);
            setCurrentState(state);
        }
    }
    private void initView(Bundle savedInstanceState) {
        setContentView(R.layout.calculator_custom1);
        calculatorEditText = (CalculatorEditText) findViewById(R.id.editui);
        calculatorEditText.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View arg0) {
                // Tapping the edit box itself triggers smart matching on its content.
                mLogic.onSmartMatch(calculatorEditText);
            }
        });
        ColorButton del = (ColorButton) findViewById(R.id.del);
        // A long press on delete goes to onLongClick, not to the delete handler.
        del.setOnLongClickListener(this);
        initSwitchpanelPage();
        if (getCurrentState() == EditFormula) {
            // 编辑公式则初始化编辑框
            initEditText();

        }
    }

    private void initSwitchpanelPage() {
        switchpanel = (PanelViewPager) findViewById(R.id.switchpanel);
        LayoutInflater factory = LayoutInflater.from(GCustomEditActivity.this);
        View funcpanel = factory.inflate(R.layout.calculator_custom_funcpanel, null);
        View varpanel = factory.inflate(R.layout.calculator_custom_varpanel, null);
        View logicpanel = factory.inflate(R.layout.calculator_custom_logicpanel,
                null);
        // Pages are added in the order func, var, logic so their indices are 0, 1 and 2, matching
        // FUNCPANEL, LETTERPANEL and LOGICPANEL.
        switchpanel.addSubView(funcpanel);
        switchpanel.addSubView(varpanel);
        switchpanel.addSubView(logicpanel);
        // The letter keyboard is shown first, whatever the edit mode.
        switchpanel.setCurrentIndex(LETTERPANEL);
        LetterPanel panel = (LetterPanel) varpanel
                .findViewById(R.id.letterpanel);
        // Letter keys report to onClick, which treats them as characters.
        panel.setClickListener(this);
    }

    private void initEditText() {
        // Looks up the user formula by name in the custom-formula group. If none is found, the
        // edit box stays as the layout left it.
        GFormula formula = FormulaManager.getInstance().findUserFormulaByName("自定义公式", mFormualName);
        if (formula != null) {
            List<GPanelUIConfig> uiconfigs = formula.getUiconfigs();
            // Each UI config yields one expression string, and each is handed to onSetEditText in
            // list order.
            for (GPanelUIConfig uiConfig : uiconfigs) {
                String text = uiConfig.getExpressString(false);
                mLogic.onSetEditText(calculatorEditText, text);
            }
        }
    }

    public interface ICustomEditViewLogic {
        public void onCharacter(View view, EditText calculatorEditText);

        public void onUndo();

        public void onRedo();

        public void onBooleanLogic(View view, EditText calculatorEditText);

        public void onDelete(EditText calculatorEditText);

        public void onNewline(EditText calculatorEditText);

        public void onFunction(View view, EditText calCEditText, int state);

        public void onSetEditText(EditText calculatorEditText, String str);

        public void onInsertEditText(EditText calculatorEditText,
                                     SpannableStringBuilder text, int cursorOffset);

        public void onSmartMatch(EditText calculatorEditText);

        public void onLeftMove(EditText calculatorEditText);

        public void onRightMove(EditText calculatorEditText);

        public void onSubmit(EditText calculatorEditText, String mFormualName, int CurrentState);

    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int state) {
        mCurrentState = state;
    }

    // 向左移动光标
    public void onClickLeftMove(View view) {
        mLogic.onLeftMove(calculatorEditText);
    }

    // 向右移动光标
    public void onClickRightMove(View view) {
        mLogic.onRightMove(calculatorEditText);
    }

    // 切换输入面板按钮事件处理
    public void onCickPanelSwitch(View view) {
        // Starts from the page currently shown. Pressing the button for that page only shows a
        // toast, and the index is set back unchanged.
        int position = switchpanel.getCurrentIndex();
        switch (view.getId()) {
            case R.id.func_btn:
                if (position == FUNCPANEL) {
                    ToastUtils.showLong(this, "已经切换到函数界面");
                } else {
                    position = FUNCPANEL;
                }

                break;
            case R.id.letter_btn:
                if (position == LETTERPANEL) {
                    ToastUtils.showLong(this, "已经切换成键盘界面");
                } else {
                    position = LETTERPANEL;
                }

                break;

            case R.id.logic_btn:
                if (position == LOGICPANEL) {
                    ToastUtils.showLong(this, "已经切换到逻辑界面");
                } else {
                    position = LOGICPANEL;
                }

                break;

            default:
                break;
        }
        // Runs for every button, including an unknown id, where the position is unchanged.
        switchpanel.setCurrentIndex(position);
    }

    // 返回上一步事件处理
    public void onClickUndo(View view) {
        mLogic.onUndo();
    }

    // 重做上一步事件处理
    public void onClickRedo(View view) {
        mLogic.onRedo();
    }

    // 逻辑判断
    public void onClickLogic(View view) {
        mLogic.onBooleanLogic(view, calculatorEditText);
    }

    // 换行
    public void onNewlineClick(View view) {
        mLogic.onNewline(calculatorEditText);
    }

    // 获得教程
    public void onTutorialCick(View view) {
        // An unknown button id leaves url empty, and that is still passed to the tutorial.
        String url = "";
        switch (view.getId()) {
            case R.id.btn_logic_tutorial:
                url = "http://calc.example/app/page/article/content.html?artId=56&from=calc";
                break;
            case R.id.btn_function_tutorial:
                url = "http://calc.example/app/page/article/content.html?artId=40&from=calc";
                break;
            default:
                break;
        }
        Tutorial.GetStarted(this, url);
    }

    // 完成
    public void onClickSubmit(View view) {
        mLogic.onSubmit(calculatorEditText, mFormualName, getCurrentState())  ;
    }

    // 大小写切换
    public void onClickCase(View view) {
        LetterPanel panel = (LetterPanel) findViewById(R.id.letterpanel);
        // The icon is chosen from the case the panel reports before convertToCapital runs.
        if (panel.isLowCase()) {
            if (view instanceof ColorButton2) {
                ColorButton2 button = (ColorButton2) view;
                button.setImageResource(R.drawable.btn_tolowcase);
            }
        } else {
            if (view instanceof ColorButton2) {
                ColorButton2 button = (ColorButton2) view;
                button.setImageResource(R.drawable.btn_totopcase);
            }
        }
        panel.convertToCapital();
    }

    // 删除字符
    public void onClickDelete(View view) {
        mLogic.onDelete(calculatorEditText);
    }

    // 函数点击
    public void onClickFunction(View view) {
        mLogic.onFunction(view, calculatorEditText, FUNCPANEL);
    }

    // 字母点击
    public void onClickCharacter(View v) {
        mLogic.onCharacter(v, calculatorEditText);
    }

    @Override
    public void onClick(View v) {
        // Letter-panel keys arrive here and are handled the same way as onClickCharacter.
        mLogic.onCharacter(v, calculatorEditText);
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press on delete reaches the logic's function handling with LETTERPANEL as the
        // state, while function buttons pass FUNCPANEL.
        mLogic.onFunction(v, calculatorEditText, LETTERPANEL);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    @Override
    public void onUndoRedo(UndoRedoManager.RecordItem record, int type) {
        // Works on a copy of the current text, which is then written back with setText.
        SpannableStringBuilder sp = new SpannableStringBuilder(calculatorEditText.getText().toString());
        // A null record means nothing to apply. Type 2 shows the "nothing to undo" toast and type
        // 1 shows the "nothing to redo" toast.
        if (record == null) {
            if (type == 2) {
                ToastUtils.showShort(this, "没有撤销的内容");
            } else if (type == 1) {
                ToastUtils.showShort(this, "没有还原的内容");
            }
            return;
        }
        switch (record.type) {
            // Re-inserts record.record at startIndex and puts the cursor after it. For example,
            // with text "ab", startIndex 1 and record "x", the text becomes "axb" with the cursor
            // at 2. An index outside 0 to length skips the insert.
            case 1:// 插入
                try {
                    if (record.startIndex >= 0
                            && record.startIndex <= sp.length()) {
                        sp.insert(record.startIndex, record.record);
                    }
                    calculatorEditText.setText(sp);
                    calculatorEditText.setSelection(record.startIndex
                            + record.record.length());
                } catch (Exception e) {
                }
                break;
            // Removes as many characters as record.record has, starting at startIndex, and leaves
            // the cursor there. For example, with "axb", startIndex 1 and record "x", the text
            // becomes "ab" with the cursor at 1.
            case 2:// 删除
                try {
                    sp.delete(record.startIndex, record.startIndex
                            + record.record.length());
                    calculatorEditText.setText(sp);
                    calculatorEditText.setSelection(record.startIndex);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	//  判断用户按下的是否为返回键
	if(keyCode == KeyEvent.KEYCODE_BACK){
		// Back always ends this activity, without calling submit.
		finish();//  关闭当前Activity
		return true;
	}
	return super.onKeyDown(keyCode, event);
}
	@Override
	public Resources getResources() {
		// On every call the shared Resources object is updated with a default Configuration, so
		// settings such as the system font scale are replaced by defaults for this activity's
		// layouts and text.
		Resources resources = super.getResources();
		android.content.res.Configuration config = new android.content.res.Configuration();
		config.setToDefaults();
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		return resources;
	}
}
