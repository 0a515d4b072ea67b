package usecase;

import Bl.w_2;

import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import talnero.libraries.core.domain.usecase.UseCase;

/** Runs a use case as a Single for the ticket list presenter. */
public final class UseCaseRunner {
    private UseCaseRunner() {
    }

    public static <P, R> w_2<R> runRx(UseCase<P, R> useCase, P parameters) {
        return UseCaseExtensionKt.invokeRX(useCase, parameters);
    }
}
