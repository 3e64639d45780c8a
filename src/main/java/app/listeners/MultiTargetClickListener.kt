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
 * Each public constructor fixes kind to its target's type, so the cast in the matching branch
 * always holds. The primary constructor is private to keep kind and target paired.
 */
class MultiTargetClickListener private constructor(val kind: Int, val target: Any) : View.OnClickListener{
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val b = target as BuyAirtimeForOther
                b.successfulDialog?.hide()
            }
            1 -> {
                val b = target as PopupMenu
                b.show()
            }
            2 -> {
                val b = target as BuyNetoneBundles
                b.successDialogAlt?.hide()
            }
            3 -> {
                val b = target as ContactActivity
                b.failedDialog?.hide()
            }
            4 -> {
                val b = target as ExtractThread
                // Offers the file at b.path to any app that accepts an APK stream, through a
                // chooser titled "Share Now". The receiving app reads it through the app's
                // FileProvider, with a read grant on its content URI.
                val share = Intent(Intent.ACTION_SEND)
                share.type = "application/vnd.android.package-archive"
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(b.context, b.context.packageName + ".fileprovider", File(b.path)))
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                b.context.startActivity(Intent.createChooser(share, "Share Now"))
            }
            5 -> {
                val b = target as NetworkAndBankServices
                // An empty account choice stops here with a toast, and no request is sent.
                val choice = (b.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if(choice.isEmpty()){
                    Toast.makeText(b, "Please select an account", Toast.LENGTH_SHORT ).show()
                }else{
                    try{
                        val pay = HoverParameters.Builder(b)
                            .request(b.accountSelectCode)
                            .extra("accountChoice",choice)
                            .buildIntent()
                        // The result comes back with request code 0. The choice dialog is hidden
                        // only after the request starts; if building or starting it throws, the
                        // dialog stays open behind the failure dialog.
                        b.startActivityForResult(pay, 0)
                        b.accountChoiceDialog?.hide()
                    }catch(e:Exception){
                        (b.failedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Please connect to the internet to pay.")
                        b.failedDialog?.show()
                    }
                }
            }
            6 -> {
                val b = target as NyaradzoActivity
                b.paymentFailedDialog?.hide()
            }
            7 -> {
                val b = target as OtherServices
                b.paymentSuccessDialog?.hide()
            }
            else -> {
                // Reached only for kind 8. Works like kind 5 but also passes the transaction
                // reference, amount and asterix to the request.
                val b = target as TeloneBroadbandFragment
                val choice = (b.accountChoiceDialog?.findViewById<EditText>(R.id.account_choice) as EditText).text.toString()
                if(choice.isEmpty()){
                    Toast.makeText(b.activity, "Please select an account", Toast.LENGTH_SHORT ).show()
                }else{
                    try{
                        val pay = HoverParameters.Builder(b.activity)
                            .request(b.zipitMultiAccountAction)
                            .extra("accountChoice",choice)
                            .extra("transactionReference", b.transactionReference)
                            .extra("amount",b.amount)
                            .extra("asterix",b.asterix)
                            .buildIntent()
                        // Started from the fragment, so the fragment receives the result with
                        // request code 0.
                        b.startActivityForResult(pay, 0)
                        b.accountChoiceDialog?.hide()
                    }catch(e:Exception){
                        (b.paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text) as TextView).setText("Please connect to the internet to pay.")
                        b.paymentFailedDialog?.show()
                    }
                }
            }
        }
    }

    constructor(b:BuyAirtimeForOther): this(0, b)

    constructor(b:PopupMenu): this(1, b)

    constructor(b:BuyNetoneBundles): this(2, b)

    constructor(b:ContactActivity): this(3, b)

    constructor(b:ExtractThread): this(4, b)

    constructor(b:NetworkAndBankServices): this(5, b)

    constructor(b:NyaradzoActivity): this(6, b)

    constructor(b:OtherServices): this(7, b)

    constructor(b:TeloneBroadbandFragment): this(8, b)
}
