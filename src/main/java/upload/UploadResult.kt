package upload

import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel

/** A catalog request ready to send: what is asked, the ids of the files uploaded for it, and its form's values as a query. */
data class UploadResult(
    val request: ServiceCatalogRequestItemDomainModel,
    val attachmentIds: List<Long>,
    val query: String
)
