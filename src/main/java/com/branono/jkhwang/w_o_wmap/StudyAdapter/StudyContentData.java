/*
 * Plain holder for one video card: the id, from which the thumbnail address is built, and the
 * title. Both stay null until set.
 */
package com.branono.jkhwang.w_o_wmap.StudyAdapter;

public class StudyContentData {
    private String youtubeID;
    private String youtubeTitle;

    public String getYoutubeID() {
        return youtubeID;
    }

    public void setYoutubeID(String youtubeID) {
        this.youtubeID = youtubeID;
    }

    public String getYoutubeTitle() {
        return youtubeTitle;
    }

    public void setYoutubeTitle(String youtubeTitle) {
        this.youtubeTitle = youtubeTitle;
    }
}
