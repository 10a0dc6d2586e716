/*
 * Callback carrying a MaterialCompoundButton and its new checked state.
 */
package com.bridenia.coreui.polltype.listners;

import com.bridenia.coreui.polltype.widgets.MaterialCompoundButton;

public interface OnButtonCheckedChangeListener {

    void onCheckedChanged(MaterialCompoundButton buttonView, boolean isChecked);
}
