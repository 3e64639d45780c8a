/*
 * Clears up to two text fields and then hides one of the owner's dialogs when a view is clicked.
 * The variant passed by the caller picks the dialog: 0 hides failedDialog, and any other value
 * hides successDialog.
 */
package app.listeners

import android.view.View
import android.widget.EditText
import com.dorrobex.marketplace.BuyNetoneBundles

class NetoneClearFieldsClickListener : View.OnClickListener {
    private var variant: Int = 0
    private var firstField: EditText? = null
    private var secondField: EditText? = null
    private var owner: BuyNetoneBundles? = null

    /**
     * Either field may be null and is then skipped. owner must not be null, because onClick
     * dereferences it with !! and would throw NullPointerException.
     */
    constructor(
        firstField: EditText?,
        secondField: EditText?,
        owner: BuyNetoneBundles?,
        variant: Int
    ) {
        this.variant = variant
        this.firstField = firstField
        this.secondField = secondField
        this.owner = owner
    }

    override fun onClick(view: View?) {
        when (this.variant) {
            0 -> {
                if (this.firstField != null) {
                    this.firstField!!.text?.clear()
                }
                if (this.secondField != null) {
                    this.secondField!!.text?.clear()
                }
                // The dialog is only hidden, not dismissed, so it can be shown again later. A null
                // dialog is left alone.
                if(this.owner!!.failedDialog!=null) {
                    this.owner!!.failedDialog!!.hide()
                }
                return
            }
            else -> {
                if (this.firstField != null) {
                    this.firstField!!.text?.clear()
                }
                if (this.secondField != null) {
                    this.secondField!!.text?.clear()
                }
                if(this.owner!!.successDialog!=null) {
                    this.owner!!.successDialog!!.hide()
                }
                return
            }
        }
    }
}
