/*
 * Row view with a title, a subtitle and an avatar, inflated from DetailRowBinding into itself. The
 * constructor inflates first and then binds both texts. setValue shows or hides the avatar
 * together with the subtitle, and bindDetail makes a tap on the avatar open the customer detail
 * screen for the given id.
 */
package app.widget;

import app.ui.binding.DetailRowBinding;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import customer.CustomerDetailArgs;

import talnero.features.customer.ui.detail.view.Customer2DetailActivity;

import view.ViewHelper;

public class FieldRowView extends FrameLayout {

    private DetailRowBinding binding;

    public FieldRowView(Context context, String row1Text, String row2Text) {
        super(context);
        // Inflation must come first: binding is null until inflateBinding runs, and bindLabels
        // dereferences it.
        inflateBinding(context);
        bindLabels(row1Text, row2Text);
    }

    private void inflateBinding(Context context) {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding = DetailRowBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void openDetail(String contactId, View view) {
        ViewHelper.onViewClicked(view);
        Intent intent = Customer2DetailActivity.Companion.getIntent(getContext(), new CustomerDetailArgs(contactId));
        // NEW_TASK lets startActivity succeed when getContext() is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void bindLabels(String title, String subtitle) {
        ViewHelper.setText(binding.titleText, title);
        setValue(subtitle);
    }

    public void setValue(@Nullable String subtitle) {
        // TextUtils.isEmpty treats null and "" alike, and both hide the avatar and show "--"; any
        // other text feeds both the avatar and the subtitle.
        if (!TextUtils.isEmpty(subtitle)) {
            binding.avatar.setVisibility(View.VISIBLE);
            binding.avatar.setAvatar(subtitle, "123456");
            ViewHelper.setText(binding.subtitleText, subtitle);
        } else {
            binding.avatar.setVisibility(View.GONE);
            ViewHelper.setText(binding.subtitleText, "--");
        }
    }

    public void bindDetail(String onlineGatewayName, String description, String textFields) {
        binding.avatar.setOnClickListener(view -> openDetail(onlineGatewayName, view));
    }


}
