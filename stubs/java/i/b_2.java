package i;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Stand-in for ButterKnife's DebouncingOnClickListener under the shrunk name the code uses
 * (i.b_2), whose click hook is b(View). It is a DebouncingOnClickListener.
 */
public abstract class b_2 extends DebouncingOnClickListener {

    public abstract void b(View source);

    @Override
    public final void doClick(View source) {
        b(source);
    }
}
