/*
 * Turns a screen object into the page name and extra properties that the tracking component asks
 * for through ITrackerHelperExt. getTrackName checks the object's runtime class against one when
 * table and returns a fixed string, or null when the class is not in the table. getTrackProperties
 * returns a new empty map. Neither method reads the Context or keeps state between calls, so calls
 * can come in any order and nothing has to be set up first.
 */
package com.dorrorel.activity.tracker

import android.content.Context

import com.dorrorel.comp.monitors.tracker.ITrackerHelperExt
import com.dorrorel.gcp.mvp.fragment.calculator.carinsurance.CarInsuranceFragment
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.DealerDetailNewFragment
import com.dorrorel.gcp.mvp.fragment.imagebrowse.ImageBrowseFragment
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome.CarSeriesKeepCarFragment
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter.SecondHandCarParameterFragment
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.SecondHandCarAskPriceFragment
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskpricesuccess.SecondHandCarAskPriceSuccessFragment
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.SecondHandCarDetailsFragment
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.SecondHandCarListFragment
import com.dorrorel.gcp.ui.activity.yaohao.YaoHaoAddFragment
import com.dorrorel.gcp.ui.activity.yaohao.YaohaoMainFragment
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSuccessFragment
import com.dorrorel.gcp.ui.base.CommWebViewFragment
import com.dorrorel.gcp.ui.brand.fragment.NewCarMarketFragment
import com.dorrorel.gcp.ui.brand.salesvolume.CarBrandAttentionItemFragment
import com.dorrorel.gcp.ui.browsehistory.fragment.CutPriceBrowseSeriesFragment
import com.dorrorel.gcp.ui.browsehistory.fragment.MyBrowseHistoryFragment
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorLoanFragment
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorSimpleFragment
import com.dorrorel.gcp.ui.car.fragment.CarDetailFromDealerFragment
import com.dorrorel.gcp.ui.car.fragment.CarParameterFragment
import com.dorrorel.gcp.ui.car.fragment.CarSeriesCutPriceListFragment
import com.dorrorel.gcp.ui.car.fragment.CarSeriesDealerFragment
import com.dorrorel.gcp.ui.car.fragment.CarSeriesForumFragment
import com.dorrorel.gcp.ui.car.fragment.CarSeriesNewsListFragment
import com.dorrorel.gcp.ui.car.fragment.CarSeriesParameterFragment
import com.dorrorel.gcp.ui.car.fragment.CarSeriesSummary.CarSeriesSummaryFragment
import com.dorrorel.gcp.ui.car.fragment.CarSeriesVideoListFragment
import com.dorrorel.gcp.ui.car.fragment.CarSummary.CarSummaryFragment
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment
import com.dorrorel.gcp.ui.car.fragment.SlideCarBrandFragment
import com.dorrorel.gcp.ui.car.fragment.comparision.ComparisionDetailFragment
import com.dorrorel.gcp.ui.car.fragment.comparision.ComparisionFragment
import com.dorrorel.gcp.ui.car.fragment.images.CarSeriesImageSummaryFragment
import com.dorrorel.gcp.ui.condition.ConditionsBrandsFragment
import com.dorrorel.gcp.ui.condition.fragment.CarConditionLevelsFragment
import com.dorrorel.gcp.ui.condition.fragment.CarConditionPriceFragment
import com.dorrorel.gcp.ui.condition.fragment.CarConditionResultFragment
import com.dorrorel.gcp.ui.dealer.fragment.DealerMapFragment
import com.dorrorel.gcp.ui.dealer.fragment.HomeDealerListFragment
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment
import com.dorrorel.gcp.ui.fragment.CarBrandFragment
import com.dorrorel.gcp.ui.fragment.CityChooseFragment
import com.dorrorel.gcp.ui.fragment.CutPriceConditionFragment
import com.dorrorel.gcp.ui.fragment.FindPasswordFragment
import com.dorrorel.gcp.ui.fragment.MyLotNumberFragment
import com.dorrorel.gcp.ui.fragment.PersonalCenterFragment
import com.dorrorel.gcp.ui.fragment.SearchCarFragment
import com.dorrorel.gcp.ui.home.CutPriceListFragment
import com.dorrorel.gcp.ui.home.home.HomeFragment
import com.dorrorel.gcp.ui.personcenter.Setting.SettingFragment
import com.dorrorel.gcp.ui.personcenter.fragment.CutPriceCollectSeriesFragment
import com.dorrorel.gcp.ui.personcenter.fragment.PersonAdviseFragment
import com.dorrorel.gcp.ui.personcenter.fragment.PersonCenterInfoEditFragment
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyAskPriceFragment
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyCollectFragment
import com.dorrorel.gcp.ui.personcenter.fragment.RecommendFriendFragment
import com.dorrorel.gcp.ui.recognitioncar.ArticleCameraFragment
import com.dorrorel.gcp.ui.tools.CarToolFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.BreakRulesConfirmPayFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.BreakRulesDetailsFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.BreakRulesEditFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespay.PayResultFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespay.PayWebViewFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.BreakRulesPaymentListFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.listdetail.BreakRulesListDetailFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.BreakRulesPersonInfoFragment
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense.BreakRulesUploadLicenseFragment
import com.dorrorel.gcp.ui.web.NewsWebViewFragment
import com.dorrorel.gcp.ui.web.PostWebViewFragment
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment

/**
 * Maps fragment classes to tracking page names.
 */
class ITrackerHelperExtImpl : ITrackerHelperExt {

    /**
     * Returns a newly built HashMap on every call, whatever context and object are passed, so no
     * page reports extra properties. A caller that adds entries changes only the map it was given.
     */
    override fun getTrackProperties(context: Context, o: Any): Map<String, Any> = HashMap()

    /**
     * The context parameter is ignored. The result depends only on the object's runtime class, and
     * any class not listed below yields null.
     */
    override fun getTrackName(context: Context, o: Any): String? {
        // The first matching branch wins; later duplicate classes never match.
        when (o.javaClass) {
            // The subject is o.javaClass, compared by equality with each class literal, not by an
            // `is` check. So a subclass of HomeFragment does not inherit "homePage": it falls
            // through to the else branch and gets null unless it is listed itself.
            HomeFragment::class.java -> return "homePage"

            NewCarMarketFragment::class.java -> return "newCar"

            CarBrandAttentionItemFragment::class.java -> return "salesOrder"


            HomeDealerListFragment::class.java -> return "annexalDealer"

            CarBrandFragment::class.java -> return "carBrand"

            DealerMapFragment::class.java -> return "dealerMap"

            CarToolFragment::class.java -> return "tools"

            // The slide-out brand picker gets its own name, "carBrandSlide", distinct from
            // "carBrand" for CarBrandFragment above, so the two brand screens are reported
            // separately.
            SlideCarBrandFragment::class.java -> return "carBrandSlide"

            //违章
            BreakRulesListFragment::class.java -> return "peccancy"
            // Every violation screen from here down to the car detail returns a name beginning
            // with "peccancy". This includes the add/edit form, the payment check and pay screens,
            // and the result screens, so the whole flow shares one prefix.
            BreakRulesEditFragment::class.java -> return "peccancyAdd"
            BreakRulesDetailsFragment::class.java -> return "peccancyDetail"
            BreakRulesConfirmPayFragment::class.java -> return "peccancyPayCheck"
            BreakRulesPersonInfoFragment::class.java -> return "peccancyOwner"
            BreakRulesUploadLicenseFragment::class.java -> return "peccancyLicense"
            // PayWebViewFragment is matched by its own class, so it reports "peccancyPay" rather
            // than the shared "h5" used by the generic web view classes below. A subclass
            // relationship with those classes would not change this, because matching is exact.
            PayWebViewFragment::class.java -> return "peccancyPay"
            PayResultFragment::class.java -> return "peccancyPayResult"
            BreakRulesPaymentListFragment::class.java -> return "peccancyCarList"
            BreakRulesListDetailFragment::class.java -> return "peccancyCarDetail"
            //摇号
            YaohaoMainFragment::class.java -> return "lottery"
            // The lottery add screen follows the same prefix pattern as the violation flow, giving
            // "lotteryAdd" next to "lottery" for the main screen.
            YaoHaoAddFragment::class.java -> return "lotteryAdd"

            // CommWebViewFragment and SimpleWebViewFragment are different classes that both return
            // "h5". Page visits from the two cannot be told apart by name alone.
            CommWebViewFragment::class.java -> return "h5"
            SimpleWebViewFragment::class.java -> return "h5"

            // Only the condition result screen maps to "carFind". The brand, price and level
            // condition fragments report drawer names further down.
            CarConditionResultFragment::class.java -> return "carFind"

            CarSeriesSummaryFragment::class.java -> return "carSeriesDetail"

            SecondHandCarListFragment::class.java -> return "oldCarList"
            SecondHandCarDetailsFragment::class.java -> return "oldcCarDetail"

            ComparisionFragment::class.java -> return "carCampare"
            ComparisionDetailFragment::class.java -> return "carCampareResult"
            CarSummaryFragment::class.java -> return "carInfroDetail"
            CarParameterFragment::class.java -> return "carParameter"
            CarDetailFromDealerFragment::class.java -> return "carDealerDetail"

            AskPriceFragment::class.java -> return "askPrice"
            AskPriceSuccessFragment::class.java -> return "askpriceResult"

            CityChooseFragment::class.java -> return "cityChoose"
            // The simple calculator reports "calculatorFull". The loan and insurance calculators
            // listed later each have their own name, so all three calculators stay distinct.
            CalculatorSimpleFragment::class.java -> return "calculatorFull"

            CutPriceListFragment::class.java -> return "cutPrice"

            // The personal center root reports "me". The screens reached from it, down to search
            // and dealer detail, each have a separate name.
            PersonalCenterFragment::class.java -> return "me"

            PersonCenterInfoEditFragment::class.java -> return "perconalInfor"

            // Login and password recovery get separate names, so a switch from one screen to the
            // other shows up as two page names.
            LoginFragment::class.java -> return "login"
            FindPasswordFragment::class.java -> return "findPassword"

            PersonMyAskPriceFragment::class.java -> return "askHistory"
            MyBrowseHistoryFragment::class.java -> return "viewHistory"
            PersonMyCollectFragment::class.java -> return "favorite"
            MyLotNumberFragment::class.java -> return "myLottery"
            RecommendFriendFragment::class.java -> return "invite"
            PersonAdviseFragment::class.java -> return "feedback"
            SettingFragment::class.java -> return "setting"
            SearchCarFragment::class.java -> return "search"
            DealerDetailNewFragment::class.java -> return "dealerDetail"



            // The camera recognition screen reports "cameraFind", beside "carFind" for the
            // condition result screen, so the two ways of finding a car have separate names.
            ArticleCameraFragment::class.java -> return "cameraFind"

            //车系集团
            CarSeriesParameterFragment::class.java -> return "carConfiguration"

            CarSeriesCutPriceListFragment::class.java -> return "cutPriceList"

            CarSeriesDealerFragment::class.java -> return "dealerList"

            DealerDetailNewFragment::class.java -> return "dealerPage"

            CarSeriesKeepCarFragment::class.java -> return "carMaintain"

            CarSeriesNewsListFragment::class.java -> return "carNews"

            CarSeriesForumFragment::class.java -> return "postList"

            // The forum post web view returns "BBSH5", a name of its own, rather than the "h5"
            // shared by the two generic web view classes.
            PostWebViewFragment::class.java -> return "BBSH5"

            CarSeriesNewsListFragment::class.java -> return "carVideo"

            // The bottom price inquiry screen and the sub-car drawer both start with "askPrice",
            // which ties them to the "askPrice" name of AskPriceFragment above.
            AskBottomPriceFragment::class.java -> return "askPriceCar"
            AskPriceSubCarFragment::class.java -> return "askPriceDrawer"

            CarSeriesImageSummaryFragment::class.java -> return "carImageList"
            CarSeriesCutPriceListFragment::class.java -> return "carImageSubList"

            // The full-screen image browser reports "carScaleImage" whichever series image screen
            // opened it, since only the class is checked.
            ImageBrowseFragment::class.java -> return "carScaleImage"

            // The loan and insurance calculators complete the calculator names. Their strings
            // differ from "calculatorFull" so each calculator type is counted on its own.
            CalculatorLoanFragment::class.java -> return "calculatorLoan"
            CarInsuranceFragment::class.java -> return "calculatorInsurance"


            // These cut price history and favorite screens report "carHistory" and "carFavorite".
            // The personal center's "viewHistory" and "favorite" screens have different classes
            // and so keep their own names.
            CutPriceBrowseSeriesFragment::class.java -> return "carHistory"
            CutPriceCollectSeriesFragment::class.java -> return "carFavorite"

            CutPriceConditionFragment::class.java -> return "carSelect"
            // SimpleDrawerFragment reports the plain name "drawer". The condition filter fragments
            // below use longer names that also start with "drawer".
            SimpleDrawerFragment::class.java -> return "drawer"

            // The news article web view returns "newsDetail" because it is matched by its exact
            // class, separate from the generic "h5" web views.
            NewsWebViewFragment::class.java -> return "newsDetail"

//筛车页面
            ConditionsBrandsFragment::class.java -> return "drawerCarList"
            // The price and level condition lists follow the brand list's pattern, "drawer" plus
            // the filter kind plus "List", giving "drawerPriceList" and "drawerLevelList".
            CarConditionPriceFragment::class.java -> return "drawerPriceList"
            CarConditionLevelsFragment::class.java -> return "drawerLevelList"

            //二手车集团
            SecondHandCarParameterFragment::class.java -> return "oldCarParameter"
            DealerDetailNewFragment::class.java -> return "dealerPage"
            // CarSeriesVideoListFragment is listed only here, so this branch sets its name to
            // "carVideo".
            CarSeriesVideoListFragment::class.java -> return "carVideo"
            //一口价询价
            SecondHandCarAskPriceFragment::class.java -> return "oldCarAskPrice"
            // The second-hand fixed-price inquiry screen and its success screen end the table. Any
            // object whose class is not listed reaches the else branch, and the tracker gets null
            // instead of a page name.
            SecondHandCarAskPriceSuccessFragment::class.java -> return "oldCarAskPriceResult"
            else -> return null
        }
    }
}
