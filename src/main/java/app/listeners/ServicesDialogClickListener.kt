/*
 * Dialog button handlers. The services handler reads the amount and phone fields, starts a Hover
 * session with their text and then clears the confirmation flag. The Zesa handler only shows a
 * toast asking for correct details.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.dorrobex.marketplace.OtherServices
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ZesaActivity

class ServicesDialogClickListener (private val activity: OtherServices): DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.amountInput = activity.findViewById(R.id.services_amount)
        activity.phoneNumberInput = activity.findViewById(R.id.services_phone_number)
        // If either field is not found, its text becomes the string "null" and is passed on as
        // input.
        activity.startHoverSession(true, activity.statusText, activity.phoneNumberInput?.text.toString(), activity.amountInput?.text.toString())
        // The flag is cleared only after startHoverSession returns.
        activity.requiresConfirmation = false
    }
}


class ZesaCancelClickListener (private val activity: ZesaActivity): DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) {
        Toast.makeText(activity.applicationContext, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
    }
}
