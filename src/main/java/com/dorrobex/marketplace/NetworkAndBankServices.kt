/*
 * Shows a menu of services for one operator or bank, chosen by the "Operator" intent extra, and
 * shows the USSD replies to balance checks in dialogs. onCreate builds three dialogs once, picks
 * the logo and menu items by the lowercased operator, and hands the list to ItemAdapter in a
 * vertical RecyclerView. Balance items call startHoverRequest, which starts a HoverParameters
 * intent for a result; the reply comes back in onActivityResult, which fills in and shows the
 * success, failure or account-choice dialog. The accountSelectionMode flag is shared between the
 * menu actions and onActivityResult and decides which result path runs. The other items only start
 * further activities with extras.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.ClickHandler
import app.listeners.DialogClickListener
import app.listeners.MultiTargetClickListener
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.databinding.ActivityNetworkAndBankServiceBinding

class NetworkAndBankServices : AppCompatActivity() {
    /**
     * Assigned in onCreate before any view is read; being lateinit, reading it earlier throws.
     */
    lateinit var binding: ActivityNetworkAndBankServiceBinding
    /**
     * Created in onCreate with its layout set; onActivityResult writes the reply text into it and
     * shows it.
     */
    var successDialog: Dialog? = null
    var failedDialog: Dialog? = null

    /**
     * When true, the next RESULT_OK reply is first tested against accountPromptPattern. It is set
     * in onCreate and before each balance check by the account-selection branches, and cleared in
     * onActivityResult once a prompt matches.
     */
    var accountSelectionMode: Boolean = false
    /**
     * Set together with accountSelectionMode by the same branches, with one identifier per
     * operator; it stays empty for the other operators.
     */
    var accountSelectCode: String = ""
    /**
     * Built in onCreate with dialog_account_choice; onActivityResult puts the matched prompt text
     * into it before showing it.
     */
    var accountChoiceDialog: Dialog? = null
    /**
     * Lowercased copy of the "Operator" extra, read by onActivityResult to choose how a balance
     * reply is formatted.
     */
    var operatorName: String = ""
    /**
     * The alternatives are case-sensitive, need exactly one whitespace character between words,
     * and may match anywhere in the message. For example, "Please select account" matches, but
     * "Select from account" does not, because "FROM" must be upper case.
     */
    var accountPromptPattern = "Please\\sselect\\saccount|Select\\sFROM\\saccount|Select\\sSource\\sAccount|Select\\slinked\\scard|Please\\sselect\\sa\\scard\\sor\\saccount".toRegex()

    companion object {
        // Every startActivityForResult call here uses this code, and the cancelled branch of the
        // account path compares against it.
        const val REQUEST_CODE = 0
    }

    /**
     * Builds a HoverParameters intent for requestId and starts it for a result under REQUEST_CODE,
     * so that the reply arrives in onActivityResult. Every caller here passes isTransaction as
     * false and null for paymentMode and paymentPlan.
     */
    private fun startHoverRequest(isTransaction: Boolean = true, requestId: String, paymentMode: String?, paymentPlan: String?) {
        if (isTransaction) {
            val intent = HoverParameters.Builder(this).request(requestId).buildIntent()
            startActivityForResult(intent, REQUEST_CODE)
        } else {
            val intent = HoverParameters.Builder(this).request(requestId).buildIntent()
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * The value of accountSelectionMode chooses between two paths. Each path handles only
     * RESULT_OK and RESULT_CANCELED, so any other result code shows no dialog. Only the
     * non-account path calls super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (accountSelectionMode) {
            when (resultCode) {
                RESULT_OK -> {
                    // The reply is the last entry of the "ussd_messages" array. A missing or empty
                    // array gives an empty message, which matches no prompt and is shown as the
                    // reply.
                    val lastMessage = data?.getStringArrayExtra("ussd_messages")?.lastOrNull() ?: ""
                    if (accountPromptPattern.containsMatchIn(lastMessage)) {
                        // The hard cast needs the dialog and its text view created in onCreate.
                        // The scrolling movement method lets a long list of accounts scroll inside
                        // the TextView.
                        val accountChoiceText = accountChoiceDialog?.findViewById<View>(R.id.account_choice_text) as TextView
                        accountChoiceText.text = lastMessage
                        accountChoiceText.movementMethod = ScrollingMovementMethod()
                        accountChoiceDialog?.show()
                        // The flag is cleared only after a prompt matches. Every later result,
                        // until the next balance check sets it again, goes to the success/failure
                        // handling below. A result without a prompt is shown as the reply and
                        // leaves account-selection handling active.
                        accountSelectionMode = false
                    } else {
                        // Safe calls here mean a missing dialog or view skips the text step
                        // without throwing.
                        successDialog?.findViewById<TextView>(R.id.payment_successful_text)?.text = lastMessage
                        successDialog?.show()
                    }
                }
                // A cancelled result shows the failure dialog only if requestCode is REQUEST_CODE,
                // which every request of this screen uses.
                RESULT_CANCELED -> if (requestCode == REQUEST_CODE && resultCode == RESULT_CANCELED) {
                    // Uses the "error" extra, or the fixed fallback text when no error was
                    // returned.
                    val error = data?.getStringExtra("error") ?: "something went wrong"
                    // Inflates dialog_payment_failed again before the lookup, so the text view
                    // found below belongs to the layout that is about to be shown.
                    failedDialog?.setContentView(R.layout.dialog_payment_failed)
                    val paymentFailedText = failedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
                    // Clearing and then appending replaces any earlier error text with this one.
                    paymentFailedText.text = ""
                    paymentFailedText.append(error)
                    failedDialog?.show()

                }
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data)
            when (resultCode) {
                RESULT_OK -> {
                    val message = data?.getStringArrayExtra("ussd_messages")?.lastOrNull() ?: ""
                    // The safe cast means a missing view skips the text steps, but the dialog is
                    // still shown.
                    val paymentSuccessfulText = successDialog?.findViewById<View>(R.id.payment_successful_text) as? TextView
                    // operatorName was lowercased in onCreate, so this comparison matches whatever
                    // case the extra used. Other operators get the raw reply.
                    if (operatorName == "netone") {
                        // removeRange drops everything from "Expires" up to, but not including,
                        // the last character. For example, "Bal 5 Expires x." becomes "Bal 5 .".
                        // A message without "Expires" is shown whole.
                        val expires = message.indexOf("Expires")
                        val final_message = if (expires < 0) message else message.removeRange(expires, message.lastIndex).toString()
                        paymentSuccessfulText?.text = ""
                        // The trimmed reply is placed on a new line after a fixed heading.
                        paymentSuccessfulText?.append("Your Airtime balance \n$final_message")
                        successDialog?.show()
                    }
                    else {
                        paymentSuccessfulText?.text = ""
                        paymentSuccessfulText?.append(message)
                        successDialog?.show()
                    }
                }
                // The inner check always holds when this branch runs.
                RESULT_CANCELED -> if (resultCode == RESULT_CANCELED) {
                    // Unlike the account path, this branch does not inflate the layout again; it
                    // reuses the view set in onCreate.
                    val error = data?.getStringExtra("error") ?: "something went wrong"
                    val paymentFailedText = failedDialog?.findViewById<View>(R.id.payment_failed_text) as TextView
                    paymentFailedText.text = ""
                    paymentFailedText.append(error)
                    failedDialog?.show()
                }
            }
        }
    }

    /**
     * The suppression covers the title built by string concatenation at the end of this method.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as the content view before binding.imageViewTitle
        // and the other views are read below.
        binding = ActivityNetworkAndBankServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // operator keeps its original case for the title and the extras. The !! on the next line
        // makes onCreate throw when the extra is missing, so operator is non-null from there on.
        val operator = intent.getStringExtra("Operator")
        operatorName = intent.getStringExtra("Operator")!!.lowercase()
        val imageViewTitle = binding.imageViewTitle

        // Both result dialogs use CustomDialogTheme and are built once, then reused for every
        // reply.
        successDialog = Dialog(this, R.style.CustomDialogTheme)
        failedDialog = Dialog(this, R.style.CustomDialogTheme)

        // The layout must be set before findViewById can find the home button inside it.
        failedDialog!!.setContentView(R.layout.dialog_payment_failed)
        // The safe cast leaves the button without a listener if the layout lacks it; the failure
        // dialog's home button gets a ClickHandler.
        val failedPaymentHome = failedDialog?.findViewById<View>(R.id.dialog_payment_home) as? ImageButton
        failedPaymentHome?.setOnClickListener(ClickHandler(this))

        successDialog?.setContentView(R.layout.dialog_payment_successful)
        val successfulPaymentHome = successDialog?.findViewById<View>(R.id.dialog_payment_home) as? ImageButton
        // The success dialog's home button gets a DialogClickListener built with this activity.
        successfulPaymentHome?.setOnClickListener(DialogClickListener(this))

        accountChoiceDialog = Dialog(this, R.style.CustomDialogTheme)
        accountChoiceDialog!!.setContentView(R.layout.dialog_account_choice)
        // The hard cast requires dialog_account_choice to contain the submit button; its listener
        // receives this activity.
        val submitAccountChoice = accountChoiceDialog?.findViewById<View>(R.id.dialog_account_choice_submit) as Button
        submitAccountChoice.setOnClickListener(MultiTargetClickListener(this))

        // A single placeholder item with an empty action, kept when the operator matches no case
        // below. In that case the title image also stays as the layout sets it.
        var itemList = listOf(
            MenuListItem("Items Not Yet Available") {
            }
        )

        // The lowercased extra is matched against lowercase literals, some of which contain
        // spaces, so "FBC Bank" and "fbc bank" pick the same branch.
        when (operator?.lowercase()) {
            "ecocash" -> {
                imageViewTitle.setImageResource(R.drawable.ecocash)
                // Each MenuListItem pairs a label with the lambda run when that item is chosen.
                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        // AirtimeActivity is started with no extras.
                        val intent = Intent(this, AirtimeActivity::class.java)
                        startActivity(intent)
                    },
                    MenuListItem("Check Account Balance") {
                        // This branch never sets accountSelectionMode, so the reply takes the
                        // plain success/failure path.
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "f0239a8b",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                    MenuListItem("Send Money") {
                        val intent = Intent(this, OtherServices::class.java)
                        // OtherServices receives the operator in its original case, a Type key
                        // that picks the service, and the screen title.
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Type", "sendmoney")
                        intent.putExtra("Title", "Send Money")
                        startActivity(intent)
                    },
                )
            }

            "telecel" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.telecel)

                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, AirtimeActivity::class.java)
                        startActivity(intent)
                    },
                    MenuListItem("Check Airtime Balance") {
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "a3648824",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                    MenuListItem("Buy Bundles Using Airtime") {
                        // Bundles receives Service "buy" for the items that pay with airtime, and
                        // "api" for the plain "Buy Bundles" items.
                        val intent = Intent(this, Bundles::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Service", "buy")
                        startActivity(intent)
                    },
                    MenuListItem("Send Call Me Back Message") {
                        val intent = Intent(this, OtherServices::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Type", "callBack")
                        intent.putExtra("Title", "Send Call Me Back")
                        startActivity(intent)
                    },
                )
            }

            "netone" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.netone)

                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, AirtimeActivity::class.java)
                        startActivity(intent)
                    },
                    MenuListItem("Buy Bundles") {
                        val intent = Intent(this, Bundles::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Service", "api")
                        startActivity(intent)
                    },
                    MenuListItem("Check Airtime Balance") {
                        // In this branch operatorName equals the string tested in
                        // onActivityResult, so the reply is trimmed at "Expires" and given the
                        // airtime heading.
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "808a65d3",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                    MenuListItem("Transfer Airtime") {
                        val intent = Intent(this, OtherServices::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Type", "creditTransfer")
                        intent.putExtra("Title", "Transfer Airtime")
                        startActivity(intent)
                    },
                    MenuListItem("Buy Bundles Using Airtime") {
                        val intent = Intent(this, Bundles::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Service", "buy")
                        startActivity(intent)
                    },
                    MenuListItem("Send Call Me Back Message") {
                        val intent = Intent(this, OtherServices::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Type", "callBack")
                        intent.putExtra("Title", "Send Call Me Back")
                        startActivity(intent)
                    },
                )
            }
            "cbz" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.cbz_medium)

                itemList = listOf(
                    MenuListItem("Check Account Balance") {
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "8b3f1cc1",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                    MenuListItem("Buy Airtime") {
                        // ZipitAirtimeActivity receives the operator under the key "Bank" rather
                        // than "Operator".
                        val intent = Intent(this, ZipitAirtimeActivity::class.java)
                        intent.putExtra("Bank", operator)
                        startActivity(intent)
                    }
                )
            }
            "bancabc" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.banabclogo)

                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, ZipitAirtimeActivity::class.java)
                        intent.putExtra("Bank", operator)
                        startActivity(intent)
                    },
                    MenuListItem("Check Account Balance") {
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "08a21c35",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                )
            }
            "fbc bank" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.fbclogo)
                // Setting the mode here, and again at each balance check, means the first
                // successful Hover result of a check is treated as a possible account prompt.
                accountSelectionMode = true
                // Kept with the mode for this operator; every account-selection branch sets its
                // own value.
                accountSelectCode = "413080f7"

                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, ZipitAirtimeActivity::class.java)
                        intent.putExtra("Bank", operator)
                        startActivity(intent)
                    },
                    MenuListItem("Check Account Balance") {
                        // The flag is set again before each request, because a matched prompt
                        // cleared it on the previous check.
                        accountSelectionMode = true
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "f8903499",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                )
            }
            "cabs" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.cabs)
                accountSelectionMode = true
                // Same account-selection setup as the branch above, with this operator's own
                // identifier.
                accountSelectCode = "9175c31c"

                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, ZipitAirtimeActivity::class.java)
                        intent.putExtra("Bank", operator)
                        startActivity(intent)
                    },
                    MenuListItem("Check Account Balance") {
                        // Sets the flag again so that this check's reply is tested for an account
                        // prompt.
                        accountSelectionMode = true
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "984411c6",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                )
            }
            "nmb" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.zwnmb)
                accountSelectionMode = true
                // Same account-selection setup as the other bank branches, with this operator's
                // identifier.
                accountSelectCode = "a98f3c67"

                itemList = listOf(
                    MenuListItem("Airtime TopUp") {
                        val intent = Intent(this, ZipitAirtimeActivity::class.java)
                        intent.putExtra("Bank", operator)
                        startActivity(intent)
                    },
                    MenuListItem("Check Account Balance") {
                        accountSelectionMode = true
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "fb815acd",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                )
            }
            "onemoney" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.netone)

                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, ZipitAirtimeActivity::class.java)
                        intent.putExtra("Bank", operator)
                        startActivity(intent)
                    },
                    MenuListItem("Check Account Balance") {
                        // No account-selection flag is set here, so the reply goes straight to the
                        // success or failure dialog.
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "9192b5b8",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                    MenuListItem("Send Money") {
                        val intent = Intent(this, OtherServices::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Type", "sendmoney")
                        intent.putExtra("Title", "Send Money")
                        startActivity(intent)
                    },
                )
            }
            "steward" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.stewardlogo)
                accountSelectionMode = true
                // Same account-selection setup as the other bank branches, with this operator's
                // identifier.
                accountSelectCode = "fd274e1c"

                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, ZipitAirtimeActivity::class.java)
                        intent.putExtra("Bank", operator)
                        startActivity(intent)
                    },
                    MenuListItem("Check Account Balance") {
                        // Sets the flag again so that a prompt in this check's reply opens the
                        // account-choice dialog.
                        accountSelectionMode = true
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "6d601669",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },
                )
            }
            "econet" -> {
                // Updating our action Bar image view
                imageViewTitle.setImageResource(R.drawable.econet_medium)
                itemList = listOf(
                    MenuListItem("Buy Airtime") {
                        val intent = Intent(this, AirtimeActivity::class.java)
                        startActivity(intent)
                    },
                    MenuListItem("Check Airtime Balance") {
                        // This operator's name differs from the one tested in onActivityResult, so
                        // its balance reply is shown unchanged.
                        startHoverRequest(
                            isTransaction = false,
                            requestId = "a232c2b1",
                            paymentMode = null,
                            paymentPlan = null
                        )
                    },

                    MenuListItem("Buy Bundles") {
                        val intent = Intent(this, Bundles::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Service", "api")
                        startActivity(intent)
                    },
                    MenuListItem("Buy Bundles Using Airtime") {
                        val intent = Intent(this, Bundles::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Service", "buy")
                        startActivity(intent)
                    },
                    MenuListItem("Send Call Me Back Message") {
                        val intent = Intent(this, OtherServices::class.java)
                        intent.putExtra("Operator", operator)
                        intent.putExtra("Type", "callBack")
                        intent.putExtra("Title", "Send Call Me Back")
                        startActivity(intent)
                    },
                )
            }
        }

        // Updating our text view holding the service name
        val textViewTitle = binding.textViewTitle
        // Uses the extra as passed, so an operator "Bank X" gives "My Bank X Services".
        textViewTitle.text = "My $operator Services"

        // Setting layout manager of our Recycler View: This, creates a linear view (items stacked in a column)
        val recyclerView = binding.recyclerViewMenus
        // A LinearLayoutManager with no orientation argument stacks the items vertically.
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Initialize adapter with data
        val adapter = ItemAdapter(itemList)
        // The adapter receives whichever list the operator branch produced, or the placeholder
        // list.
        recyclerView.adapter = adapter
    }
}
