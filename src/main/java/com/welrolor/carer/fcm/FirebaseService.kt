/*
 * Receives Firebase Cloud Messaging pushes and turns them into in-process broadcasts that other
 * parts of the app listen for. onMessageReceived reads the payload's "type" data field and sends a
 * LocalBroadcastManager intent whose action depends on that field. Where the push carries an image
 * path or a user name, the intent includes it as an extra. onNewToken only calls the base class.
 * The private sendNotification builds and posts a system notification that opens MainActivity.
 */
package com.welrolor.carer.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welrolor.carer.R
import com.welrolor.carer.ui.activity.MainActivity

class FirebaseService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        //here is new registration token
    }

    /**
     * Only the data map is read, never the notification part. A push with no "type" key, or with
     * an unlisted value, matches no branch and is ignored. Matching is exact and case-sensitive,
     * so the task branch fires only for "Task".
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Forward the push to the app's local receivers by its "type"
        when {
            message.data["type"] == "message" -> {
                val i = Intent("New Message")
                val bm = LocalBroadcastManager.getInstance(applicationContext)
                // Local broadcasts reach only receivers registered with LocalBroadcastManager in
                // this process for the same action string. If none is registered when this runs,
                // the intent is dropped rather than queued.
                bm.sendBroadcast(i)
            }
            message.data["type"] == "notification" -> {
                val i = Intent("New Notification")
                val bm = LocalBroadcastManager.getInstance(applicationContext)
                bm.sendBroadcast(i)
            }
            message.data["type"] == "Task" -> {
                val i = Intent("Task")
                val bm = LocalBroadcastManager.getInstance(applicationContext)
                bm.sendBroadcast(i)
            }
            message.data["type"] == "observation" -> {
                val i = Intent("New Observation")
                val bm = LocalBroadcastManager.getInstance(applicationContext)
                bm.sendBroadcast(i)
            }
            message.data["type"] == "profileimg" -> {
                val i = Intent("Profile")
                // If the payload has no "path" key, the lookup yields null and the extra is sent
                // as a null string, which receivers must handle.
                i.putExtra("IMAGE_PATH", message.data["path"])
                val bm = LocalBroadcastManager.getInstance(applicationContext)
                bm.sendBroadcast(i)
            }
            message.data["type"] == "profilename" -> {
                val i = Intent("ProfileName")
                // As above, a missing "name" key sends a null USER_NAME extra.
                i.putExtra("USER_NAME", message.data["name"])
                val bm = LocalBroadcastManager.getInstance(applicationContext)
                bm.sendBroadcast(i)
            }
        }
    }


    private fun sendNotification(messageBody: String?) {
        // Uses request code 0 with FLAG_ONE_SHOT, so this PendingIntent can be sent only once.
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task instead of stacking another copy on top.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }, PendingIntent.FLAG_ONE_SHOT
        )


        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_predicaire_logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager


        // Notification channels exist only from Android O onward, and there the channel must exist
        // before notify or the post is not shown. Creating a channel id that already exists leaves
        // its user-changed settings intact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 means each new post replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build())
    }

}
