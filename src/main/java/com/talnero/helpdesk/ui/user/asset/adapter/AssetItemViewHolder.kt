/*
 * Fills one recycled asset list row with the name, the asset type, an optional avatar and up to
 * four configurable field rows. ButterKnife binds the row's views once at construction. Each bind
 * call first clears what the previous asset left, then rebuilds the field rows from scratch. Which
 * fields appear, and in which slot, follows the order map in the customization setting given at
 * construction. Labels come from a fixed table of six known field names.
 */
package com.talnero.helpdesk.ui.user.asset.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import asset.Asset
import avatar.UserAvatarData
import butterknife.BindView
import butterknife.ButterKnife
import com.talnero.helpdesk.R
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting
import com.talnero.helpdesk.ui.common.adapter.BaseListAdapter
import com.talnero.helpdesk.ui.common.view.UserAvatarView
import talnero.libraries.common.business.data.model.asset.AssetListItemDefaultFields.ASSET_TAG
import talnero.libraries.common.business.data.model.asset.AssetListItemDefaultFields.BUSINESS_IMPACT
import talnero.libraries.common.business.data.model.asset.AssetListItemDefaultFields.DEPARTMENT
import talnero.libraries.common.business.data.model.asset.AssetListItemDefaultFields.GROUP_NAME
import talnero.libraries.common.business.data.model.asset.AssetListItemDefaultFields.LOCATION
import talnero.libraries.common.business.data.model.asset.AssetListItemDefaultFields.MANAGED_BY
import localization.Localizer
import viewutils.ViewHelper
import app.widget.FieldRowView
import app.widget.InfoRowView

open class AssetItemViewHolder(
    private val context: Context,
    itemView: View,
    adapter: BaseListAdapter<*>,
    private val genericListItemFieldCustomizationSetting: GenericListItemFieldCustomizationSetting
) :
    BaseListAdapter.BaselistItemVH<Asset>(itemView, adapter) {
    @BindView(R.id.tv_name)
    lateinit var tvName: TextView
    @BindView(R.id.tv_assetType)
    lateinit var tvAssetType: TextView
    @BindView(R.id.tv_ci_type)
    lateinit var tvCiType: TextView
    @BindView(R.id.layout_field_1)
    lateinit var layoutField1: LinearLayout
    @BindView(R.id.layout_line_1)
    lateinit var layoutLine1: LinearLayout
    @BindView(R.id.layout_field_2)
    lateinit var layoutField2: LinearLayout
    @BindView(R.id.layout_line_2)
    lateinit var layoutLine2: LinearLayout
    @BindView(R.id.layout_field_3)
    lateinit var layoutField3: LinearLayout
    @BindView(R.id.layout_field_4)
    lateinit var layoutField4: LinearLayout
    @BindView(R.id.avatar_view)
    lateinit var workspaceAvatarView: UserAvatarView

    /**
     * Views must be bound here, before any bind call touches the lateinit fields.
     */
    init {
        bindViews()
    }

    private fun bindViews() {
        ButterKnife.bind(this, itemView)
    }

    /**
     * Needed because the holder is reused. Without clearing, field rows would pile up across binds
     * and the line layouts would stay visible for assets that fill fewer slots.
     */
    private fun resetViews() {
        layoutField1.removeAllViews()
        layoutField2.removeAllViews()
        layoutField3.removeAllViews()
        layoutField4.removeAllViews()

        layoutLine1.visibility = View.GONE
        layoutLine2.visibility = View.GONE

        ViewHelper.setText(tvName, "")
        ViewHelper.setText(tvCiType, "")
    }

    /**
     * Reads the map with keys 1 through its size, so it expects contiguous 1-based positions. A
     * key with no value makes the String cast throw. An empty map gives an empty list and no field
     * rows.
     */
    private fun orderedFieldNames(customizationSetting: GenericListItemFieldCustomizationSetting): List<String> {
        val result: MutableList<String> = ArrayList()
        for (i in 1..customizationSetting.fieldsOrderMap.size) {
            result.add(customizationSetting.fieldsOrderMap[i] as String)
        }
        return result
    }

    /**
     * Only these six names get a label, and bind relies on that when it uses label!!, so any name
     * handled there must also appear here. The department and asset tag labels pass through
     * Localizer, while the rest are plain resource strings.
     */
    private fun buildFieldLabels(): Map<String, String> {
        val names: MutableMap<String, String> = HashMap()
        names[LOCATION.fieldName] = itemView.context.getString(R.string.asset_field_location)
        names[DEPARTMENT.fieldName] = Localizer.localize(itemView.context.getString(R.string.asset_field_department))
        names[MANAGED_BY.fieldName] = itemView.context.getString(R.string.asset_field_managed_by)
        names[GROUP_NAME.fieldName] = itemView.context.getString(R.string.asset_field_group)
        names[ASSET_TAG.fieldName] = Localizer.localize(itemView.context.getString(R.string.asset_field_asset_tag))
        names[BUSINESS_IMPACT.fieldName] = itemView.context.getString(R.string.asset_field_impact)
        return names
    }

    override fun bind(asset: Asset) {
        resetViews()
        ViewHelper.setText(tvName, asset.name)
        tvCiType.visibility = View.VISIBLE
        bindAvatar(asset.userAvatar)
        tvAssetType.visibility = View.VISIBLE
        ViewHelper.setText(tvAssetType, asset.assetType)

        // Localizes the whole joined string, label plus asset type.
        ViewHelper.setText(
            tvCiType,
            Localizer.localize(context.getString(R.string.asset_field_asset_type) + ": " + asset.assetType)
        )


        val fields: List<String> = orderedFieldNames(genericListItemFieldCustomizationSetting)
        val fieldNames = buildFieldLabels()
        // The position in the ordered list picks the slot, not the number of rows already shown.
        for (i in fields.indices) {
            val fieldName = fields[i]
            val label = fieldNames[fieldName]
            var fieldView: FrameLayout? = null

            when (fieldName) {
                DEPARTMENT.fieldName -> {
                    fieldView = InfoRowView(itemView.context, label!!, asset.department)
                }

                LOCATION.fieldName -> {
                    fieldView = InfoRowView(itemView.context, label!!, asset.location)
                }

                MANAGED_BY.fieldName -> {
                    // Managed by is the only field drawn with FieldRowView; the others use
                    // InfoRowView.
                    fieldView = FieldRowView(itemView.context, label!!, asset.managedBy)
                }

                ASSET_TAG.fieldName -> {
                    fieldView = InfoRowView(itemView.context, label!!, asset.assetTag)
                }

                GROUP_NAME.fieldName -> {
                    fieldView = InfoRowView(itemView.context, label!!, asset.groupName)
                }

                BUSINESS_IMPACT.fieldName -> {
                    fieldView = InfoRowView(itemView.context, label!!, asset.businessImpact)
                }
            }

            // A name outside the six known ones produces no view and leaves its slot empty. For
            // example, order [unknown, LOCATION] puts location in the second slot while
            // layoutLine1 stays hidden.
            if (fieldView == null) continue
            // Filling slot 1 or slot 3 also reveals layoutLine1 or layoutLine2. Positions past 3
            // are dropped.
            when (i) {
                0 -> {
                    layoutField1.addView(fieldView)
                    layoutLine1.visibility = View.VISIBLE
                }

                1 -> layoutField2.addView(fieldView)
                2 -> {
                    layoutField3.addView(fieldView)
                    layoutLine2.visibility = View.VISIBLE
                }

                3 -> layoutField4.addView(fieldView)
            }
        }
    }

    /**
     * Shows the avatar only when data exists and its initials are non-empty. Otherwise it hides
     * the view, so a recycled row does not keep the previous asset's avatar.
     */
    private fun bindAvatar(userAvatar: UserAvatarData?) {
        userAvatar?.let {
            if (it.initials.isNotEmpty()) {
                workspaceAvatarView.visibility = View.VISIBLE
                workspaceAvatarView.bind(userAvatar.name, it.initials, userAvatar.imageUrl)
            } else {
                workspaceAvatarView.visibility = View.GONE
            }
        } ?: run {
            workspaceAvatarView.visibility = View.GONE
        }
    }
}
