package listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Told of a tap on a row of a list. */
public interface RecyclerItemClickListener {
    void onItemClicked(RecyclerView parent, View view, int position);
}
