/*
 * Callback pair: one method reports the new checked state, the other a toggle.
 */
package com.bridenia.coreui.polltype.listners;

public interface OnStateButtonCheckedListener {
    void onCheckedChanged(boolean isChecked);

    void onCheckedToggle();
}
