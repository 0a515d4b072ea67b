package talnero.libraries.common.business.domain.usecase.freddy

/** Detects the language of a ticket's text for the translate action; the ticket page only holds it. */
class FreddyDetectLangUseCase
