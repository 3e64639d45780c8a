/*
 * Builds the home screen. A toolbar's home button opens the navigation drawer, drawer selections
 * go to OrderCallbacks, and logos, icons and buttons each get a listener object holding this
 * activity and a number. It also fills a popup list for the bank field, sends one GET request
 * through a Volley queue and listens for local broadcasts while the activity exists. onResume
 * clears the app's notifications, and the start/open methods launch other activities, one of them
 * with an Operator extra.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.gallemex.sdk.api.Hover
import org.infobip.mobile.messaging.Message
import app.listeners.BundleMenuItemListenerBank
import app.listeners.MainActivityNavListener
import app.listeners.MainDstvTrackListener
import app.listeners.MainMenuClickListener
import app.listeners.MainTeloneTelecelClickListener
import app.listeners.MainEconetNetoneTeloneClickListener
import app.listeners.MainPageTrackListener
import app.listeners.PopupMenuShowListener
import app.payments.CustomActionsErrorListener
import app.payments.CustomActionsResponseListener
import app.payments.OrderCallbacks

class MainActivity : AppCompatActivity() {

    var firebaseAnalytics: FirebaseAnalytics? = null

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // uses it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // supportActionBar is non-null only after the setSupportActionBar call above. The menu
        // icon replaces the up arrow, and its click reaches onOptionsItemSelected as
        // android.R.id.home.
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }

        val mainLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView = findViewById<NavigationView>(R.id.navigation)
        // A single OrderCallbacks gets both this activity and the drawer layout, and it handles
        // every navigation item selection.
        val callbacks = OrderCallbacks(this@MainActivity, mainLayout)
        navigationView.setNavigationItemSelectedListener(callbacks)

        Hover.initialize(this)

        // All assets and logos here //

        val zesaLogo = findViewById<ImageButton>(R.id.zesa_logo)
        val dstvLogo = findViewById<ImageButton>(R.id.dstv_logo)
        val nyaradzoLogo = findViewById<ImageButton>(R.id.nyaradzo_logo)
        val airtimeIcon = findViewById<ImageButton>(R.id.airtime_phone_icon)
        val airtimeText = findViewById<TextView>(R.id.airtime_text)
        val airtimeArrow = findViewById<ImageButton>(R.id.airtime_arrow_icon)
        val homeInternetIcon = findViewById<ImageButton>(R.id.home_internet_phone_icon)
        val homeInternetText = findViewById<TextView>(R.id.home_internet_text)
        val homeInternetArrow = findViewById<ImageButton>(R.id.home_internet_arrow_icon)
        val econetTopup = findViewById<Button>(R.id.button_econet)
        val netOneTopup = findViewById<Button>(R.id.button_netone)
        val telecelTopUp = findViewById<Button>(R.id.button_telecel)
        val dorrobexShare = findViewById<Button>(R.id.button_share)

        val bankMenu = findViewById<EditText>(R.id.select_bank)
        // Menu ids equal their order values and skip 7. The selected item's title reaches
        // BundleMenuItemListenerBank, which opens that bank's services.
        val popupMenu = PopupMenu(this, bankMenu)
        popupMenu.menu.add(0, 0, 0, "BancABC")
        popupMenu.menu.add(0, 1, 1, "CABS")
        popupMenu.menu.add(0, 2, 2, "CBZ")
        popupMenu.menu.add(0, 3, 3, "EcoCash")
        popupMenu.menu.add(0, 4, 4, "FBC Bank")
        popupMenu.menu.add(0, 5, 5, "NMB")
        popupMenu.menu.add(0, 6, 6, "OneMoney")
        popupMenu.menu.add(0, 8, 8, "Steward")
        popupMenu.setOnMenuItemClickListener(BundleMenuItemListenerBank(bankMenu, this))
        bankMenu?.setOnClickListener(PopupMenuShowListener(popupMenu, 1))

        // Several listener classes are reused on different views with different numbers (0, 1 or
        // 2). That number is the only thing that tells two instances of one class apart.
        airtimeIcon.setOnClickListener(MainPageTrackListener(this, 1))
        homeInternetIcon.setOnClickListener(MainEconetNetoneTeloneClickListener(this, 2))
        netOneTopup.setOnClickListener(MainEconetNetoneTeloneClickListener(this, 1))
        telecelTopUp.setOnClickListener(MainTeloneTelecelClickListener(this, 1))
        airtimeText.setOnClickListener(MainDstvTrackListener(this, 1))
        dorrobexShare.setOnClickListener(MainMenuClickListener(this, 1))
        econetTopup.setOnClickListener(MainEconetNetoneTeloneClickListener(this, 0))

        // Because the cache is cleared before the request is added, this GET is answered from the
        // network and not from a stored response. Volley delivers the result to
        // CustomActionsResponseListener or CustomActionsErrorListener on the main thread.
        val queue = requestQueue(this)
        queue.cache.clear()
        val request = StringRequest(
            Request.Method.GET,
            "https://api.app-backend.example/usehover/sdk/custom_actions/",
            CustomActionsResponseListener,
            CustomActionsErrorListener
        )
        queue.add(request)

        airtimeArrow.setOnClickListener(MainActivityNavListener(this, 1))

        homeInternetText.setOnClickListener(MainTeloneTelecelClickListener(this, 0))
        homeInternetArrow.setOnClickListener(MainPageTrackListener(this, 0))

        dstvLogo.setOnClickListener(MainDstvTrackListener(this, 0))
        zesaLogo.setOnClickListener(MainMenuClickListener(this, 0))
        nyaradzoLogo.setOnClickListener(MainActivityNavListener(this, 0))

        // Push messages reach this screen as the "MyData" local broadcast; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(sdkBroadcastReceiver, IntentFilter("MyData"))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true lets the options menu inflated from empty_menu be displayed.
        menuInflater.inflate(R.menu.empty_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration at the end of onCreate, so the receiver does not outlive
        // this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sdkBroadcastReceiver)
    }

    /**
     * Property initializers run when the activity object is constructed, before onCreate, so this
     * receiver already exists when onCreate registers it.
     */
    private val sdkBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val message: Message = org.infobip.mobile.messaging.Message.createFrom(intent?.extras)
                if (message.isChatMessage) {
                    return
                }
            }
        }

    private val sdkMessageReceived: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val message: Message = org.infobip.mobile.messaging.Message.createFrom(intent?.extras)
                if (message.isChatMessage) {
                    return
                }
            }
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            val mainLayout: DrawerLayout = findViewById(R.id.drawer_layout)
            // The drawer opens from the start edge. The item is still passed to super, so any
            // handling there is kept.
            mainLayout.openDrawer(Gravity.START)
        }

        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()

        Log.d("ContentValues", "Refreshing old messages")
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, and it does so on each return
        // to this screen, not only on first launch.
        notificationManager.cancelAll()
    }

    fun startAirtimeActivity() {
        val intent = Intent(this, AirtimeActivity::class.java)
        startActivity(intent);
    }

    fun openNetworkAndBankServices(operator: String) {
        val intent = Intent(this, NetworkAndBankServices::class.java)
        // The key "Operator" has to match the one NetworkAndBankServices reads; operator is passed
        // through without any check.
        intent.putExtra("Operator", operator)
        startActivity(intent);
    }

    fun openTeloneActivity() {
        val intent = Intent(this, TeloneActivity::class.java)
        startActivity(intent);
    }

}
