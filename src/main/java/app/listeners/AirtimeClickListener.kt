/*
 * Handles taps on the airtime screen's buttons, with the behaviour fixed by the mode chosen at
 * construction. Mode 0 checks that the three fields are filled and stops with a toast at the first
 * empty one. It then shows a confirmation dialog: OK passes the values to
 * AirtimeZesaOrderConfirmListener and Cancel goes to AirtimeErrorClickListener. Mode 1, and any
 * other mode, clears all three fields and hides the activity's failed or success dialog.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.dorrobex.marketplace.AirtimeActivity

class AirtimeClickListener : View.OnClickListener {
    val activity: AirtimeActivity
    val ecocashNumberText: EditText
    /**
     * Selects the onClick branch: 0 submits, 1 resets after a failure, and any other value resets
     * after a success.
     */
    val mode: Int
    val numberText: EditText
    val valueText: EditText

    /**
     * The EditTexts map in order to numberText, valueText and ecocashNumberText, and mode is
     * stored as given.
     */
    constructor(editText: EditText, editText2: EditText, editText3: EditText, mainActivity: AirtimeActivity, mode: Int) {
        this.mode = mode
        this.numberText = editText
        this.valueText = editText2
        this.ecocashNumberText = editText3
        this.activity = mainActivity
    }

    override fun onClick(view: View) {
        when(mode){
            0 ->{
                val phone = this.numberText.text.toString()
                // Checks run in field order, so only the first empty field is reported and no
                // dialog is built.
                if (phone.isEmpty()) {
                    Toast.makeText(this.activity, "Please enter a number to recharge", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                val amount = this.valueText.text.toString()
                if (amount.isEmpty()) {
                    Toast.makeText(this.activity, "Please enter an amount to recharge", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                val ecocashPhone = this.ecocashNumberText.text.toString()
                if (ecocashPhone.isEmpty()) {
                    Toast.makeText(this.activity, "Please enter an EcoCash number", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // The first $ is literal and the second starts the template, so amount "5" and
                // phone "0771" give "You are buying $5 for 0771, ...". The amount is used as raw
                // text and is not parsed.
                val message = "You are buying $$amount for $phone, click OK and check your EcoCash phone to confirm"
                val alertBuilder: AlertDialog.Builder =
                    AlertDialog.Builder(this.activity)
                alertBuilder.setMessage(message)
                alertBuilder.setNeutralButton("Cancel", AirtimeErrorClickListener(this.activity))
                alertBuilder.setPositiveButton(
                    "OK",
                    AirtimeZesaOrderConfirmListener(
                        this.activity,
                        phone,
                        amount,
                        ecocashPhone
                    )
                )
                val dialog: AlertDialog = alertBuilder.create()
                // With the dialog not cancelable, back or an outside touch won't close it, so the
                // user must press Cancel or OK.
                dialog.setCancelable(false)
                dialog.show()
            }
            1 -> {
                this.numberText.text.clear()
                this.valueText.text.clear()
                this.ecocashNumberText.text.clear()
                // paymentFailedDialog is nullable; if it is null, only the fields are cleared.
                this.activity.paymentFailedDialog?.hide()
            }
            else -> {
                this.numberText.text.clear()
                this.valueText.text.clear()
                this.ecocashNumberText.text.clear()
                this.activity.paymentSuccessDialog?.hide()
            }
        }
    }

    /**
     * The arguments come in a different order from the other constructor, and this constructor
     * always sets mode 0.
     */
    constructor(phoneText: EditText, mainActivity: AirtimeActivity, amountText: EditText, ecocashText: EditText) {
        this.mode = 0

        this.activity = mainActivity
        this.numberText = phoneText
        this.valueText = amountText
        this.ecocashNumberText = ecocashText
    }
}
