package com.talnero.helpdesk.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the detail screens, one page per detail, with the page indicator beside it.
 */
public class FSDetailViewPager extends ViewPager {

    public FSDetailViewPager(Context context) {
        super(context);
    }

    public FSDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
