package usecase

import cart.CartItem
import formmodel.FormFieldModel
import kotlinx.coroutines.CoroutineDispatcher
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogItemDomainModel
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel
import talnero.libraries.core.domain.usecase.UseCase
import upload.UploadResult

/**
 * An agent's catalog request from its form: the requested item with its quantity and own fields,
 * then each chosen added item with its quantity; for whom it is requested when the form says it
 * is for someone else; with the ids of the files uploaded for it.
 */
class FormUseCase(dispatcher: CoroutineDispatcher) : UseCase<FormUseCase.Param, UploadResult>(dispatcher) {
    data class Param(
        val displayId: String,
        val catalogFields: Map<*, *>?,
        val requestItems: Map<*, *>?,
        val customFields: List<*>?,
        val customFieldsById: Map<*, *>?,
        val attachmentIds: List<*>,
        val query: String
    )

    override suspend fun execute(parameters: Param): UploadResult {
        val form = parameters.catalogFields.orEmpty().values.filterIsInstance<FormFieldModel>().associateBy { it.name }
        val items = mutableListOf(item(parameters.displayId, parameters.displayId, form))
        parameters.requestItems.orEmpty().values.filterIsInstance<CartItem>().filter { it.isSelected }.forEach { added ->
            val fields = added.fields.orEmpty().values.filterIsInstance<FormFieldModel>().associateBy { it.name }
            items.add(item(added.id, added.displayId, fields))
        }
        val requestedFor = form["requested_for"]?.value?.takeIf { form["requester_for_checkbox"]?.value == "true" && it.isNotBlank() }
        val request = ServiceCatalogRequestItemDomainModel(parameters.displayId, form["requester"]?.value, requestedFor, items)
        return UploadResult(request, parameters.attachmentIds.map { (it as Number).toLong() }, parameters.query)
    }

    private fun item(id: String, displayId: String, fields: Map<String, FormFieldModel>): ServiceCatalogItemDomainModel {
        val values = fields.values.filter { it.isCustom }.map { FormFieldDomainModel(it.name, it.value, true) }
        return ServiceCatalogItemDomainModel(id, displayId, fields["quantity"]?.value, values)
    }
}
