/*
 * A section header for the hot brands, built by the presenter rather than read from JSON. Its only
 * child is one HotPosition that wraps the whole hot-brand list, so those brands form one child
 * entry instead of one each. The header text is fixed rather than taken from data.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity;

import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

import java.util.List;

public class HotHeader implements SectionHeader<HotHeader.HotPosition> {
    private List<HotPosition> children;
    private int position;

    @Override
    public List<HotPosition> getChildren() {
        return children;
    }

    public void setChildren(List<HotPosition> children) {
        this.children = children;
    }

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public String text() {
        // A fixed label; it does not depend on the response.
        return "热";
    }

    /**
     * Holds the whole hot-brand list as a single section entry.
     */
    public static class HotPosition implements SectionPosition {
        private List<CarBrandItem> items;
        private int position;

        public List<CarBrandItem> getItems() {
            return items;
        }

        public void setItems(List<CarBrandItem> items) {
            this.items = items;
        }

        @Override
        public void setSectionPosition(int position) {
            this.position = position;
        }

        @Override
        public int getSectionPosition() {
            return position;
        }
    }
}
