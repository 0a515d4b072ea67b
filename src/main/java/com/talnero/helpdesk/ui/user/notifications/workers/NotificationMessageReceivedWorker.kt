/*
 * Passes a push message's payload from the receiving side to a WorkManager background job. enqueue
 * packs the JSON payload and the message time into the work's input data, and WorkManager later
 * runs doWork on its own thread. doWork rebuilds the request from that JSON, asks the app
 * component's notification helper to show it, then broadcasts to this app.
 */
package com.talnero.helpdesk.ui.user.notifications.workers

import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.talnero.helpdesk.app.TalneRoApp
import payload.NotificationRequest

/**
 * Shows the notifications that one push message brought (its payload is a [NotificationRequest]
 * as JSON), then tells the open notification list to load them.
 */
class NotificationMessageReceivedWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // A missing payload, or JSON that Gson reads as null, ends the work with Result.failure(),
        // which WorkManager does not retry.
        val request = inputData.getString(KEY_PAYLOAD)?.let { Gson().fromJson(it, NotificationRequest::class.java) }
            ?: return Result.failure()
        TalneRoApp.from(applicationContext).appComponent().getPushReceiverComponentBuilder().create()
            .notificationHelper().showNotifications(request)
        // setPackage keeps the broadcast inside this app, so only its own receivers for
        // ACTION_NEW_NOTIFICATION get it.
        applicationContext.sendBroadcast(Intent(ACTION_NEW_NOTIFICATION).setPackage(applicationContext.packageName))
        return Result.success()
    }

    companion object {
        private const val KEY_PAYLOAD = "PAYLOAD"
        private const val KEY_MESSAGE_TIME_MILLIS = "KEY_CURR_NOTIFICATION_TIME_MILLIS"
        const val ACTION_NEW_NOTIFICATION = "com.talnero.helpdesk.newNotificationReceived"

        fun enqueue(payload: String, messageTimeMillis: Long, context: Context) {
            val input = Data.Builder().putString(KEY_PAYLOAD, payload).putLong(KEY_MESSAGE_TIME_MILLIS, messageTimeMillis).build()
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(NotificationMessageReceivedWorker::class.java).setInputData(input).build())
        }
    }
}
