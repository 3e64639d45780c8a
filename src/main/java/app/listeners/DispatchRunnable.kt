/*
 * Carries deferred work as a Runnable, with the behaviour chosen by the constructor's argument
 * type. Kinds 0 and 1 report a failed extraction on an ExtractThread: they hide its dialog and
 * snackbar, log the exception message and show a toast. Kind 2 shows a toast from the messaging
 * service. For messages with a notification part, it also relays the data field "text" as a local
 * broadcast.
 */
package app.listeners

import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.google.firebase.messaging.RemoteMessage
import com.dorrobex.marketplace.ExtractThread
import com.dorrobex.marketplace.MyFirebaseMessagingService
import com.dorrobex.marketplace.R
import java.io.FileNotFoundException
import java.io.IOException

class DispatchRunnable : Runnable {
	val kind: Int
	val owner: Any
	val argument: Any

	/**
	 * FileNotFoundException is a subclass of IOException, so Kotlin picks the more specific
	 * constructor when the argument's static type is FileNotFoundException. Both kinds run the
	 * same steps.
	 */
	constructor(owner: ExtractThread, argument: IOException) {
		this.kind = 1
		this.owner = owner
		this.argument = argument
	}

	constructor(owner: ExtractThread, argument: FileNotFoundException) {
		this.kind = 0
		this.owner = owner
		this.argument = argument
	}

	constructor(owner: MyFirebaseMessagingService, argument: RemoteMessage) {
		this.kind = 2
		this.owner = owner
		this.argument = argument
	}

	override fun run() {
		when (kind) {
			0 -> {
				val extractThread = owner as ExtractThread
				val ex = argument as FileNotFoundException
				extractThread.showDialog(false)
				extractThread.showSnackBar(false)
				Log.d("ExceptionApk", ex.message.toString())
				Toast.makeText(
					extractThread.context,
					extractThread.context.resources.getString(R.string.unabletoext) + " ✘",
					Toast.LENGTH_SHORT
				).show()
			}

			1 -> {
				val extractThread = owner as ExtractThread
				val ex = argument as IOException
				extractThread.showDialog(false)
				extractThread.showSnackBar(false)
				Log.d("ExceptionApk", ex.message.toString())
				Toast.makeText(
					extractThread.context,
					extractThread.context.resources.getString(R.string.unabletoext) + " ✘",
					Toast.LENGTH_SHORT
				).show()
			}

			else -> {
				val service = owner as MyFirebaseMessagingService
				val remoteMessage = argument as RemoteMessage
				Toast.makeText(
					service.baseContext,
					service.getString(R.string.handle_notification_now),
					Toast.LENGTH_LONG
				).show()
				// Only messages with a notification payload are broadcast. The extra is read from
				// the data map, so it is null when there is no "text" key.
				if (remoteMessage.notification != null) {
					val intent = Intent("MyData")
					intent.putExtra("message", remoteMessage.data["text"])
					// The action "MyData" must match the receiver's filter for delivery. A null
					// localBroadcastManager skips sending.
					service.localBroadcastManager?.sendBroadcast(intent)
				}
			}
		}
	}

}
