package mapper

import cart.Cart
import cart.CartItem
import catalogmodels.ServiceCatalogItem
import com.google.gson.JsonObject
import formfield.SimpleFormField
import formfield.TextFormField
import formmodel.FormFieldModel
import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogAdditionalItem
import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogDetail
import talnero.features.ticket.data.model.servicecatalog.ServiceCatalogForAgentDetails
import talnero.libraries.core.domain.usecase.UseCase

/**
 * A catalog item as a request holds it. The requested item's form asks whether it is for someone
 * else (then for whom, by email), a quantity when the item allows several, then the item's own
 * fields; an added item asks only its quantity.
 */
internal fun ServiceCatalogItem.toCartItem(requested: Boolean): CartItem {
    val fields = LinkedHashMap<String, FormFieldModel>()
    if (requested) {
        fields["requester_for_checkbox"] = SimpleFormField("requester_for_checkbox", "requester_for_checkbox", null, "false", "checkbox", false, true)
        fields["requested_for"] = SimpleFormField("requested_for", "requested_for", null, null, "email", false, true).apply { isHidden = true }
    }
    if (isMultipleItem) {
        fields["quantity"] = TextFormField("quantity", "quantity", null, "1", "number", true, true)
    }
    if (requested) {
        for (field in this.fields.orEmpty()) {
            val model = if (field.choices != null) {
                SimpleFormField(field.name, field.name, field.label, null, field.fieldType, field.isRequired, true)
            } else {
                TextFormField(field.name, field.name, field.label, null, field.fieldType, field.isRequired, true)
            }
            fields[field.name] = model.apply { isCustom = true }
        }
    }
    val price = cost?.replace(Regex("[^0-9.]"), "")?.toDoubleOrNull()
    return CartItem(
        id.toString(), displayId.toString(), name, description, price ?: 0.0, price != null,
        isMultipleItem, false, false, false, fields
    )
}

/** An item a requester may add, as a request holds it. */
class ItemMapper {
    fun map(item: ServiceCatalogAdditionalItem): CartItem = item.item.toCartItem(requested = false)
}

/** The items an agent may add, by display id. */
class AdditionalItemsMapper(dispatcher: CoroutineDispatcher) :
    UseCase<List<ServiceCatalogForAgentDetails>, Map<String, CartItem>>(dispatcher) {
    override suspend fun execute(parameters: List<ServiceCatalogForAgentDetails>): Map<String, CartItem> =
        parameters.map { it.item.toCartItem(requested = false) }.associateByTo(LinkedHashMap()) { it.displayId }
}

/** The request an agent starts on an item. */
class AgentDetailsMapper(dispatcher: CoroutineDispatcher) : UseCase<ServiceCatalogForAgentDetails, Cart>(dispatcher) {
    override suspend fun execute(parameters: ServiceCatalogForAgentDetails): Cart = Cart(parameters.item.toCartItem(requested = true))
}

/** The request a requester starts on an item (with its form when [Param.withForm]). */
class CatalogDetailUseCase(dispatcher: CoroutineDispatcher) : UseCase<CatalogDetailUseCase.Param, Cart>(dispatcher) {
    data class Param(val detail: ServiceCatalogDetail, val withForm: Boolean)

    override suspend fun execute(parameters: Param): Cart = Cart(parameters.detail.item.toCartItem(requested = parameters.withForm))
}

/** The business-rule results the helpdesk found for a user: the ids of the rules whose conditions they meet. */
class ParseUseCase(dispatcher: CoroutineDispatcher) : UseCase<ParseUseCase.Input, List<String>>(dispatcher) {
    data class Input(val response: JsonObject)

    override suspend fun execute(parameters: Input): List<String> =
        parameters.response.getAsJsonArray("br_result")?.map { it.asString }.orEmpty()
}
