/*
 * Pages a ViewPager through announcements, each page a TextView with the title; the page view
 * itself is the key the pager keeps, so isViewFromObject compares by identity. setPrimaryItem
 * records the page in view for getCurrentId, and getItemPosition answers POSITION_NONE, so every
 * notifyDataSetChanged from setItems or clear rebuilds all pages.
 */
package announcement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;

import java.util.ArrayList;
import java.util.List;

/** The announcement banner's pages: one announcement title each; a tap hands the page to the listener. */
public class AnnouncementAdapter extends PagerAdapter {

    /** Told of a tap on a page, with the pager, the page, its position and all the announcements. */
    public interface OnPageClickListener {
        void onPageClicked(ViewPager viewPager, View view, int position, ArrayList<AnnouncementListItem> items);
    }

    private final Context context;
    private final ArrayList<AnnouncementListItem> items;
    private OnPageClickListener onPageClickListener;
    private int currentPosition;

    public AnnouncementAdapter(Context context, ArrayList<AnnouncementListItem> items) {
        this.context = context;
        // The given list is kept, not copied: clear and setItems empty and refill the caller's
        // list too.
        this.items = items;
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<AnnouncementListItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** The id of the announcement on the page in view. */
    public long getCurrentId() {
        // Call only while a page is in view; with no items this get throws
        // IndexOutOfBoundsException.
        return items.get(currentPosition).getId();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setText(items.get(position).getTitle());
        page.setOnClickListener(v -> {
            if (onPageClickListener != null) {
                // The position is the one the page was made for, and items is the adapter's live
                // list, which setItems changes in place.
                onPageClickListener.onPageClicked((ViewPager) container, v, position, items);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentPosition = position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Saying no page keeps its place makes the pager drop and recreate every page on each
        // change, so titles never go stale.
        return POSITION_NONE;
    }
}
