/*
 * Lets grouped list elements get and set their position across all sections.
 */
package com.dorrorel.gcp.ui.adapter.base;

public interface SectionPosition {
	/**
	 * 获取元素的位置（所有元素安组分可层级统一排列后的位置）
	 */
	public int getSectionPosition();
	
	/**
	 * 分组使用，为每个元素设置位置
	 */
	abstract void setSectionPosition(int sectionPosition);
}
