package runner;

import Bl.w_2;

import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import talnero.libraries.core.domain.usecase.UseCase;

/** Runs a use case as a Single for the Rx presenters. */
public final class UseCaseRunner {
    private UseCaseRunner() {
    }

    public static <P, R> w_2<R> execute(UseCase<P, R> useCase, P parameters) {
        return UseCaseExtensionKt.invokeRX(useCase, parameters);
    }

    /** As execute, under the name the catalog request presenter calls. */
    public static <P, R> w_2<R> invoke(UseCase<P, R> useCase, P parameters) {
        return execute(useCase, parameters);
    }
}
