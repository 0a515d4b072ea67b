package baseui;

/**
 * The app's base fragment, base.BaseFragment, under the name that the baseui package's callers import.
 */
public abstract class BaseFragment extends base.BaseFragment {
}
