@file:JvmName("SolutionFoldersResponseApiModelMapperKt")

package talnero.libraries.common.business.data.datasource.remote.mapper.solution

import talnero.libraries.common.business.data.datasource.remote.model.solution.SolutionFoldersResponseApiModel
import talnero.libraries.common.business.data.model.solution.SolutionFolder
import talnero.libraries.common.business.data.model.solution.SolutionFolders

/** The folders the API sent; a folder without a name shows as an empty one. */
fun SolutionFoldersResponseApiModel.toDataModel(): SolutionFolders =
    SolutionFolders(folders.orEmpty().map { SolutionFolder(it.id, it.name.orEmpty(), it.articlesCount) })
