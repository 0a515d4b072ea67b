package talnero.libraries.common.business.data.datasource.remote.model.solution

/** A page of solution categories as the agent API sends it. */
class SolutionCategoriesResponseApiModel(val categories: List<SolutionCategoryApiModel>?)

class SolutionCategoryApiModel(val id: Long, val name: String?, val description: String?)
