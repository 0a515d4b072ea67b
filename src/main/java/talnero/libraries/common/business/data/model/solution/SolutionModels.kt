package talnero.libraries.common.business.data.model.solution

/** Solution categories and folders as the app works with them. */
data class SolutionCategory(val id: Long, val name: String, val description: String?)

data class SolutionCategories(val categories: List<SolutionCategory>)

data class SolutionFolder(val id: Long, val name: String, val articlesCount: Int)

data class SolutionFolders(val folders: List<SolutionFolder>)
