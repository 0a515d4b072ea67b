/*
 * Assigns the search fragment's presenter field directly so the dependency graph can supply it.
 */
package com.talnero.helpdesk.ui.user.solutions.fragment;

import solutions.SolutionSearchPresenter;

public abstract class SolutionSearchFragmentInjector
{
	public static void injectPresenter( SolutionSearchFragment materialComponents3Fragment, SolutionSearchPresenter solutionSearchPresenter )
	{
		materialComponents3Fragment.presenter = solutionSearchPresenter;
	}

}
