package com.dorrorel.gcp.game.bean;

import java.io.Serializable;

/**
 * A level of the mini-games: its kind (1 guess, 2 spot the difference, 3 find), its scene id ("scene001"...) and title.
 */
public class Chapter implements Serializable {
    /**
     * Chapters travel serialized. Changing this value makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int sceneType;
    /**
     * Only the trailing number counts: GameUtils compares it to track level progress.
     */
    private String sceneId;
    private String title;

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
