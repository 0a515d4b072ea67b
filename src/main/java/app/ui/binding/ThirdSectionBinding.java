/*
 * Holds typed references to an already inflated third_section view tree. bind is the only way to
 * build one, since there is no inflate method here and the constructor is private. bind looks up
 * eleven children by ID in a fixed order. It either returns a holder whose fields never change or
 * throws naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talnero.helpdesk.R;

/**
 * Typed view references for third_section: the tickets section of the list display settings, with
 * its header, a preview row whose four field containers show the chosen fields, two extra preview
 * views and the customize button.
 */
public final class ThirdSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed only as View, so callers that need a particular widget must cast it themselves.
   */
  @NonNull
  public final View firstExtraView;

  @NonNull
  public final View secondExtraView;

  @NonNull
  public final TextView customizeButton;

  /**
   * Rows and containers are each looked up from the root, not from one another, so a container is
   * found wherever it sits below the root.
   */
  @NonNull
  public final LinearLayout firstFieldRow;

  @NonNull
  public final LinearLayout firstFieldContainer;

  @NonNull
  public final LinearLayout secondFieldRow;

  @NonNull
  public final LinearLayout secondFieldContainer;

  @NonNull
  public final LinearLayout thirdFieldContainer;

  @NonNull
  public final LinearLayout fourthFieldContainer;

  private ThirdSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull TextView subtitleText, @NonNull View firstExtraView, @NonNull View secondExtraView, @NonNull TextView customizeButton, @NonNull LinearLayout firstFieldRow, @NonNull LinearLayout firstFieldContainer, @NonNull LinearLayout secondFieldRow, @NonNull LinearLayout secondFieldContainer, @NonNull LinearLayout thirdFieldContainer, @NonNull LinearLayout fourthFieldContainer) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.firstExtraView = firstExtraView;
    this.secondExtraView = secondExtraView;
    this.customizeButton = customizeButton;
    this.firstFieldRow = firstFieldRow;
    this.firstFieldContainer = firstFieldContainer;
    this.secondFieldRow = secondFieldRow;
    this.secondFieldContainer = secondFieldContainer;
    this.thirdFieldContainer = thirdFieldContainer;
    this.fourthFieldContainer = fourthFieldContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdSectionBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.firstExtraView;
      View firstExtraView = ViewBindings.findChildViewById(rootView, id);
      if (firstExtraView == null) {
        break missingId;
      }

      id = R.id.secondExtraView;
      View secondExtraView = ViewBindings.findChildViewById(rootView, id);
      if (secondExtraView == null) {
        break missingId;
      }

      id = R.id.customizeButton;
      TextView customizeButton = ViewBindings.findChildViewById(rootView, id);
      if (customizeButton == null) {
        break missingId;
      }

      id = R.id.firstFieldRow;
      LinearLayout firstFieldRow = ViewBindings.findChildViewById(rootView, id);
      if (firstFieldRow == null) {
        break missingId;
      }

      // For example, with every view up to firstFieldRow present and firstFieldContainer absent,
      // the block exits here with id equal to R.id.firstFieldContainer. The message then ends with
      // that entry's resource name, and the remaining four lookups never run.
      id = R.id.firstFieldContainer;
      LinearLayout firstFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstFieldContainer == null) {
        break missingId;
      }

      id = R.id.secondFieldRow;
      LinearLayout secondFieldRow = ViewBindings.findChildViewById(rootView, id);
      if (secondFieldRow == null) {
        break missingId;
      }

      id = R.id.secondFieldContainer;
      LinearLayout secondFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondFieldContainer == null) {
        break missingId;
      }

      id = R.id.thirdFieldContainer;
      LinearLayout thirdFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdFieldContainer == null) {
        break missingId;
      }

      id = R.id.fourthFieldContainer;
      LinearLayout fourthFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthFieldContainer == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view exception.
      return new ThirdSectionBinding((LinearLayout) rootView, headerText, subtitleText, firstExtraView, secondExtraView, customizeButton, firstFieldRow, firstFieldContainer, secondFieldRow, secondFieldContainer, thirdFieldContainer, fourthFieldContainer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
