/*
 * Declares suspending lookups for support solutions: the category list, a page of folders inside
 * one category, and a paged search, each returning through a Continuation.
 */
package talnero.features.supportportal.data.repository;

import kotlin.coroutines.Continuation;

import talnero.libraries.core.data.repository.Repository;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface SolutionSupportRepository extends Repository {
    Object getSupportSolutionCategories(Continuation continuation);

    Object getSupportSolutionFolders(long categoryId, int page, Continuation continuation);

    Object searchSupportSolution(String searchTerm, int page, Continuation continuation);

    public static final class DefaultImpls {
        /**
         * Delegates unchanged to Repository.DefaultImpls, passing this repository as the receiver.
         */
        public static <T> Object fetchDataFromDataSource(SolutionSupportRepository solutionSupportRepository, boolean forceRefresh, Function1 fetchLocal, Function2 saveLocal, Function1 fetchRemote, Continuation continuation) {
            return Repository.DefaultImpls.fetchDataFromDataSource(solutionSupportRepository, forceRefresh, fetchLocal, saveLocal, fetchRemote, continuation);
        }
    }
}
