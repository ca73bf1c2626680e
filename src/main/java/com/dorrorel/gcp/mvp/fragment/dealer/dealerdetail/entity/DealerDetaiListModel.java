/*
 * Groups three result wrappers that pair DetailBaseData's code and message with dealer info, a
 * brand list or a series list. The constructors take only code and message, so the payload fields
 * are assigned afterwards.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity;

import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailBaseData;

import java.util.List;

public class DealerDetaiListModel {
    public static class DealerInfo extends DetailBaseData{
        /**
         * Fully qualified because the enclosing nested class, also named DealerInfo, hides the
         * entity type.
         */
        public com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerInfo dealerInfo;

        public DealerInfo(int code, String message) {
            super(code, message);
        }
    }

    public static class BrandList extends DetailBaseData{
        public List<BrandItem> brandList;

        public BrandList(int code, String message) {
            super(code,message);
        }
    }

    public static class SeriesList extends DetailBaseData{
        public List<SeriesItem> series;

        public SeriesList(int code, String message) {
            super(code,message);
        }
    }
}
