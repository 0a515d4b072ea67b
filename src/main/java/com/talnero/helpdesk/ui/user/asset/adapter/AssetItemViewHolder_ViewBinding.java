/*
 * Looks up each view of an asset row by id and assigns it to the matching AssetItemViewHolder
 * field. These are the name, asset type and CI type texts, four field layouts, two line layouts
 * and the avatar view. Every lookup is required, so a layout missing one of these ids fails at
 * binding time rather than when the view is first used. unbind only drops this object's reference
 * to the holder, and the holder's fields keep their views.
 */
package com.talnero.helpdesk.ui.user.asset.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.view.UserAvatarView;

/** Binds an asset row's views into its holder. */
public class AssetItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value means the binding has already been
     * cleared.
     */
    private AssetItemViewHolder target;

    @UiThread
    public AssetItemViewHolder_ViewBinding(AssetItemViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAssetType = Utils.findRequiredViewAsType(source, R.id.tv_assetType, "field 'tvAssetType'", TextView.class);
        target.tvCiType = Utils.findRequiredViewAsType(source, R.id.tv_ci_type, "field 'tvCiType'", TextView.class);
        target.layoutField1 = Utils.findRequiredViewAsType(source, R.id.layout_field_1, "field 'layoutField1'", LinearLayout.class);
        target.layoutLine1 = Utils.findRequiredViewAsType(source, R.id.layout_line_1, "field 'layoutLine1'", LinearLayout.class);
        target.layoutField2 = Utils.findRequiredViewAsType(source, R.id.layout_field_2, "field 'layoutField2'", LinearLayout.class);
        target.layoutLine2 = Utils.findRequiredViewAsType(source, R.id.layout_line_2, "field 'layoutLine2'", LinearLayout.class);
        target.layoutField3 = Utils.findRequiredViewAsType(source, R.id.layout_field_3, "field 'layoutField3'", LinearLayout.class);
        target.layoutField4 = Utils.findRequiredViewAsType(source, R.id.layout_field_4, "field 'layoutField4'", LinearLayout.class);
        target.workspaceAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'workspaceAvatarView'", UserAvatarView.class);
    }

    @Override
    public void unbind() {
        // A second call to unbind throws, because target is already null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
