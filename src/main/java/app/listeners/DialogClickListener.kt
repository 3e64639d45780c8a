/*
 * Handles clicks on buttons inside dialogs owned by several screens, using one listener class
 * instead of one per screen. Each public constructor fixes a kind number from the type of screen
 * it receives. onClick switches on that number and casts the stored target back to that type. Most
 * kinds only hide one dialog on the target. Kinds 4 and 6 read an account choice and start a
 * payment request intent.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.BuyAirtimeForOther
import com.dorrobex.marketplace.BuyBundleForOther
import com.dorrobex.marketplace.BuyEconetBundles
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.DstvRtgsFragment
import com.dorrobex.marketplace.NetworkAndBankServices
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.OtherServices
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneVoiceFragment

/**
 * The constructor is private, so kind and target always arrive as a matching pair from the typed
 * constructors below. A new screen needs both a new constructor with an unused kind and a matching
 * branch in onClick.
 */
class DialogClickListener private constructor(val kind: Int, val target: Any): View.OnClickListener {
    constructor(target: BuyAirtimeForOther) : this(0, target)
    constructor(target: BuyBundleForOther) : this(1, target)
    constructor(target: BuyEconetBundles) : this(2, target)
    constructor(target: BuyNetoneBundles) : this(3, target)
    constructor(target: DstvRtgsFragment) : this(4, target)
    constructor(target: NetworkAndBankServices) : this(5, target)
    constructor(target: NyaradzoActivity) : this(6, target)
    constructor(target: OtherServices) : this(7, target)
    constructor(target: TeloneVoiceFragment) : this(8, target)

        /**
         * The else arm serves kind 8; since only the constructors set kind, no other value reaches
         * it.
         */
        override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as BuyAirtimeForOther).failedDialog?.hide()
            }

            1 -> {
                (target as BuyBundleForOther).successDialog?.hide()
            }

            2 -> {
                (target as BuyEconetBundles).secondSuccessDialog?.hide()
            }

            3 -> {
                (target as BuyNetoneBundles).failedDialogAlt?.hide()
            }

            // Reads the account field from the account choice dialog. An empty entry only shows a
            // toast and leaves the dialog open so the user can fill it in.
            4 -> {
                val editText =
                    (target as DstvRtgsFragment).accountChoiceDialog?.findViewById<EditText>(R.id.account_choice)
                val accountChoice = editText!!.text.toString()
                if (accountChoice.isEmpty()) {
                    Toast.makeText(target.activity, "Please select an account", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    try {
                        // The request action and the fragment's stored reference, amount and
                        // asterix values are packed as extras into one intent. The result returns
                        // to the fragment under its DEFAULT_REQUEST_CODE.
                        val intent = HoverParameters.Builder(target.activity)
                            .request(target.zipitMultiAccountAction)
                            .extra("accountChoice", accountChoice)
                            .extra("transactionReference", target.transactionReference)
                            .extra("amount", target.amount)
                            .extra("asterix", target.asterix)
                            .buildIntent()
                        target.startActivityForResult(intent, DstvRtgsFragment.DEFAULT_REQUEST_CODE)
                        // The dialog is hidden only after the intent starts, so if building or
                        // starting it throws, the dialog stays up behind the failure dialog.
                        target.accountChoiceDialog?.hide()
                    } catch (e: java.lang.Exception) {
                        // Every exception from building or starting the intent gets the same
                        // connect-to-the-internet text, whatever its actual cause.
                        val failedDialogText =
                            target.failedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                        failedDialogText!!.text = "Please connect to the internet to pay."
                        target.failedDialog?.show()
                    }
                }
            }

            5 -> {
                (target as NetworkAndBankServices).successDialog?.hide()
            }

            // Same flow as kind 4, but the target is an activity, so it is itself the context for
            // the builder and the toast, and failures go to its paymentFailedDialog.
            6 -> {
                val editText=(target as NyaradzoActivity).accountChoiceDialog?.findViewById<EditText>(R.id.account_choice)
                val accountNumber=editText!!.text.toString()
                if(accountNumber.isEmpty()){
                    val mContext=target.applicationContext
                    Toast.makeText(mContext, "Please select an account",Toast.LENGTH_SHORT).show()
                }else{
                    try{
                        val intent = HoverParameters.Builder(target)
                            .request(target.zipitMultiAccountAction)
                            .extra("accountChoice", accountNumber)
                            .extra("transactionReference", target.transactionReference)
                            .extra("amount", target.amount)
                            .extra("asterix", target.asterix)
                            .buildIntent()
                        target.startActivityForResult(intent, NyaradzoActivity.DEFAULT_REQUEST_CODE)
                        target.accountChoiceDialog?.hide()
                    }catch (e: java.lang.Exception)
                    {
                        val failedDialogText=target.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                        failedDialogText!!.text = "Please connect to the internet to pay."
                        target.paymentFailedDialog?.show()
                    }
                }
            }


            7 -> {
                (target as OtherServices).paymentFailedDialog?.hide()
            }

            else -> {
                (target as TeloneVoiceFragment).paymentFailedDialog?.hide()
            }
        }
    }
}
