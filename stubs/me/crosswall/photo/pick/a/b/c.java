/*
 * Stand-in for the pick listener of the photo-grid library (me.crosswall.photo.pick), which can't
 * be had here. The grid finds it as its context and calls d with the tapped item.
 */
package me.crosswall.photo.pick.a.b;

public interface c {
    void a(Object itemStarted);

    void b(Object item);

    void c(Object itemCancel);

    void d(Object itemSuccess);

    void e(Object itemFailed);

    void f(Object item);
}
