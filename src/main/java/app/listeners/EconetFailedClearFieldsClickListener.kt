/*
 * Two click handlers empty a form's phone-number and amount fields and hide a result dialog. The
 * first hides the activity's payment-failed dialog and the second its payment-success dialog. Each
 * step is skipped when its field or dialog is null.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import com.dorrobex.marketplace.BuyEconetBundles

class EconetFailedClearFieldsClickListener (private var airtimePhoneNumber: EditText?, private var airtimeAmount: EditText?, private val activity: BuyEconetBundles): View.OnClickListener{

    override fun onClick(view: View?) {
        airtimePhoneNumber?.text?.clear()
        airtimeAmount?.text?.clear()
        // hide keeps the dialog object, so the activity can show the same instance again.
        activity.paymentFailedDialog?.hide()
    }
}
class EconetSuccessClearFieldsClickListener (private var airtimePhoneNumber: EditText?, private var airtimeAmount: EditText?, private val activity: BuyEconetBundles): View.OnClickListener{

    override fun onClick(view: View?) {
        airtimePhoneNumber?.text?.clear()
        airtimeAmount?.text?.clear()
        activity.paymentSuccessDialog?.hide()
    }
}
