/*
 * Collects one X/Y coordinate pair, either to add new points or to edit an existing one. When
 * built with a coordinate, the fields are prefilled, the next button is hidden, and a confirmed
 * value goes back with its list position through onFinish. Otherwise each confirmation reports a
 * new point through onAddItem and clears the fields for the next entry. Both paths go through
 * setValue, which reports nothing unless a listener was set with setDragCoordListener, and the
 * soft keyboard is hidden before the dialog is dismissed.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data_structure.Coordinate;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

/**
 * 坐标输入对话框
 */
public class GDragCoordDialog extends Dialog {
    /**
     * Must be an Activity: onCreate and closedBoard cast it to Activity, so any other Context type
     * throws ClassCastException there.
     */
    private Context context;
    /**
     * Null means add mode and non-null means edit mode; after prefilling the fields only its
     * presence matters, since an edited value is reported as a new Coordinate.
     */
    private Coordinate coordinate = null;
    private ICoordUpdate mCoordEditor = null; // 编辑器
    /**
     * Used only in edit mode, where it is handed back unchanged to onFinish.
     */
    private int position;

    public void setDragCoordListener(ICoordUpdate editor) {
        mCoordEditor = editor;
    }

    public interface ICoordUpdate {
        /**
         * 更新item
         *
         * @param coord 记录
         */
        void onFinish(Coordinate coord, int position);

        void onAddItem(Coordinate coord);
    }

    public GDragCoordDialog(Context context) {
        super(context, R.style.RecordDlgStyle);
        this.context = context;
    }

    /**
     * Edit-mode constructor: the given coordinate prefills the fields and position identifies the
     * item to replace.
     */
    public GDragCoordDialog(Context context, Coordinate coord, int position) {
        super(context, R.style.RecordDlgStyle);
        this.context = context;
        this.coordinate = coord;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_coord_layout);
        final GBindParamEdit xEdit = (GBindParamEdit) findViewById(R.id.xedit);
        final GBindParamEdit yEdit = (GBindParamEdit) findViewById(R.id.yedit);

        setEditFilter(xEdit.editor());
        setEditFilter(yEdit.editor());

        ImageButton exitbtn = (ImageButton) findViewById(R.id.exitbtn);
        xEdit.editor().setHint("X坐标");
        yEdit.editor().setHint("Y坐标");

        Button nextbtn = (Button) findViewById(R.id.nextbutton);
        Button finishbtn = (Button) findViewById(R.id.finishbutton);
        // In edit mode next is hidden with INVISIBLE, which keeps its space in the layout, so
        // finish is the only way to confirm.
        if (coordinate != null) {
            nextbtn.setVisibility(View.INVISIBLE);
            xEdit.editor().setText(String.valueOf(coordinate.x()));
            yEdit.editor().setText(String.valueOf(coordinate.y()));
        }
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; focus returns to X because setValue clears both
                // fields in add mode, ready for the next point.
                if (!StringUtils.isEmpty(xEdit.editor().getText().toString()) &&
                        !StringUtils.isEmpty(yEdit.editor().getText().toString())) {
                    xEdit.editor().requestFocus();
                    setValue(xEdit, yEdit);
                } else {
                    ToastUtils.showShort(context, "请输入坐标值");
                }
            }
        });

        finishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish reports a value only when both fields are filled but closes in every
                // case, so finishing with an empty field just closes without notifying the
                // listener.
                if (!StringUtils.isEmpty(xEdit.editor().getText().toString()) &&
                        !StringUtils.isEmpty(yEdit.editor().getText().toString())) {
                    setValue(xEdit, yEdit);
                }
                closedBoard();
                dismiss();
            }
        });
        exitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closedBoard();
                dismiss();
            }
        });

        //获取对话框当前的参数值
        Window dialogWindow = getWindow();

        // The dialog width is 80% of the screen width, for example 1080 px gives 864 px.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        //设置窗体背景色黑色透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        this.setCancelable(true);
    }

    private void setValue(GBindParamEdit xEdit, GBindParamEdit yEdit) {
        if (mCoordEditor != null) {
            // If asDouble throws, the exception is swallowed and any value not yet read stays 0.0.
            Double x = 0.0;
            Double y = 0.0;

            try {
                x = xEdit.getParam().asDouble();
                y = yEdit.getParam().asDouble();
            } catch (Exception e) {
            }
            // Edit mode reports the new value with the stored position; add mode reports a new
            // item and then clears both fields for the next entry.
            if (coordinate != null) {
                mCoordEditor.onFinish(new Coordinate(x, y), position);
            } else {
                mCoordEditor.onAddItem(new Coordinate(x, y));
                xEdit.editor().setText("");
                yEdit.editor().setText("");
            }
        }
    }

    /**
     * 关闭输入法键盘
     */
    protected void closedBoard() {
        // The keyboard is hidden only when the input method is active and some view in this dialog
        // has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View localView = getCurrentFocus();
            if (localView != null) {
                IBinder windowToken = localView.getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setEditFilter(EditText edittext) {
        // Keys are limited to digits, minus and decimal point, plus the ASCII and full-width
        // arithmetic signs and × and ÷, so simple expressions can be typed as well as signed
        // decimals; other characters are rejected.
        DigitsKeyListener keylistener = new DigitsKeyListener(false, true) {
            protected char[] getAcceptedChars() {
                return new char[]{'-', '.', '0', '1', '2', '3', '4', '5', '6',
                        '7', '8', '9', '*', '/', '+',
                        '÷', '×', '＋', '／', '－', '＊'};
            }
        };
        edittext.setKeyListener(keylistener);
    }
}
