package talnero.features.customer.data.model

import java.io.Serializable
import java.net.URLDecoder

/** The conditions that narrow the requester list, as field name and wanted value. */
data class CustomerFilter(val conditions: Map<String, String>) : Serializable

/** Reads a saved requester filter's data, conditions written as "field=value" joined by "&". */
fun toCustomerFilter(filterData: String): CustomerFilter = CustomerFilter(
    filterData.split('&').filter { it.contains('=') }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }
)
