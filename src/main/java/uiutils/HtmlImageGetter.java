package uiutils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import imageloading.ImageLoader;

/**
 * The images of HTML shown in a text view: each starts empty and, once loaded, takes its own size
 * and the text is laid out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final Context context;
    private final ImageLoader imageLoader;
    private final TextView textView;

    public HtmlImageGetter(Context context, ImageLoader imageLoader, TextView textView) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable holder = new LevelListDrawable();
        holder.setBounds(0, 0, 0, 0);
        imageLoader.load(source, bitmap -> {
            BitmapDrawable image = new BitmapDrawable(context.getResources(), bitmap);
            holder.addLevel(1, 1, image);
            holder.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            holder.setLevel(1);
            textView.setText(textView.getText());
        });
        return holder;
    }
}
