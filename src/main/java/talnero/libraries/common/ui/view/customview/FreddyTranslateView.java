package talnero.libraries.common.ui.view.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import translation.FreddyTranslation;
import translation.SearchQueryEvent;

/** The link under a text that translates it, or that tells the text is shown translated. */
public class FreddyTranslateView extends AppCompatTextView {
    public FreddyTranslateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTranslation(FreddyTranslation translation) {
        boolean translated = translation != null && translation.status() instanceof SearchQueryEvent.Translated;
        setText(translated ? com.talnero.helpdesk.R.string.translate_view_show_original : com.talnero.helpdesk.R.string.translate_view_translate);
    }
}
