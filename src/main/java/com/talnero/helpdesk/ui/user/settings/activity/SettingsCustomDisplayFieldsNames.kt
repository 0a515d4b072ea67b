package com.talnero.helpdesk.ui.user.settings.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.binding.ActionBarBinding
import app.ui.binding.AssetsSettingsBinding
import app.ui.binding.ChangesSettingsBinding
import app.ui.binding.ScrollDetailBinding
import app.ui.binding.ThirdSectionBinding
import model.AssetFilter

/*
 * The list-fields screen reads its layout's parts under their meaning; scroll_detail's binding
 * holds them under their place. These join the two names.
 */

val ScrollDetailBinding.toolbarLayout: ActionBarBinding get() = fourthSection
val ScrollDetailBinding.assetsDisplayOrderLabel: TextView get() = titleText
val ScrollDetailBinding.changesDisplayOrderLabel: TextView get() = subtitleText
val ScrollDetailBinding.assetsSection: AssetsSettingsBinding get() = firstSection
val ScrollDetailBinding.changesSection: ChangesSettingsBinding get() = secondSection
val ScrollDetailBinding.ticketsSection: ThirdSectionBinding get() = thirdSection

/** The action bar's toolbar, added to the bar's row the first time it is asked for. */
val ActionBarBinding.toolbar: Toolbar
    get() {
        val bar = root as ViewGroup
        return (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<Toolbar>().firstOrNull()
            ?: Toolbar(bar.context).also { bar.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

/** A field option's key: the field name it stands for. */
val AssetFilter.key: String get() = id
