/*
 * Holds one process-wide instance of per-user values (login status, code, nickname, card resource
 * string, section, map name and screen width, height and dpi) that screens read and write through
 * plain getters and setters. Nothing here stores these values anywhere, so a value set on one
 * screen reaches the next only within the same process.
 */
package com.branono.jkhwang.w_o_wmap;

public class WowSingletonClass {
    //사용자의 정보
    private int mywidth = -1;
    private int myheight = -1;
    private int mydpi = -1;
    private int loginStatus = -1;
    private String userCode = "" ;
    private String userNickname = "";
    private String userWowCard = "@drawable/wowcard_picture1";
    private String userSection = "";
    private String userMap = "";


    //싱글 턴을 위한 private 생성자
    private WowSingletonClass(){}

    //싱글 턴 인스턴스를 반환한다.
    public static WowSingletonClass getInstance() {
        return wowSingletonLazyHolder.INSTANCE;
    }


    /**
     * The JVM initializes this nested class, and so creates INSTANCE, only on the first
     * getInstance call, and runs that initialization once even across threads.
     */
    private static class wowSingletonLazyHolder{
        private static final WowSingletonClass INSTANCE = new WowSingletonClass();
    }


    public void setLoginStatus(int loginStatus) { this.loginStatus = loginStatus;   }
    public int getLoginStatus() { return loginStatus; }

    public void setUserCode(String userCode) { this.userCode = userCode; }
    public String getUserCode() { return userCode; }

    public void setUserNickname(String userNickname) { this.userNickname = userNickname; }
    public String getUserNickname() { return userNickname; }

    public void setUserWowCard(String userWowCard){ this.userWowCard = userWowCard; }
    public String getUserWowCard(){ return userWowCard; }

    public void setUserSection(String userSection) { this.userSection = userSection; }
    public String getUserSection() { return userSection; }

    public void setUserMap(String userMap) { this.userMap = userMap; }
    public String getUserMap() { return userMap; }

    public int getMywidth() {return mywidth; }
    public void setMywidth(int mywidth){ this.mywidth = mywidth; }
    public int getMyheight() { return myheight; }
    public void setMyheight(int myheight) { this.myheight = myheight; }
    public int getMydpi() { return mydpi; }
    public void setMydpi(int mydpi) { this.mydpi = mydpi; }
}
