/*
 * Gives SlotMapActivity the rainbow layout and name; the slot views, in the order given, become
 * indices 0 to 4.
 */
package com.branono.jkhwang.w_o_wmap;

/**
 * The rainbow map: five slots.
 */
public class RainbowMapActivity extends SlotMapActivity {
    public RainbowMapActivity() {
        super(R.layout.activity_rainbow_map, "rainbow",
                R.id.rainbowText1, R.id.rainbowText2, R.id.rainbowText3, R.id.rainbowText4, R.id.rainbowText5);
    }
}
