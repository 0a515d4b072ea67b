package talnero.libraries.common.business.domain.usecase.appreview

import android.content.Context

/**
 * Counts the user actions after which the app may ask for a store review. Each finished action adds
 * one to its count in the app's preferences; it never fails the action that reports it.
 */
class AppReviewUseCase(private val context: Context) {

    enum class UserAction { AssociateAsset, ScanAsset, CloseTicket, ReportIssue, RequestService }

    data class Param(val userAction: UserAction)

    operator fun invoke(param: Param) {
        val prefs = context.getSharedPreferences("app_review", Context.MODE_PRIVATE)
        val key = "count_" + param.userAction.name
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }
}
