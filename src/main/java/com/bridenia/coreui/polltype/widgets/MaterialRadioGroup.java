/*
 * Keeps at most one MaterialCompoundButton child checked and holds its id in checkedId. Each added
 * button gets childListener. A tap on a button reports through that listener, and setCheckedButton
 * then records the new id, unchecks the previous button and notifies the group's listener.
 */
package com.bridenia.coreui.polltype.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridenia.coreui.polltype.listners.OnButtonCheckedChangeListener;
import com.bridenia.coreui.polltype.listners.OnCheckedChangeListener;

/**
 * A RadioGroup of MaterialCompoundButtons, its direct children: checking one unchecks the one
 * checked before. Buttons without an id are given one, which the listener reports.
 */
public class MaterialRadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    /**
     * Set while setCheckedButton unchecks the previous button, so that button's callback to
     * childListener is ignored instead of going back into setCheckedButton.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final OnButtonCheckedChangeListener childListener = new OnButtonCheckedChangeListener() {
        @Override
        public void onCheckedChanged(MaterialCompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange) {
                return;
            }
            if (isChecked) {
                setCheckedButton(buttonView.getId());
            } else if (buttonView.getId() == checkedId) {
                setCheckedButton(View.NO_ID);
            }
        }
    };

    public MaterialRadioGroup(Context context) {
        this(context, null);
    }

    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof MaterialCompoundButton) {
            MaterialCompoundButton button = (MaterialCompoundButton) child;
            // The group tracks and finds buttons by id, so a button without one gets a generated
            // id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeWidgetListener(childListener);
            // A button that is already checked when added takes over the group and unchecks the
            // earlier one. If two checked buttons are added, only the later one stays checked.
            if (button.isChecked()) {
                setCheckedButton(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof MaterialCompoundButton) {
            ((MaterialCompoundButton) child).setOnCheckedChangeWidgetListener(null);
            // checkedId is cleared here without notifying the group's listener.
            if (child.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        }
    }

    /**
     * Checks the button of this id, or clears the group for View.NO_ID.
     */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        if (id == View.NO_ID) {
            clearCheck();
            return;
        }
        // Going through the button's setChecked lets its own listeners fire, and childListener
        // then calls setCheckedButton. An id that is not found, or that belongs to a view of
        // another type, changes nothing.
        View button = findViewById(id);
        if (button instanceof MaterialCompoundButton) {
            ((MaterialCompoundButton) button).setChecked(true);
        }
    }

    public void clearCheck() {
        setCheckedButton(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    private void setCheckedButton(int id) {
        if (id == checkedId) {
            return;
        }
        int previous = checkedId;
        // checkedId is set before the old button is unchecked, so the listener already sees the
        // new id.
        checkedId = id;
        if (previous != View.NO_ID) {
            View button = findViewById(previous);
            if (button instanceof MaterialCompoundButton) {
                protectFromCheckedChange = true;
                ((MaterialCompoundButton) button).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }
}
