package base;

/**
 * View a presenter is attached to (BasePresenter.view): the screen's contract extends it.
 */
public interface BaseView extends mvp.BaseView {
}
