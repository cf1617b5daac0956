/*
 * Gives SlotMapActivity the pound layout and name "pound"; the eight slot views, in order, become
 * indices 0 to 7.
 */
package com.branono.jkhwang.w_o_wmap;

/**
 * The pound map: eight slots.
 */
public class PoundMapActivity extends SlotMapActivity {
    public PoundMapActivity() {
        super(R.layout.activity_pound_map, "pound",
                R.id.poundText1, R.id.poundText2, R.id.poundText3, R.id.poundText4, R.id.poundText5, R.id.poundText6, R.id.poundText7, R.id.poundText8);
    }
}
