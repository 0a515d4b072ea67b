package resources

/** The colour attributes that tint a contact's page actions: delete warns, restore is the accent. */
object StringRes {
    @JvmField val delete = android.R.attr.colorError
    @JvmField val restore = android.R.attr.colorAccent
}
