/*
 * Sizes a wire or cable on an Android calculator screen from either power, voltage and power
 * factor or a typed current, and shows a cross-sectional area. On calculate, awvCalculator first
 * derives the current into etAmps for single- or three-phase supply unless the toggle is on.
 * CablewireCalculator then reads etAmps back, builds a string-array resource name from the five
 * spinner positions, and takes the first rated entry that covers the current. That entry's
 * position picks the matching sectionArea entry, so every looked-up array must line up with
 * sectionArea by index. Spinner and toggle listeners enable, hide or reset dependent inputs as
 * selections change.
 */
package com.gardevik.constructioncalculators.formula_old;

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
import com.gardevik.constructioncalculators.formula_base.GFormulaDialog;
import com.gardevik.constructioncalculators.utils.NumberUtils;

/**
 * Overrides Caluculate and onClick from TitleActivity and calls the parent versions first;
 * btnClear and btnCalculate are assigned in onCreate and both routed to onClick here.
 */
public class CableWireActivity extends TitleActivity {

    /**
     * etAmps is the hand-off between the two steps: awvCalculatorAmps writes the derived current
     * into it, or the user types it when the toggle is on, and CablewireCalculator reads it back
     * as text.
     */
    private EditText etAmps, etVolts, etWatts, etWattsFactor;

    public Spinner spSelectyjvBv, spSelectEnviron, spSelectTemper, spSelectTexture,
            spSelectRoot;
    private LinearLayout linearlayoutroot;

    /**
     * Spinner positions kept as strings so they can be joined into a resource name; they are
     * re-read from the spinners on every lookup.
     */
    private String mYjvBv, mEnviron, mTemper, mTexture, mRoot, mResultAll;

    private ToggleButton eclecSelect;

    static Context context;

    private String[] SelectEnviron;
    private String[] SelectRoot;
    /**
     * Display values for the result, indexed by the position found in the looked-up rating array.
     */
    private String[] SectionArea;

    private static final int SINGLE = 1;
    private static final int THREE = 2;
    /**
     * Picks the current formula in awvCalculatorAmps; starts as SINGLE to match the radio button
     * checked in onCreate.
     */
    private int mType = SINGLE;

    private ArrayAdapter<CharSequence> adSelectAdapteryjvbv;
    private ArrayAdapter<CharSequence> adSelectAdapterenviron;
    private ArrayAdapter<CharSequence> adSelectAdaptertemper;
    private ArrayAdapter<CharSequence> adSelectAdaptertexture;
    private ArrayAdapter<CharSequence> adSelectAdapter;
    private ArrayAdapter<CharSequence> adSelectAdapterRoot;
    private int selectItem;
    /**
     * Parsed inputs and the derived current; all four are reset to zero at the start of each amps
     * calculation.
     */
    double _amps, _volts, _watts, _wattsFactor;

    private TextView tvResult, tvRecord,tvformula;

    /**
     * Order matters: the current must be written to etAmps before CablewireCalculator runs,
     * because the lookup reads that field and returns early when it is empty.
     */
    protected void Caluculate() {
        super.Caluculate();

        awvCalculator(this);

        CablewireCalculator(this);
    }

    protected void awvCalculator(CableWireActivity awvCal) {
        // When the toggle is on, the current typed into etAmps is used as is and nothing is
        // derived.
        if (!eclecSelect.isChecked()) {
            awvCalculatorAmps(awvCal);
        }
    }

    protected void awvCalculatorAmps(CableWireActivity awvCal) {
        _amps = 0;
        _watts = 0;
        _volts = 0;
        _wattsFactor = 0;

        Boolean isWattsNull = false;
        Boolean isVoltsNull = false;
        Boolean isWattsFactorNullBoolean = false;

        if (!awvCal.etVolts.getText().toString().equals(""))
            _volts = Double.parseDouble(awvCal.etVolts.getText().toString());

        else isVoltsNull = true;

        if (!awvCal.etWatts.getText().toString().equals(""))
            _watts = Double.parseDouble(awvCal.etWatts.getText().toString());

        else isWattsNull = true;

        if (!awvCal.etWattsFactor.getText().toString().equals(""))
            _wattsFactor = Double.parseDouble(awvCal.etWattsFactor.getText().toString());

        else isWattsFactorNullBoolean = true;


        // The power-factor check comes before the volts/watts check, so an empty power factor
        // warns even when the other fields are also empty.
        if (true == isWattsFactorNullBoolean) {
            Toast.makeText(this, "功率因子不能为空，请输入0~1之间的数值！", Toast.LENGTH_SHORT).show();
            etAmps.setText("");
            clearResults();
            return;
        }
        Boolean isFieldsNull = isWattsNull || isVoltsNull;


        // When volts or watts is empty, nothing is computed and etAmps and the result are cleared,
        // so the section lookup has no current to read.
        if (false == isFieldsNull) {

            // The power factor must lie in (0, 1]; zero is rejected here as well, which also keeps
            // the divisor below from being zero.
            if (_wattsFactor > 1 || _wattsFactor <= 0) {
                Toast.makeText(this, "功率因子超出限制，请输入0~1之间的数值！", Toast.LENGTH_SHORT).show();
                etAmps.setText("");
                clearResults();
                return;
            }

            awvCal.closedBoard();
            // Zero volts would divide by zero. Returning here leaves etAmps empty.
            boolean isVoltsZero = NumberUtils.isZero(_volts);
            if (isVoltsZero) {
                etAmps.setText("");
                clearResults();
                return;
            }

            // Three-phase adds a factor of √3. Single-phase example: watts 11, volts 220, factor
            // 0.5 gives 11 / 110 = 0.1, then × 1000 = 100.0. Three-phase example: watts 10, volts
            // 380, factor 0.8 gives 10 / 526.54 ≈ 0.018992, then × 1000 ≈ 18.99.
            if (mType == SINGLE)
                _amps = (_watts / (_volts * _wattsFactor)) * 1000;
            else
                _amps = (_watts / (_volts * _wattsFactor * Math.sqrt(3))) * 1000;

            String ampstext = String.valueOf(_amps);
            // A whole-number result prints without its ".0"; for example "100.0" becomes "100".
            // Other values are rounded by decimalFormat to getPrecision() places. String.valueOf
            // of a double has at least three characters, so the substring stays in range.
            if (".0".equals(ampstext.substring(ampstext.length() - 2, ampstext.length()))) {
                String ampsresult = ampstext.substring(0, ampstext.length() - 2);
                etAmps.setText(ampsresult);
            } else {
                etAmps.setText(NumberUtils.decimalFormat(_amps, getPrecision()).toString());
            }

        } else {
            etAmps.setText("");
            clearResults();
        }

    }

    protected void CablewireCalculator(CableWireActivity cablewireCal) {

        // No current means no lookup; an earlier failed step has already cleared the result.
        if (cablewireCal.etAmps.getText().toString().equals(""))
            return;

        mYjvBv = String.valueOf(spSelectyjvBv.getSelectedItemId());
        mEnviron = String.valueOf(spSelectEnviron.getSelectedItemId());
        mTemper = String.valueOf(spSelectTemper.getSelectedItemId());
        mTexture = String.valueOf(spSelectTexture.getSelectedItemId());
        mRoot = String.valueOf(spSelectRoot.getSelectedItemId());
        // Cable-type position 0 drops the root part from the name, so those arrays are named by
        // four positions only.
        if (spSelectyjvBv.getSelectedItemId() == 0) {
            mRoot = "";
        }

        // Example: environment 1, cable type 0, temperature 2 and texture 0, with root dropped,
        // give the name "array1020". ArrayAdapter item ids equal positions, so each part is a
        // spinner index.
        mResultAll = "array" + mEnviron + mYjvBv + mTemper + mTexture + mRoot;

        int _id = getResources().getIdentifier(mResultAll, "array", "com.gardevik.constructioncalculators");
        // getIdentifier returns 0 when no array of that name exists, so a spinner combination with
        // no table just clears the result.
        if (_id == 0) {
            clearResults();
            return;
        }

        String[] whichArray = getResources().getStringArray(_id);

        int key = 0;

        String ampsStr = etAmps.getText().toString();
        // Text in etAmps that Double.parseDouble rejects clears the result.
        double ampsDou;
        try {
            ampsDou = Double.parseDouble(ampsStr);
        } catch (NumberFormatException e) {
            clearResults();
            return;
        }
        // The last entry is treated as the highest rating; a current above it warns that it
        // exceeds the design standard.
        double maxAmps = Double.parseDouble(whichArray[whichArray.length - 1]);
        if (ampsDou > maxAmps) {
            Toast.makeText(this, "电流超出设计标准", Toast.LENGTH_SHORT).show();
            clearResults();
            return;
        }

        // Takes the first entry that matches the current text exactly or is not below it. For
        // example, with entries "12", "16", "22" and a current of 14, key becomes 1 and
        // SectionArea[1] is shown. Because the max check passed, the scan always stops by the last
        // entry.
        for (int i = 0; i < whichArray.length; i++) {
            if (ampsStr.equals(whichArray[i])) {
                key = i;
                break;
            } else if (Double.parseDouble(whichArray[i]) >= ampsDou) {
                key = i;
                break;
            }
        }

        // Result text is the area label, a space, the area value and the unit string, all taken
        // from resources.
        String _resultShow = new StringBuilder(cablewireCal.getResources().getString(R.string.crossSectionalarea))
                .append(" ")
                .append(SectionArea[key])
                .append(cablewireCal.getResources().getString(R.string.showMillimeterSqure))
                .toString();

        cablewireCal.tvResult.setText(_resultShow);
    }


    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.cablewirecal_layout);

        final LinearLayout elecTypeLayout = (LinearLayout) findViewById(R.id.electric_type_layout);

        RadioGroup electricgroup = (RadioGroup) findViewById(R.id.electric_type);
        RadioButton singleBtn = (RadioButton) findViewById(R.id.single);
        RadioButton button = (RadioButton) findViewById(R.id.three);
        // Single phase is checked by default so the radio group agrees with mType's initial value.
        singleBtn.setChecked(true);

        electricgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two phase buttons change mType; any other id leaves it as it is.
                switch (checkedId) {
                    case R.id.single:
                        mType = SINGLE;
                        break;
                    case R.id.three:
                        mType = THREE;
                    default:
                        break;

                }
            }
        });

        SelectEnviron = getResources().getStringArray(R.array.spSelectEnviron);
        SelectRoot = getResources().getStringArray(R.array.spSelectRoot);
        SectionArea = getResources().getStringArray(R.array.sectionArea);

        // Each spinner sits inside an included layout whose parent is a RelativeLayout; the
        // listeners below recolour that parent to show whether the spinner is enabled.
        spSelectyjvBv = (Spinner) findViewById(R.id.spSelectyjvBv).findViewById(R.id.spinner);
        spSelectEnviron = (Spinner) findViewById(R.id.spSelectEnviron).findViewById(R.id.spinner);
        spSelectTemper = (Spinner) findViewById(R.id.spSelectTemper).findViewById(R.id.spinner);
        spSelectTexture = (Spinner) findViewById(R.id.spSelectTexture).findViewById(R.id.spinner);
        spSelectRoot = (Spinner) findViewById(R.id.spSelectRoot).findViewById(R.id.spinner);

        eclecSelect = (ToggleButton) findViewById(R.id.eclecSelect);

        etAmps = (EditText) findViewById(R.id.etAmps);
        etVolts = (EditText) findViewById(R.id.etVolts);
        etWatts = (EditText) findViewById(R.id.etWatts);
        etWattsFactor = (EditText) findViewById(R.id.etWattsFactor);

        linearlayoutroot = (LinearLayout) findViewById(R.id.linearlayoutroot);

        btnClear = (Button) findViewById(R.id.btnClear);
        btnCalculate = (Button) findViewById(R.id.btnCalculate);
        tvformula=(TextView)findViewById(R.id.tvformula);

        tvResult = (TextView) findViewById(R.id.tvResult01);
        tvRecord = (TextView) findViewById(R.id.tvRecord01);

        //set data adapter
        adSelectAdapteryjvbv = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectyjvBv, R.layout.spinner_checked_text);
        adSelectAdapterenviron = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectEnviron, R.layout.spinner_checked_text);
        adSelectAdaptertemper = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectTemper, R.layout.spinner_checked_text);
        adSelectAdaptertexture = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectTexture, R.layout.spinner_checked_text);
        adSelectAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.awvSelectcable, R.layout.spinner_checked_text);
        adSelectAdapterRoot = ArrayAdapter.createFromResource(getApplicationContext(), R.array.spSelectRoot, R.layout.spinner_checked_text);

        //set the spinner's dropdown layout style
        adSelectAdapteryjvbv.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdapterenviron.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdaptertemper.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdaptertexture.setDropDownViewResource(R.layout.spinner_checked_text);
        adSelectAdapterRoot.setDropDownViewResource(R.layout.spinner_checked_text);

        //set adapter to spinner
        spSelectyjvBv.setAdapter(adSelectAdapteryjvbv);
        spSelectEnviron.setAdapter(adSelectAdapterenviron);
        spSelectTemper.setAdapter(adSelectAdaptertemper);
        spSelectTexture.setAdapter(adSelectAdaptertexture);
        spSelectRoot.setAdapter(adSelectAdapterRoot);

        // Default environment position; btnClear restores the same position.
        spSelectEnviron.setSelection(1);

        //add listener for Spinner
        spSelectEnviron.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int selectID, long arg3) {
                // Any change of environment resets the cable type to position 0. Positions 0 and 3
                // also lock it there and grey out its frame; other positions unlock it.
                if (selectID == 0 || selectID == 3) {
                    //选中第0项或第3项时，禁用spSelectyjvBv并选中其第0项
                    spSelectyjvBv.setSelection(0);
                    spSelectyjvBv.setClickable(false);

                    ((RelativeLayout) spSelectyjvBv.getParent()).setBackgroundResource(R.drawable.input_ban_shape);

                } else {
                    spSelectyjvBv.setSelection(0);
                    spSelectyjvBv.setClickable(true);

                    ((RelativeLayout) spSelectyjvBv.getParent()).setBackgroundResource(R.drawable.input_shape);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        spSelectyjvBv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int selectID, long arg3) {

                // Cable-type position 1 shows the root row with position 1 preselected and locks
                // texture at position 0. Other positions hide the root row and unlock texture;
                // CablewireCalculator rebuilds mRoot from the spinners anyway.
                if (selectID == 1) {
                    linearlayoutroot.setVisibility(View.VISIBLE);
                    spSelectRoot.setSelection(1);

                    spSelectTexture.setSelection(0);
                    spSelectTexture.setClickable(false);

                    ((RelativeLayout) spSelectTexture.getParent()).setBackgroundResource(R.drawable.input_ban_shape);


                } else {
                    linearlayoutroot.setVisibility(View.GONE);
                    mRoot = "";
                    spSelectTexture.setClickable(true);
                    spSelectTexture.setSelection(0);

                    ((RelativeLayout) spSelectTexture.getParent()).setBackgroundResource(R.drawable.input_shape);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        eclecSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means the current is entered directly: etAmps is enabled and volts,
                // watts and power factor are disabled, and the phase choice is hidden because no
                // formula is used. Unchecked reverses all of this.
                if (isChecked) {
                    etAmps.setEnabled(true);
                    etAmps.setBackgroundResource(R.drawable.input_shape);

                    etVolts.setEnabled(false);
                    etVolts.setBackgroundResource(R.drawable.input_ban_shape);

                    etWatts.setEnabled(false);
                    etWatts.setBackgroundResource(R.drawable.input_ban_shape);

                    etWattsFactor.setEnabled(false);
                    etWattsFactor.setBackgroundResource(R.drawable.input_ban_shape);

                    // Amps, volts and watts are cleared on each switch so no value from the other
                    // mode is left behind; the power factor keeps its text.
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

        // Default temperature and root positions, matching those restored by btnClear.
        spSelectTemper.setSelection(2);
        spSelectRoot.setSelection(1);
        btnClear.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);

        Button btnShowformula = (Button) findViewById(R.id.btnShowformula);
        btnShowformula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String   title = "电线/电缆安全载流量截面积";
                String message = getString(R.string.formulaCablewire);
                // Shows the formula text from resources in a dialog with a fixed title.
                GFormulaDialog.startDialog(getApplicationContext(), title, message , 1 );
            }
        });

        // Starts in derived mode, matching the toggle's unchecked branch, so etAmps is not
        // editable until the toggle is switched on.
        etAmps.setEnabled(false);

    }

    /**
     * Opens the general Calculator screen as a new activity.
     */
    public void jumpClick() {

        Intent intent = new Intent();

        intent.setClass(this, Calculator.class);

        startActivity(intent);

    }

    public void onClick(View v) {
        // The parent handler runs before this class's own button cases.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btnClear:
                // Resets inputs and every spinner to the same positions onCreate sets, with cable
                // type and texture at 0.
                clearData();
                clearResults();
                spSelectEnviron.setSelection(1);
                spSelectyjvBv.setSelection(0);
                spSelectRoot.setSelection(1);
                spSelectTemper.setSelection(2);
                spSelectTexture.setSelection(0);

                break;
            case R.id.btnCalculate:
                Caluculate();
                // Recolours the record label after each calculation, even when the calculation
                // cleared the result.
                tvRecord.setTextColor(getResources().getColor(R.color.recordbefore));
                break;
            default:
                break;
        }
    }


    protected void clearData() {
        etAmps.setText("");
        etVolts.setText("");
        etWatts.setText("");
        // The power factor resets to 1 rather than empty, since an empty factor is rejected with a
        // warning.
        etWattsFactor.setText("1");
    }

    /**
     * Hides the record label rather than clearing it, so its text is kept for later.
     */
    protected void clearResults() {
        tvResult.setText("");
        tvRecord.setVisibility(View.INVISIBLE);
    }


    public void exit() {
        finish();
    }

    /**
     * Two static helpers that each return the largest value in a Double array.
     */
    public static class ArrayMaxNum {

        //1.简单数组最大值
        public static Double getMax(Double[] arr) {

            // Starts from the first element, so an empty array throws
            // ArrayIndexOutOfBoundsException and a null element throws NullPointerException when
            // unboxed for the comparison.
            Double max = arr[0];

            for (int x = 0; x < arr.length; x++) {

                if (arr[x] > max)

                    max = arr[x];

            }

            return max;

        }

        //2.以索引形式求数组最大值

        public static Double getMax_2(Double[] arr) {

            // Tracks the index of the largest element; on ties the first index is kept because the
            // comparison is strict.
            int max = 0;

            for (int x = 0; x < arr.length; x++) {

                if (arr[x] > arr[max])

                    max = x;

            }

            // Prints the array length to standard output on every call before returning.
            System.out.println("---->>" + arr.length);

            return arr[max];

        }

    }
}
