/*
 * Writes two dependencies straight into a FormDateTimeFieldView's fields: the date formatter and
 * the user interactor. Each setter only assigns, with no null check, and replaces whatever was
 * there before.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.common.usecase.FormatDateUseCaseJava;

public abstract class FormFieldDependencyInjector {
    public static void setFormatDateUseCase(FormDateTimeFieldView formDateTimeFieldView, FormatDateUseCaseJava formatDateUseCaseJava) {
        formDateTimeFieldView.dateFormatter = formatDateUseCaseJava;
    }

    public static void setUserInteractor(FormDateTimeFieldView formDateTimeFieldView, UserInteractor userInteractor) {
        formDateTimeFieldView.userInteractor = userInteractor;
    }
}
