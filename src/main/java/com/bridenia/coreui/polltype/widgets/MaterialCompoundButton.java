package com.bridenia.coreui.polltype.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.bridenia.coreui.polltype.listners.OnButtonCheckedChangeListener;
import com.bridenia.coreui.polltype.listners.OnStateButtonCheckedListener;

/**
 * A checkable container for a poll option: any layout inside, checked by a tap, its children's
 * state_checked drawables following it. A MaterialRadioGroup keeps one of them checked.
 */
public class MaterialCompoundButton extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;
    private boolean broadcasting;
    private OnButtonCheckedChangeListener onCheckedChangeListener;
    /** The group's listener, apart from the caller's. */
    private OnButtonCheckedChangeListener onCheckedChangeWidgetListener;
    private OnStateButtonCheckedListener onStateButtonCheckedListener;

    public MaterialCompoundButton(Context context) {
        this(context, null);
    }

    public MaterialCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    /**
     * A tap: flips the state, and tells the state listener it was toggled. In a group, as a radio
     * button, a checked button stays checked.
     */
    @Override
    public void toggle() {
        if (checked && onCheckedChangeWidgetListener != null) {
            return;
        }
        setChecked(!checked);
        if (onStateButtonCheckedListener != null) {
            onStateButtonCheckedListener.onCheckedToggle();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        // A listener that changes the state again must not loop back into itself.
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        if (onCheckedChangeWidgetListener != null) {
            onCheckedChangeWidgetListener.onCheckedChanged(this, checked);
        }
        if (onStateButtonCheckedListener != null) {
            onStateButtonCheckedListener.onCheckedChanged(checked);
        }
        broadcasting = false;
    }

    public void setOnCheckedChangeListener(OnButtonCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnStateButtonCheckedListener(OnStateButtonCheckedListener listener) {
        onStateButtonCheckedListener = listener;
    }

    void setOnCheckedChangeWidgetListener(OnButtonCheckedChangeListener listener) {
        onCheckedChangeWidgetListener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
