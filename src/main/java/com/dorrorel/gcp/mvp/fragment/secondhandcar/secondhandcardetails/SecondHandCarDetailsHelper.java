/*
 * Turns one car details response into the ordered list of blocks that the detail adapter shows:
 * car info, seller description, safety tips and a notice block. Each block is an entity whose
 * first constructor argument differs per block, running 0 to 3 in list order. Car info is the only
 * block that can be left out, so the list holds three or four items. The tips text and service
 * contact are fixed strings, not response data.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailBaseData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailCarInfoData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailNoticeTipsData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailSafetyTipsData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailSellerDescData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.SecondHandCarDetailsResp;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondHandCarDetailsHelper {
    /**
     * Fixed texts copied into every safety tips block.
     */
    private static String serviceQQ = "示例客服QQ:100000001";
    private static String safetyTips = "未看车前，让您提前汇款需小心提防，认真查验车况及车辆所有证件后再进行交易，异地购车有风险，谨防受骗。";

    /**
     * The order of the build calls sets the order of the rows, and each call returns a fresh list.
     */
    public static List<DetailBaseData> convertDetailData(SecondHandCarDetailsResp secondHandCarDetailsResp) {
        List<DetailBaseData> detailBaseDataList = new ArrayList<>();
        buildCarInfo(secondHandCarDetailsResp, detailBaseDataList);
        buildSellerDesc(secondHandCarDetailsResp, detailBaseDataList);
        bulidSafetyTips(detailBaseDataList);
        bulidNoticeTips(detailBaseDataList);
        return detailBaseDataList;
    }

    private static void bulidNoticeTips(List<DetailBaseData> detailBaseDataList) {
        // The notice block carries no data beyond its constructor arguments.
        DetailNoticeTipsData data = new DetailNoticeTipsData(3, "safetyTips");
        detailBaseDataList.add(data);
    }

    private static void bulidSafetyTips(List<DetailBaseData> detailBaseDataList) {
        DetailSafetyTipsData data = new DetailSafetyTipsData(2, "safetyTips");
        data.tips = safetyTips;
        data.serviceQQ = serviceQQ;
        detailBaseDataList.add(data);
    }

    private static void buildSellerDesc(SecondHandCarDetailsResp secondHandCarDetailsResp, List<DetailBaseData> detailBaseDataList) {
        DetailSellerDescData data = new DetailSellerDescData(1, "sellerDesc");
        data.introduction = secondHandCarDetailsResp.getIntroduction();
        data.companyName = secondHandCarDetailsResp.getSeller().getCompanyName();
        // The counts are turned into styled text here, so the entity holds spans that are ready to
        // display.
        data.saleCarNum = getShowSaleCarNum(secondHandCarDetailsResp.getSeller().getSaleCarNum());
        data.soldCarNum = getShowSoldCarNum(secondHandCarDetailsResp.getSeller().getSoldCarNum());
        data.type = secondHandCarDetailsResp.getType();
        detailBaseDataList.add(data);
    }

    /**
     * Colours only the number. The prefix is three characters and the unit is one, so for 12 the
     * string has length 6 and the span covers indexes 3 to 5, the two digits. For a negative
     * count, the minus sign also falls inside the span.
     */
    private static SpannableString getShowSoldCarNum(int numBig) {
        String string = "已售：" + numBig + "台";

        SpannableString ss = new SpannableString(string);
        ss.setSpan(new ForegroundColorSpan(AppUtils.getContext().getResources().getColor(R.color.color_ff5d44)),
                3, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Same layout as getShowSoldCarNum with a prefix of equal length, so the fixed start index 3
     * still lands on the first digit.
     */
    private static SpannableString getShowSaleCarNum(int numBig) {
        String string = "在售：" + numBig + "台";

        SpannableString ss = new SpannableString(string);
        ss.setSpan(new ForegroundColorSpan(AppUtils.getContext().getResources().getColor(R.color.color_ff5d44)),
                3, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    private static void buildCarInfo(SecondHandCarDetailsResp secondHandCarDetailsResp, List<DetailBaseData> detailBaseDataList) {
        // The car info block is skipped when the car info is null or TextUtil.isEmpty reports the
        // sale address as empty, so the block is never shown half filled.
        if (secondHandCarDetailsResp.getCarInfo() == null || TextUtil.isEmpty(secondHandCarDetailsResp.getSaleAddr())) {
            return;
        }
        DetailCarInfoData data = new DetailCarInfoData(0, "carInfo");
        data.carInfo = secondHandCarDetailsResp.getCarInfo();
        data.saleAddr = secondHandCarDetailsResp.getSaleAddr();
        detailBaseDataList.add(data);
    }
}
