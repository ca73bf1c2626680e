/*
 * A positioned list element that may be a header, with text and children.
 */
package com.dorrorel.gcp.ui.adapter.base;

import java.util.List;

public interface SectionHeader extends SectionPosition{
	public boolean isHeader();

	public String text();
	
	public List getChildren();
}
