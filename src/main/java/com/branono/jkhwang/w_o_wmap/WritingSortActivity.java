package com.branono.jkhwang.w_o_wmap;

/**
 * Editor for one sentence of SentenceAlignmentActivity: the same editor as the map slots', which
 * hands back the contentIndex with the edited contentText.
 */
public class WritingSortActivity extends WritingMapActivity {
}
