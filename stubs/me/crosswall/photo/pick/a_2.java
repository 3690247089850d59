/*
 * Stand-in for a constants class of the photo-grid library (me.crosswall.photo.pick), which can't
 * be had here. Only the member that the app passes on is declared.
 */
package me.crosswall.photo.pick;

public class a_2 {
    /** The pick mode: one tap picks one item. */
    public static final int c = 1;
}
