package com.dorrorel.gcp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.ui.newenergy.util.NewEnergyUtil;
import com.dorrorel.gcp.ui.util.HomeDealerHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Numbers, server times and distances as the screens format them.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    /**
     * Taken when the test instance is created, so tearDown can restore whatever zone a test sets.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefaultZone);
    }

    @Test
    public void numbersRoundHalfUpOnTheirDecimalTextAndPricesGetThousandsSeparators() {
        // 850 m is 0.85 km, which a double holds as 0.8499...; the map card still shows 0.9.
        assertEquals(0.9f, NewEnergyUtil.getDistance(850.0), 0f);
        // new BigDecimal(110000.0) is exactly 110000, so only the separator is being checked.
        assertEquals("110,000", NumberUtils.formatPrice(new BigDecimal(110000.0)));
        // 12345 is 1.2345 in units of ten thousand; one decimal gives "1.2".
        assertEquals("1.2", NumberUtils.conversionTenThousand(12345, 1));
    }

    @Test
    public void serverSecondsAreShownInLocalTimeAndParseBackToTheSameInstant() {
        // Every expected text below assumes UTC+8.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        int seconds = 1500000000; // 2017-07-14 02:40:00 UTC

        String text = CommonUtil.formatSecondTime(seconds);
        // 02:40 UTC plus 8 h gives 10:40 local time.
        assertEquals("2017-07-14 10:40:00", text);
        // CarDiscountInfoFragment turns the text back into the countdown's milliseconds.
        assertEquals(seconds * 1000L,
                TimeUtil.parseString2Millis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US), text));
        // formatMillis is given the same seconds and shows the hour and minute in the default
        // zone.
        assertEquals("10:40", CommonUtil.formatMillis(seconds));
        assertEquals("2017-07-14", DateUtil.format(new Date(seconds * 1000L), DateUtil.FORMAT_SHORT));
    }

    @Test
    public void dealerDistanceIsTheGreatCircleInKilometresFromLongitudeLatitudePairs() {
        DealerHomeListItemModel dealer = new DealerHomeListItemModel();
        dealer.setLongitude(116.0);
        dealer.setLatitude(40.0);

        // The user one degree of latitude further south on the same meridian: about 111 km.
        HomeDealerHelper.calculateDistance(Collections.singletonList(dealer), 116.0, 39.0);

        float km = dealer.getDistance();
        // One degree of latitude on a 6371 km sphere is 6371 × π / 180 ≈ 111.19 km.
        assertTrue("distance " + km, km > 111.0f && km < 111.5f);
    }
}
