/*
 * Two-line label row inflated from TextPairBinding: the constructor inflates it, sets the first
 * text to the title and routes the second text through setValue, which can also be called later to
 * update it.
 */
package app.widget;

import app.ui.binding.TextPairBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import view.ViewHelper;

public class InfoRowView extends FrameLayout {

    private TextPairBinding binding;

    public InfoRowView(Context context, String row1Text, String row2Text) {
        super(context);
        // Inflation must precede bindLabels, because binding is null until inflateBinding assigns
        // it.
        inflateBinding(context);
        bindLabels(row1Text, row2Text);
    }

    private void inflateBinding(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = TextPairBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void bindLabels(String title, String subtitle) {
        ViewHelper.setText(binding.firstText, title);
        setValue(subtitle);
    }

    public void setValue(@Nullable String subtitle) {
        // Null and empty input both fall back to "--", while whitespace-only text is shown as
        // given.
        if (!TextUtils.isEmpty(subtitle)) {
            ViewHelper.setText(binding.secondText, subtitle);
        } else {
            ViewHelper.setText(binding.secondText, "--");
        }
    }

}
