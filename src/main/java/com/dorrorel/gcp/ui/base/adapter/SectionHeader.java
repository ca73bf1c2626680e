package com.dorrorel.gcp.ui.base.adapter;

import java.util.List;

/**
 * A list row that is either a section title or a child entry, told apart by isHeader.
 */
public interface SectionHeader<T> extends SectionPosition {

    /**
     * 获取小标题文字
     *
     * @return 小标题文字
     */
    String text();

    /**
     * 获取孩子数据
     *
     * @return 孩子数据
     */
    List<T> getChildren();

    /**
     * 是否是标题
     *
     * @return true表示标题,false表示非标题
     */
    boolean isHeader();
}
