package com.dorrorel.gcp.ui.base.adapter;

/**
 * Stores where an item sits in its section list, starting from zero; implementations keep it as
 * mutable state.
 */
public interface SectionPosition {

    /**
     * 获取位置
     *
     * @return 位置，默认从0开始
     */
    int getSectionPosition();

    /**
     * 设置位置
     *
     * @param sectionPosition sectionPosition
     */
    void setSectionPosition(int sectionPosition);
}
