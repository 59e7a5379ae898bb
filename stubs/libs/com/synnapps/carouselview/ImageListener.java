/*
 * Stand-in for the carousel view library, which Maven Central does not serve (see CarouselView).
 */
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
