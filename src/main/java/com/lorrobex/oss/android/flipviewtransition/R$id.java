/*
 * Integer constants identifying views, with one for the flipper and two for image views.
 */
package com.lorrobex.oss.android.flipviewtransition;

public final class R$id {
    public static final int imageView1 = 2131492961;
    public static final int imageView2 = 2131492996;
    public static final int viewFlipper = 2131492982;
}
