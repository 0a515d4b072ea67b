/*
 * Sets the fragment's analytics tracker and presenter by writing its package-visible fields
 * directly, so the dependency graph can fill them without setters.
 */
package com.talnero.helpdesk.ui.user.solutions.fragment;

import solutions.SolutionCategoryPresenter;

import R0.AnalyticsTracker;

public abstract class SolutionCategoryListFragmentInjector
{
	public static void injectAnalyticsTracker( SolutionCategoryListFragment materialComponents3Fragment, AnalyticsTracker analyticsTracker )
	{
		materialComponents3Fragment.analyticsTracker = analyticsTracker;
	}
	public static void injectPresenter( SolutionCategoryListFragment materialComponents3Fragment, SolutionCategoryPresenter solutionCategoryPresenter )
	{
		materialComponents3Fragment.presenter = solutionCategoryPresenter;
	}

}
