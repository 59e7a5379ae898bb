package app.listeners;

import org.json.JSONObject;

/**
 * Taps on the carousel of the home screen.
 */
public interface CarouselListener {
    // The "add to home" page was tapped
    void onAddToHomeClick();

    void onCarouselItemClick(JSONObject event);
}
