package app.deals;

import android.graphics.Color;

public class ColorShade
{
    public static int darken(int color, int percent)
    {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        float hsl[] = hsvToHsl(hsv);
        // percent is a percentage of lightness: with percent = 10, lightness 0.6 becomes 0.5.
        hsl[2] = hsl[2] - (percent / 100f);
        if (hsl[2] < 0) {
            hsl[2] = 0f;
        }
        return Color.HSVToColor(hslToHsv(hsl));
    }

    private static float[] hsvToHsl(float[] hsv) {
        float h = hsv[0];
        float s = hsv[1];
        float v = hsv[2];
        // Here l is twice the HSL lightness; it is halved on return.
        float l = (2f - s) * v;
        s *= v;
        // Divides by l or 2 - l, whichever is the distance to the nearer lightness extreme.
        // Black and white lie on an extreme and keep saturation 0.
        if (l > 0f && l < 2f) {
            s /= (l < 1f) ? l : 2f - l;
        }

        // Float rounding can push saturation past 1, so it is capped.
        if (s > 1f) {
            s = 1f;
        }

        return new float[] {h, s, l / 2f};
    }

    private static float[] hslToHsv(float[] hsl) {
        float h = hsl[0];
        float s = hsl[1];
        float l = hsl[2];

        s *= (l < 0.5f) ? l : (1f - l);
        float v = l + s;
        // For pure black, l and s are both 0, so v is 0 and saturation stays 0.
        s = (v > 0f) ? (2f * s) / v : 0f;

        return new float[] {h, s, v};
    }
    public static int lighten(int color, int percent)
    {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        float hsl[] = hsvToHsl(hsv);
        hsl[2] = hsl[2] + (percent / 100f);
        // Lightness is capped at 1 so the color saturates at white instead of wrapping.
        if (hsl[2] > 1) {
            hsl[2] = 1;
        }
        return Color.HSVToColor(hslToHsv(hsl));
    }
}
