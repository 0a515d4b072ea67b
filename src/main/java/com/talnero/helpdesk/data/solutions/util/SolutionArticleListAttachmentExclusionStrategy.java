package com.talnero.helpdesk.data.solutions.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import com.talnero.helpdesk.domain.solutions.model.Solution;

/** Leaves the articles' attachments out of an article list: the list shows none, the article view reads them. */
public class SolutionArticleListAttachmentExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        return field.getDeclaringClass() == Solution.class && "attachments".equals(field.getName());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
