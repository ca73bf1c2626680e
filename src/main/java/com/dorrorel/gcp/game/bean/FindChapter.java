/*
 * Data holder for a find chapter: one picture name and a single DiffPoint answer, on top of the
 * shared Chapter fields.
 */
package com.dorrorel.gcp.game.bean;

import java.io.Serializable;

public class FindChapter extends Chapter implements Serializable {
    private String pic;
    /**
     * Built from four integers by AssetUtils.readChapters.
     */
    private DiffPoint answer;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public DiffPoint getAnswer() {
        return answer;
    }

    public void setAnswer(DiffPoint answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "FindChapter{sceneType=" + getSceneType() + " sceneId=" + getSceneId() +
                " pic='" + pic + '\'' +
                ", answer=" + answer +
                '}';
    }
}
