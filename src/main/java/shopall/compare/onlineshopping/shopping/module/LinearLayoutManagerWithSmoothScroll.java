/*
 * A list layout manager whose smoothScrollToPosition builds a new scroller on each call, targets
 * the position and starts it, so the scroll stops with the target row's top at the top of the
 * list.
 */
package shopall.compare.onlineshopping.shopping.module;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scrolls end with the target row at the top of the list.
 */
public class LinearLayoutManagerWithSmoothScroll extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroll(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // The default preference scrolls only until the row is fully visible, which leaves
                // a row coming from below at the bottom edge.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
