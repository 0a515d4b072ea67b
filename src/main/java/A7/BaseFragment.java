package A7;

/**
 * The app's base fragment, base.BaseFragment, under the name that the A7 package's callers import.
 */
public abstract class BaseFragment extends base.BaseFragment {
}
