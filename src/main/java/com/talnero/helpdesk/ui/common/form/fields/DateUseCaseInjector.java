/*
 * Assigns the given FormatDateUseCase straight into the formatDateUseCase field of a
 * NestedDateFieldView, from outside that class.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import talnero.libraries.common.business.domain.date.usecase.FormatDateUseCase;

public abstract class DateUseCaseInjector {
    public static void setFormatDateUseCase(NestedDateFieldView nestedDateFieldView, FormatDateUseCase formatDateUseCase) {
        nestedDateFieldView.formatDateUseCase = formatDateUseCase;
    }
}
