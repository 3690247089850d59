/*
 * Stand-in for the native-ad cell settings of the photo-grid library (me.crosswall.photo.pick),
 * which can't be had here: the colours and shape that CustomPickPhotoView gives its ad cell.
 */
package me.crosswall.photo.pick.c;

import android.content.Context;

public class a_2 {
    public int backgroundColor;
    public int titleColor;
    public int ctaTextColor;
    public int ctaBackgroundColor;
    public int strokeColor;
    public boolean stroke;
    public boolean rounded;

    public a_2(Context context) {
    }

    public void a(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void b(int titleColor) {
        this.titleColor = titleColor;
    }

    public void c(int ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public void d(int ctaBackgroundColor) {
        this.ctaBackgroundColor = ctaBackgroundColor;
    }

    public void e(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void a(boolean stroke) {
        this.stroke = stroke;
    }

    public void b(boolean rounded) {
        this.rounded = rounded;
    }
}
