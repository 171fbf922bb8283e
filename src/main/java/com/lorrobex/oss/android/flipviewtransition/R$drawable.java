/*
 * Integer constants naming drawable resources; being static final ints, each value is compiled
 * directly into code that reads it.
 */
package com.lorrobex.oss.android.flipviewtransition;

public final class R$drawable {
    public static final int grid = 2130837613;
    public static final int icon = 2130837619;
    public static final int image = 2130837621;
    public static final int images = 2130837638;
}
