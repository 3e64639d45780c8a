/*
 * Routes clicks from six screens through one listener. Each constructor takes one owner type and
 * stores a matching action code, and onClick switches on that code to cast owner back. Codes 0 and
 * 5 request contacts access or open the contact picker. Codes 1 to 3 hide a failure dialog, and
 * code 4 reads an account choice and launches a HoverParameters request. A code must always stay
 * paired with the type its branch casts to.
 */
package app.listeners

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.BuyBundleForOther
import com.dorrobex.marketplace.BuyEconetBundles
import com.dorrobex.marketplace.NetworkAndBankServices
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneVoiceFragment
import com.dorrobex.marketplace.ZipitAirtimeActivity

class ClickHandler : View.OnClickListener {

    constructor(owner: ZipitAirtimeActivity) {
        this.action = 5
        this.owner = owner
    }

    constructor(owner: AirtimeActivity) {
        this.action = 0
        this.owner = owner
    }

    constructor(owner: TeloneVoiceFragment) {
        this.action = 4
        this.owner = owner
    }

    constructor(owner: NetworkAndBankServices) {
        this.action = 3
        this.owner = owner
    }

    constructor(owner: BuyEconetBundles) {
        this.action = 2
        this.owner = owner
    }

    constructor(owner: BuyBundleForOther) {
        this.action = 1
        this.owner = owner
    }

    override fun onClick(view: View)
    {
        // Codes 0 to 4 have their own branches; any other value, 5 included, runs the
        // ZipitAirtimeActivity branch.
        when (action) {
            0 -> {
                val activity = owner as AirtimeActivity

                // Ask for contacts access first, otherwise open the contact picker
                if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                    // Requesting permission does not open the picker on this click; the answer
                    // goes to the activity under permissionRequestCode, and a later click with
                    // access granted opens the picker.
                    activity.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),
                            activity.permissionRequestCode)
                }
                else
                {
                    // ACTION_PICK on the contacts URI lets the user choose one contact, which
                    // returns to the activity's result callback tagged with
                    // pickContactRequestCode.
                    activity.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),activity.pickContactRequestCode)
                }

            }
            1 -> {
                val fragment = owner as BuyBundleForOther
                val dialog: Dialog? = fragment.failedDialog
                if (dialog != null) {
                    // hide() keeps the dialog object so it can be shown again later; with no
                    // dialog, the click does nothing.
                    dialog.hide()
                }
            }
            2 -> {
                val activity = owner as BuyEconetBundles
                activity.secondFailedDialog?.hide()
            }
            3 -> {
                val activity = owner as NetworkAndBankServices
                activity.failedDialog?.hide()
            }
            4 -> {
                val fragment = owner as TeloneVoiceFragment
                val accountDialog: Dialog? = fragment.accountChoiceDialog
                // The choice comes from the account_choice field inside accountChoiceDialog, so
                // that dialog must exist and contain that view before this branch runs.
                var accountInput: EditText? = if(accountDialog != null) accountDialog.findViewById<EditText>(R.id.account_choice) as EditText else null

                // fetch the details that were put in the edit text
                val accountChoice = accountInput!!.text.toString()
                // An empty field only shows a toast and leaves the dialog open so the user can
                // enter a choice.
                if (accountChoice.length == 0) {
                    Toast.makeText(fragment.activity, "Please select an account", Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        val intent: Intent = HoverParameters.Builder(fragment.activity)
                            .request(fragment.zipitMultiAccountAction)
                            .extra("accountChoice", accountChoice)
                            .extra("transactionReference", fragment.transactionReference)
                            .extra("amount", fragment.amount)
                            .extra("asterix", fragment.asterisk)
                            .buildIntent()
                        fragment.startActivityForResult(intent, 0)
                        // The account dialog is hidden only after the launch call returns; if
                        // building or starting throws, control jumps to the catch and the dialog
                        // stays up.
                        fragment.accountChoiceDialog?.hide()
                    } catch (e: Exception) {
                        // Any exception from building or starting the request shows the payment
                        // failed dialog with the internet message, whatever the exception was.
                        val failedDialog: Dialog? = fragment.paymentFailedDialog
                        val failedText =   if(failedDialog != null) failedDialog.findViewById<TextView>(R.id.payment_failed_text)  else null
                        failedText!!.setText("Please connect to the internet to pay.")
                        fragment.paymentFailedDialog?.show()
                    }
                }
            }
            else -> {
                val activity = owner as ZipitAirtimeActivity

                // Ask for contacts access first, otherwise open the contact picker
                if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),
                            activity.permissionRequestCode)
                }
                else
                {
                    activity.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),activity.pickContactRequestCode)
                }

            }
        }
    }

    // Selects which owner type this listener serves
    @JvmField
    val action: Int

    /**
     * Held as Any because one class serves six owner types; each branch casts it to the type its
     * action code implies.
     */
    @JvmField
    val owner: Any

}
