package query;

import android.net.Uri;

import java.util.Map;

import cart.CartItem;
import formmodel.FormFieldModel;

/**
 * The values of an agent's catalog request as a query: the item, then each filled field of the
 * item's form and of each chosen added item (keyed by the added item's display id).
 */
public class QueryBuilder {

    public String build(String itemId, java.util.List customFields, Map catalogFields, Map customFieldsById, Map requestItems) {
        Uri.Builder query = new Uri.Builder().appendQueryParameter("item_id", itemId);
        append(query, "", catalogFields);
        for (Object entry : requestItems.entrySet()) {
            Map.Entry<?, ?> item = (Map.Entry<?, ?>) entry;
            CartItem cartItem = (CartItem) item.getValue();
            if (cartItem.isSelected()) {
                append(query, item.getKey() + ".", cartItem.getFields());
            }
        }
        String built = query.build().getEncodedQuery();
        return built == null ? "" : built;
    }

    private static void append(Uri.Builder query, String prefix, Map fields) {
        if (fields == null) {
            return;
        }
        for (Object value : fields.values()) {
            FormFieldModel field = (FormFieldModel) value;
            if (field.getValue() != null && !field.getValue().isEmpty()) {
                query.appendQueryParameter(prefix + field.getName(), field.getValue());
            }
        }
    }
}
