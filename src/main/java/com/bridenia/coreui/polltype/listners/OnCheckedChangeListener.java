package com.bridenia.coreui.polltype.listners;

import com.bridenia.coreui.polltype.widgets.MaterialRadioGroup;

/**
 * Interface definition for a callback to be invoked when the checked radio button
 * changed in this group.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(MaterialRadioGroup group, int checkedId);
}
