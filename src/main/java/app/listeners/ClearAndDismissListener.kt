/*
 * On click, empties whichever of the two EditText fields is present and hides one popup of the
 * held BuyBundleForSelf; a null input or a null dialog is skipped by the safe calls.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import com.dorrobex.marketplace.BuyBundleForSelf

/** Clears both inputs and hides one of BuyBundleForSelf's popup dialogs, chosen by mode. */
class ClearAndDismissListener : View.OnClickListener {

    private val dialog: BuyBundleForSelf
    private val phoneNumberInput: EditText?
    private val amountInput: EditText?
    private val mode: Int

    constructor(phoneNumberInput: EditText?, amountInput: EditText?, dialog: BuyBundleForSelf, mode: Int) {
        this.mode = mode
        this.phoneNumberInput = phoneNumberInput
        this.amountInput = amountInput
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        // Mode 0 hides failurePopupDialog and any other mode value hides successPopupDialog;
        // hide() leaves the dialog object in place for later reuse.
        if (mode == 0) {
            phoneNumberInput?.text?.clear()
            amountInput?.text?.clear()
            dialog.failurePopupDialog?.hide()
        } else {
            phoneNumberInput?.text?.clear()
            amountInput?.text?.clear()
            dialog.successPopupDialog?.hide()
        }
    }
}
