/*
 * Resets the Zipit form. Both kinds clear the number and amount fields, then kind 0 hides the
 * failed dialog and any other kind hides the success dialog.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import com.dorrobex.marketplace.ZipitAirtimeActivity

class ZipitClearClickListener : View.OnClickListener {
    val kind: Int
    val numberInput: EditText
    val amountInput: EditText
    val activity: ZipitAirtimeActivity

    constructor(numberInput: EditText, amountInput: EditText, activity: ZipitAirtimeActivity, kind: Int) {
        this.kind = kind
        this.numberInput = numberInput
        this.amountInput = amountInput
        this.activity = activity
    }

    override fun onClick(widget: View?) {
        when (kind) {
            0 -> {
                // The fields are cleared before the dialog hides, so the form is empty when it
                // shows again. A null dialog only skips the hide.
                numberInput.text.clear()
                amountInput.text.clear()
                if (activity.paymentFailedDialog != null) activity.paymentFailedDialog!!.hide()
            }

            else -> {
                numberInput.text.clear()
                amountInput.text.clear()
                if (activity.paymentSuccessDialog != null) activity.paymentSuccessDialog!!.hide()
            }
        }
    }

}
