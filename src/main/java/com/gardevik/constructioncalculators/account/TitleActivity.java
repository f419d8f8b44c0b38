package com.gardevik.constructioncalculators.account;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.main.BaseActivity;

/**
 * Base of the account screens. Their layouts carry a title bar with the back button btn_back and
 * the title text view title: setTitle writes the title there, and the back button closes the
 * screen.
 */
public abstract class TitleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        View titleView = findViewById(R.id.title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            closedBoard();
            finish();
        }
    }

    /**
     * Hides the soft keyboard.
     */
    protected void closedBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (manager != null && view != null) {
            IBinder token = view.getWindowToken();
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
