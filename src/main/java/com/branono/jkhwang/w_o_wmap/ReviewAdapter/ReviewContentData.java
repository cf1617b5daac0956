/*
 * Holds one object of the RecallReviewContent reply. The constructor sets every field, and
 * setLikeCount is the only setter.
 */
package com.branono.jkhwang.w_o_wmap.ReviewAdapter;

/**
 * One friend's post as FriendsWritingAdapter shows it. Only the like count changes after the post
 * is read.
 */
public class ReviewContentData {
    /**
     * The server's like and correction requests name the post by this number.
     */
    private int postID;
    /**
     * The group code that MainActivity asks for, under the key "userCode".
     */
    private String code;
    private String nickname;
    private String section;
    private String map;
    private String content;
    private String correct;
    private int likeCount;

    public ReviewContentData(int postID, String code, String nickname, String section, String map,
                             String content, String correct, int likeCount) {
        this.postID = postID;
        this.code = code;
        this.nickname = nickname;
        this.section = section;
        this.map = map;
        this.content = content;
        this.correct = correct;
        this.likeCount = likeCount;
    }

    public int getPostID() { return postID; }
    public String getCode() { return code; }
    public String getNickname() { return nickname; }
    public String getSection() { return section; }
    public String getMap() { return map; }
    public String getContent() { return content; }
    public String getCorrect() { return correct; }
    public int getLikeCount() { return likeCount; }
    /**
     * Takes the new total, not an increment, so a caller adds one itself.
     */
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
}
