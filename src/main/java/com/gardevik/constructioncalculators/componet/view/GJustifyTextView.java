/*
 * Replaces TextView's drawing with a loop over the layout's lines. Each line is cut from the text,
 * stripped of trailing whitespace, and then drawn either plainly or spread out by
 * drawJustifiedLine. Line breaks, baselines and height still come from the standard layout, so
 * only the horizontal placement changes.
 */
package com.gardevik.constructioncalculators.componet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的文本
 * Text drawn justified: every wrapped line is spread over the whole width, character by
 * character, so mixed Chinese and Latin lines end at the same edge. The last line of a paragraph
 * keeps its natural spacing.
 */
public class GJustifyTextView extends TextView {

    public GJustifyTextView(Context context) {
        super(context);
    }

    public GJustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // There is no layout before the first measure, and the default drawing is used then.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint is set up by hand because super.onDraw, which would apply the colour and the
        // drawable state, is skipped.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence text = layout.getText();
        int lineCount = layout.getLineCount();

        canvas.save();
        // Moves the origin to the text area so layout coordinates, which start at zero, can be
        // used unchanged.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        for (int i = 0; i < lineCount; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            float baseline = layout.getLineBaseline(i);
            // The check for a newline must run before trimEnd, which removes that newline along
            // with other trailing whitespace.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            line = trimEnd(line);
            // An empty or one-character line has no space between characters to widen.
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, 0, baseline, paint);
            } else {
                drawJustifiedLine(canvas, line, baseline, available, paint);
            }
        }
        canvas.restore();
    }

    private void drawJustifiedLine(Canvas canvas, String line, float baseline, int available,
                                   TextPaint paint) {
        int chars = line.codePointCount(0, line.length());
        // Spare width is shared between code points: 10 characters measuring 280 in a width of 298
        // give 18 / 9 = 2 per gap. A line already too wide gets no gap, not a negative one.
        float gap = (available - paint.measureText(line)) / (chars - 1);
        if (gap < 0) {
            gap = 0;
        }
        float x = 0;
        int index = 0;
        while (index < line.length()) {
            // Stepping by code point keeps a surrogate pair in a single drawText call.
            int next = line.offsetByCodePoints(index, 1);
            String c = line.substring(index, next);
            canvas.drawText(c, x, baseline, paint);
            x += paint.measureText(c) + gap;
            index = next;
        }
    }

    private static String trimEnd(String line) {
        int end = line.length();
        while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
            end--;
        }
        return line.substring(0, end);
    }
}
