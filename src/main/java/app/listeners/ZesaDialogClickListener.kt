/*
 * Shows a long toast asking for correct details whenever any button on the dialog is pressed.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.Toast

import com.dorrobex.marketplace.ZesaActivity

class ZesaDialogClickListener(val activity: ZesaActivity): DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface?, which: Int) {

        Toast.makeText(activity.applicationContext, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
    }
}
