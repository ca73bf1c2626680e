/*
 * Data holder for a spot-the-difference chapter: two picture names and the points where they
 * differ, on top of the shared Chapter fields.
 */
package com.dorrorel.gcp.game.bean;

import java.io.Serializable;
import java.util.List;

public class DiffChapter extends Chapter implements Serializable{
    private String picLeft;
    private String picRight;
    /**
     * Expected number of differences; AssetUtils.readChapters sets it to -1 when the JSON omits
     * it, so it need not match the size of answerList.
     */
    private int answerNum;
    private List<DiffPoint> answerList;

    public String getPicLeft() {
        return picLeft;
    }

    public void setPicLeft(String picLeft) {
        this.picLeft = picLeft;
    }

    public String getPicRight() {
        return picRight;
    }

    public void setPicRight(String picRight) {
        this.picRight = picRight;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public List<DiffPoint> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<DiffPoint> answerList) {
        this.answerList = answerList;
    }

    @Override
    public String toString() {
        // Includes the inherited sceneType and sceneId so a logged chapter can be identified.
        return "DiffChapter{sceneType=" + getSceneType() + " sceneId=" + getSceneId() +
                " picLeft='" + picLeft + '\'' +
                ", picRight='" + picRight + '\'' +
                ", answerNum=" + answerNum +
                ", answerList=" + answerList +
                '}';
    }
}
