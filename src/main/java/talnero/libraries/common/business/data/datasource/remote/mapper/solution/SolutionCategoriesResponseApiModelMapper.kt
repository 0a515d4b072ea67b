@file:JvmName("SolutionCategoriesResponseApiModelMapperKt")

package talnero.libraries.common.business.data.datasource.remote.mapper.solution

import talnero.libraries.common.business.data.datasource.remote.model.solution.SolutionCategoriesResponseApiModel
import talnero.libraries.common.business.data.model.solution.SolutionCategories
import talnero.libraries.common.business.data.model.solution.SolutionCategory

/** The categories the API sent; a category without a name shows as an empty one. */
fun SolutionCategoriesResponseApiModel.toDataModel(): SolutionCategories =
    SolutionCategories(categories.orEmpty().map { SolutionCategory(it.id, it.name.orEmpty(), it.description) })
