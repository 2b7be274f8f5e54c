/*
 * Holds two fixed arrays of eight int values each, filled once by the static initializer when the
 * class is first used.
 */
package app.ui.styles;

public final class ThemeAttrs {
    public static final int[] primaryAttrs;
    public static final int[] secondaryAttrs;

    static {
        primaryAttrs = new int[]{2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893};
        secondaryAttrs = new int[]{2130968870, 2130968931, 2130968939, 2130969192, 2130969198, 2130969201, 2130969202, 2130969247};
    }
}
