/*
 * Two no-argument callbacks, one for each button of a confirmation dialog.
 */
package com.bridenia.sakshipost.Utils;

public interface ConformationDialogInterface {
    void positiveBtnClick();

    void negativeBtnClick();
}
