/*
 * One View.OnClickListener serves nine different screens. Each public constructor takes one target
 * type and stores a matching kind code from 0 to 8, and onClick switches on that code and casts
 * the target back. Most branches just hide a dialog or show a popup menu. Kind 4 shares a file,
 * and kinds 5 and 8 read an account choice from a dialog and launch a HoverParameters payment
 * request, showing a failed dialog if building or starting it throws.
 */
package app.listeners

import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.BuyAirtimeForOther
import com.dorrobex.marketplace.BuyNetoneBundles
import com.dorrobex.marketplace.ContactActivity
import com.dorrobex.marketplace.ExtractThread
import com.dorrobex.marketplace.NetworkAndBankServices
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.OtherServices
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.TeloneBroadbandFragment

/**
 * The primary constructor is private so that kind always matches the target's type; a mismatched
 * pair would make the cast in onClick throw ClassCastException.
 */
class MultiTargetClickListener private constructor(val kind: Int, val target: Any) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as BuyAirtimeForOther
                fragment.successfulDialog?.hide()
            }
            1 -> {
                val popupMenu = target as PopupMenu
                popupMenu.show()
            }
            2 -> {
                val activity = target as BuyNetoneBundles
                activity.successDialogAlt?.hide()
            }
            3 -> {
                val activity = target as ContactActivity
                activity.failedDialog?.hide()
            }
            4 -> {
                val extractThread = target as ExtractThread
                // Offers the file at extractThread.path to any app that accepts an APK stream,
                // through a chooser titled "Share Now". The receiving app reads it through the
                // app's FileProvider, with a read grant on its content URI.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "application/vnd.android.package-archive"
                // The authority is the package name plus ".fileprovider" and must match the
                // provider declared for the app; getUriForFile throws IllegalArgumentException for
                // a path outside that provider's configured roots.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(extractThread.context, extractThread.context.packageName + ".fileprovider", File(extractThread.path)))
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                extractThread.context.startActivity(Intent.createChooser(share, "Share Now"))
            }
            5 -> {
                val activity = target as NetworkAndBankServices
                // accountChoiceDialog must be non-null and must hold an account_choice field,
                // because the non-null cast to EditText throws otherwise.
                val choice = (activity.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                // An empty choice only shows a toast, and the dialog stays open so the user can
                // pick an account.
                if(choice.isEmpty()){
                    Toast.makeText(activity, "Please select an account", Toast.LENGTH_SHORT ).show()
                }else{
                    // Any exception from building or starting the intent is reported to the user
                    // as a missing internet connection.
                    try{
                        val pay = HoverParameters.Builder(activity)
                            .request(activity.accountSelectCode)
                            .extra("accountChoice",choice)
                            .buildIntent()
                        // Request code 0 is what the activity's onActivityResult receives. The
                        // dialog is hidden only after the launch returns, so a throw leaves it
                        // open beneath the failed dialog.
                        activity.startActivityForResult(pay, 0)
                        activity.accountChoiceDialog?.hide()
                    }catch(e:Exception){
                        (activity.failedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Please connect to the internet to pay.")
                        activity.failedDialog?.show()
                    }
                }
            }
            6 -> {
                val activity = target as NyaradzoActivity
                activity.paymentFailedDialog?.hide()
            }
            7 -> {
                val activity = target as OtherServices
                activity.paymentSuccessDialog?.hide()
            }
            else -> {
                // Kind 8 is the only value that reaches this branch. It follows kind 5, but takes
                // the request id from zipitMultiAccountAction and adds the transaction reference,
                // amount and asterix extras.
                val fragment = target as TeloneBroadbandFragment
                val choice = (fragment.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if(choice.isEmpty()){
                    Toast.makeText(fragment.activity, "Please select an account", Toast.LENGTH_SHORT ).show()
                }else{
                    try{
                        val pay = HoverParameters.Builder(fragment.activity)
                            .request(fragment.zipitMultiAccountAction)
                            .extra("accountChoice",choice)
                            .extra("transactionReference", fragment.transactionReference)
                            .extra("amount",fragment.amount)
                            .extra("asterix",fragment.asterix)
                            .buildIntent()
                        // Launched from the fragment, so the result goes to the fragment's
                        // onActivityResult with request code 0.
                        fragment.startActivityForResult(pay, 0)
                        fragment.accountChoiceDialog?.hide()
                    }catch(e:Exception){
                        (fragment.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Please connect to the internet to pay.")
                        fragment.paymentFailedDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Each secondary constructor fixes the kind for its target type; kind 8 has no case of its own
     * and is handled by else.
     */
    constructor(target:BuyAirtimeForOther): this(0, target)

    constructor(target:PopupMenu): this(1, target)

    constructor(target:BuyNetoneBundles): this(2, target)

    constructor(target:ContactActivity): this(3, target)

    constructor(target:ExtractThread): this(4, target)

    constructor(target:NetworkAndBankServices): this(5, target)

    constructor(target:NyaradzoActivity): this(6, target)

    constructor(target:OtherServices): this(7, target)

    constructor(target:TeloneBroadbandFragment): this(8, target)
}
