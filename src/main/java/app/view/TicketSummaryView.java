/*
 * Declares calls over PushBaseView for a summary panel: visibility, editability, style, refresh,
 * and showing or hiding individual fields.
 */
package app.view;

import model.AssetFilter;
import summary.SummaryFieldType;
import style.SummaryStyle;

import base.PushBaseView;

public interface TicketSummaryView extends PushBaseView {
    void setVisible(boolean visible);
    void showSummary();
    void setEditable(boolean enabled);
    /**
     * Fields are addressed by a position plus a SummaryFieldType; this variant also passes an
     * AssetFilter.
     */
    void showFieldWithFilter(int position, SummaryFieldType type, AssetFilter filter);
    void refreshSummary();
    void applyStyle(SummaryStyle style);
    void showField(int position, SummaryFieldType type);
    void hideField(int position, SummaryFieldType type);
    void hideSummary();
}
