package com.branono.jkhwang.w_o_wmap.Adapter;

/**
 * One sentence of SentenceAlignmentActivity's list and the index it was edited at.
 */
public class ContentData {
    private int index;
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setIndex(int index) { this.index = index; }
}
