package dateformat;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;

import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase;

/**
 * Formats dates for a screen: the date use case, the context it reads from and the dispatcher it
 * runs on, as {@link FormatDateUseCaseProvider} builds it.
 */
public final class DateFormatHelper {
    private final CoroutineDispatcher coroutineScope;
    private final Context context;
    private final FormatDateUseCase useCase;

    public DateFormatHelper(CoroutineDispatcher coroutineScope, Context context, FormatDateUseCase useCase) {
        this.coroutineScope = coroutineScope;
        this.context = context;
        this.useCase = useCase;
    }
}
