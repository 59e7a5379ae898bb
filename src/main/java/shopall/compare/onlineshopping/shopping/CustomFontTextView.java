/*
 * A text view that loads its typeface from the app's "fonts/" assets folder, using the fontName
 * attribute when set and a bundled default file otherwise.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
        // Read special custom font type or set default.
    }

    /**
     * With null attributes nothing is applied. A named font that cannot be loaded throws out of
     * the constructor, whereas a failure loading the default is ignored and leaves the inherited
     * typeface.
     */
    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            String fontName = a.getString(R.styleable.CustomFontTextView_fontName);
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            } else {
                try {
                    Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Gandhi_Sans_Regular.ttf");
                    setTypeface(myTypeface);
                } catch (Exception ignored) {
                }
            }

            a.recycle();
        }
    }
}
