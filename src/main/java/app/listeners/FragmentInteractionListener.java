package app.listeners;

import android.view.View;

/**
 * Implemented by the screen that hosts the home tabs; a tab reports the view the user scrolled
 * back to the top.
 */
public interface FragmentInteractionListener {
    /**
     * view is the list that came to rest at its first row.
     */
    void onFragmentInteraction(View view);
}
