/*
 * Declares two operations, one for reading and one for saving the selected change filter; each
 * takes a Continuation.
 */
package talnero.features.change.domain.interactor;

import coroutines.Continuation;

import talnero.features.change.data.model.ChangeFilter;

public interface ChangeInteractor2 {
    Object getSelectedFilter(Continuation continuation);

    Object saveSelectedFilter(ChangeFilter changeFilter, Continuation continuation);
}
