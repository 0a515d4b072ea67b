package basepresenter

import android.content.Context
import android.content.Intent
import app.presentation.ChangeWindowView
import base.BasePresenter
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor
import com.talnero.helpdesk.domain.user.interactor.UserInteractor
import rhsmenu.RhsMenuItem
import screenmodels.Module
import rhsmenu.RhsMenuItemMapper
import routing.SavedIntentStore
import talnero.libraries.common.business.domain.usecase.GetRHSMenuListUseCase

/**
 * Base of the presenters of a change window's tabs: the window's module and record id, its side
 * menu, and attaching the page for the account it was opened for.
 */
abstract class BaseChangeTabPresenter(
    userInteractor: UserInteractor,
    commonInteractor: FSCommonInteractor,
    protected val module: Module,
    protected val moduleId: String,
    private val getRHSMenuListUseCase: GetRHSMenuListUseCase,
    private val rhsMenuItemMapper: RhsMenuItemMapper,
) : BasePresenter<ChangeWindowView>(userInteractor) {

    /** The side menu's items, set by initTabs. */
    protected var rhsMenuItems: List<RhsMenuItem> = emptyList()

    open fun initTabs() {
        rhsMenuItems = rhsMenuItemMapper.map(getRHSMenuListUseCase(null))
    }

    open fun isCurrentAccount(accountId: String): Boolean = accountId == userInteractor.accountId

    /**
     * Attaches the page when it was opened for the signed-in account (or for none) and answers
     * true; a page opened for another account keeps its intent for after the switch and answers
     * false.
     */
    protected fun attachDetailView(
        changeDetailView: ChangeWindowView,
        accountId: String,
        srcIntent: Intent,
        context: Context,
    ): Boolean {
        if (accountId.isNotEmpty() && !isCurrentAccount(accountId)) {
            SavedIntentStore.save(context, srcIntent)
            return false
        }
        attachView(changeDetailView)
        return true
    }
}
