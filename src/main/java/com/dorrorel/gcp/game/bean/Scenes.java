package com.dorrorel.gcp.game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All scenes (fields) of the mini-games, read from the game data.
 */
public class Scenes implements Serializable {
    private static final long serialVersionUID = 1L;

    private int sceneNum;
    private List<Scene> sceneList;

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    /**
     * Returns the stored list itself; it is null until setSceneList is called.
     */
    public List<Scene> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<Scene> sceneList) {
        this.sceneList = sceneList;
    }
}
