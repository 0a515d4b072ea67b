/*
 * Screen contract for a request form made of ticket cards. The view adds, updates and removes
 * TicketCardItem cards and opens filters for them. Separate show, clear, open-filter and
 * set-enabled calls cover the requester, category and subcategory, location, dates, SLA status,
 * linked change and requested item. Three getters expose PickerHost.Launcher objects for
 * attachments, requester and category, and getDescription reads the typed text back. Progress, the
 * empty state, the submit switch and finishScreen cover the form's own lifecycle.
 */
package views;

import model.CategoryItem;
import model.DateField;
import model.RequestedItem;
import model.RequesterInfo;
import model.TicketCardItem;

import picker.PickerHost;

import quickaction.QuickAction2;

import filter.AssetFilter;

import location.LocationOption;

import change.ChangeReference;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.time.ZonedDateTime;

import mvp.PushBaseView;

public interface RequestFormView extends PushBaseView {
  void updateCard(TicketCardItem ticketCardItem);

  void addCard(TicketCardItem ticketCardItem);

  void openCardFilter(TicketCardItem ticketCardItem, AssetFilter filters);

  void removeCard(TicketCardItem ticketCardItem);

  void setApproverMode(boolean coordinatorApprover);

  String getDescription();

  /**
   * Each launcher getter returns the view's own launcher, so the caller starts the picker through
   * the view and does not build one itself.
   */
  PickerHost.Launcher getAttachmentLauncher();

  PickerHost.Launcher getRequesterLauncher();

  PickerHost.Launcher getCategoryLauncher();

  void updateSlaStatus(QuickAction2.SlaStatusItem slaStatus);

  void setLocationEnabled(boolean disabled);

  /**
   * Opens a picker for one DateField.Kind, starting from the given ZonedDateTime.
   */
  void showDatePicker(DateField.Kind option, ZonedDateTime from);

  void setDateEnabled(boolean disabled);

  void showChange(ChangeReference changeReference);

  void showSlaStatus(QuickAction2.SlaStatusItem slaStatus);

  void selectCategory(CategoryItem category);

  void showRequestedItem(RequestedItem requestedItem);

  /**
   * The support emails arrive as one String and not as a list, next to a URL and a hint text.
   */
  void showSupportInfo(String url,  String supportEmails, String hintText);

  void openSubcategoryFilter(AssetFilter filters, CategoryItem change);

  void openCategoryFilter(AssetFilter filters, CategoryItem change);

  void setCategoryEnabled(boolean disabled);

  void showLocation(LocationOption location);

  void showCategory(CategoryItem change);

  void clearLocation();

  void clearCategory();

  /**
   * Unlike showLocation, this takes only a location id and leaves the view to fetch the location.
   */
  void loadLocation(String locationId);

  void openRequesterFilter(RequesterInfo data, AssetFilter filters);

  void setRequesterEnabled(boolean disabled);

  void clearRequester();

  void showRequester(RequesterInfo data);

  void setSubmitEnabled(boolean disabled);

  void hideProgress();

  void showProgress();

  void finishScreen();

  /**
   * Takes a WebView resource request and returns a WebResourceResponse for it, so the form can
   * answer requests from its web content.
   */
  WebResourceResponse interceptRequest(WebResourceRequest request);

  void showEmptyState();
}
