/*
 * Runs a settings screen where the user chooses and orders which fields show on list items for
 * three modules (assets, changes, tickets), and previews up to four chosen fields per module. On
 * create the activity injects its presenter, attaches itself and asks the presenter to load saved
 * customizations. Each setting that arrives through showFieldCustomization is split into an
 * ordered list of chosen fields and a list of the rest, then drawn by showModuleFields. A
 * section's customize button opens a bottom sheet with those two lists. The sheet's result comes
 * back through onFieldsCustomized, which replaces the lists and passes a position-keyed map to the
 * presenter to save; onFieldCustomizationSaved then redraws that module from the stored lists.
 */
package com.talnero.helpdesk.ui.user.settings.activity

import base.BaseActivity
import localization.Localizer
import app.widget.FieldRowView
import app.widget.InfoRowView
import app.widget.LabelValueView
import app.ui.binding.ScrollDetailBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.transition.TransitionManager
import com.talnero.helpdesk.R
import com.talnero.helpdesk.app.TalneRoApp
import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting
import com.talnero.helpdesk.domain.common.util.ChangeListItemDefaultFields
import com.talnero.helpdesk.domain.common.util.TicketListItemDefaultFields
import com.talnero.helpdesk.ui.common.fragment.OptionReorderableNRemovableBottomSheetFragment
import talnero.libraries.common.business.data.model.asset.AssetListItemDefaultFields
import javax.inject.Inject
import model.AssetFilter
import screenmodels.Module
import helper.ViewHelper
import presentation.CustomizationPresenter
import contract.CustomizationView

/**
 * Acts as the presenter's CustomizationView and as the bottom sheet's OptionSheetListener, so both
 * presenter callbacks and sheet results arrive here; all per-module state lives in the six lists
 * below.
 */
class SettingsCustomDisplayFieldsActivity : BaseActivity(), CustomizationView, OptionReorderableNRemovableBottomSheetFragment.OptionSheetListener {

    /**
     * Set by the inject call in onMAMCreate, which runs before attachView and loadCustomization,
     * so neither touches it uninitialised.
     */
    @Inject
    lateinit var presenter: CustomizationPresenter

    /**
     * Inflated first in onMAMCreate because setupToolbar, and every later render, reads the
     * toolbar and the three module sections from it.
     */
    private lateinit var binding: ScrollDetailBinding

    /**
     * Asset fields chosen for the preview, in display order; index 0 holds saved position 1.
     * Filled in showFieldCustomization and replaced wholesale in onFieldsCustomized.
     */
    private var assetReorderableFields: ArrayList<AssetFilter> = ArrayList<AssetFilter>()
    /**
     * Asset fields not chosen, offered in the sheet as extras that can be added back.
     */
    private var assetMoreFields: ArrayList<AssetFilter> = ArrayList<AssetFilter>()

    /**
     * Same ordered-and-remaining pair for the changes module, keyed by codes from
     * changeFieldLabels.
     */
    private var changeReorderableFields: ArrayList<AssetFilter> = ArrayList<AssetFilter>()
    private var changeMoreFields: ArrayList<AssetFilter> = ArrayList<AssetFilter>()

    /**
     * Same pair for the tickets module, keyed by codes from ticketFieldLabels.
     */
    private var ticketReorderableFields: ArrayList<AssetFilter> = ArrayList<AssetFilter>()
    private var ticketMoreFields: ArrayList<AssetFilter> = ArrayList<AssetFilter>()

    /**
     * Time of the last accepted customize tap, in SystemClock.elapsedRealtime milliseconds.
     * Starting at 0 means the first tap passes as long as the device has been up more than a
     * second.
     */
    private var lastOpenTime: Long = 0

    public override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)

        binding = ScrollDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Builds a fresh settings subcomponent and injects this activity, filling presenter.
        TalneRoApp.from(this)
            .appComponent
            .settingsComponentFactory()
            .create().inject(this)

        setupToolbar()

        // attachView comes before the load request so the setting the presenter delivers has a
        // view to reach.
        presenter.attachView(this)
        loadCustomization()
    }

    private fun loadCustomization() {
        presenter.loadFieldCustomizations()
    }

    override fun onMAMDestroy() {
        // Detaches before the base teardown, mirroring attachView in onMAMCreate.
        presenter.detachView()
        super.onMAMDestroy()
    }

    /**
     * The layout is set from ScrollDetailBinding in onMAMCreate, so this base-class hook returns 0
     * and rootContentView returns null.
     */
    override fun layoutResourceId(): Int {
        return 0
    }

    override fun rootContentView(): View? {
        return null
    }

    /**
     * closeView and closeScreen both just finish the activity.
     */
    override fun closeView() {
        finish()
    }

    /**
     * Besides the action bar, this fills the two display-order labels and wires all three
     * customize buttons, so it must run after binding is inflated.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding!!.toolbarLayout.toolbar)

        // getSupportActionBar can return null, hence the check before setting the title and up
        // arrow.
        val actionBar: ActionBar? = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.common_activity_custom_fields))
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
        }

        // Text is set here, but the labels are only made visible in showFieldCustomization once
        // the asset or change setting has arrived.
        binding!!.assetsDisplayOrderLabel.setText(Localizer.localize(getString(R.string.display_settings_asset_module_display_order_label)))
        binding!!.changesDisplayOrderLabel.setText(Localizer.localize(getString(R.string.display_settings_change_module_display_order_label)))

        // Each button passes the click to ViewHelper.handleClick and then asks for its own
        // module's sheet; the one-second guard in openOptionSheet stops a double tap opening two
        // sheets.
        binding!!.assetsSection.customizeButton.setOnClickListener(View.OnClickListener { view: View? ->
            ViewHelper.handleClick(
                view
            )

            openOptionSheet(Module.ASSETS)
        })
        binding!!.changesSection.customizeButton.setOnClickListener(View.OnClickListener { view: View? ->
            ViewHelper.handleClick(
                view
            )

            openOptionSheet(Module.CHANGES)
        })
        binding!!.ticketsSection.customizeButton.setOnClickListener(View.OnClickListener { view: View? ->
            ViewHelper.handleClick(
                view
            )

            openOptionSheet(Module.TICKETS)
        })
    }



    /**
     * Redraws from the module's lists, which onFieldsCustomized has already replaced by the time
     * this is called.
     */
    override fun onFieldCustomizationSaved(moduleBeingCustomized: Module) {
        showModuleFields(moduleBeingCustomized)
    }

    /**
     * Clears the section first so repeated calls do not pile up rows, then refills it from the
     * module's ordered list.
     */
    private fun showModuleFields(moduleBeingCustomized: Module) {
        clearModuleViews(moduleBeingCustomized)

        // The section's header, subtitle and id text differ per module; the field rows that follow
        // are filled the same way in each branch.
        if (Module.ASSETS == moduleBeingCustomized) {
            val assetsBinding = binding!!.assetsSection
            assetsBinding.headerText.setText(Localizer.localize(getString(R.string.settings_custom_fields_asset_type_label)))
            assetsBinding.subtitleText.setText(Localizer.localize(getString(R.string.settings_custom_fields_asset_fields)))
            assetsBinding.subtitleText.setVisibility(View.VISIBLE)
            assetsBinding.idText.setVisibility(View.GONE)

            // Positions run 1-based; containers 1 and 2 sit in firstFieldRow and 3 and 4 in
            // secondFieldRow, so the first row shows once there is one field and the second once
            // there are three. With three fields both rows show and the fourth container stays
            // empty; a fifth field matches no branch and is not drawn.
            for (i in 1..assetReorderableFields.size) {
                val key = assetReorderableFields[i - 1].key
                // The label map is rebuilt on every pass; a key missing from it gives a null
                // label, and createAssetRow's fieldName!! would then throw.
                val label = assetFieldLabels()[key]
                val row = createAssetRow(key!!, label)

                when (i) {
                    1 -> {
                        assetsBinding.firstFieldContainer.addView(row)
                        assetsBinding.firstFieldRow.setVisibility(View.VISIBLE)
                    }

                    2 -> assetsBinding.secondFieldContainer.addView(row)
                    3 -> {
                        assetsBinding.thirdFieldContainer.addView(row)
                        assetsBinding.secondFieldRow.setVisibility(View.VISIBLE)
                    }

                    4 -> assetsBinding.fourthFieldContainer.addView(row)
                }
            }
        } else if (Module.CHANGES == moduleBeingCustomized) {
            val changesBinding = binding!!.changesSection
            changesBinding.headerText.setText(Localizer.localize(getString(R.string.settings_custom_fields_change_type_label)))
            changesBinding.idText.setText("CHN-32")
            changesBinding.idText.setVisibility(View.VISIBLE)
            changesBinding.subtitleText.setVisibility(View.GONE)

            // Change fields are drawn through createAssetRow, which also handles the change codes.
            for (i in 1..changeReorderableFields.size) {
                val key = changeReorderableFields[i - 1].key
                val label = changeFieldLabels(this)[key]
                val row = createAssetRow(key!!, label)

                when (i) {
                    1 -> {
                        changesBinding.firstFieldContainer.addView(row)
                        changesBinding.firstFieldRow.setVisibility(View.VISIBLE)
                    }

                    2 -> changesBinding.secondFieldContainer.addView(row)
                    3 -> {
                        changesBinding.thirdFieldContainer.addView(row)
                        changesBinding.secondFieldRow.setVisibility(View.VISIBLE)
                    }

                    4 -> changesBinding.fourthFieldContainer.addView(row)
                }
            }
        } else if (Module.TICKETS == moduleBeingCustomized) {
            val ticketsBinding = binding!!.ticketsSection
            ticketsBinding.headerText.setText(Localizer.localize(getString(R.string.settings_custom_fields_ticket_type_label)))
            ticketsBinding.subtitleText.setText(Localizer.localize(getString(R.string.settings_custom_fields_ticket_fields)))
            ticketsBinding.firstExtraView.setVisibility(View.VISIBLE)
            ticketsBinding.firstExtraView.setVisibility(View.GONE)
            ticketsBinding.secondExtraView.setVisibility(View.GONE)

            // Ticket fields use createTicketRow, whose rows differ from the asset and change ones.
            for (i in 1..ticketReorderableFields.size) {
                val key = ticketReorderableFields[i - 1].key
                val label = ticketFieldLabels(this)[key]
                val row = createTicketRow(key!!, label)

                when (i) {
                    1 -> {
                        ticketsBinding.firstFieldContainer.addView(row)
                        ticketsBinding.firstFieldRow.setVisibility(View.VISIBLE)
                    }

                    2 -> ticketsBinding.secondFieldContainer.addView(row)
                    3 -> {
                        ticketsBinding.thirdFieldContainer.addView(row)
                        ticketsBinding.secondFieldRow.setVisibility(View.VISIBLE)
                    }

                    4 -> ticketsBinding.fourthFieldContainer.addView(row)
                }
            }
        }

        animateLayoutChange()
    }

    /**
     * Handles one module's setting per call, picked by comparing its module string with each
     * Module's type. The rows are appended to the current lists, not swapped for them.
     */
    override fun showFieldCustomization(genericListItemFieldCustomizationSetting: GenericListItemFieldCustomizationSetting) {
        if (Module.ASSETS.type == genericListItemFieldCustomizationSetting.module) {
            val assetFields = assetFieldLabels()

            // allFields starts as every known asset code; each chosen code is removed, and what is
            // left becomes the extra fields. Example: a map {1: LOCATION, 2: ASSET_TAG} gives
            // ordered [location, asset tag], and the other four codes become extras in HashMap
            // iteration order.
            val allFields = ArrayList<String>()
            allFields.addAll(assetFields.keys)

            // fieldsOrderMap is read by position 1 through its size, so each of those positions
            // must be present and name a code in assetFields; otherwise the !! lookup throws.
            for (i in 1..genericListItemFieldCustomizationSetting.fieldsOrderMap.size) {
                val mappedField = genericListItemFieldCustomizationSetting.fieldsOrderMap[i]

                // AssetFilter pairs the display label with the field code; the code is read back
                // as key when rendering and saving.
                assetReorderableFields.add(
                    AssetFilter(
                        assetFields[mappedField]!!, mappedField
                    )
                )

                allFields.remove(mappedField)
            }

            for (fieldCode in allFields) {
                assetMoreFields.add(
                    AssetFilter(
                        assetFields[fieldCode], fieldCode
                    )
                )
            }

            // Rows are drawn before the label and section are made visible, so the section appears
            // already filled.
            showModuleFields(Module.ASSETS)
            binding!!.assetsDisplayOrderLabel.setVisibility(View.VISIBLE)
            binding!!.assetsSection.getRoot().setVisibility(View.VISIBLE)
        } else if (Module.CHANGES.type == genericListItemFieldCustomizationSetting.module) {
            // Same split as the asset branch, using the change labels.
            val changeFields = changeFieldLabels(this)

            val allFields = ArrayList<String>()
            allFields.addAll(changeFields.keys)

            for (i in 1..genericListItemFieldCustomizationSetting.fieldsOrderMap.size) {
                val mappedField = genericListItemFieldCustomizationSetting.fieldsOrderMap[i]

                changeReorderableFields.add(
                    AssetFilter(
                        changeFields[mappedField]!!, mappedField
                    )
                )

                allFields.remove(mappedField)
            }

            for (fieldCode in allFields) {
                changeMoreFields.add(
                    AssetFilter(
                        changeFields[fieldCode], fieldCode
                    )
                )
            }

            showModuleFields(Module.CHANGES)
            binding!!.changesDisplayOrderLabel.setVisibility(View.VISIBLE)
            binding!!.changesSection.getRoot().setVisibility(View.VISIBLE)
        } else if (Module.TICKETS.type == genericListItemFieldCustomizationSetting.module) {
            // Same split again with the ticket labels; this branch only renders and sets no
            // visibility itself.
            val ticketFields = ticketFieldLabels(this)

            val allFields = ArrayList<String>()
            allFields.addAll(ticketFields.keys)

            for (i in 1..genericListItemFieldCustomizationSetting.fieldsOrderMap.size) {
                val mappedField = genericListItemFieldCustomizationSetting.fieldsOrderMap[i]

                ticketReorderableFields.add(
                    AssetFilter(
                        ticketFields[mappedField]!!, mappedField
                    )
                )

                allFields.remove(mappedField)
            }

            for (fieldCode in allFields) {
                ticketMoreFields.add(
                    AssetFilter(
                        ticketFields[fieldCode], fieldCode
                    )
                )
            }

            showModuleFields(Module.TICKETS)
        }
    }

    override fun closeScreen() {
        finish()
    }

    /**
     * Empties all four containers and hides both rows; showModuleFields shows the rows again
     * according to how many fields it adds. A module matching no branch changes nothing.
     */
    fun clearModuleViews(moduleBeingCustomized: Module) {
        if (Module.ASSETS == moduleBeingCustomized) {
            val assetsBinding = binding!!.assetsSection
            assetsBinding.firstFieldContainer.removeAllViews()
            assetsBinding.secondFieldContainer.removeAllViews()
            assetsBinding.thirdFieldContainer.removeAllViews()
            assetsBinding.fourthFieldContainer.removeAllViews()
            assetsBinding.firstFieldRow.setVisibility(View.GONE)
            assetsBinding.secondFieldRow.setVisibility(View.GONE)
        } else if (Module.CHANGES == moduleBeingCustomized) {
            val changesBinding = binding!!.changesSection
            changesBinding.firstFieldContainer.removeAllViews()
            changesBinding.secondFieldContainer.removeAllViews()
            changesBinding.thirdFieldContainer.removeAllViews()
            changesBinding.fourthFieldContainer.removeAllViews()
            changesBinding.firstFieldRow.setVisibility(View.GONE)
            changesBinding.secondFieldRow.setVisibility(View.GONE)
        } else if (Module.TICKETS == moduleBeingCustomized) {
            val ticketsBinding = binding!!.ticketsSection
            ticketsBinding.firstFieldContainer.removeAllViews()
            ticketsBinding.secondFieldContainer.removeAllViews()
            ticketsBinding.thirdFieldContainer.removeAllViews()
            ticketsBinding.fourthFieldContainer.removeAllViews()
            ticketsBinding.firstFieldRow.setVisibility(View.GONE)
            ticketsBinding.secondFieldRow.setVisibility(View.GONE)
        }
    }

    /**
     * Only the up/home item is handled; any other item returns false without calling the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            closeScreen()
            return true
        }

        return false
    }

    /**
     * Maps each asset field code to its display label, built fresh on every call. Some labels go
     * through Localizer.localize and some are plain resource strings; being a HashMap, its key
     * order is not defined.
     */
    fun assetFieldLabels(): HashMap<String, String> {
        val assetFields = HashMap<String, String>()
        assetFields.put(
            AssetListItemDefaultFields.ASSET_TAG.fieldName,
            Localizer.localize(getString(R.string.asset_details_tag_label))
        )
        assetFields.put(
            AssetListItemDefaultFields.LOCATION.fieldName,
            getString(R.string.settings_custom_fields_location_name)
        )
        assetFields.put(
            AssetListItemDefaultFields.DEPARTMENT.fieldName,
            Localizer.localize(getString(R.string.asset_details_asset_department_label))
        )
        assetFields.put(
            AssetListItemDefaultFields.MANAGED_BY.fieldName,
            getString(R.string.asset_details_managed_by_label)
        )
        assetFields.put(
            AssetListItemDefaultFields.GROUP_NAME.fieldName,
            getString(R.string.settings_custom_fields_group_name)
        )
        assetFields.put(
            AssetListItemDefaultFields.BUSINESS_IMPACT.fieldName,
            getString(R.string.settings_custom_fields_business_impact)
        )

        return assetFields
    }

    /**
     * Serves both asset and change codes. Branches are checked top to bottom against the fieldName
     * strings, so if an asset code and a change code share a string the asset branch decides the
     * row. Each row pairs the label with a resource string and uses a view class chosen per field.
     * Returns null when no code matches.
     */
    private fun createAssetRow(fieldCode: String, fieldName: String?): View? {
        var responseView: FrameLayout? = null

        if (fieldCode == AssetListItemDefaultFields.ASSET_TAG.fieldName) {
            // fieldName!! throws if the caller found no label for this code.
            responseView = InfoRowView(
                this,
                fieldName!!,
                Localizer.localize(getString(R.string.common_calculated_field_asset_tag))
            )
        } else if (fieldCode == AssetListItemDefaultFields.DEPARTMENT.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                Localizer.localize(getString(R.string.common_calculated_field_asset_department))
            )
        } else if (fieldCode == AssetListItemDefaultFields.LOCATION.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_calculated_field_location)
            )
        } else if (fieldCode == AssetListItemDefaultFields.MANAGED_BY.fieldName) {
            responseView = FieldRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_user)
            )
        } else if (fieldCode == AssetListItemDefaultFields.BUSINESS_IMPACT.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_calculated_field_business_impact)
            )
        } else if (fieldCode == AssetListItemDefaultFields.GROUP_NAME.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_calculated_field_group)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.STATUS_NAME.fieldName) {
            // From here the branches cover change-module codes from ChangeListItemDefaultFields.
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_status)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.IMPACT_NAME.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_calculated_field_business_impact)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.OWNER_NAME.fieldName) {
            responseView = FieldRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_user)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.CHANGE_TYPE.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.view_change_detail_field_change_type)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.RISK_TYPE.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_risk)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.REQUESTER_NAME.fieldName) {
            responseView = FieldRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_user)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.GROUP_NAME.fieldName) {
            responseView = FieldRowView(
                this,
                fieldName!!,
                getString(R.string.common_calculated_field_group)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.PRIORITY_NAME.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_priority)
            )
        } else if (fieldCode == ChangeListItemDefaultFields.APPROVAL_STATUS.fieldName) {
            responseView = InfoRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_approval_status)
            )
        }

        return responseView
    }

    /**
     * Builds a preview row for the four ticket codes. Priority, status and agent use
     * LabelValueView with a null fourth argument, and requester uses FieldRowView. Any other code
     * yields null.
     */
    private fun createTicketRow(fieldCode: String, fieldName: String?): View? {
        var responseView: FrameLayout? = null

        if (fieldCode == TicketListItemDefaultFields.PRIORITY_NAME.fieldName) {
            responseView = LabelValueView(
                this,
                fieldName!!,
                this.getString(R.string.common_global_priority),
                null
            )
        } else if (fieldCode == TicketListItemDefaultFields.REQUESTER_NAME.fieldName) {
            responseView = FieldRowView(
                this,
                fieldName!!,
                getString(R.string.common_global_user)
            )
        } else if (fieldCode == TicketListItemDefaultFields.STATUS_NAME.fieldName) {
            responseView = LabelValueView(
                this,
                fieldName!!,
                getString(R.string.common_global_status),
                null
            )
        } else if (fieldCode == TicketListItemDefaultFields.AGENT_NAME.fieldName) {
            responseView = LabelValueView(
                this,
                fieldName!!,
                Localizer.localize(getString(R.string.common_global_user)),
                null
            )
        }

        return responseView
    }


    /**
     * Takes the sheet's two lists as the module's new state and turns the ordered list into a map
     * keyed by 1-based position for saving. Example: changes [STATUS_NAME, OWNER_NAME, RISK_TYPE]
     * becomes {1: status, 2: owner, 3: risk}, which is the layout showFieldCustomization reads
     * back.
     */
    override fun onFieldsCustomized(
        moduleBeingCustomized: Module,
        reorderableFields: ArrayList<AssetFilter?>,
        moreFields: ArrayList<AssetFilter?>
    ) {
        var fieldsSetting: GenericListItemFieldCustomizationSetting? = null

        if (Module.ASSETS == moduleBeingCustomized) {
            // The incoming lists are cast, not copied, so the activity keeps the very list objects
            // the sheet delivered.
            assetReorderableFields = reorderableFields as java.util.ArrayList<AssetFilter>
            assetMoreFields = moreFields as java.util.ArrayList<AssetFilter>

            // The pre-increment makes the first key 1, matching the 1-based loop in
            // showFieldCustomization.
            var i = 0;
            val assetFieldsMap = HashMap<Int, String>()
            for (assetFilter: AssetFilter in assetReorderableFields) {
                assetFieldsMap.put(++i, assetFilter.key)
            }

            fieldsSetting = GenericListItemFieldCustomizationSetting(
                moduleBeingCustomized.type,
                assetFieldsMap
            )
        } else if (Module.CHANGES == moduleBeingCustomized) {
            changeReorderableFields = reorderableFields as java.util.ArrayList<AssetFilter>
            changeMoreFields = moreFields as java.util.ArrayList<AssetFilter>

            var i = 0;
            val changesFieldsMap = HashMap<Int, String>()
            for (changeFilter: AssetFilter in changeReorderableFields) {
                changesFieldsMap.put(++i, changeFilter.key)
            }

            fieldsSetting = GenericListItemFieldCustomizationSetting(
                moduleBeingCustomized.type,
                changesFieldsMap
            )
        } else if (Module.TICKETS == moduleBeingCustomized) {
            ticketReorderableFields = reorderableFields as java.util.ArrayList<AssetFilter>
            ticketMoreFields = moreFields as java.util.ArrayList<AssetFilter>

            var i = 0;
            val ticketFieldsMap = HashMap<Int, String>()
            for (changeFilter: AssetFilter in ticketReorderableFields) {
                ticketFieldsMap.put(++i, changeFilter.key)
            }

            fieldsSetting = GenericListItemFieldCustomizationSetting(
                moduleBeingCustomized.type,
                ticketFieldsMap
            )
        }

        // A module matching none of the branches leaves fieldsSetting null, and that null is what
        // is passed on.
        presenter.saveFieldCustomization(fieldsSetting)
    }

    /**
     * Starts a delayed transition with the whole root view as the scene root.
     */
    fun animateLayoutChange() {
        TransitionManager.beginDelayedTransition(binding!!.getRoot())
    }

    fun openOptionSheet(moduleBeingCustomized: Module) {
        val now = SystemClock.elapsedRealtime()
        // Ignore taps that follow the previous one within a second
        if (((now - lastOpenTime) <= 1000)) {
            return
        }
        // The timestamp moves only when a sheet opens. Example: taps at 5000 and 5800 ms open
        // once; a tap at 6100 opens again because 6100 - 5000 = 1100 exceeds 1000.
        lastOpenTime = now

        var fragment: OptionReorderableNRemovableBottomSheetFragment? = null
        if (Module.ASSETS == moduleBeingCustomized) {
            // The module's live lists and this activity, as listener, go to the sheet; its result
            // returns through onFieldsCustomized.
            fragment =
                OptionReorderableNRemovableBottomSheetFragment.newInstance(
                    moduleBeingCustomized, getString(R.string.common_activity_custom_fields),
                    assetReorderableFields, assetMoreFields, this
                )
        } else if (Module.CHANGES == moduleBeingCustomized) {
            fragment =
                OptionReorderableNRemovableBottomSheetFragment.newInstance(
                    moduleBeingCustomized, getString(R.string.common_activity_custom_fields),
                    changeReorderableFields, changeMoreFields, this
                )
        } else if (Module.TICKETS == moduleBeingCustomized) {
            fragment =
                OptionReorderableNRemovableBottomSheetFragment.newInstance(
                    moduleBeingCustomized, getString(R.string.common_activity_custom_fields),
                    ticketReorderableFields, ticketMoreFields, this
                )
        }

        // Shows the sheet through the activity's fragment manager, using the fragment's own tag as
        // the transaction tag.
        fragment!!.show(supportFragmentManager, fragment.tag)
    }

    companion object {

        /**
         * JvmStatic so Java callers can use it without Companion; the intent carries no extras.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SettingsCustomDisplayFieldsActivity::class.java)
        }

        /**
         * Lives in the companion and takes a Context so it can be called without an activity
         * instance. Maps nine change field codes to labels, some of them localized.
         */
        fun changeFieldLabels(context: Context): HashMap<String, String> {
            val changeFields: HashMap<String, String> = HashMap<String, String>()
            changeFields.put(
                ChangeListItemDefaultFields.STATUS_NAME.fieldName,
                context.getString(R.string.settings_custom_fields_status_label)
            )
            changeFields.put(
                ChangeListItemDefaultFields.IMPACT_NAME.fieldName,
                context.getString(R.string.settings_custom_fields_business_impact)
            )
            changeFields.put(
                ChangeListItemDefaultFields.OWNER_NAME.fieldName,
                context.getString(R.string.settings_custom_fields_owner_label)
            )
            changeFields.put(
                ChangeListItemDefaultFields.CHANGE_TYPE.fieldName,
                Localizer.localize(context.getString(R.string.settings_custom_fields_change_type_name))
            )
            changeFields.put(
                ChangeListItemDefaultFields.RISK_TYPE.fieldName,
                context.getString(R.string.settings_custom_fields_risk_label)
            )
            changeFields.put(
                ChangeListItemDefaultFields.REQUESTER_NAME.fieldName,
                Localizer.localize(context.getString(R.string.settings_custom_fields_requester_label))
            )
            changeFields.put(
                ChangeListItemDefaultFields.GROUP_NAME.fieldName,
                Localizer.localize(context.getString(R.string.settings_custom_fields_group_label))
            )
            changeFields.put(
                ChangeListItemDefaultFields.PRIORITY_NAME.fieldName,
                context.getString(R.string.settings_custom_fields_priority_label)
            )
            changeFields.put(
                ChangeListItemDefaultFields.APPROVAL_STATUS.fieldName,
                context.getString(R.string.settings_custom_fields_approval_status_label)
            )

            return changeFields
        }

        /**
         * Maps the four ticket field codes to labels; requester and agent go through
         * Localizer.localize, while status and priority are plain resource strings.
         */
        fun ticketFieldLabels(context: Context): HashMap<String, String> {
            val ticketFields: HashMap<String, String> = HashMap<String, String>()
            ticketFields.put(
                TicketListItemDefaultFields.STATUS_NAME.fieldName,
                context.getString(R.string.settings_custom_fields_status_label)
            )
            ticketFields.put(
                TicketListItemDefaultFields.REQUESTER_NAME.fieldName,
                Localizer.localize(context.getString(R.string.settings_custom_fields_requester_label))
            )
            ticketFields.put(
                TicketListItemDefaultFields.PRIORITY_NAME.fieldName,
                context.getString(R.string.settings_custom_fields_priority_label)
            )
            ticketFields.put(
                TicketListItemDefaultFields.AGENT_NAME.fieldName,
                Localizer.localize(context.getString(R.string.common_global_agent))
            )

            return ticketFields
        }
    }
}
