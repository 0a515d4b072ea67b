package talnero.features.supportportal.data.repository;

import kotlin.coroutines.Continuation;

import talnero.libraries.core.data.repository.Repository;

import nm.l_2;
import nm.p_2;

/**
 * Solution categories, folders and search for the support portal, built on Repository.
 */
public interface SolutionSupportRepository extends Repository {
    Object getSupportSolutionCategories(Continuation continuation);

    Object getSupportSolutionFolders(long categoryId, int page, Continuation continuation);

    Object searchSupportSolution(String searchTerm, int page, Continuation continuation);

    public static final class DefaultImpls {
        /**
         * Same pass-through as the other repositories: forceRefresh and the callbacks reach
         * Repository.DefaultImpls untouched.
         */
        public static <T> Object fetchDataFromDataSource(SolutionSupportRepository solutionSupportRepository, boolean forceRefresh, l_2 fetchLocal, p_2 saveLocal, l_2 fetchRemote, Continuation continuation) {
            return Repository.DefaultImpls.fetchDataFromDataSource(solutionSupportRepository, forceRefresh, fetchLocal, saveLocal, fetchRemote, continuation);
        }
    }
}
