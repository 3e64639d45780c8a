/*
 * Shows and hides a progress dialog that cannot be cancelled, with its message text in the color
 * passed in: true builds and shows a fresh dialog, and false dismisses the last one built.
 */
package com.dorrobex.marketplace

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

class ExtractDialog(private val context: Context, private val textColor: Int) {
    var dialog: AlertDialog? = null

    fun showDialog(show: Boolean) {
        if (show) {
            dialog = AlertDialog.Builder(context).create()
            dialog!!.setCancelable(false)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = inflater.inflate(R.layout.dialog_progress, null, false)
            @SuppressLint("CutPasteId") val bar =
                dialogView.findViewById<ProgressBar>(R.id.progressBar)
            val tv = dialogView.findViewById<TextView>(R.id.tv_progress)
            tv.setTextColor(textColor)
            dialog!!.setView(dialogView)
            dialog!!.show()
        } else {
            // dialog stays null until showDialog(true) has run, so a first call with false throws;
            // a second true call replaces the reference, and this object can then no longer
            // dismiss the earlier dialog.
            dialog!!.dismiss()
        }
    }
}
