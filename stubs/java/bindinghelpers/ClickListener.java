package bindinghelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's click listener of generated bindings (butterknife.internal.DebouncingOnClickListener)
 * under the name the catalog item screen's binding uses: one click at a time, handed to doClick.
 */
public abstract class ClickListener extends DebouncingOnClickListener {
}
