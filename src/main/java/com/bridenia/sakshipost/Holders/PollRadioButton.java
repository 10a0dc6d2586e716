package com.bridenia.sakshipost.Holders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * A poll option. Once results are known it fills its background to the option's share of the
 * votes and shows the percentage at its end; the reader's own vote is filled darker.
 */
public class PollRadioButton extends AppCompatRadioButton {
    private static final int RESULT_COLOR = Color.parseColor("#C5CAE9");
    private static final int CURRENT_VOTE_COLOR = Color.parseColor("#7986CB");

    private final Paint progressPaint = new Paint();
    private int progressValue = -1;
    private boolean isCurrentVote;

    public PollRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setIsCurrentVote(boolean isCurrentVote) {
        this.isCurrentVote = isCurrentVote;
        invalidate();
    }

    /**
     * The option's share of the votes, from 0 to 100.
     */
    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progressValue >= 0) {
            progressPaint.setColor(isCurrentVote ? CURRENT_VOTE_COLOR : RESULT_COLOR);
            canvas.drawRect(0, 0, getWidth() * progressValue / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
        if (progressValue >= 0) {
            Paint textPaint = getPaint();
            String percentage = progressValue + "%";
            canvas.drawText(percentage, getWidth() - getPaddingRight() - textPaint.measureText(percentage),
                    getBaseline(), textPaint);
        }
    }
}
