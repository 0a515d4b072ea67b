package talnero.features.supportportal.domain.usecase.servicecatalog.model

/** The helpdesk refused a catalog request, with its messages. */
class PostServiceCatalogRequestError(val errorStrings: List<String>) : Exception(errorStrings.firstOrNull())
