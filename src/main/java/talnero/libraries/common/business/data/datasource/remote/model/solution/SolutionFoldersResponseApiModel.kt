package talnero.libraries.common.business.data.datasource.remote.model.solution

/** A page of a category's solution folders as the agent API sends it. */
class SolutionFoldersResponseApiModel(val folders: List<SolutionFolderApiModel>?)

class SolutionFolderApiModel(val id: Long, val name: String?, val articlesCount: Int)
