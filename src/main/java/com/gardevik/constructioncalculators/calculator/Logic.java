/*
 * Runs a calculator screen by keeping an EditText and a result TextView in step with a
 * SpannableStringBuilder mirror of the input, inserting and deleting text at the cursor. On equal,
 * the expression is rewritten before arity's Symbols evaluates it: brackets are closed,
 * sin/cos/tan arguments are scaled to degrees, inverse results are scaled back, and percent signs
 * become /100. The double result is then reshaped into a display string. An angle mode switches
 * the text between degree-minute-second marks and plain reals through AngleFormat and relabels
 * three keys. An inner TextWatcher, armed after each successful evaluation, lets a following
 * operator key continue from the result, while mLastOperator lets a repeated equal repeat the last
 * operation. Every mutator must update both editString and the view, since deletion and evaluation
 * read the mirror.
 */
package com.gardevik.constructioncalculators.calculator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.customformula.GExpressUtils;
import com.gardevik.constructioncalculators.data_structure.AngleFormat;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.TimeUtils;
import com.gardevik.constructioncalculators.utils.TipUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.javia.arity.Symbols;
import org.javia.arity.SyntaxException;

public class Logic implements CalHistoryPopWin.OnClickItemListener {
	

	/**
	 * Values for mCalMode; the constructor starts in NormMode and onAngleCal toggles between the
	 * two.
	 */
	public static final int AngleMode = 0; // 角度模式
	public static final int NormMode = 1; // 普通模式
	/**
	 * arity evaluator shared by every call to evaluate.
	 */
	private Symbols mSymbols;
	private String mResult; // 演算结果
	/**
	 * Taken from the edit box's getMaxDigits; getPrecisionNumber uses it as the field width, and
	 * evaluate also passes it as the significant-digit count.
	 */
	private int mLineLength; // 数字长度
	private ViewGroup mContentView; // 模块(计算器)的主视图
	private TextView mResultView; // 显示演算结果的view
	private CalculatorEditText mEditTextDisplay; // 显示编辑区域和结果区域
	private Context mContext; // 模块上下文
	private int mCalMode; // 当前的模式(计算器)
	/**
	 * Mirror of the edit box text, spans included; onDelete, getNearLastNumber, insertDMS and the
	 * insert overloads all index into it, so it must match the view character for character.
	 */
	SpannableStringBuilder editString; // 输入框内的字符序列
	SpannableStringBuilder resultText; // 结果栏内的字符序列
	/**
	 * Operator and its index recorded by saveLastOperator; onEqual reads them to repeat the last
	 * operation when the whole text is selected after an earlier equal.
	 */
	private String mLastOperator; // 保存上一次的运算符
	private int mLastOperatorIndex; // 保存上一次运算符的索引
	private EditTextWathcer mTextWatcher; // 监听器

	private final static String INFINITY = "Infinity"; // inf
	private final static String NAN = "NaN"; // nan
	private final static String INFINITY_UNICODE = "\u221e"; // oo
	static final char MINUS = '\u2212'; // -

	/**
	 * Threshold used by mCount: a fractional part with this many copies of one digit is
	 * reformatted by getPrecisionNumber.
	 */
	private final static int sameNumber = 6;//（最小相同数字的个数）

	/**
	 * Matches a degree/minute/second group; each of the three alternatives requires a different
	 * one of the marks °, ′, ″, each preceded by an integer or decimal, so a bare number never
	 * matches.
	 */
	private final static String dmsRegStr = "(((^?\\d+(\\.\\d+)?)[\u00B0])((^?\\d+(\\.\\d+)?)[\u2032])?"
			+ "((^?\\d+(\\.\\d+)?)[\u2033])?)|(((^?\\d+(\\.\\d+)?)[\u00B0])?((^?\\d+(\\.\\d+)?)[\u2032])"
			+ "((^?\\d+(\\.\\d+)?)[\u2033])?)|(((^?\\d+(\\.\\d+)?)[\u00B0])?((^?\\d+(\\.\\d+)?)[\u2032])?"
			+ "((^?\\d+(\\.\\d+)?)[\u2033]))";

	/**
	 * An unsigned integer or decimal such as "12" or "12.5"; a leading minus is not part of a
	 * match.
	 */
	private final static String realNumRegStr = "(^?\\d+(\\.\\d+)?)";

	/**
	 * Single-digit strings scanned one by one by mCount.
	 */
	private String[] number = new String[]{"0", "1", "2",
			"3", "4", "5", "6", "7", "8", "9"};

	/**
	 * Expects calView to contain a CalculatorEditText with id editDisplay and a TextView with id
	 * result_view; the input line length is read from the edit box before the watcher is attached.
	 */
	public Logic(Context context,
			ViewGroup calView) {
		mSymbols = new Symbols();
		mResult = "";
		mLineLength = 0;
		mCalMode = NormMode; // 默认是普通模式
		editString = new SpannableStringBuilder("");
		resultText = new SpannableStringBuilder("");
		mLastOperator = "";
		mLastOperatorIndex = 0;
		mTextWatcher = new EditTextWathcer(); // 為editText設置監聽器
		mContext = context;
		mContentView = calView;
		mEditTextDisplay = (CalculatorEditText) mContentView
				.findViewById(R.id.editDisplay); // edittext
		mEditTextDisplay.requestFocus();
		setLineLength(mEditTextDisplay.getMaxDigits());
		mResultView = (TextView) mContentView.findViewById(R.id.result_view);
		mEditTextDisplay.addTextChangedListener(mTextWatcher);
	}

	public void setLineLength(int mLineLength) {
		this.mLineLength = mLineLength;
	}

	/**
	 * 獲得編輯框內內容
	 */
	public String getEditText() {

		// Lazily copies text that reached the view without going through the mirror, for example
		// restored state, and moves the cursor to the end; once the mirror is non-empty it alone
		// is returned.
		if (mEditTextDisplay.getText().length() > 0
				&& editString.length() == 0) {
			editString.append(mEditTextDisplay.getText());
			mEditTextDisplay.setSelection(editString.length());
		}
		return editString.toString();
	}

	/**
	 * 獲得結果區域內容
	 */
	public String getResultText() {
		String str = "";
		str = mResultView.getText().toString();

		return str;
	}

	/**
	 * 獲得編輯框
	 */
	public EditText getEditTextView() {
		return mEditTextDisplay;
	}

	/**
	 * 獲得光標的位置，光標的位置不一定是itemView 的下標
	 */
	public int getEditTextSelect() {
		return mEditTextDisplay.getSelectionStart();
	}

	public void setEditTextSelect(int cus) {
		mEditTextDisplay.setSelection(cus);
	}



	/**
	 * 在最後插入字符串
	 */
	void insert(String delta) {
		// Appends to the mirror and then pushes the whole mirror to the view, so existing spans
		// are kept and the cursor lands at the end.
		editString.append(delta);
		mEditTextDisplay.setText(editString);
		mEditTextDisplay.setSelection(editString.length());
	}

	/**
	 * 從特定位置(如果位置大於總長度保持在最後一位置)插入字符串
	 */
	public void insert(String delta, int cus) {
		// Any exception, such as an index out of range, is swallowed; if it happens in
		// editString.insert, the view is left unchanged.
		try {
			if (cus < 0 && cus >= editString.length()) {

			} else {
				editString.insert(cus, delta);
			}
			mEditTextDisplay.setText(editString);
			int textlenth = mEditTextDisplay.getText().length();
			// The cursor is moved only when setText did not leave it at the end, and it is clamped
			// to the text length. Example: "12+3" with "5" at 2 gives "125+3" and a cursor at 3.
			if (mEditTextDisplay.getSelectionStart() != textlenth) {
				int current = cus + delta.length();
				mEditTextDisplay.setSelection((current >= textlenth) ? textlenth
						: current);
			}

		} catch (Exception e) {
		}
	}

	public void insert(SpannableStringBuilder delta, int cus) {
		try {
			if (cus < 0 && cus >= editString.length()) {

			} else {
				editString.insert(cus, delta);
			}
			mEditTextDisplay.setText(editString);
			// Cursor goes just past the inserted span; unlike the String overload, there is no
			// clamp, so an out-of-range position falls into the swallowed exception.
			mEditTextDisplay.setSelection(cus + delta.length());

		} catch (Exception e) {
		}
	}

	/**
	 * 在最後插入SpannableString
	 */
	void insert(SpannableStringBuilder span) {
		editString.append(span);
		mEditTextDisplay.setText(editString);
		mEditTextDisplay.setSelection(editString.length());
	}

	/**
	 * 設置結果區域內容
	 */
	public void setText(CharSequence text) {
		try {

			// Only the result view changes here. Overload resolution sends String arguments
			// (onEqual's result) to this method and SpannableStringBuilder arguments to the
			// edit-box version below.
			mResultView.setText(text);
			mEditTextDisplay.setSelection(editString.length());

		} catch (Exception e) {
		}
	}

	/**
	 * 設置編輯框內容
	 */
	public void setText(SpannableStringBuilder span) {
		// Replaces the mirror and the view together, so the two stay equal before the cursor is
		// put at the end.
		editString.clear();
		editString.append(span);
		mEditTextDisplay.setText(span);
		mEditTextDisplay.setSelection(editString.length());
	}

	/**
	 * 清除內容
	 */
	public void clear(boolean scroll) {
		// Resets the watcher flag and the repeat-operator state as well, so neither the
		// continue-from-result path nor the repeat-equal path can fire on the next input.
		editString.clear();
		mTextWatcher.setHasEquel(false);
		mEditTextDisplay.setText("");
		mResultView.setText("");
		mLastOperator = "";
		mLastOperatorIndex = 0;
	}

	/**
	 * 刪除
	 */
	void onDelete() {
		// Disarms the watcher first, because the deletion changes the text and must not be read as
		// an operator typed after a result.
		mTextWatcher.setHasEquel(false);
		String _text = getEditText();
		int start = mEditTextDisplay.getSelectionStart();
		int end = mEditTextDisplay.getSelectionEnd();
		Editable editableText = mEditTextDisplay.getText();
		// With a range selected, the same range is removed from the mirror and the view, and the
		// now stale result is cleared.
		if (start != end) {

			try {
				String str = editableText.subSequence(start, end).toString();
				editString.delete(start, end);
				editableText.delete(start, end);
				mResultView.setText("");

			} catch (Exception e) {
			}

		} else {

			if (!TextUtils.isEmpty(_text)) {

				// Keyword matches are stored by start index in a SparseArray, which iterates them
				// in ascending index order.
				String regexString = GExpressUtils.getKeywordRegex();
				Pattern pattern = Pattern.compile(regexString);
				Matcher matcher = pattern.matcher(editableText.toString());

				boolean hasFun = false;
				try {
					SparseArray<String> matchItems = new SparseArray<String>();
					while (matcher.find()) {
						int startIndex = matcher.start();
						int endIndex = matcher.end();
						String value = editableText.toString().substring(
								startIndex, endIndex);
						matchItems.append(matcher.start(), value);
					}

					for (int i = 0; i < matchItems.size(); i++) {

						int index = matchItems.keyAt(i);
						String funcSymbol = matchItems.get(index);
						// The extra 1 covers the opening bracket expected after a keyword, so the
						// whole function prefix is removed as one unit.
						int offset = funcSymbol.length() + 1;

						// For keywords not listed in NonAngleSymbol, a preceding 'a' marks the
						// inverse form and is deleted with it.
						if (!GExpressUtils.NonAngleSymbol
								.contains(funcSymbol)) {
							if (index - 1 >= 0) {
								if (editableText.charAt(index - 1) == 'a') {
									index--;
									offset++;
								}
							}
						}

						// The token is removed when the cursor is anywhere after its first
						// character up to just past its bracket. Example: a three-letter keyword
						// at index 2 gives offset 4, so a cursor at 3 through 6 deletes indices 2
						// to 5.
						if (index < start && start <= index + offset) {
							editableText.delete(index, index + offset);
							editString.delete(index, index + offset);
							hasFun = true;
							break;
						}
					}
				} catch (Exception e) {
				}

				if (!hasFun) {
					// No keyword was hit, so a DEL key event lets the EditText delete the
					// character before the cursor.
					mEditTextDisplay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
					try {
						String deleteCh = "";
						if (editString.length() > 0 && start <= editString.length()) {
							deleteCh = String.valueOf(editString.charAt(start - 1));
						}
						ForegroundColorSpan[] foregroudColorspans = editString
								.getSpans(getEditTextSelect(), getEditTextSelect() + 1, ForegroundColorSpan.class);
						SpannableStringBuilder ssb = new SpannableStringBuilder(deleteCh);
						if (foregroudColorspans.length > 0) {
							ssb.setSpan(foregroudColorspans[0], 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						// After the key event, the cursor sits one place left, so deleting
						// [cursor, cursor+1) removes the same character from the mirror.
						editString.delete(getEditTextSelect(),getEditTextSelect()+1);
					} catch (Exception e) {
						Log.e("DeleteRecordItem", e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 清空
	 */
	void onClear() {
		clear(false);
	}

	/**
	 * Runs the rewrite pipeline in a fixed order: close brackets, convert trig degrees, expand
	 * percent, then evaluate. It returns null for empty text and "" when arity raises a syntax
	 * error.
	 */
	public String comCal(String text, int cus) {
		String result = null;
		if (!isRightLeft(text))
			text = repairBracket(text);
		text = Logic.angleAllReplace(text);
		text = precentReplace(text);//替换%为 /100，有多个时替换多个
		if (!TextUtils.isEmpty(text)) {
			result = "";
			try {
				result = evaluate(text);

			} catch (SyntaxException e) {
			}
		}
		return result;
	}

	void onEqual() {
		String text = getEditText();
		// In angle mode, DMS groups are turned into plain reals first, because the evaluator only
		// understands numbers.
		if (getMode() == AngleMode)
			text = ConvertAngleStr(text, NormMode).toString();// 转换角度格式为实数
		if (getMode() == NormMode) {
			int start = mEditTextDisplay.getSelectionStart();
			int end = mEditTextDisplay.getSelectionEnd();
			// A selection with a known last operator means equal is pressed again on a selected
			// result line, so the last operand is appended again. Example: "2+3" with "+" at 1
			// becomes "2+3+3", and the index moves to 3.
			if (start != end && !StringUtils.isEmpty(mLastOperator)) {
				try {
					String lastString = text.substring(mLastOperatorIndex + 1);
					Pattern pattern = Pattern.compile(realNumRegStr);
					Matcher matcher = pattern.matcher(lastString);
					if (matcher.matches()) {
						text = text + mLastOperator + lastString;
						mLastOperatorIndex = mLastOperatorIndex
								+ lastString.length() + 1;
						editString.clear();
						editString.append(text);
						// The watcher is detached while the expression is rewritten, so this
						// setText is not taken as user input after a result.
						mEditTextDisplay.removeTextChangedListener(mTextWatcher);
						mEditTextDisplay.setText(text);
						mEditTextDisplay.selectAll();
						mEditTextDisplay.addTextChangedListener(mTextWatcher);
					}
				} catch (Exception e) {
				}
			}
		}

		// Arms the watcher so that the next edit of the box can continue from the result; it is
		// disarmed again on failure.
		mTextWatcher.setHasEquel(true);
		mResult = comCal(text, getEditTextSelect());
		if (!TextUtils.isEmpty(mResult)) {

			UserRecord record = new UserRecord();
			record.setExpress(text);
			record.setValue(mResult);
			record.setValuetype(1);//计算结果
			record.setCreatetime(TimeUtils.getCurrentTimeInString());

			UserRecordManager.getInstance().addUserRecord(record);

			// The result is shown as coloured DMS only in angle mode when every trig call in the
			// expression is an inverse one.
			if (getMode() == AngleMode && resultIsAngle(text)) {
				convertToAngleWithColor(mResult);
			} else {
				this.setText(mResult);
			}
			// Selecting all text means the next key replaces or extends the expression, and a
			// second equal takes the repeat branch above.
			mEditTextDisplay.selectAll();

		} else {

			if (getMode() == AngleMode) {
				ToastUtils.showCenter(mContext, R.string.angleformat_error, 1000, 0, 0);
				mTextWatcher.setHasEquel(false);
			} else {
				ToastUtils.showCenter(mContext, R.string.grammar_error,1000, 0, 0);
				mTextWatcher.setHasEquel(false);
			}
		}
	}

	/*
	 * 表达式中的三角函数都是反三角函数时，结果为角度
	 */
	private boolean resultIsAngle(String text) {
		// Returns true when every sin/cos/tan occurrence is preceded by 'a', and also when there
		// is none. "asin(0.5)" gives true; "sin(30)+asin(1)" gives false.
		boolean isAngle = true;
		String regexString = "sin|cos|tan";
		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(text);

		while (matcher.find()) {
			int index = matcher.start();
			if (index - 1 >= 0 && text.charAt(index - 1) != 'a' || index == 0) {
				isAngle = false;
				break;
			}
		}
		return isAngle;
	}

	/**
	 * 獲得某個位置的輸入框的行號
	 */
	public int getRowCount(int cus) {
		// Counts newlines in the mirror before cus; an out-of-range cus leaves the result at -1.
		int i = -1;
		try {
			String orginStr = editString.subSequence(0, cus).toString();
			Pattern pattern = Pattern.compile("\n");
			Matcher matcher = pattern.matcher(orginStr);
			int rows = 0;
			while (matcher.find()) {
				rows++;
			}
			i = rows;
		} catch (Exception e) {
		}
		return i;
	}

	/*
	 * 百分號替換
	 */
	public String precentReplace(String text) {
		// Each '%' is handled from right to left, because wrapping an operand inserts "(" before
		// it and would shift the indices of later percent signs. Example: "2+50%" becomes
		// "2+(50%)" and then "2+(50/100)".
		Pattern pattern = Pattern.compile("%");
		Matcher matcher = pattern.matcher(text);
		List<Integer> startIndexs = new ArrayList<Integer>();
		while (matcher.find()) {
			startIndexs.add(matcher.start());
		}
		int lenth = startIndexs.size() - 1;
		for (int i = lenth; i >= 0; i--) {
			text = handlePrecentReplace(text, startIndexs.get(i));
		}
		return text.replace("%", "/100"); // 处理完毕，把%替换为/100；
	}

	/*
	 * 特殊处理百分号
	 */
	private String handlePrecentReplace(String text, Integer index) {
		// Wraps the operand ending at index, including the '%', in brackets so that /100 binds to
		// the whole operand. Nothing changes at index 0 or when a closing bracket has no match.
		try {
			String replaceStr = "";
			boolean isExpress = false;
			if (index > 0) {
				int leftIndex = index - 1;
				// For a bracketed operand, the scan walks left, counting brackets until they
				// balance. Example: "(1+2)%" becomes "((1+2)%)".
				if (text.charAt(index - 1) == ')') {
					isExpress = true;
				}
				if (isExpress) {
					int num = 0;
					while (leftIndex >= 0) {
						if (text.charAt(leftIndex) == ')') {
							num++;
						}
						if (text.charAt(leftIndex) == '(') {
							num--;
						}
						if (num == 0) {
							break;
						}
						leftIndex--;
					}
					if (num == 0) {
						replaceStr = text.substring(leftIndex + 1, index + 1);
					}
				} else {
					// Otherwise the operand is the run of digits and points directly before the
					// '%'.
					while (leftIndex >= 0
							&& ((text.charAt(leftIndex) >= '0' && text
									.charAt(leftIndex) <= '9')
							|| text.charAt(leftIndex) == '.')) {
						leftIndex--;
					}
					replaceStr = text.substring(leftIndex + 1, index + 1);
				}
				if (!StringUtils.isEmpty(replaceStr)) {
					String s = (index + 1 < text.length()) ? text
							.substring(index + 1) : "";
					text = text.substring(0, leftIndex + 1) + "(" + replaceStr
							+ ")" + s;
				}
			}
		} catch (Exception e) {
		}

		return text;
	}

	/*
	 * 和三角函数计算有关
	 */
	public static String angleAllReplace(String str) {
		// Inverse functions are upper-cased first, because the sin(/cos(/tan( searches are
		// case-sensitive and would otherwise treat "asin(" as "sin(". They are lower-cased again
		// for arity at the end. An exception returns whatever has been rewritten so far.
		try {

			str = InverseAngleReplace(str);
			str = angleReplace(str, "sin(");
			str = angleReplace(str, "cos(");
			str = angleReplace(str, "tan(");
		} catch (Exception e) {
		}

		return str.replace("ASIN", "asin").replace("ACOS", "acos")
				.replace("ATAN", "atan");
	}

	/*
	 * 处理反三角函数 角度转换
	 */
	public static String InverseAngleReplace(String str) {
		// Each inverse call is prefixed with a radians-to-degrees factor, working right to left so
		// earlier match indices stay valid. Example: "asin(1)" becomes "(180/π)×ASIN(1)".
		String regexString = "asin|acos|atan";
		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(str);
		List<Integer> startIndexs = new ArrayList<Integer>();
		while (matcher.find()) {
			startIndexs.add(matcher.start());
		}
		if (!startIndexs.isEmpty()) {
			for (int i = startIndexs.size() - 1; i >= 0; i--) {
				String right = str.substring(startIndexs.get(i), str.length());
				String left = str.substring(0, startIndexs.get(i));
				str = left + "(180/\u03C0)\u00D7" + right;
			}

			str = str.replace("asin", "ASIN").replace("acos", "ACOS")
					.replace("atan", "ATAN");
		}
		return str;
	}

	/*
	 * 和三角函数计算有关（递归判断括号，分情况讨论）
	 */
	public static String angleReplace(String str, String symb) {
		// Finds the bracket that matches the one after symb by comparing the next '(' and ')'
		// positions, then replaces the bracketed argument with replaceSymb's form. Example:
		// "sin(2*(3))" takes argument "2*(3)" and becomes "sin((π/180)*(2*(3)))".
		if (hasAngleSymb(str, symb)) {
			int leftsymb = str.indexOf(symb);
			int leftbra = str.indexOf("(", leftsymb);
			int rightoldbra = leftbra;
			int newleftbra;
			int rightnewbra;
			String substr = "", reststr = "";
			newleftbra = leftbra;
			do {
				reststr = str.substring(leftbra + 1, str.length());
				do {
					newleftbra = str.indexOf("(", newleftbra + 1);
					rightnewbra = str.indexOf(")", rightoldbra + 1);
					if (newleftbra == -1) {
						substr = str.substring(leftbra + 1, rightnewbra);
						str = str.substring(0, leftbra) + replaceSymb(substr)
								+ str.substring(rightnewbra + 1, str.length());
						break;
					} else if (rightnewbra < newleftbra) {
						substr = str.substring(leftbra + 1, rightnewbra);
						str = str.substring(0, leftbra) + replaceSymb(substr)
								+ str.substring(rightnewbra + 1, str.length());
						break;
					} else {
						rightoldbra = rightnewbra;
					}
				} while (rightnewbra > newleftbra);
				// The next search starts at the old bracket; the rewritten text there no longer
				// contains symb, so the following occurrence is found. The loop continues while
				// the text after the original bracket still held symb.
				leftsymb = str.indexOf(symb, leftbra);
				leftbra = str.indexOf("(", leftsymb);
				rightoldbra = leftbra;
				newleftbra = leftbra;
			} while (hasAngleSymb(reststr, symb));
		}
		return str;
	}

	/*
	 * 数学运算
	 */
	String evaluate(String input) throws org.javia.arity.SyntaxException {

		// Exponents come from Double's string form. Positive ones are expanded with
		// moveStringRight, so "1.5e10" becomes "15000000000"; negative ones are left in place.
		String mSrValue;
		String mTemValue;
		int lastNum = 0;
		if (input.trim().equals("")) {
			mSrValue = "";
		} else {
			double value = mSymbols.eval(input);
			mSrValue = String.valueOf(value).toLowerCase();

			if (mSrValue.toLowerCase().contains("e")) {
				try {
					lastNum = Integer.parseInt(mSrValue.substring(mSrValue
							.indexOf("e") + 1, mSrValue.length()));
				} catch (Exception e) {
				}

				mTemValue = mSrValue
						.substring(0, mSrValue.indexOf("e"));
				if (lastNum > 0) {
					mSrValue = moveStringRight(mTemValue, lastNum);
				}
			}

			if (mSrValue.contains(".")) {
				String[] data = mSrValue.split("\\.");
				String endStr = data[1];
				// A run-on fraction is replaced by %g formatting. Example: 0.1+0.2 gives
				// "0.30000000000000004", whose many zeros trigger the rule; with a line length of
				// 10 this yields "0.3".
				if (mCount(endStr)) {
					mSrValue = getPrecisionNumber(value, mLineLength);
				}
			}

			// Whole numbers lose their decimal tail, so "4.0" is shown as "4".
			if (mSrValue.endsWith(".0")) {
				mSrValue = mSrValue.substring(0, mSrValue.length() - 2);
			}

		}

		return mSrValue;
	}

	private String tryFormattingWithPrecision(double value, int precision) {
		// Formats with %g at the given precision, trims trailing zeros and a dangling separator
		// from the mantissa, and writes the exponent without '+' or leading zeros. NaN yields "".
		String result = String.format(Locale.US, "%" + mLineLength + "."
				+ precision + "g", value);
		if (result.trim().equals(NAN)) {
			result = "";
		} else {
			String exponent = null;

			String mantissa;
			int ePos = result.indexOf('e');

			if (ePos != -1) {
				mantissa = result.substring(0, ePos);
				exponent = result.substring(ePos + 1);

				if (exponent.startsWith("+")) {
					exponent = exponent.substring(1);
				}

				exponent = String.valueOf(Integer.parseInt(exponent));
			} else {
				mantissa = result;
			}

			int period = mantissa.indexOf('.');
			if (period == -1) {
				period = mantissa.indexOf(',');
			}

			if (period != -1) {
				while (mantissa.length() > 0 && mantissa.endsWith("0")) {
					mantissa = mantissa.substring(0, mantissa.length() - 1);
				}
				if (mantissa.length() == period + 1) {
					mantissa = mantissa.substring(0, mantissa.length() - 1);
				}
			}

			if (exponent != null) {
				result = mantissa + "e" + exponent;
			} else {
				result = mantissa;
			}
		}
		return result;
	}

	static boolean isOperator(String s) {
		return s.length() == 1 && isOperator(s.charAt(0));
	}

	/**
	 * 判断是否为运算符
	 */
	static boolean isOperator(char c) {
		// The set holds '+', the Unicode minus, × and ÷, and ASCII '/' and '*'. The ASCII hyphen
		// is not included.
		return "+\u2212\u00D7\u00F7/*".indexOf(c) != -1;
	}

	/*
	 * 与三角函数计算有关
	 */
	public static boolean hasAngleSymb(String str, String symb) {
		// Only the three exact keys "sin(", "cos(" and "tan(" are recognised; any other symb, or
		// empty text, gives false.
		boolean result = false;
		if (str != null && str.length() != 0) {
			if (symb.equals("sin(")) {
				if (hasSinSymb(str))
					result = true;
			} else if (symb.equals("cos(")) {
				if (hasCosSymb(str))
					result = true;

			} else if (symb.equals("tan(")) {
				if (hasTanSymb(str))
					result = true;

			}
		}
		return result;
	}

	/*
	 * 与三角函数计算有关
	 */
	public static boolean hasSinSymb(String str) {
		boolean result = false;
		if (str != null && str.length() != 0) {
			// Case-sensitive whole-string match, so an upper-cased "ASIN(" does not count as an
			// occurrence.
			String regexString = ".*sin\\(.*";
			Pattern pattern = Pattern.compile(regexString);
			Matcher matcher = pattern.matcher(str);
			result = matcher.matches();
		}
		return result;
	}

	/*
	 * 与三角函数计算有关
	 */
	public static String replaceSymb(String str) {
		// The argument is converted from degrees unless it contains π and no inverse call, in
		// which case it is only bracketed and taken as radians. Example: "π/6" becomes "(π/6)".
		String matchStr = "ASIN|ACOS|ATAN";
		Pattern pattern = Pattern.compile(matchStr);
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			return "((\u03C0/180)*(" + str + "))";
		} else {
			if (str.indexOf("\u03C0") >= 0) {
				return "(" + str + ")";
			} else {
				return "((\u03C0/180)*(" + str + "))";
			}
		}
	}

	/*
	 * 与三角函数计算有关
	 */
	public static boolean hasCosSymb(String str) {
		boolean result = false;
		if (str != null && str.length() != 0) {
			String regexString = ".*cos\\(.*";
			Pattern pattern = Pattern.compile(regexString);
			Matcher matcher = pattern.matcher(str);
			result = matcher.matches();
		}
		return result;
	}

	/*
	 * 与三角函数计算有关
	 */
	public static boolean hasTanSymb(String str) {
		boolean result = false;
		if (str != null && str.length() != 0) {
			String regexString = ".*tan\\(.*";
			Pattern pattern = Pattern.compile(regexString);
			Matcher matcher = pattern.matcher(str);
			result = matcher.matches();
		}
		return result;
	}

	/*
	 * 检查是否括号正确（返回true为正常）
	 */
	public boolean isRightLeft(String text) {
		// Compares only the counts of '(' and ')', not their order, so ")(" passes.
		char[] cs = text.toCharArray();
		int leftCount = 0;
		int rightCount = 0;
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == '(') {
				leftCount++;
			}
			if (cs[i] == ')') {
				rightCount++;
			}
		}
		if (leftCount == rightCount)
			return true;
		return false;
	}

	/*
	 * 插入自动补齐括号
	 */
	public String repairBracket(String text) {
		char[] cs = text.toCharArray();
		int leftCount = 0;
		int rightCount = 0;
		int resultnum;
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == '(') {
				leftCount++;
			}
			if (cs[i] == ')') {
				rightCount++;
			}
		}
		// Appends one ')' per unclosed '(' at the end; surplus ')' are left as they are.
		resultnum = leftCount - rightCount;
		if (resultnum >= 0) {
			for (int i = 1; i < resultnum + 1; i++) {
				text = text + ")";
			}
		}
		return text;
	}

	/**
	 * Returns the final character, or "" for empty text.
	 */
	public static String getLastText(String text) {
		String lastText = "";
		if (text.length() > 0) {
			lastText = text.substring(text.length() - 1, text.length());
		}
		return lastText;
	}

	/*
	 * 角度模式，普通模式切换
	 */
	private void switchModeUiUpdate() {
		// In angle mode the square, root and percent keys become the °, ′ and ″ input keys; in
		// normal mode their image backgrounds return. Nothing happens if any of the three is
		// missing.
		if (mContentView != null) {
			ColorButton btnSquare = (ColorButton) mContentView
					.findViewById(R.id.square);
			ColorButton btnOrigin = (ColorButton) mContentView
					.findViewById(R.id.origin);
			ColorButton btnPercent = (ColorButton) mContentView
					.findViewById(R.id.Percent);
			if (btnSquare != null && btnOrigin != null && btnPercent != null) {

				if (getMode() == AngleMode) {

					btnSquare.setBackgroundResource(R.drawable.dms_selector);
					btnSquare.setText(String.valueOf('\u00B0'));
					btnSquare.setGravity(Gravity.CENTER);
					btnOrigin.setBackgroundResource(R.drawable.dms_selector);
					btnOrigin.setText(String.valueOf('\u2032'));
					btnOrigin.setGravity(Gravity.CENTER);
					btnPercent.setBackgroundResource(R.drawable.dms_selector);
					btnPercent.setText(String.valueOf('\u2033'));
					btnPercent.setGravity(Gravity.CENTER);
				} else if (getMode() == NormMode) {

					btnSquare
							.setBackgroundResource(R.drawable.btn_x2_selector);
					btnSquare.setText("");
					btnOrigin.setBackgroundResource(R.drawable.btn_xx_selector);
					btnOrigin.setText("");
					btnPercent
							.setBackgroundResource(R.drawable.btn_100_selector);
					btnPercent.setText("");
				}
			}
		}
	}

	/**
	 * 角度模式普通模式切換
	 */
	public void onAngleCal() {
		RelativeLayout anglecal_layout = (RelativeLayout) mContentView.findViewById(R.id.anglecal_layout);
		TipUtil.setTip(mContext, anglecal_layout, "angle_cal", false);
		// The mode is changed before the conversions below, because ConvertAngleStr and
		// switchModeUiUpdate read getMode().
		if (getMode() == AngleMode) {
			// 切换到普通模式
			setMode(NormMode);
			mEditTextDisplay.setHint(null);
		} else {
			// 切换到角度模式
			setMode(AngleMode);
			// The hint with an inline mode-key icon is shown only when the box is empty on
			// entering angle mode; leaving the mode clears it.
			if(StringUtils.isEmpty(getEditText())){
				SpannableStringBuilder ssb = new SpannableStringBuilder();
				ssb.append(mContext.getString(R.string.sample));
				ssb.append("点击");
				ssb.append(addImageSpan());
				ssb.append("，度分秒与度相互转换。");
				ssb.setSpan(new RelativeSizeSpan(0.7f), 0, ssb.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				mEditTextDisplay.setHint(ssb);
			}
		}

		// Both the input and the shown result are rewritten into the new mode's notation.
		setText(ConvertAngleStr(getEditText(), getMode()));
		mResultView.setText(ConvertAngleStr(mResultView.getText().toString(),getMode()).toString());
		switchModeUiUpdate();

	}

	/**
	 * 将ImageSpan添加到SpannableString中
	 *
	 */
	private SpannableString addImageSpan() {
		String text = " ";
		SpannableString spanString = new SpannableString(text);

		// A single space carries a drawable of the angle-mode key, bounded to 40 by 40 pixels and
		// aligned to the text bottom.
		DynamicDrawableSpan bulletSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM) {

			@Override
			public Drawable getDrawable() {

				Drawable d = mContext.getResources().getDrawable(R.drawable.btn_angle_mode);
				int a = 40;
				d.setBounds(0, 0, a, a);

				return d;

			}

		};
		spanString.setSpan(bulletSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spanString;
	}

	public int getMode() {
		return mCalMode;
	}

	public void setMode(int mCalMode) {
		this.mCalMode = mCalMode;
	}

	/**
	 * 從當前鼠標位置找最近的一個從未的數字的index
	 */
	public int getNearLastNumber() {
		// Returns the start of the run of digits and points that ends at the cursor. Example:
		// "12+3.5" with the cursor at 6 gives 3; a non-digit before the cursor gives the cursor
		// itself; an empty mirror gives 0.
		int lenth = editString.length();
		if (lenth > 0) {
			int i = (getEditTextSelect() - 1) >= lenth ? (lenth - 1)
					: (getEditTextSelect() - 1);
			while (i >= 0) {
				switch (editString.charAt(i)) {
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
				case '.':
					i--;
					continue;
				default:
					return i + 1;
				}
			}
			return (i >= getEditTextSelect()) ? -1 : i + 1;

		}
		return 0;
	}

	/**
	 * 插入度分秒
	 */
	public void insertDMS(char c) {
		int leftIndex = getNearLastNumber();
		// Nothing happens when leftIndex equals the length, i.e. the cursor is at the end with no
		// number before it.
		if (leftIndex < editString.length() && leftIndex >= 0) {
			ForegroundColorSpan foreColor;
			int cus = getEditTextSelect();
			String subNum = (String) editString.subSequence(leftIndex, cus).toString();
			Log.e("insertDMS", subNum);
			// Minute and second marks need a numeric run: an empty or unparsable run aborts, and
			// values above 60 are replaced by "60" with a toast.
			if (c == '\u2032' || c == '\u2033') {
				try {
					Double val = Double.parseDouble(subNum);
					if (val > 60) {
						subNum = "60";
						ToastUtils.showLong(mContext, "分秒不能超过60");
						editString.replace(leftIndex, cus, subNum);
						mEditTextDisplay.setSelection(leftIndex + 2);
					}
				} catch (Exception e) {
					return;
				}
			}
			// Each mark gets its own colour, spanned over the number and the mark: degrees red,
			// minutes yellow, seconds cyan.
			switch (c) {
			case '\u2032':
				foreColor = new ForegroundColorSpan(Color.YELLOW);
				break;
			case '\u00B0':
				foreColor = new ForegroundColorSpan(Color.RED);
				break;
			case '\u2033':
				foreColor = new ForegroundColorSpan(Color.CYAN);
				break;
			default:
				foreColor = new ForegroundColorSpan(Color.WHITE);
				break;
			}
			insert(String.valueOf(c), getEditTextSelect());

			editString.setSpan(foreColor, leftIndex, getEditTextSelect(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int pos = getEditTextSelect();
			// The mirror is pushed to the view again so that the new colour span is shown, and the
			// cursor is kept just past the mark.
			mEditTextDisplay.setText(editString);
			mEditTextDisplay.setSelection(pos);

		}

	}

	/**
	 * 插入小数点
	 */
	public void insertDecimalpoint(String text) {

		int leftIndex = getNearLastNumber();
		if (leftIndex < editString.length() && leftIndex >= 0) {

			int cus = getEditTextSelect();
			cus = (cus > editString.length()) ? editString.length() : cus;
			String subNum = editString.subSequence(leftIndex,
					cus).toString();
			// Only one point is allowed per number; a non-empty run without one gets a point at
			// the cursor.
			if (subNum.indexOf(text) >= 0) {

			} else if (subNum.length() > 0) {
				insert(text, getEditTextSelect());
			}

			if (StringUtils.isEmpty(subNum)) {
				insert("0" + text, getEditTextSelect());
			}
		} else {

			// With no number before the cursor, for example after "3+" at the end, "0." is
			// inserted, giving "3+0.".
			insert("0" + text, getEditTextSelect());
		}

	}

	/**
	 * 實現OnClickItemListener接口、重寫其onItemClick方法
	 */
	@Override
	public void onItemClick(UserRecord record, Object tag) {
		// Only value type 1, the type onEqual gives to results, is used. A tag of 1 chooses the
		// stored expression instead of the value.
		if (record.getValuetype() == 1) {
			String value = record.getValue();
			if (tag != null && (Integer) tag == 1) {
				value = record.getExpress();
			}
			SpannableStringBuilder ssb = ConvertAngleStr(value, getMode());
			// With a selection, as after equal, the record replaces the input; otherwise it is
			// appended at the end.
			if (mEditTextDisplay.hasSelection()) {
				this.setText(ssb);
			} else {
				this.insert(ssb);
			}
		}
	}

	/**
	 * 和角度格式转换有关
	 */
	private SpannableStringBuilder ConvertAngleStr(String text, int mode) {

		SpannableStringBuilder span;
		if (StringUtils.isEmpty(text)) {
			span = new SpannableStringBuilder("");

		} else {
			Pattern pattern;
			Matcher matcher;
			int index = 0;
			AngleFormat format = new AngleFormat();
			span = new SpannableStringBuilder();
			// Each DMS group is split at its marks into AngleFormat parts and replaced with
			// getAngleStr; text between groups is copied unchanged. Example: "30°15′" sets degree
			// "30" and minute "15".
			if (mode == NormMode) {
				pattern = Pattern.compile(dmsRegStr);
				matcher = pattern.matcher(text);
				while (matcher.find()) {
					String dmsStr = (String) text.subSequence(matcher.start(),
							matcher.end());
					String tmpStr = "";
					for (int i = 0; i < dmsStr.length(); i++) {
						if (dmsStr.charAt(i) == '\u00B0') {
							format.setDegree(tmpStr);
						} else if (dmsStr.charAt(i) == '\u2032') {
							format.setMinute(tmpStr);
						} else if (dmsStr.charAt(i) == '\u2033') {
							format.setSecond(tmpStr);
						} else {
							tmpStr += dmsStr.charAt(i);
							continue;
						}
						tmpStr = "";
					}
					span.append(text.subSequence(index, matcher.start()));
					span.append(format.getAngleStr());
					index = matcher.end();
					format.clear();
				}
				if (index < text.length()) {
					span.append(text.subSequence(index, text.length()));
				}
			}
			// Each real number is replaced with AngleFormat's spanned form, and the format is
			// cleared before the next match.
			if (mode == AngleMode) {
				pattern = Pattern.compile(realNumRegStr);
				matcher = pattern.matcher(text);
				while (matcher.find()) {
					String realStr = (String) text.subSequence(matcher.start(),
							matcher.end());
					format.setValueOf(realStr);
					span.append(text.subSequence(index, matcher.start()));
					span.append(format.toSpanableString());
					index = matcher.end();
					format.clear();
				}
				if (index < text.length()) {
					span.append(text.subSequence(index, text.length()));
				}
			}

		}
		return span;
	}

	/**
	 * 和角度格式转换有关
	 */
	private void convertToAngleWithColor(String text) {
		// Same rewrite as the angle branch of ConvertAngleStr, but written into the result view
		// through resultText.
		resultText.clear();
		Pattern pattern = Pattern.compile(realNumRegStr);
		Matcher matcher = pattern.matcher(text);
		int index = 0;
		AngleFormat format = new AngleFormat();
		while (matcher.find()) {
			String realStr = (String) text.subSequence(matcher.start(),
					matcher.end());
			format.setValueOf(realStr);
			resultText.append(text.subSequence(index, matcher.start()));
			resultText.append(format.toSpanableString());
			index = matcher.end();
			format.clear();
		}
		if (index < text.length()) {
			resultText.append(text.subSequence(index, text.length()));
		}

		mResultView.setText(resultText);
	}

	/**
	 * 保存最后的操作符号
	 */
	public void saveLastOperator(String operater, int index) {
		// The index must be where the operator character lands, because onEqual takes the operand
		// from index + 1.
		mLastOperator = operater;
		mLastOperatorIndex = index;
		insert(operater,index);
	}

	/**
	 * 解决数字的展示
	 */
	private String moveStringRight(String mTemValue, int shift) {
		// Removes the point and shifts it right by shift, padding with zeros when the digits run
		// out. Examples: "1.5" with shift 10 gives "15000000000"; "1.2345" with 2 gives "123.45".
		// Text without a point gives "".
		String mValue = "";
		int index = mTemValue.indexOf(".");
		if (index != -1) {
			int moveDot = index + shift;
			StringBuilder sb = new StringBuilder(mTemValue);
			sb.delete(index, index + 1);
			String mCorrectValue = sb.toString();
			int trLength = mCorrectValue.length();
			if (trLength <= moveDot) {
				for (int i = 0; i < shift - (trLength - index); i++) {
					sb.append("0");
				}
			} else {
				sb.insert(moveDot, ".");
			}
			mValue = sb.toString();
		}
		return mValue;
	}

	/**
	 * Lets typing an operator right after a result start a new expression from that result, e.g.
	 * result "5" and "+" typed after "2+3" gives "5+".
	 */
	class EditTextWathcer implements TextWatcher {

		private int mBeforeEnd;
		private String mBeforeString;
		/**
		 * Set by onEqual after evaluation; cleared by deletion, clearing, failure and the first
		 * following change.
		 */
		private boolean mHasEquel = false; // 是否执行了=操作

		public void setHasEquel(boolean hasEquel) {
			this.mHasEquel = hasEquel;
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start,
				int count, int after) {
			// Keeps the text as it was before the first change after equal, so afterTextChanged
			// can find what was added.
			if (mHasEquel) {
				mBeforeEnd = count;
				mBeforeString = sequence.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence sequence, int start,
				int before, int count) {	
			
		}

		@Override
		public void afterTextChanged(Editable editable) {
			if (mHasEquel) { // 如果执行了=操作
				// The flag is cleared before setText below, so the change this method makes is not
				// handled again.
				mHasEquel = false;
				// 这里需要区别当前点击的是不是操作运算符，如果是运算符则接着结果运算
				String lastStr = "";
				try {
					// The added text is whatever lies past the old length; if the text got
					// shorter, this throws and the method returns.
					lastStr = editable.subSequence(mBeforeString.length(),
							editable.length()).toString();
				} catch (Exception e) {
					return;
				}
				String resultStr = getResultText() + lastStr;
				if (lastStr.equals("+") || lastStr.equals(MINUS + "")
						|| lastStr.equals("\u00F7")
						|| lastStr.equals("\u00D7")) {
					editString.clear();
					editString.append(resultStr);
					mEditTextDisplay.setText(resultStr);
					// Records where the operator now sits, just after the result, for a later
					// repeated equal.
					mLastOperatorIndex = getResultText().length();
					mEditTextDisplay.setSelection(resultStr.length());
				}
			}
		}
	}

	/**
	 * 判断是否有N位出现相同的数字N
	 * @return true 有N位相同的数字，否则false
	 */
	private boolean mCount(String inputs) {
		Log.e("Logic",inputs);
		// Returns true when any single digit appears at least sameNumber times anywhere in the
		// string; the occurrences need not be adjacent.
		boolean found = false;
		for(int j = 0;j < number.length;j++){
			int count = 0;
			for(int i = 0;i < inputs.length();i++){
				if(inputs.contains(number[j])){
					if(number[j].equals(String.valueOf(inputs.charAt(i)))) {
						count++;
						if (count >= sameNumber) {
							found = true;
							Log.e("Logic",number[j] + "------------" + count);
							break;
						}
					}
				}else{
					count = 0;
				}
			}
			if(count >= sameNumber) break;
		}
		return found;
	}

	private String getPrecisionNumber(double number, int length) {
		// Uses %g with the given number of significant digits and trims the result. NaN and either
		// infinity give "".
		String formatString = new String("%" + mLineLength + "." + length + "g");
		String value = String.format(Locale.US,formatString,number);
		value = value.trim();
		if (!NAN.equals(value) && !INFINITY.equals(value) && !("-" + INFINITY).equals(value)) {
			int indexOfE = value.indexOf('e');
			String postPart = null;
			String prePart;
			if (indexOfE != -1) {
				prePart = value.substring(0,indexOfE);
				postPart = value.substring(indexOfE + 1);

				if (postPart.startsWith("+")) {
					postPart = postPart.substring(1);
				}
			} else {
				prePart = value;
			}

			// Strips trailing zeros and then a dangling point or comma from the mantissa; a
			// mantissa without a separator is left untouched.
			while (true) {
				int m = prePart.indexOf('.');
				if (m == -1) {
					m = prePart.indexOf(',');
					if (m == -1) {
						break;
					}
				}
				while (prePart.length() > 0 && prePart.endsWith("0")) {
					prePart = prePart.substring(0, prePart.length() - 1);
				}
				if (m+1 != prePart.length()) {
					break;
				}
				prePart = prePart.substring(0, prePart.length() - 1);
			}
			
			// The exponent is written after an upper-case "E" without '+'. Example: 1.5e-7 at ten
			// digits formats as "1.500000000e-07" and becomes "1.5E-07".
			if (postPart != null) {
				prePart = prePart + "E" + postPart;
			}
			value = prePart;
		}else{
			value = "";
		}
		return value;
	}
}
