package shopall.compare.onlineshopping.shopping.module;

import android.content.Context;
import android.util.AttributeSet;

import shopall.compare.onlineshopping.shopping.util.CustomViewPager;

/**
 * A pager that never swipes: the store tabs hold web pages that scroll sideways themselves.
 */
public class NonSwipeableViewpager extends CustomViewPager {

    public NonSwipeableViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paging is turned off right after construction, so only code or tabs change the page.
        setPagingEnabled(false);
    }
}
