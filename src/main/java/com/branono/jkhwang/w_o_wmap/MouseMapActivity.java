/*
 * Gives SlotMapActivity the mouse layout and name; the five slot views, in order, are indices 0 to
 * 4.
 */
package com.branono.jkhwang.w_o_wmap;

/**
 * The mouse map: five slots.
 */
public class MouseMapActivity extends SlotMapActivity {
    public MouseMapActivity() {
        super(R.layout.activity_mouse_map, "mouse",
                R.id.mouseText1, R.id.mouseText2, R.id.mouseText3, R.id.mouseText4, R.id.mouseText5);
    }
}
