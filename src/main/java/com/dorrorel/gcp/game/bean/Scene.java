/*
 * Holds one scene's ordered chapter list, whose elements may be of any Chapter subtype, plus a
 * scene count.
 */
package com.dorrorel.gcp.game.bean;

import java.io.Serializable;
import java.util.List;

public class Scene implements Serializable{
    private int sceneNum;
    /**
     * Because the list is declared with ? super Chapter, its elements come back as Object and
     * callers cast them, as ChaptersAdapter does.
     */
    private List<? super Chapter> chapterList;

    private int currFieldId = 0;

    public int getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public List<? super Chapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<? super Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    /**
     * Relies on the list's equals lookup and needs setChapterList to have been called first.
     */
    public boolean contains(Chapter chapter) {
        return this.chapterList.contains(chapter);
    }

    @Override
    public String toString() {
        return "Scene{" +
                "sceneNum=" + sceneNum +
                ", chapterList=" + chapterList +
                '}';
    }
}
