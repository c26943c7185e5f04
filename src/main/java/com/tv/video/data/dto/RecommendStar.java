/*
 * Plain mutable holder for a recommended star, with one getter and one setter per field and no
 * checks on the values stored.
 */
package com.tv.video.data.dto;

public class RecommendStar {
    /**
     * The int fields start at 0 and the String fields at null until set, so a starId of 0 cannot
     * be told apart from one never assigned.
     */
    private int starId;
    private int starIndex;
    private int starSex;
    private String starName;
    private String starPoster;
    private String starPackageName;
    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public int getStarIndex() {
        return starIndex;
    }

    public void setStarIndex(int starIndex) {
        this.starIndex = starIndex;
    }

    public int getStarSex() {
        return starSex;
    }

    public void setStarSex(int starSex) {
        this.starSex = starSex;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getStarPoster() {
        return starPoster;
    }

    public void setStarPoster(String starPoster) {
        this.starPoster = starPoster;
    }


    public String getStarPackageName() {
        return starPackageName;
    }

    public void setStarPackageName(String starPackageName) {
        this.starPackageName = starPackageName;
    }
}
