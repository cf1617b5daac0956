/*
 * Gives SlotMapActivity the fishbone layout and name "fishbone"; the slot views, in the order
 * passed, become indices 0 to 5.
 */
package com.branono.jkhwang.w_o_wmap;

/**
 * The fishbone map: six slots.
 */
public class FishboneMapActivity extends SlotMapActivity {
    public FishboneMapActivity() {
        super(R.layout.activity_fishbone_map, "fishbone",
                R.id.fishboneText1, R.id.fishboneText2, R.id.fishboneText3, R.id.fishboneText4, R.id.fishboneText5, R.id.fishboneText6);
    }
}
