package talnero.features.change.data.datasource.remote.mapper;

import kotlinx.coroutines.CoroutineDispatcher;
import talnero.features.change.data.datasource.remote.mapper.utils.ChangeFormFieldUtils;

/** The mapper of the change form fields the helpdesk sends, as its factory builds it: the dispatcher it maps on and its helpers. */
public class ChangeFormFieldApiModelMapper {
    private final CoroutineDispatcher dispatcher;
    private final ChangeFormFieldUtils changeFormFieldUtils;

    public ChangeFormFieldApiModelMapper(CoroutineDispatcher dispatcher, ChangeFormFieldUtils changeFormFieldUtils) {
        this.dispatcher = dispatcher;
        this.changeFormFieldUtils = changeFormFieldUtils;
    }
}
