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

/**
 * One listener class serves several screens. The constructor used fixes `action`, and onClick
 * casts `owner` back to the matching type, so each action value must stay paired with its owner
 * type.
 */
class ClickHandler : View.OnClickListener {

    constructor(b: ZipitAirtimeActivity) {
        this.action = 5
        val v = b;
        this.owner = v
    }

    constructor(b: AirtimeActivity) {
        this.action = 0
        val v = b;
        this.owner = v
    }

    constructor(b: TeloneVoiceFragment) {
        this.action = 4
        val v = b;
        this.owner = v
    }

    constructor(b: NetworkAndBankServices) {
        this.action = 3
        val v = b;
        this.owner = v
    }

    constructor(b: BuyEconetBundles) {
        this.action = 2
        val v = b;
        this.owner = v
    }

    constructor(b: BuyBundleForOther) {
        this.action = 1
        val v = b;
        this.owner = v
    }

    override fun onClick(view: View)
    {
        when (action) {
            0 -> {
                val b = owner as AirtimeActivity

                // Ask for contacts access first, otherwise open the contact picker
                if (b.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                    // When permission is missing, only the request is made. No picker opens on
                    // this click, so the user has to tap again after granting.
                    b.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),
                            b.permissionRequestCode)
                }
                else
                {
                    // The chosen contact comes back to the owner's onActivityResult under
                    // pickContactRequestCode.
                    b.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),b.pickContactRequestCode)
                }

            }
            1 -> {
                val b = owner as BuyBundleForOther
                val dialog: Dialog? = b.failedDialog
                if (dialog != null) {
                    // hide() keeps the dialog instance, so the owner can show it again without
                    // rebuilding it.
                    dialog.hide()
                }
            }
            2 -> {
                val b = owner as BuyEconetBundles
                val v: Dialog? = b.secondFailedDialog
                if (v != null) {
                    v.hide()
                }
            }
            3 -> {
                val b = owner as NetworkAndBankServices
                val x: Dialog? = b.failedDialog
                if (x != null) {
                    x.hide()
                }
            }
            4 -> {
                val b = owner as TeloneVoiceFragment
                val n0: Dialog? = b.accountChoiceDialog
                var n: EditText? = if(n0 != null) n0.findViewById<EditText>(R.id.account_choice) as EditText else null

                // fetch the details that were put in the edit text
                val accountChoice = n!!.text.toString()
                // An empty account choice stops here with a toast, and no Hover request is built.
                if (accountChoice.length == 0) {
                    Toast.makeText(b.activity, "Please select an account", Toast.LENGTH_SHORT).show()
                } else {
                    try {
                        val intent: Intent = HoverParameters.Builder(b.activity)
                            .request(b.zipitMultiAccountAction)
                            .extra("accountChoice", accountChoice)
                            .extra("transactionReference", b.transactionReference)
                            .extra("amount", b.amount)
                            .extra("asterix", b.asterisk)
                            .buildIntent()
                        // The account dialog is hidden only after the intent is started. If
                        // building or starting throws, the catch shows the failure dialog and the
                        // account dialog stays open.
                        b.startActivityForResult(intent, 0)
                        val n01: Dialog? = b.accountChoiceDialog
                        if (n01 != null) {
                            n01.hide()
                        }
                    } catch (e: Exception) {
                        val a0: Dialog? = b.paymentFailedDialog
                        val view1 =   if(a0 != null) a0.findViewById<TextView>(R.id.payment_failed_text)  else null
                        // The failure text is set before show(), so the dialog never appears with
                        // stale text.
                        view1!!.setText("Please connect to the internet to pay.")
                        val a01: Dialog? = b.paymentFailedDialog
                        if (a01 != null) {
                            a01.show()
                        }
                    }
                }
            }
            else -> {
                // Action 5 (ZipitAirtimeActivity) has no branch of its own and is handled here;
                // this branch assumes the owner is a ZipitAirtimeActivity.
                val b = owner as ZipitAirtimeActivity

                // Ask for contacts access first, otherwise open the contact picker
                if (b.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                    b.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),
                            b.permissionRequestCode)
                }
                else
                {
                    b.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),b.pickContactRequestCode)
                }

            }
        }
    }

    // Selects which owner type this listener serves
    @JvmField
    val action: Int

    @JvmField
    val owner: Any

}
