package talnero.features.change.domain.helper.mapper;

import kotlinx.coroutines.CoroutineDispatcher;

/** The mapper of the change create form's fields, as its factory builds it: the dispatcher it maps on. */
public class ChangeCreateFormFieldsMapper {
    private final CoroutineDispatcher dispatcher;

    public ChangeCreateFormFieldsMapper(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
