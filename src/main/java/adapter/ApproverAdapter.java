package adapter;

import android.content.Context;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** adapters.ApproverAdapter under the name the request approval sheet imports. */
public class ApproverAdapter extends adapters.ApproverAdapter {
    public ApproverAdapter(Context context, EventBus eventBus, String identifier, List<Object> items) {
        super(context, eventBus, identifier, items);
    }
}
