package base;

/**
 * Root of the view contracts that presenters push their results into.
 */
public interface PushBaseView extends BaseView {
}
