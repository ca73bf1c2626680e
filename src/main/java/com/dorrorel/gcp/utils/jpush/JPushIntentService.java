/*
 * Background worker that, for each intent it handles, sends JPush tag and alias requests through
 * TagAliasOperatorHelper. It always sends the fixed tag set from getTag. When a user is logged in,
 * it then sends a request that sets the alias to the user id and the tags to the selected city,
 * followed by a request built by getTagRes. Before each request the shared static
 * TagAliasOperatorHelper.sequence is incremented, and the new value is passed along, so every
 * request carries a fresh sequence number.
 */
package com.dorrorel.gcp.utils.jpush;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.home.home.HomeService;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushIntentService extends IntentService {
    public static final String TAG = "JPushIntentService";
    private HomeService mService;


    public JPushIntentService() {
        super("JPushIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Builds a HomeService client from the shared Retrofit instance once per service creation.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(HomeService.class);


    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Runs before the login check, so the fixed tag is sent even for logged-out users.
        initJPushTag();

        LoginPreferences loginPreferences = LoginPreferences.getInstance(AppUtils.getContext().getApplicationContext());
        if(loginPreferences.checkLogin()){
            //发送用户城市的tag
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 7;
            tagAliasBean.tags = getCityTag();
            // Incremented before it is read, so this request's number differs from the one the
            // previous request used.
            TagAliasOperatorHelper.sequence++;
            // The uid is turned into a string by concatenation with an empty string.
            tagAliasBean.alias = "" + loginPreferences.getUid();
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
            getTagRes();
        }

    }


    private void initJPushTag() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.tags = getTag();
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    private String getCityId() {
        SelectCityPreferences selectCityPreferences = SelectCityPreferences.getInstance(AppUtils.getContext().getApplicationContext());
        String cityId = selectCityPreferences.getCityId();
        return cityId;
    }

    /**
     * Returns an empty set when no city id is stored; otherwise it returns a set holding the
     * single city id.
     */
    public Set<String> getCityTag() {
        String cityId = getCityId();
        Set<String> tags = new LinkedHashSet<>();
        if(!TextUtil.isEmpty(cityId))
            tags.add(cityId);
        return tags;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always returns a one-element set holding "new".
     */
    public Set<String> getTag() {

        Set<String> tags = new LinkedHashSet<>();
        tags.add("new");
        return tags;
    }
    /**
     * Leaves tags and alias unset on the bean; only the action and the next sequence number are
     * supplied.
     */
    public void getTagRes(){
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 5;
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);

    }
}
