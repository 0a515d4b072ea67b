package talnero.libraries.timeentry.data.datasource.local

/** Time entries are not kept on the device: the repository asks the helpdesk each time. */
class TimeEntryLocalDataSource
