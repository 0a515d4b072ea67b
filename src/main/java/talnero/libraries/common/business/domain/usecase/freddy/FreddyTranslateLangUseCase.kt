package talnero.libraries.common.business.domain.usecase.freddy

/** Translates a ticket's text for the translate action; the ticket page only holds it. */
class FreddyTranslateLangUseCase
