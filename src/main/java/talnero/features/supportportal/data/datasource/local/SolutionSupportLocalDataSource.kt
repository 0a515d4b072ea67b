package talnero.features.supportportal.data.datasource.local

/** The support portal's solution categories kept for the session once fetched. */
class SolutionSupportLocalDataSource {
    var categories: List<*>? = null
}
