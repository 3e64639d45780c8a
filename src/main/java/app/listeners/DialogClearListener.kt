/*
 * When tapped, clears the two fields of a BuyBundleForOther screen, then hides one of its popups,
 * chosen by action.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import com.dorrobex.marketplace.BuyBundleForOther

class DialogClearListener(
    val editText: EditText?,
    val editText2: EditText?,
    val bundleScreen: BuyBundleForOther,
    val action: Int
) :

    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // action 0 hides failurePopup and any other value hides successPopup; null fields or
            // popups are skipped by the ?. calls.
            0 -> {
                editText?.text?.clear()
                editText2?.text?.clear()

                bundleScreen.failurePopup?.hide()
            }
            else -> {
                editText?.text?.clear()
                editText2?.text?.clear()

                bundleScreen.successPopup?.hide()
            }
        }
    }

}
