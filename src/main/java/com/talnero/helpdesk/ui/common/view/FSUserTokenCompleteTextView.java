package com.talnero.helpdesk.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tokenautocomplete.TokenCompleteTextView;

import model.ApprovalTypeOption;

/**
 * Token input of people (requesters, agents, approvers): each picked person shows as a chip with
 * the name; a typed address that matches no suggestion becomes a person of that email.
 */
public class FSUserTokenCompleteTextView extends TokenCompleteTextView<ApprovalTypeOption> {

    public FSUserTokenCompleteTextView(Context context) {
        super(context);
    }

    public FSUserTokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSUserTokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Takes a listener of any of the person types the screens pick. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setTokenListener(TokenListener listener) {
        super.setTokenListener(listener);
    }

    @Override
    protected View getViewForObject(ApprovalTypeOption person) {
        return FSOptionTokenCompleteTextView.chip(getContext(),
                person.getName() != null && !person.getName().isEmpty() ? person.getName() : person.getEmail());
    }

    @Override
    protected ApprovalTypeOption defaultObject(String completionText) {
        String email = completionText.trim();
        return email.contains("@") ? new ApprovalTypeOption(email, email, null, null) : null;
    }

    /** allowDuplicates under the name the screens call. */
    public void v(boolean allow) {
        allowDuplicates(allow);
    }

    /** performBestGuess under the name the screens call. */
    public void Q(boolean guess) {
        performBestGuess(guess);
    }

    /** allowCollapse under the name the screens call. */
    public void u(boolean collapse) {
        allowCollapse(collapse);
    }

    /** addObject under the name the screens call. */
    public void T(ApprovalTypeOption person) {
        addObject(person);
    }
}
