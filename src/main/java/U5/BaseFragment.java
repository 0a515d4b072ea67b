package U5;

/**
 * The app's base fragment, base.BaseFragment, under the name that the U5 package's callers import.
 */
public abstract class BaseFragment extends base.BaseFragment {
}
