/*
 * Community entry that can be sorted and indexed by pinyin. The constructor converts the name with
 * HanziToPinyin and passes the result to setPinyin, which also derives firstChar. compareTo uses
 * these two fields to put letter-initial entries first in pinyin order and '#' entries last.
 */
package com.quabevo.maintain.bean;

import com.quabevo.maintain.utils.HanziToPinyin;

public class CommunityBean implements Comparable<CommunityBean> {
    private String communityid;
    private String communityName;
    private String pinyin;    // 小区名称对应的拼音
    /**
     * Either an uppercase ASCII letter or '#', as set by setPinyin.
     */
    private char firstChar; // 拼音的首字母

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public CommunityBean(String communityid, String communityname) {
        this.communityid = communityid;
        this.communityName = communityname;
        setPinyin(HanziToPinyin.getPinYin(communityname));
    }

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Pinyin must be non-empty, because substring(0, 1) throws on an empty string.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
        String c = pinyin.substring(0, 1);
        // For example, "beijing" gives 'B'; pinyin that starts with a digit or any non-ASCII
        // character gives '#'.
        if (c.matches("[A-Za-z]")) {
            firstChar = c.toUpperCase().charAt(0);
        } else {
            firstChar = '#';
        }
    }

    @Override
    public int hashCode() {
        // Built from communityid and pinyin only; the name does not take part.
        int result = communityid.hashCode();
        result = 31 * result + (pinyin != null ? pinyin.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(CommunityBean another) {
        // '#' entries come after all others and sort by pinyin among themselves.
        if (getFirstChar() == '#') return another.getFirstChar() == '#' ? pinyin.compareTo(another.getPinyin()) : 1;
        if (another.getFirstChar() == '#') return -1;
        // Plain String comparison is case-sensitive, so uppercase pinyin sorts before lowercase.
        return pinyin.compareTo(another.getPinyin());
    }
}
