/*
 * Fetches knowledge-base solution data over HTTP for agents and for requesters, through an
 * authenticated base class that supplies the domain and the auth token. Every public method
 * returns a Single built with fromCallable. Inside each callable, the code reads the domain and
 * token, builds the common headers with DataUtil, builds the endpoint URL with SolutionsDataUtil,
 * and runs httpClient.execute with TAG and a target type. Depending on the endpoint, the result is
 * then unwrapped from a holder, converted by a Kotlin mapper or parsed by a custom Gson. The two
 * search methods share one private helper that picks the URL from an integer user type.
 */
package com.talnero.helpdesk.data.solutions;

import Bl.Single;

import com.google.gson.reflect.TypeToken;

import androidx.annotation.NonNull;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.data.solutions.util.SolutionArticleListAttachmentExclusionStrategy;
import com.talnero.helpdesk.data.solutions.util.SolutionsDataUtil;
import com.talnero.helpdesk.domain.solutions.model.Solution;
import com.talnero.helpdesk.domain.solutions.model.SolutionArticlesFolder;
import com.talnero.helpdesk.domain.solutions.model.SolutionArticlesHolder;
import com.talnero.helpdesk.domain.solutions.model.SolutionResponse;
import com.talnero.helpdesk.domain.solutions.model.SolutionV2Response;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import http.HttpClient;

import talnero.libraries.common.business.data.datasource.remote.mapper.solution.SolutionCategoriesResponseApiModelMapperKt;
import talnero.libraries.common.business.data.datasource.remote.mapper.solution.SolutionFoldersResponseApiModelMapperKt;
import talnero.libraries.common.business.data.datasource.remote.model.solution.SolutionCategoriesResponseApiModel;
import talnero.libraries.common.business.data.datasource.remote.model.solution.SolutionFoldersResponseApiModel;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.util.List;
import java.util.Map;

public class SolutionsApi extends BaseAuthenticatedApi {

    /**
     * Label passed as the first argument of every httpClient.execute call in this class.
     */
    private static final String TAG = "Solutions";
    /**
     * AGENT and REQUESTER serve only as selectors for searchItems, which compares the value with
     * AGENT and treats any other value as requester.
     */
    private static final int AGENT = 22;
    private static final int REQUESTER = 32;

    private final HttpClient httpClient;

    /**
     * The repository and the error handler go to BaseAuthenticatedApi, whose getDomain and
     * getAuthToken every request callable uses.
     */
    public SolutionsApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler);
        this.httpClient = httpClient;
    }

    @NonNull
    public Single getSolutionArticleForAgent(@NonNull final String articleId) {
        // The body is read as a SolutionResponse wrapper, and only its inner Solution is emitted.
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            // The URL uses a second getDomain() call instead of the local domain, and every method
            // below follows the same pattern.
            String httpUrl = SolutionsDataUtil.getSolutionArticleForAgentUrl(getDomain(), articleId);

            SolutionResponse solutionResponse = (SolutionResponse) httpClient.execute(TAG, httpHeaders, httpUrl, false, SolutionResponse.class);

            return solutionResponse.getSolution();
        });
    }

    @NonNull
    public Single getSolutionArticleForRequester(@NonNull final String articleId) {
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            String httpUrl = SolutionsDataUtil.getSolutionArticleForRequesterUrl(getDomain(), articleId);

            // The requester body is parsed straight into a Solution, with no wrapper to unwrap as
            // in the agent call.
            return (Solution) httpClient.execute(TAG, httpHeaders, httpUrl, false, Solution.class);
        });
    }

    @NonNull
    public Single getSolutionArticlesForAgent(@NonNull final String category, @NonNull final String folderId, final int page) {
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            String httpUrl = SolutionsDataUtil.getSolutionArticlesForAgentUrl(getDomain(), category, folderId, page);

            // A new Gson is built on each call. LOWER_CASE_WITH_UNDERSCORES maps JSON keys such as
            // solution_article_list to fields such as solutionArticleList, and the exclusion
            // strategy chooses which fields are skipped while deserializing.
            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .addDeserializationExclusionStrategy(new SolutionArticleListAttachmentExclusionStrategy())
                    .create();

            // The body is fetched as a raw String so that the custom Gson above, not httpClient,
            // does the parsing into SolutionV2Response.
            String json = (String) httpClient.execute(TAG, httpHeaders, httpUrl, false,String.class);

            SolutionV2Response response = gson.fromJson(json,SolutionV2Response.class);
            return response.getSolutionArticleList();
        });
    }

    @NonNull
    public Single getSolutionArticlesForRequester(@NonNull final String folderId, final int page) {
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            String httpUrl = SolutionsDataUtil.getSolutionArticlesForRequesterUrl(getDomain(), folderId, page);

            // Requester articles come wrapped in a SolutionArticlesHolder, and the emitted value
            // is its folder, not a bare list.
            SolutionArticlesHolder solutionArticlesHolder = (SolutionArticlesHolder) httpClient.execute(TAG, httpHeaders, httpUrl, false, SolutionArticlesHolder.class);
            return solutionArticlesHolder.getFolder();
        });
    }

    @NonNull
    public Single getSolutionCategoriesForAgent(final int page) {
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            String httpUrl = SolutionsDataUtil.getSolutionCategoriesForAgentUrl(getDomain(), page);

            // The API model goes through the Kotlin toDataModel mapper, and only its categories
            // are emitted; the folders method below follows the same pattern with getFolders.
            SolutionCategoriesResponseApiModel response = (SolutionCategoriesResponseApiModel) httpClient.execute(TAG, httpHeaders, httpUrl, false, SolutionCategoriesResponseApiModel.class);
            return SolutionCategoriesResponseApiModelMapperKt.toDataModel(response).getCategories();
        });
    }

    public Single getSolutionFoldersForAgents(@NonNull final String categoryId, final int page) {
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            String httpUrl = SolutionsDataUtil.getSolutionFoldersForAgentsUrl(getDomain(), categoryId, page);

            SolutionFoldersResponseApiModel response = (SolutionFoldersResponseApiModel)
                    httpClient.execute(TAG, httpHeaders, httpUrl, false, SolutionFoldersResponseApiModel.class);

            return SolutionFoldersResponseApiModelMapperKt.toDataModel(response).getFolders();
        });
    }

    @NonNull
    public Single getSuggestedSolutions(@NonNull final String searchParams) {
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            String httpUrl = SolutionsDataUtil.getSuggestedSolutionsUrl(getDomain(), searchParams);

            // The anonymous TypeToken subclass keeps the generic List<Solution> type available at
            // runtime, which a plain List.class would lose; the cast back to List<Solution> is
            // unchecked.
            return (List<Solution>) httpClient.execute(TAG, httpHeaders, httpUrl, false, new TypeToken<List<Solution>>() {
            }.getType());
        });
    }

    @NonNull
    public Single searchSolutionsForAgents(@NonNull final String searchParams, int page) {
        // Delegates with AGENT so that searchItems builds the agent search URL.
        return searchItems(searchParams, page, AGENT);
    }

    @NonNull
    public Single searchSolutionsForRequesters(@NonNull final String searchParams, int page) {
        // Passes REQUESTER, which lands in the else branch of searchItems.
        return searchItems(searchParams, page, REQUESTER);
    }

    private Single searchItems(@NonNull final String searchParams, @NonNull final int page, final int userType) {
        return Single.fromCallable(() -> {
            String domain = getDomain();
            String authToken = getAuthToken();
            Map<String, String> httpHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            String httpUrl;

            // Only an exact match with AGENT selects the agent URL, and every other userType falls
            // through to the requester URL. For example, searchItems(q, 2, 32) builds
            // getSolutionsSearchForRequestersUrl(domain, q, 2).
            if (userType == AGENT)
                httpUrl = SolutionsDataUtil.getSolutionsSearchForAgentUrl(getDomain(), searchParams, page);
            else
                httpUrl = SolutionsDataUtil.getSolutionsSearchForRequestersUrl(getDomain(), searchParams, page);

            // Both audiences parse search results as a List<SolutionResponse>, so each hit stays
            // wrapped.
            return (List<SolutionResponse>) httpClient.execute(TAG, httpHeaders, httpUrl, false, new TypeToken<List<SolutionResponse>>() {
            }.getType());
        });
    }

}
