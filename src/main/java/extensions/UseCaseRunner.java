package extensions;

import Bl.w_2;

import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import talnero.libraries.core.domain.usecase.UseCase;

/** Runs a use case or a step of the presenters as a Single, once per subscription. */
public final class UseCaseRunner {
    private UseCaseRunner() {
    }

    /** A step whose result is worked out from its parameter. */
    public interface Job<P, R> {
        R run(P param) throws Exception;
    }

    public static <P, R> w_2<R> run(Job<P, R> job, P param) {
        return w_2.m(() -> job.run(param));
    }

    public static <P, R> w_2<R> run(UseCase<P, R> useCase, P param) {
        return UseCaseExtensionKt.invokeRX(useCase, param);
    }
}
