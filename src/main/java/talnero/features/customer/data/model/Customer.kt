package talnero.features.customer.data.model

import talnero.libraries.user.data.model.user.UserDetail

/** A contact (requester) with the properties their page shows. */
data class Customer(
    val id: Long,
    val name: String,
    val active: Boolean,
    val avatarUrl: String?,
    val primaryEmail: String,
    val secondaryEmails: List<String>?,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val address: String?,
    val locationName: String?,
    val backgroundInformation: String?,
    val mobilePhoneNumber: String?,
    val workPhoneNumber: String?,
    val timeZone: String?,
    val timeFormat: UserDetail.Format,
    val language: String?,
    val vipUser: Boolean?,
    val departmentNames: List<String>,
    val reportingManagerName: String?,
    val canSeeAllTicketsFromAssociatedDepartments: Boolean?,
    val canSeeAllChangesFromAssociatedDepartments: Boolean?,
    val customFields: Map<String, String>?
)
