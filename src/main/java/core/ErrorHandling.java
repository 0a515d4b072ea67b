package core;

/**
 * Where a presenter shows an error, under the name the change tab presenters import;
 * base.BasePresenter.showError takes it as it takes its own ErrorDisplayType.
 */
public interface ErrorHandling {

    enum ErrorDisplayType {
        Message,
        View
    }
}
