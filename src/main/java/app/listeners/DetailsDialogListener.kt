package app.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.dorrobex.marketplace.NyaradzoActivity

/** Dialog button that asks the user to enter the correct details. */
class DetailsDialogListener(private val activity: NyaradzoActivity) : DialogInterface.OnClickListener {
    /**
     * The pressed button is ignored; the only effect is a long toast.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(activity.applicationContext, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
    }
}
