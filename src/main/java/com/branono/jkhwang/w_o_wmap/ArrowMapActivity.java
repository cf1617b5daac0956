/*
 * Gives SlotMapActivity the arrow layout and name; the slot views, in the order given, become
 * indices 0 to 2.
 */
package com.branono.jkhwang.w_o_wmap;

/**
 * The arrow map: three slots.
 */
public class ArrowMapActivity extends SlotMapActivity {
    public ArrowMapActivity() {
        super(R.layout.activity_arrow_map, "arrow",
                R.id.arrowText1, R.id.arrowText2, R.id.arrowText3);
    }
}
