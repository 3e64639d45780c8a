/*
 * Routes callbacks for the payment and navigation screens through one class, where a fixed integer
 * kind picks which branch of each listener method runs and how the two untyped fields are read.
 * Kinds 0 and 1 serve apply(), running raw SQL or binding arguments into a compiled statement for
 * a mapper. The navigation kinds serve onNavigationItemSelected(), opening another screen from a
 * drawer menu and closing the drawer. Kind 10 serves onResponse(), turning an order-creation reply
 * into a HoverParameters payment launch or a result dialog. The order-id kinds serve
 * onErrorResponse(), showing a failure dialog that names the order.
 */
package app.payments

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.drawerlayout.widget.DrawerLayout
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.navigation.NavigationView
import com.gallemex.sdk.api.HoverParameters
import com.dorrobex.marketplace.AirtimeActivity
import com.dorrobex.marketplace.ContactActivity
import com.dorrobex.marketplace.DstvActivity
import com.dorrobex.marketplace.DstvRtgsFragment
import com.dorrobex.marketplace.DstvScheduleActivity
import com.dorrobex.marketplace.MainActivity
import com.dorrobex.marketplace.NyaradzoActivity
import com.dorrobex.marketplace.R
import com.dorrobex.marketplace.ShareActivity
import com.dorrobex.marketplace.TeloneActivity
import com.dorrobex.marketplace.TeloneBroadbandFragment
import com.dorrobex.marketplace.TeloneVoiceFragment
import com.dorrobex.marketplace.ZesaActivity
import com.dorrobex.marketplace.ZipitAirtimeActivity
import java.util.Objects
import org.json.JSONObject

/**
 * Shared callback object; [kind] selects which screen's handler runs and what
 * [primary] and [secondary] hold.
 */
class OrderCallbacks : Function<Any?, Any?>, Response.Listener<Any?>, Response.ErrorListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Chosen by the constructor and never changed. The values are 0 (raw SQL) and 1 (compiled
     * query) for apply; 3, 4, 5, 7, 8, 11, 15 and 17 (drawer menus) for navigation; 10 for
     * onResponse; and 2, 6, 9, 12, 13, 14 and 16 (order ids) for onErrorResponse.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the SQL string, the query object, the activity, the order id or the order total,
     * depending on kind. Each branch casts it back to the type that its constructor stored.
     */
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?

    private constructor(kind: Int, primary: Any?, secondary: Any?) {
        // Every public constructor below delegates here with a literal kind, so the three fields
        // are fixed at creation and each callback method reads them without further checks.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 1 keeps the query in primary and the mapper in secondary. The branch of apply() that
     * handles any kind other than 0 reads them.
     */
    constructor(query: androidx.room.a_2.b_2, mapper: Function<Any?, Any?>) : this(1, query, mapper)

    /**
     * Kind 10 stores the order total first and the NyaradzoActivity second. onResponse() reads
     * them in that order.
     */
    constructor(amount: Any?, activity: NyaradzoActivity) : this(10, amount, activity)

    /**
     * Kind 0 keeps the SQL text and its bind arguments. apply() passes both straight to execSQL.
     */
    constructor(sql: String, bindArgs: Array<Any?>) : this(0, sql, bindArgs)

    /**
     * Kind 2 stores the order id in primary and the activity in secondary, the reverse of the
     * parameter order. All the order-id kinds use this layout, and onErrorResponse relies on it.
     */
    constructor(activity: AirtimeActivity, orderId: String) : this(2, orderId, activity)

    /**
     * The argument must be a SupportSQLiteDatabase, because both branches cast it and a
     * ClassCastException is thrown otherwise.
     */
    override fun apply(db: Any?): Any? {
        when (kind) {
            // Kind 0 runs the statement for its side effects only, so the caller always gets null
            // back.
            0 -> {
                var sql = primary as String
                var bindArgs = secondary as Array<Any?>
                val db = db as SupportSQLiteDatabase
                db.execSQL(sql, bindArgs)
                return null
            }
            else -> {
                // Every kind other than 0 lands here and is treated as the kind-1 layout of query
                // and mapper.
                var query = primary as androidx.room.a_2.b_2
                var mapper = secondary as Function<Any?, Any?>
                val db = db as SupportSQLiteDatabase
                // The statement is compiled from query.a and stays unexecuted. Only arguments are
                // bound to it before the mapper receives it.
                val stmt: SupportSQLiteProgram = db.compileStatement(query.a)
                run {
                    var i = 0
                    val size = query.b.size
                    // Walks query.b in order and binds each element by its runtime type. An
                    // element of any other type gets no bind call, but its position is still
                    // counted.
                    while (i < size) {
                        val arg = query.b[i]
                        // SQLite parameters are 1-based. For example, [5L, null, "x"] becomes
                        // bindLong(1, 5), bindNull(2), bindString(3, "x").
                        val index = i + 1
                        if (arg == null) {
                            stmt.bindNull(index)
                        } else if (arg is Long) {
                            stmt.bindLong(index, arg)
                        } else if (arg is Double) {
                            stmt.bindDouble(index, arg)
                        } else if (arg is String) {
                            stmt.bindString(index, arg)
                        } else if (arg is ByteArray) {
                            stmt.bindBlob(index, arg)
                        }
                        // The loop counter takes the already computed 1-based index, which equals
                        // the next 0-based position in the list.
                        i = index
                    }
                }
                // The mapper decides whether and how the statement runs. Its return value is the
                // result of apply().
                return mapper.apply(stmt)
            }
        }
    }

    /**
     * Kind 3 is the drawer menu of AirtimeActivity.
     */
    constructor(activity: AirtimeActivity, drawerLayout: DrawerLayout) : this(3, activity, drawerLayout)

    /**
     * Returns true after starting a screen and closing the drawer. An item that the current kind
     * does not list returns false, leaving the drawer open and the selection unhandled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (kind) {
            3 -> {
                val activity: Activity = primary as AirtimeActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                // Kind 3 handles four items: airtime, dstv, telone and contact. Choosing airtime
                // starts a new AirtimeActivity from the AirtimeActivity itself.
                if (itemId != R.id.nav_airtime) {
                    if (itemId != R.id.nav_dstv) {
                        if (itemId != R.id.nav_telone) {
                            if (itemId != R.id.nav_contact) {
                                return false
                            }

                            // The cast above has already made activity non-null. The Intent names
                            // the target screen class directly.
                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, ContactActivity::class.java))
                            drawerLayout.closeDrawers()
                        } else {
                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, TeloneActivity::class.java))
                            drawerLayout.closeDrawers()
                        }
                    } else {
                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, DstvActivity::class.java))
                        drawerLayout.closeDrawers()
                    }
                } else {
                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, AirtimeActivity::class.java))
                    drawerLayout.closeDrawers()
                }

                return true
            }
            // Kind 4, from ContactActivity, handles only airtime and dstv. Any other item,
            // including contact itself, returns false.
            4 -> {
                val activity: Activity = primary as ContactActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                if (itemId != R.id.nav_airtime) {
                    if (itemId != R.id.nav_dstv) {
                        return false
                    }

                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, DstvActivity::class.java))
                    drawerLayout.closeDrawers()
                } else {
                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, AirtimeActivity::class.java))
                    drawerLayout.closeDrawers()
                }

                return true
            }
            // Kind 5, from DstvActivity, handles airtime, dstv and contact.
            5 -> {
                val activity: Activity = primary as DstvActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                if (itemId != R.id.nav_airtime) {
                    if (itemId != R.id.nav_dstv) {
                        if (itemId != R.id.nav_contact) {
                            return false
                        }

                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, ContactActivity::class.java))
                        drawerLayout.closeDrawers()
                    } else {
                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, DstvActivity::class.java))
                        drawerLayout.closeDrawers()
                    }
                } else {
                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, AirtimeActivity::class.java))
                    drawerLayout.closeDrawers()
                }

                return true
            }
            // Kind 7, from DstvScheduleActivity, handles the same three items as kind 5 and opens
            // the same three screens.
            7 -> {
                val activity: Activity = primary as DstvScheduleActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                if (itemId != R.id.nav_airtime) {
                    if (itemId != R.id.nav_dstv) {
                        if (itemId != R.id.nav_contact) {
                            return false
                        }

                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, ContactActivity::class.java))
                        drawerLayout.closeDrawers()
                    } else {
                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, DstvActivity::class.java))
                        drawerLayout.closeDrawers()
                    }
                } else {
                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, AirtimeActivity::class.java))
                    drawerLayout.closeDrawers()
                }

                return true
            }
            // Kind 8, from MainActivity, has the widest menu with seven items. For example,
            // shareapp opens ShareActivity, while telone and airtime go through MainActivity's own
            // methods instead of a direct Intent.
            8 -> {
                val activity = primary as MainActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                if (itemId != R.id.nav_telone) {
                    if (itemId != R.id.shareapp) {
                        if (itemId != R.id.nav_zesa) {
                            if (itemId != R.id.nav_nyaradzo) {
                                if (itemId != R.id.nav_airtime) {
                                    if (itemId != R.id.nav_dstv) {
                                        if (itemId != R.id.nav_contact) {
                                            return false
                                        }

                                        Objects.requireNonNull(activity)
                                        activity.startActivity(Intent(activity, ContactActivity::class.java))
                                        drawerLayout.closeDrawers()
                                    } else {
                                        Objects.requireNonNull(activity)
                                        activity.startActivity(Intent(activity, DstvActivity::class.java))
                                        drawerLayout.closeDrawers()
                                    }
                                } else {
                                    // Unlike the other items, this one calls a MainActivity
                                    // method, so its behaviour is set there and not by an Intent
                                    // built here.
                                    activity.startAirtimeActivity()
                                    drawerLayout.closeDrawers()
                                }
                            } else {
                                Objects.requireNonNull(activity)
                                activity.startActivity(Intent(activity, NyaradzoActivity::class.java))
                                drawerLayout.closeDrawers()
                            }
                        } else {
                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, ZesaActivity::class.java))
                            drawerLayout.closeDrawers()
                        }
                    } else {
                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, ShareActivity::class.java))
                        drawerLayout.closeDrawers()
                    }
                } else {
                    // Telone is opened through MainActivity's method, while the other Telone-bound
                    // menus build an Intent to TeloneActivity directly.
                    activity.openTeloneActivity()
                    drawerLayout.closeDrawers()
                }

                return true
            }
            // Kind 11, from TeloneActivity, handles airtime, dstv, telone and contact, the same
            // four items as kind 3.
            11 -> {
                val activity: Activity = primary as TeloneActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                if (itemId != R.id.nav_airtime) {
                    if (itemId != R.id.nav_dstv) {
                        if (itemId != R.id.nav_telone) {
                            if (itemId != R.id.nav_contact) {
                                return false
                            }

                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, ContactActivity::class.java))
                            drawerLayout.closeDrawers()
                        } else {
                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, TeloneActivity::class.java))
                            drawerLayout.closeDrawers()
                        }
                    } else {
                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, DstvActivity::class.java))
                        drawerLayout.closeDrawers()
                    }
                } else {
                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, AirtimeActivity::class.java))
                    drawerLayout.closeDrawers()
                }

                return true
            }
            // Kind 15, from ZesaActivity, handles five items: airtime, dstv, contact, telone and
            // zesa.
            15 -> {
                val activity: Activity = primary as ZesaActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                if (itemId != R.id.nav_airtime) {
                    if (itemId != R.id.nav_dstv) {
                        if (itemId != R.id.nav_contact) {
                            if (itemId != R.id.nav_telone) {
                                if (itemId != R.id.nav_zesa) {
                                    return false
                                }

                                Objects.requireNonNull(activity)
                                activity.startActivity(Intent(activity, ZesaActivity::class.java))
                                drawerLayout.closeDrawers()
                            } else {
                                Objects.requireNonNull(activity)
                                activity.startActivity(Intent(activity, TeloneActivity::class.java))
                                drawerLayout.closeDrawers()
                            }
                        } else {
                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, ContactActivity::class.java))
                            drawerLayout.closeDrawers()
                        }
                    } else {
                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, DstvActivity::class.java))
                        drawerLayout.closeDrawers()
                    }
                } else {
                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, AirtimeActivity::class.java))
                    drawerLayout.closeDrawers()
                }

                return true
            }
            else -> {
                // This branch is reached for kind 17 and requires primary to be a
                // ZipitAirtimeActivity. It handles airtime, dstv, contact and telone.
                val activity: Activity = primary as ZipitAirtimeActivity
                val drawerLayout = secondary as DrawerLayout
                val itemId = item.itemId
                if (itemId != R.id.nav_airtime) {
                    if (itemId != R.id.nav_dstv) {
                        if (itemId != R.id.nav_contact) {
                            if (itemId != R.id.nav_telone) {
                                return false
                            }

                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, TeloneActivity::class.java))
                            drawerLayout.closeDrawers()
                        } else {
                            Objects.requireNonNull(activity)
                            activity.startActivity(Intent(activity, ContactActivity::class.java))
                            drawerLayout.closeDrawers()
                        }
                    } else {
                        Objects.requireNonNull(activity)
                        activity.startActivity(Intent(activity, DstvActivity::class.java))
                        drawerLayout.closeDrawers()
                    }
                } else {
                    Objects.requireNonNull(activity)
                    activity.startActivity(Intent(activity, AirtimeActivity::class.java))
                    drawerLayout.closeDrawers()
                }

                return true
            }
        }
    }

    /**
     * Kind 4 pairs ContactActivity with its drawer for the navigation handler.
     */
    constructor(activity: ContactActivity, drawerLayout: DrawerLayout) : this(4, activity, drawerLayout)

    /**
     * Kind 5 pairs DstvActivity with its drawer.
     */
    constructor(activity: DstvActivity, drawerLayout: DrawerLayout) : this(5, activity, drawerLayout)

    /**
     * Kind 6 stores the order id first and the DstvRtgsFragment second, for onErrorResponse.
     */
    constructor(fragment: DstvRtgsFragment, orderId: String) : this(6, orderId, fragment)

    /**
     * Kind 7 pairs DstvScheduleActivity with its drawer.
     */
    constructor(activity: DstvScheduleActivity, drawerLayout: DrawerLayout) : this(7, activity, drawerLayout)

    /**
     * Kind 8 pairs MainActivity with its drawer.
     */
    constructor(activity: MainActivity, drawerLayout: DrawerLayout) : this(8, activity, drawerLayout)

    /**
     * Kind 9 stores the order id first and NyaradzoActivity second. Kind 10 uses different types,
     * so the two constructors do not clash.
     */
    constructor(activity: NyaradzoActivity, orderId: String) : this(9, orderId, activity)

    /**
     * Does not check kind and always reads primary as the order total and secondary as a
     * NyaradzoActivity. This is the layout of the kind-10 constructor. The reply must be a
     * JSONObject.
     */
    override fun onResponse(result: Any?) {
        val orderTotal = primary
        var activity = secondary as NyaradzoActivity
        val response = result as JSONObject
        // Logs the whole reply under the tag ContentValues at debug level.
        Log.d("ContentValues", "Request Response: $response")
        // Only a real Boolean true matches here. A string "true" or the number 1 passes both
        // checks and reaches the generic error branch, and a missing key makes get() throw
        // JSONException.
        if (java.lang.Boolean.TRUE == response.get("success")) {
            // order_id, message and ecocash_action are required on this path, since each lookup
            // throws JSONException when the key is absent.
            val orderId = response["order_id"].toString()
            val orderMessage = response["message"].toString()
            var ecocashAction = response["ecocash_action"].toString()
            // The total stored at construction is turned into text for the payment extra. A null
            // total throws NullPointerException here.
            val amount = orderTotal!!.toString()
            // The order id is saved on the activity before any payment screen starts, so it is
            // already in place whatever the launch leads to.
            activity.orderId = orderId
            Log.d("ContentValues", "Order total: $amount")
            // A non-empty ecocash_action chooses the mobile-money path. Otherwise the reply is
            // read for the ZIPIT bank path below.
            if (ecocashAction.length > 0) {
                activity.successPattern = Regex("")
                try {
                    val parmsBuilder = HoverParameters.Builder(activity)
                    // The request carries the action text with only the amount as an extra, and
                    // starts with request code 0.
                    val intent: Intent = parmsBuilder.request(ecocashAction).extra("amount", amount).buildIntent()
                    activity.startActivityForResult(intent, 0)
                } catch (e: Exception) {
                    val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
                    val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                    // Throws NullPointerException with this message if the dialog is absent or has
                    // no payment_failed_text view, so the dialog must exist before replies arrive.
                    Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                    paymentFailedText!!.setText("Please connect to the internet to pay.")
                    activity.paymentFailedDialog?.show()
                }
            } else {
                // No EcoCash action: pay through the ZIPIT bank flow instead
                activity.amount = amount
                // All four ZIPIT values are copied from the reply onto the activity before any
                // launch. Each key must be present, or JSONException is thrown.
                activity.successPattern = Regex(response["zipit_bank_payment_successful_regex"].toString())
                activity.accountChoicePattern = Regex(response["multi_account_regex"].toString())
                activity.ussdCode = response["zipit_bank_action_single_account"].toString()
                activity.zipitMultiAccountAction = response["zipit_bank_action_multi_account"].toString()
                // The branch picks the first non-empty action in this order: the account-choice
                // action, then the single-account ussdCode, and if neither is set it shows the
                // success dialog.
                val accountChoiceAction = response["zipit_bank_action_account_choice"].toString()
                if (accountChoiceAction.length > 0) {
                    try {
                        val parmsBuilder = HoverParameters.Builder(activity)
                        // The account-choice request passes only asterix and uses request code 1,
                        // which sets it apart from the code 0 used by the other two launches.
                        val intent: Intent = parmsBuilder.request(accountChoiceAction).extra("asterix", activity.asterix).buildIntent()
                        activity.startActivityForResult(intent, 1)
                    } catch (e: Exception) {
                        val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
                        val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                        Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                        paymentFailedText!!.setText("Please connect to the internet to pay.")
                        activity.paymentFailedDialog?.show()
                    }
                } else if (activity.ussdCode.length > 0) {
                    try {
                        val parmsBuilder = HoverParameters.Builder(activity)
                        // transactionReference, amount and asterix are all read from the activity.
                        // amount was set a few lines above, while the other two must already be on
                        // the activity.
                        val intent: Intent = parmsBuilder.request(activity.ussdCode).extra("transactionReference", activity.transactionReference)
                            .extra("amount", activity.amount).extra("asterix", activity.asterix).buildIntent()
                        activity.startActivityForResult(intent, 0)
                    } catch (e: Exception) {
                        // The same connection-failure dialog is used when the single-account
                        // launch throws.
                        val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
                        val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                        Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                        paymentFailedText!!.setText("Please connect to the internet to pay.")
                        activity.paymentFailedDialog?.show()
                    }
                } else {
                    // When the reply has no action to dial, the server's order message goes
                    // straight into the success dialog.
                    val paymentSuccessDialog: Dialog? = activity.paymentSuccessDialog
                    val paymentSuccessfulText = paymentSuccessDialog?.findViewById<TextView>(R.id.payment_successful_text)
                    Objects.requireNonNull(paymentSuccessfulText, "null cannot be cast to non-null type android.widget.TextView")
                    paymentSuccessfulText!!.setText(orderMessage)
                    activity.paymentSuccessDialog?.show()
                }
            }
        } else if (java.lang.Boolean.FALSE == response.get("success")) {
            // An explicit false puts the server's message in the failure dialog. A missing message
            // key throws JSONException.
            val errormessage = response["message"]
            val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
            val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
            Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
            paymentFailedText!!.setText(errormessage.toString())
            activity.paymentFailedDialog?.show()
        } else {
            // Reached when success is present but not a Boolean, and shows a fixed retry message.
            val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
            val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
            Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
            paymentFailedText!!.setText("Error creating order. Please try again")
            activity.paymentFailedDialog?.show()
        }
    }

    /**
     * Kind 11 pairs TeloneActivity with its drawer.
     */
    constructor(activity: TeloneActivity, drawerLayout: DrawerLayout) : this(11, activity, drawerLayout)

    /**
     * Kind 12 stores the order id first and TeloneBroadbandFragment second.
     */
    constructor(fragment: TeloneBroadbandFragment, orderId: String) : this(12, orderId, fragment)

    /**
     * Kind 13 stores the order id first and TeloneVoiceFragment second.
     */
    constructor(fragment: TeloneVoiceFragment, orderId: String) : this(13, orderId, fragment)

    /**
     * Kind 14 stores the order id first and ZesaActivity second. It differs from kind 15 by the
     * second parameter type.
     */
    constructor(activity: ZesaActivity, orderId: String) : this(14, orderId, activity)

    /**
     * Kind 15 pairs ZesaActivity with its drawer.
     */
    constructor(activity: ZesaActivity, drawerLayout: DrawerLayout) : this(15, activity, drawerLayout)

    /**
     * Kind 16 stores the order id first and ZipitAirtimeActivity second.
     */
    constructor(activity: ZipitAirtimeActivity, orderId: String) : this(16, orderId, activity)

    /**
     * Kind 17 pairs ZipitAirtimeActivity with its drawer.
     */
    constructor(activity: ZipitAirtimeActivity, drawerLayout: DrawerLayout) : this(17, activity, drawerLayout)

    /**
     * Each order-id kind reads the screen from secondary and the order id from primary, then puts
     * the id into the failure text. For example, id 42 gives "Error marking order #42 as paid...".
     * The error object itself is shown only for kind 6.
     */
    override fun onErrorResponse(error: VolleyError?) {
        when (kind) {
            // Kind 2 uses the failure dialog of AirtimeActivity.
            2 -> {
                val activity = secondary as AirtimeActivity
                val orderId = primary as String
                val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
                val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                paymentFailedText!!.setText("Error marking order #$orderId as paid. If you think this was an error please get in touch")
                activity.paymentFailedDialog?.show()
            }
            // DstvRtgsFragment keeps its dialog in failedDialog rather than paymentFailedDialog,
            // and its text is shorter.
            6 -> {
                val fragment = secondary as DstvRtgsFragment
                val orderId = primary as String
                val failedDialog: Dialog? = fragment.failedDialog
                val paymentFailedText = failedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                paymentFailedText!!.setText("Error marking order #$orderId as paid. Please get in touch")
                // The toast takes the fragment's host activity as context and includes the Volley
                // error's string form.
                fragment.failedDialog?.show()
                // Only this branch shows the Volley error itself.
                Toast.makeText(fragment.getActivity(), "Error $error", Toast.LENGTH_SHORT).show()
            }
            // Kind 9 uses NyaradzoActivity's failure dialog.
            9 -> {
                val activity = secondary as NyaradzoActivity
                val orderId = primary as String
                val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
                val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                paymentFailedText!!.setText("Error marking order #$orderId as paid. If you think this was an error please get in touch")
                activity.paymentFailedDialog?.show()
            }
            // Kind 12 uses the fragment's own paymentFailedDialog, not one on its host activity.
            12 -> {
                val fragment = secondary as TeloneBroadbandFragment
                val orderId = primary as String
                val paymentFailedDialog: Dialog? = fragment.paymentFailedDialog
                val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                paymentFailedText!!.setText("Error marking order #$orderId as paid. If you think this was an error please get in touch")
                fragment.paymentFailedDialog?.show()
            }
            // Kind 13 follows the same path as kind 12 for the voice fragment.
            13 -> {
                val fragment = secondary as TeloneVoiceFragment
                val orderId = primary as String
                val paymentFailedDialog: Dialog? = fragment.paymentFailedDialog
                val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                paymentFailedText!!.setText("Error marking order #$orderId as paid. If you think this was an error please get in touch")
                fragment.paymentFailedDialog?.show()
            }
            // Kind 14 uses ZesaActivity's failure dialog.
            14 -> {
                val activity = secondary as ZesaActivity
                val orderId = primary as String
                val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
                val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                paymentFailedText!!.setText("Error marking order #$orderId as paid. If you think this was an error please get in touch")
                activity.paymentFailedDialog?.show()
            }
            else -> {
                // This branch is reached for kind 16. Secondary must be a ZipitAirtimeActivity, or
                // the cast throws.
                val activity = secondary as ZipitAirtimeActivity
                val orderId = primary as String
                val paymentFailedDialog: Dialog? = activity.paymentFailedDialog
                val paymentFailedText = paymentFailedDialog?.findViewById<TextView>(R.id.payment_failed_text)
                Objects.requireNonNull(paymentFailedText, "null cannot be cast to non-null type android.widget.TextView")
                paymentFailedText!!.setText("Error marking order #$orderId as paid. If you think this was an error please get in touch")
                activity.paymentFailedDialog?.show()
            }
        }
    }
}
