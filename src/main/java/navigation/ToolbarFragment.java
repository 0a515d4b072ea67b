package navigation;

import base.BaseFragment;

/**
 * A home section's fragment whose header is a toolbar with home's buttons (see setupToolbar).
 */
public abstract class ToolbarFragment extends BaseFragment {
}
