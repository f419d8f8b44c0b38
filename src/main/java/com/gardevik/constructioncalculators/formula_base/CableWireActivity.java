/*
 * Sizes a wire or cable from its load: in the default mode it turns power, voltage and power
 * factor into a current, then looks up a rating table chosen by five spinner selections and shows
 * the cross-sectional area whose rating first meets that current. Caluculate runs awvCalculator
 * before CablewireCalculator, and the second step reads the current back out of etAmps, so that
 * text field is the hand-off between the two steps. onCreate wires the spinners so some choices
 * lock others: environments 0 and 3 force and lock wire type 0, and wire type 1 shows the
 * core-count row and locks the material spinner. The toggle switches between typing the current
 * directly and deriving it.
 */
package com.gardevik.constructioncalculators.formula_base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.Calculator;
import com.gardevik.constructioncalculators.utils.NumberUtils;

public class CableWireActivity extends TitleActivity {
    //region declarations
    private int mType=1;//消耗流量的电器类型

    private final static int SINGLE=1;
    private final static int THREE=2;

    /**
     * These five strings hold the selected spinner ids as decimal text; CablewireCalculator
     * concatenates them into the name of the rating array it looks up.
     */
    private String mYjvBv;//导线类型选项
    private String mEnviron;//使用环境选项
    private String mTemper;//线芯最高工作温度选项
    private String mTexture;//导线材料选项
    private String mRoot;//导线芯数选项

    public Spinner spSelectyjvBv ;  //yjv/B v 选项
    public Spinner spSelectEnviron ;  //使用环境选项
    public Spinner spSelectTemper ;  //导线最高工作温度选项
    public Spinner spSelectTexture ;  //导线材料选项
    public Spinner spSelectRoot ;  //导线芯线选项

    private ArrayAdapter<CharSequence> adSelectAdapteryjvbv ;
    private ArrayAdapter<CharSequence> adSelectAdapterenviron ;
    private ArrayAdapter<CharSequence> adSelectAdaptertemper ;
    private ArrayAdapter<CharSequence> adSelectAdaptertexture ;
    private ArrayAdapter<CharSequence> adSelectAdapter;

    private String[] SelectEnviron;
    private String[] SelectRoot ;
    /**
     * Area labels indexed in step with every rating table: the index found in a table is used
     * directly here.
     */
    private String[] SectionArea; //横截面积数组

    private LinearLayout linearlayoutroot;
    private ArrayAdapter<CharSequence> adSelectAdapterRoot ;

    private TextView tvformula; // 显示电线/电缆选型计算过程
    /**
     * All four are reset to 0 at the start of each derived calculation, so no value carries over
     * from a previous run.
     */
    double _amps, _volts, _watts,_wattsFactor;//用于计算电流

    private int selectItem;

    private String mResultAll;

    /**
     * When checked the user types the current into etAmps; when unchecked the current is derived
     * from power, voltage and power factor.
     */
    private ToggleButton eclecSelect; //流量选择／功率流量选择
    private EditText etWatts, etAmps, etVolts, etWattsFactor; // 功率，电流，电压，功率因数
    private TextView tvResult,tvRecord;// 显示结果

    static Context context;
    //endregion declarations
    //region calculate
    @Override
    protected void Caluculate() {
        super.Caluculate();//重写主类的方法
        CableWireActivity cablewirecal = CableWireActivity.this;
        // Must run first: it writes the derived current into etAmps, which CablewireCalculator
        // then parses.
        awvCalculator(cablewirecal);
        CablewireCalculator(cablewirecal);//安全载流量截面积计算选型结果
    }

    //region awv导线线径计算器 传入上下文
    protected void awvCalculator(CableWireActivity cablecal){
        // With the toggle checked the typed current is used as it is, so nothing is derived and
        // etAmps is left untouched.
        if(!eclecSelect.isChecked())
            awvCalculatorAmps(cablecal);
    }
    //region awvCalculatorAmps 电量流量计算
    //awv导线线径计算器 传入上下文
    protected void awvCalculatorAmps(CableWireActivity cablecal){
        boolean isValid = true;
        _amps = 0;
        _watts = 0;
        _volts = 0;
        _wattsFactor = 0;
        // Clearing etAmps first means any failed check below leaves it empty, and
        // CablewireCalculator then skips the lookup.
        cablecal.etAmps.setText("");
        cablecal.tvResult.setText("");

        Boolean isWattsNull = false, isVoltsNull = false, isWattsFactorNullBoolean = false; //功率，电量 值判断

        // volts
        if (!cablecal.etVolts.getText().toString().equals("")) {
            _volts = Double.parseDouble(cablecal.etVolts.getText().toString());
        } else {
            isVoltsNull = true;
        }

        // watts
        if (!cablecal.etWatts.getText().toString().equals("")) {
            _watts = Double.parseDouble(cablecal.etWatts.getText().toString());
        } else {
            isWattsNull = true;
        }

        // wattsfactor
        if (!cablecal.etWattsFactor.getText().toString().equals("")) {
            _wattsFactor = Double.parseDouble(cablecal.etWattsFactor.getText().toString());
        } else {
            isWattsFactorNullBoolean = true;
        }

        // A missing power factor is reported by a toast; a missing power or voltage shows no
        // message and only leaves etAmps empty.
        if(true == isWattsFactorNullBoolean){
            //功率因素不能为空
            Toast.makeText(this, "功率因子不能为空，请输入0~1之间的数值！", Toast.LENGTH_SHORT).show();
        }else{
            isValid = (isWattsNull || isVoltsNull)?false:true; //功率、电量都不能为空
            if(isValid)
            {
                // Accepts 0 < factor <= 1; a factor of 0 is rejected here, which also keeps it out
                // of the divisor below.
                if (!(_wattsFactor <= 1 && _wattsFactor > 0)) {
                    Toast.makeText(this, "功率因子超出限制，请输入0~1之间的数值！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    cablecal.closedBoard();

                    // With zero volts no current is computed and etAmps stays empty.
                    if (NumberUtils.isZero(_volts) == false) {

                        if (mType == SINGLE) {
                            // Power times 1000 over voltage times factor, e.g. power 2.2, voltage
                            // 220, factor 1 gives 2.2 / 220 * 1000 = 10.
                            _amps = _watts / (_volts * _wattsFactor) * 1000;
                        } else {
                            // Three-phase divides by sqrt(3) as well, e.g. power 3.8, voltage 380,
                            // factor 1 gives 3.8 / (380 * 1.732) * 1000 ≈ 5.77.
                            _amps = _watts / (_volts * _wattsFactor * Math.sqrt(3)) * 1000;
                        }

                        //将计算所得流量转换成字符串，并赋值给计算所得流量
                        String ampstext = String.valueOf(_amps);
                        //判断是不是整数
                        if (".0".equals(ampstext.substring(ampstext.length() - 2, ampstext.length()))) {
                            String ampsresult = ampstext.substring(0, ampstext.length() - 2);
                            etAmps.setText(ampsresult);
                        } else {
                            etAmps.setText(NumberUtils.decimalFormat(_amps, getPrecision())
                                    .toString());
                        }
                    }
                }
            }
        }
    }
    //endregion awvCalculatorAmps

    //region CablewireCalculator 安全载流量截面积计算选型
    protected void CablewireCalculator(CableWireActivity cablewirecal){

        // Runs only when etAmps has text, whether typed in direct mode or written by
        // awvCalculatorAmps.
        if (!cablewirecal.etAmps.getText().toString().equals("")) { //判断流量是否为空
            String _resultShow;
            int key = 0;//输出数组所选角标

            // For an ArrayAdapter the item id equals the position, so each string is the selected
            // index.
            mYjvBv = String.valueOf(spSelectyjvBv.getSelectedItemId());//导线类型选项yjv/B v
            mEnviron= String.valueOf(spSelectEnviron.getSelectedItemId());//使用环境选项
            mTemper= String.valueOf(spSelectTemper.getSelectedItemId());//线芯最高工作温度选项
            mTexture= String.valueOf(spSelectTexture.getSelectedItemId());//导线材料选项
            mRoot = String.valueOf(spSelectRoot.getSelectedItemId());//导线芯数选项

            // With wire type 0 the core count is dropped from the name, so those tables are keyed
            // by four selections only.
            if( 0 == spSelectyjvBv.getSelectedItemId()){
                mRoot = "";
            }

            // E.g. environment 1, type 1, temperature 2, material 0 and cores 1 give "array11201";
            // with type 0 and the same other choices the name is "array1020".
            mResultAll = "array"+mEnviron+mYjvBv+mTemper+mTexture+mRoot;//选项集合
            //根据不同的条件选取不同的数组
            String[] whichArray;
            int _id = 0;
            // getIdentifier returns 0 when no array of that name exists, and the method then shows
            // nothing for that combination.
            _id = getResources().getIdentifier(mResultAll, "array", "com.gardevik.constructioncalculators");
            if(_id != 0) {
                whichArray = getResources().getStringArray(_id);
                String ampsStr = etAmps.getText().toString();
                double ampsDou = Double.parseDouble(ampsStr);//计算所得电流
                // The last entry is taken as the table's maximum, so each table must be in
                // ascending order for this check and for the search below.
                double maxAmps = Double.parseDouble(whichArray[whichArray.length - 1]);//所选数组最大值

                // Above the maximum the result fields are cleared rather than showing an area.
                if(ampsDou>maxAmps){
                    Toast.makeText(this, "电流超出设计标准", Toast.LENGTH_SHORT).show();
                    clearResults();
                }
                else
                {
                    // Picks the first rating that equals the current numerically or exceeds the
                    // current. The index is reused in sectionArea, so each table must list its
                    // ratings in the same order as sectionArea.
                    for (int i = 0; i < whichArray.length; i++) {
                        // E.g. with ratings 16, 22, 30 a current of 22 stops at index 1 on the
                        // equal test, and 23 stops at index 2 on the greater test.
                        if (Double.parseDouble(whichArray[i]) == ampsDou) {
                            key = i;
                            break;
                        }
                        if (Double.parseDouble(whichArray[i]) > ampsDou) {
                            key = i;
                            break;
                        }
                    }

                    // Result text is the area label, a space, the area at the found index, then
                    // the unit string.
                    _resultShow = new StringBuilder(cablewirecal.getResources().getString(R.string.crossSectionalarea)).append(" ").append(SectionArea[key]).append(cablewirecal.getResources().getString(R.string.showMillimeterSqure)).toString();
                    cablewirecal.tvResult.setText(_resultShow);
                }
            }
        }
    }
    //endregion CablewireCalculator

    @Override
    protected void clearData() {
        // 清空功率，电量，功率因素输入框
        etAmps.setText("");
        etVolts.setText("");
        etWatts.setText("");
        // The power factor resets to 1 instead of empty, so the next calculation passes the factor
        // check without retyping it.
        etWattsFactor.setText("1");
    }

    @Override
    protected void clearResults() {
        tvResult.setText("");
        tvRecord.setVisibility(View.INVISIBLE);
    }

    //endregion

    //region onCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cablewirecal_layout);
        final LinearLayout elecTypeLayout = (LinearLayout) findViewById(R.id.electric_type_layout);
        RadioGroup electricgroup = (RadioGroup) findViewById(R.id.electric_type);

        RadioButton singleBtn=(RadioButton) findViewById(R.id.single);
        RadioButton button=(RadioButton) findViewById(R.id.three);
        // Checked before the listener is attached, so mType keeps its initial SINGLE value without
        // a callback.
        singleBtn.setChecked(true);
        electricgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves mType unchanged.
                switch (checkedId) {
                    case R.id.single:
                        mType = SINGLE;
                        break;
                    case R.id.three:
                        mType = THREE;
                        break;
                }

            }
        });

        SelectEnviron = getResources().getStringArray(R.array.spSelectEnviron);
        SelectRoot = getResources().getStringArray(R.array.spSelectRoot);
        // CablewireCalculator indexes SectionArea, so it has to be loaded here before any
        // calculation runs.
        SectionArea = getResources().getStringArray(R.array.sectionArea);

        // Each spinner sits inside an included container whose inner view has the id spinner, so
        // the lookup goes through the container first; the listeners later cast each spinner's
        // parent to RelativeLayout to change its background.
        spSelectyjvBv  = (Spinner)findViewById(R.id.spSelectyjvBv).findViewById(R.id.spinner);
        spSelectEnviron  = (Spinner)findViewById(R.id.spSelectEnviron).findViewById(R.id.spinner);
        spSelectTemper  = (Spinner)findViewById(R.id.spSelectTemper).findViewById(R.id.spinner);
        spSelectTexture  = (Spinner)findViewById(R.id.spSelectTexture).findViewById(R.id.spinner);
        spSelectRoot  = (Spinner)findViewById(R.id.spSelectRoot).findViewById(R.id.spinner);

        eclecSelect = (ToggleButton) findViewById(R.id.eclecSelect);

        etAmps = (EditText) findViewById(R.id.etAmps);//计算所得电流

        etVolts = (EditText) findViewById(R.id.etVolts);//电量
        etWatts = (EditText) findViewById(R.id.etWatts);//功率
        etWattsFactor = (EditText) findViewById(R.id.etWattsFactor);//功率因素
        linearlayoutroot = (LinearLayout) findViewById(R.id.linearlayoutroot);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnCalculate = (Button) findViewById(R.id.btnCalculate);
        tvformula = (TextView)findViewById((R.id.tvformula));
        tvResult = (TextView) findViewById(R.id.tvResult01);
        tvRecord = (TextView) findViewById(R.id.tvRecord01);

        adSelectAdapteryjvbv = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectyjvBv, R.layout.spinner_checked_text);
        adSelectAdapterenviron = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectEnviron, R.layout.spinner_checked_text);
        adSelectAdaptertemper = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectTemper, R.layout.spinner_checked_text);
        adSelectAdaptertexture = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectTexture, R.layout.spinner_checked_text);
        adSelectAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.awvSelectcable, R.layout.spinner_checked_text);
        adSelectAdapterRoot = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectRoot, R.layout.spinner_checked_text);

        adSelectAdapteryjvbv.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdapterenviron.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdaptertemper.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdaptertexture.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdapterRoot.setDropDownViewResource(R.layout.spinner_checked_text);

        spSelectyjvBv.setAdapter(adSelectAdapteryjvbv);
        spSelectEnviron.setAdapter(adSelectAdapterenviron);
        spSelectTemper.setAdapter(adSelectAdaptertemper);
        spSelectTexture.setAdapter(adSelectAdaptertexture);
        spSelectRoot.setAdapter(adSelectAdapterRoot);
        // Environment index 1 is the default; the same value is restored by the clear button.
        spSelectEnviron.setSelection(1);
       //<editor-fold desc="spSelectEnviron监视，Item被改变，对应作相应动作">
        spSelectEnviron.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int selectID, long arg3) {
                // Environments 0 and 3 force wire type 0 and lock that spinner behind the banned
                // background; other environments also reset it to 0 but leave it clickable, so
                // every environment change also runs the wire-type rules below.
                if (selectID == 0 || selectID == 3) {
                    spSelectyjvBv.setSelection(0);
                    spSelectyjvBv.setClickable(false);
                    ((RelativeLayout)spSelectyjvBv.getParent()).setBackgroundResource(R.drawable.input_ban_shape);
                } else {
                    spSelectyjvBv .setSelection(0);
                    spSelectyjvBv .setClickable(true);
                    ((RelativeLayout)spSelectyjvBv.getParent()).setBackgroundResource(R.drawable.input_shape);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //</editor-fold>

        //<editor-fold desc="SpSelectyjvBv监视，Item被改变，对应作相应动作">
        spSelectyjvBv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int selectID, long arg3) {
                // Wire type 1 shows the core-count row, defaults it to index 1 and locks material
                // at 0; other types hide the row and unlock material. mRoot is rebuilt from
                // spSelectRoot on each calculation and dropped there only for type 0.
                if (selectID == 1) {
                    linearlayoutroot.setVisibility(View.VISIBLE);
                    spSelectRoot.setSelection(1);
                    spSelectTexture .setSelection(0);
                    spSelectTexture .setClickable(false);
                    ((RelativeLayout)spSelectTexture.getParent()).setBackgroundResource(R.drawable.input_ban_shape);
                } else {
                    linearlayoutroot.setVisibility(View.GONE);
                    mRoot="";
                    spSelectTexture .setClickable(true);
                    spSelectTexture .setSelection(0);
                    ((RelativeLayout)spSelectTexture.getParent()).setBackgroundResource(R.drawable.input_shape);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        //</editor-fold>

        //<editor-fold desc="电量流量选择">
        eclecSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Direct mode makes only etAmps editable and hides the phase choice, since mType
                // only matters to the derived formula; both branches clear current, voltage and
                // power but keep the power factor text.
                if (isChecked) {
                    etAmps.setEnabled(true);
                    etAmps.setBackgroundResource(R.drawable.input_shape);
                    etVolts.setEnabled(false);
                    etVolts.setBackgroundResource(R.drawable.input_ban_shape);
                    etWatts.setEnabled(false);
                    etWatts.setBackgroundResource(R.drawable.input_ban_shape);
                    etWattsFactor.setEnabled(false);
                    etWattsFactor.setBackgroundResource(R.drawable.input_ban_shape);
                    etAmps.setText("");
                    etVolts.setText("");
                    etWatts.setText("");
                    elecTypeLayout.setVisibility(View.GONE);
                } else {
                    etAmps.setEnabled(false);
                    etAmps.setBackgroundResource(R.drawable.input_ban_shape);
                    etVolts.setEnabled(true);
                    etVolts.setBackgroundResource(R.drawable.input_shape);
                    etWatts.setEnabled(true);
                    etWatts.setBackgroundResource(R.drawable.input_shape);
                    etWattsFactor.setEnabled(true);
                    etWattsFactor.setBackgroundResource(R.drawable.input_shape);
                    etAmps.setText("");
                    etVolts.setText("");
                    etWatts.setText("");
                    elecTypeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        //</editor-fold>

        spSelectTemper .setSelection(2);
        spSelectRoot  .setSelection(1);
        // Both buttons are handled by this activity's onClick, which passes the click to the
        // parent handler first.
        btnClear.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);

       //<editor-fold desc="查看公式">
        Button btnShowformula = (Button) findViewById(R.id.btnShowformula);
        btnShowformula.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = "电线/电缆安全载流量截面积";
                String message = getString(R.string.formulaCablewire);
                GFormulaDialog.startDialog(getApplicationContext(), title, message, 1);
            }
        });
       //</editor-fold>
        etAmps.setEnabled(false);
    }
    //endregion onCreate

    public void jumpClick(){
        Intent intent = new Intent();
        // Opens the Calculator activity on top of this one.
        intent.setClass(this, Calculator.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnCalculate://计算按钮
                Caluculate();
                // The record label is recoloured after every calculation, whether or not a result
                // was produced.
                tvRecord.setTextColor(getResources().getColor(R.color.recordbefore));
                break;
            case R.id.btnClear:
                clearData();
                clearResults();
                // Restores the start-up spinner defaults: environment 1, wire type 0, cores 1,
                // temperature 2, material 0.
                spSelectEnviron .setSelection(1);
                spSelectyjvBv .setSelection(0);
                spSelectRoot  .setSelection(1);
                spSelectTemper .setSelection(2);
                spSelectTexture .setSelection(0);
                break;
        }

    }

    public void exit() {
        finish();
    }

    public static class ArrayMaxNum{//获取数组中最大的数
        /**
         * Tracks the largest value seen, starting from arr[0], e.g. {3.0, 7.5, 2.0} returns 7.5;
         * an empty array throws ArrayIndexOutOfBoundsException and a null element throws on
         * unboxing.
         */
        public static Double getMax(Double[] arr) {
            Double max = arr[0];
            for (int x = 0; x < arr.length; x++) {
                if (arr[x] > max) {
                    max = arr[x];
                }
            }
            return max;
        }
        /**
         * Tracks the index of the largest value instead, keeping the first index on ties because
         * the test is strict, and prints the array length before returning the value at that
         * index.
         */
        public static Double getMax_2(Double[] arr) {
            int max = 0; // max 的值就是数组的索引值
            for (int x = 0; x < arr.length; x++) {
                if (arr[x] > arr[max]) {
                    max = x; // 获取的是最大值所在的索引值，并不是最大值
                }
            }
            System.out.println("---->>" + arr.length);
            return arr[max]; // 将数组中的最大值返回
        }
    }
}
