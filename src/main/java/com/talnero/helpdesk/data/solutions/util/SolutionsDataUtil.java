/*
 * Builds each knowledge base address as a string from the account domain and the caller's ids,
 * terms and page numbers, with no state and no network access. Agent calls go under /api/_/, while
 * requester calls go under /support/ and end in .json. Each id or term passes through Uri.encode
 * before it joins the path or query, while page numbers go in as written.
 */
package com.talnero.helpdesk.data.solutions.util;

import android.net.Uri;

/** URLs of the solution (knowledge base) calls: the agent API and the support portal's. */
public final class SolutionsDataUtil {
    /**
     * Only static helpers live here, and the private constructor keeps the class from being
     * instantiated.
     */
    private SolutionsDataUtil() {
    }

    public static String getSolutionArticleForAgentUrl(String domain, String articleId) {
        return "https://" + domain + "/api/_/solutions/articles/" + Uri.encode(articleId);
    }

    public static String getSolutionArticleForRequesterUrl(String domain, String articleId) {
        return "https://" + domain + "/support/solutions/articles/" + Uri.encode(articleId) + ".json";
    }

    /**
     * The folder id sits in the path and the category in the query: folder "12", category "3" and
     * page 2 give a tail of /folders/12/articles?category_id=3&page=2.
     */
    public static String getSolutionArticlesForAgentUrl(String domain, String category, String folderId, int page) {
        return "https://" + domain + "/api/_/solutions/folders/" + Uri.encode(folderId) + "/articles?category_id=" + Uri.encode(category) + "&page=" + page;
    }

    public static String getSolutionArticlesForRequesterUrl(String domain, String folderId, int page) {
        return "https://" + domain + "/support/solutions/folders/" + Uri.encode(folderId) + ".json?page=" + page;
    }

    public static String getSolutionCategoriesForAgentUrl(String domain, int page) {
        return "https://" + domain + "/api/_/solutions/categories?page=" + page;
    }

    public static String getSolutionFoldersForAgentsUrl(String domain, String categoryId, int page) {
        return "https://" + domain + "/api/_/solutions/categories/" + Uri.encode(categoryId) + "/folders?page=" + page;
    }

    /**
     * Uri.encode writes a space as %20 and also encodes separators, so the term "vpn setup"
     * becomes term=vpn%20setup and a stray & stays inside the value.
     */
    public static String getSuggestedSolutionsUrl(String domain, String searchParams) {
        return "https://" + domain + "/api/_/solutions/articles/suggest?term=" + Uri.encode(searchParams);
    }

    public static String getSolutionsSearchForAgentUrl(String domain, String searchParams, int page) {
        return "https://" + domain + "/api/_/search/solutions?term=" + Uri.encode(searchParams) + "&page=" + page;
    }

    public static String getSolutionsSearchForRequestersUrl(String domain, String searchParams, int page) {
        return "https://" + domain + "/support/search/solutions.json?term=" + Uri.encode(searchParams) + "&page=" + page;
    }
}
