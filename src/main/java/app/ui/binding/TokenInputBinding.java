/*
 * Wraps an inflated LinearLayout holding an FSUserTokenCompleteTextView and a hint TextView. bind
 * builds every instance: it finds token_input, then hint_text, and returns the binding or throws
 * naming the first id it could not resolve.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.FSUserTokenCompleteTextView;

public final class TokenInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FSUserTokenCompleteTextView tokenInput;

  @NonNull
  public final TextView hintText;

  private TokenInputBinding(@NonNull LinearLayout rootView,
      @NonNull FSUserTokenCompleteTextView tokenInput, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.tokenInput = tokenInput;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenInputBinding bind(@NonNull View rootView) {
    int id;
    // If token_input is absent, hint_text is never looked up and the error names token_input.
    missingId: {
      id = R.id.token_input;
      FSUserTokenCompleteTextView tokenInput = ViewBindings.findChildViewById(rootView, id);
      if (tokenInput == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root cast happens last, after both children are found.
      return new TokenInputBinding((LinearLayout) rootView, tokenInput, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
