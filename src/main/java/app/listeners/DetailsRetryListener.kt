/*
 * Dialog button listener that, whichever button index i is pressed, only shows a long toast asking
 * for correct details and changes nothing in the fragment.
 */
package app.listeners

import android.content.DialogInterface
import android.widget.Toast
import com.dorrobex.marketplace.TeloneVoiceFragment

class DetailsRetryListener(@JvmField val fragment: TeloneVoiceFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        Toast.makeText(fragment.activity, "Enter the correct details to continue", Toast.LENGTH_LONG).show()
    }
}
