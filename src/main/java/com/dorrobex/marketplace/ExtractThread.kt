/*
 * Copies one file into another on a background thread and reports the outcome on the UI thread.
 * run posts a start runnable, copies file into newFile in chunks and then posts a done runnable; a
 * FileNotFoundException or other IOException posts an error runnable carrying the exception
 * instead. Each runnable receives this thread. showDialog and showSnackBar draw a progress dialog
 * and a result snackbar in textColor, but run itself calls neither. context must be an Activity,
 * since every path casts it.
 */
package com.dorrobex.marketplace

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.listeners.DispatchRunnable as ExtractErrorRunnable
import app.listeners.MultiTargetClickListener
import app.payments.ExtractDoneRunnable
import app.payments.ExtractStartRunnable
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ExtractThread(
    val context: Context,
    private val file: File,
    private val newFile: File,
    val path: String,
    private val textColor: Int,
    var view: View
) : Thread() {

    var dialog: AlertDialog? = null

    override fun run() {
        super.run()
        try {
            (context as Activity).runOnUiThread(ExtractStartRunnable(this))
            // use closes both streams, also when opening the target or the copy fails.
            FileInputStream(file).use { inputClient -> FileOutputStream(newFile).use { outputClient ->
                val buffer = ByteArray(9192)
                // read returns -1 at the end of the stream; a 20000-byte file is written as 9192,
                // 9192 and 1616 bytes before that happens.
                while (true) {
                    val read = inputClient.read(buffer)
                    if (read <= 0) {
                        break
                    }
                    outputClient.write(buffer, 0, read)
                }
            } }
            (context as Activity).runOnUiThread(ExtractDoneRunnable(this))

        } catch (fnfe: FileNotFoundException) {
            (context as ShareActivity).runOnUiThread(ExtractErrorRunnable(this, fnfe))
            // FileNotFoundException is itself an IOException, so its catch has to come first to be
            // handled on its own; the error runnable is posted before the trace is printed.
            fnfe.printStackTrace()
        } catch (e: IOException) {
            (context as ShareActivity).runOnUiThread(ExtractErrorRunnable(this, e))
            e.printStackTrace()
        }
    }

    fun showDialog(show: Boolean) {
        if (show) {
            dialog = AlertDialog.Builder(context).create()
            dialog!!.setCancelable(false)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = inflater.inflate(R.layout.dialog_progress, null, false)
            val tv = dialogView.findViewById<TextView>(R.id.tv_progress)
            tv.setTextColor(textColor)
            dialog!!.setView(dialogView)
            dialog!!.show()
        } else {
            // As in the dialog class, calling false before any true call throws, because dialog is
            // still null.
            dialog!!.dismiss()
        }
    }

    fun showSnackBar(success: Boolean) {
        // The empty Snackbar only serves as a host: its background is made transparent, and the
        // inflated custom layout goes in at index 0, ahead of its built-in views.
        val bar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val customView =
            (context as Activity).layoutInflater.inflate(R.layout.snackbar_layout, null)
        bar.view.setBackgroundColor(Color.TRANSPARENT)
        val snackbarLayout = bar.view as Snackbar.SnackbarLayout
        val tvSnack = customView.findViewById<TextView>(R.id.tv_snack)
        val btn = customView.findViewById<Button>(R.id.btn_open)
        if (success) {
            tvSnack.text = "${context.resources.getString(R.string.apksaved)} \u2714"
        } else {
            tvSnack.text = "${context.resources.getString(R.string.unabletoext)} \u2718"
            // On failure the button is hidden, but its text and click listener are still set
            // below.
            btn.visibility = View.GONE
        }
        btn.setTextColor(textColor)
        btn.text = context.resources.getString(R.string.shareapk)
        btn.setOnClickListener(MultiTargetClickListener(this))
        snackbarLayout.addView(customView, 0)
        bar.show()
    }


}
