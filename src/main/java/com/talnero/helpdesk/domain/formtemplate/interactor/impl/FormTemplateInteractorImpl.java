/*
 * Keeps a most-recently-used list of form template ids for each module. The list is one
 * comma-joined string in the private "form_templates" preferences, stored under the module type's
 * enum name. Saving reads the list, moves or adds the id to the front and writes back at most
 * RECENT_LIMIT entries.
 */
package com.talnero.helpdesk.domain.formtemplate.interactor.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnero.helpdesk.domain.formtemplate.interactor.FormTemplateInteractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talnero.libraries.common.base.data.model.ModuleType;

/** Keeps each module's recently applied form templates on this device, the latest first. */
public class FormTemplateInteractorImpl implements FormTemplateInteractor {
    private static final int RECENT_LIMIT = 5;

    private final SharedPreferences preferences;

    public FormTemplateInteractorImpl(Context context) {
        preferences = context.getSharedPreferences("form_templates", Context.MODE_PRIVATE);
    }

    @Override
    public void saveFormTemplateToRecentlyUsed(ModuleType moduleType, String templateId) {
        List<String> recent = getRecentlyUsedFormTemplateIds(moduleType);
        // Removing the id first keeps each id in the list once. For example, with "a,b,c,d,e"
        // stored, saving "c" gives "c,a,b,d,e", and saving "f" instead gives f,a,b,c,d,e, which is
        // cut to "f,a,b,c,d".
        recent.remove(templateId);
        recent.add(0, templateId);
        preferences.edit().putString(moduleType.name(), String.join(",", recent.subList(0, Math.min(RECENT_LIMIT, recent.size())))).apply();
    }

    @Override
    public List<String> getRecentlyUsedFormTemplateIds(ModuleType moduleType) {
        String stored = preferences.getString(moduleType.name(), "");
        // Wrapping in a new ArrayList matters, because the fixed-size list from Arrays.asList
        // would throw on the remove and add in saveFormTemplateToRecentlyUsed.
        return stored.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(stored.split(",")));
    }
}
