package iris

import android.content.Context

/**
 * Stand-in for the notification service's client SDK: it keeps the service URL, the user's token
 * and the user it acts for, as the app hands them over after sign-in. The app makes its own calls
 * to the service; nothing here talks to the network.
 */
object IrisSdk {
    var serviceUrl: String? = null
        private set
    var jwtToken: String? = null
        private set
    var userId: String? = null
        private set
    var agent: Boolean = false
        private set

    fun initialize(context: Context, serviceUrl: String?, jwtToken: String?) {
        this.serviceUrl = serviceUrl
        this.jwtToken = jwtToken
    }

    fun setUser(userId: String?, agent: Boolean) {
        this.userId = userId
        this.agent = agent
    }
}
