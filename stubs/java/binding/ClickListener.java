package binding;

/** bindinghelpers.ClickListener under the package these view bindings name. */
public abstract class ClickListener extends bindinghelpers.ClickListener {
}
