/*
 * Speaks navigation prompts through an iFlytek SpeechSynthesizer. The class is registered as both
 * the AMap navigation listener and the synthesizer listener, so navigation callbacks feed text
 * into playText and synthesizer callbacks update the isfinish flag that gates it. The single
 * shared instance comes from getInstance. init may be called to create and configure the
 * synthesizer up front; otherwise the first playText creates it. While an utterance is playing,
 * new text is dropped rather than queued, and only guidance-text, route, arrival and emulator-end
 * callbacks produce speech.
 */
package com.dorrorel.gcp.ui.newenergy.util;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.turnbyturn.TrafficFacilityInfo;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.dorrorel.gcp.R;

public class GPSNaviVoiceUtil implements SynthesizerListener,AMapNaviListener {
    private Context mContext;

    private SpeechSynthesizer mSpeechSynthesizer;

    /**
     * Holds the one shared instance. getInstance fills it on the first call and keeps the Context
     * from that call, so contexts passed later are ignored.
     */
    public static GPSNaviVoiceUtil mGPSNaviVoiceUtil;
    /**
     * Busy flag read by playText. It is set false when speech actually starts and true on
     * completion, and it starts out true so the first prompt gets through.
     */
    boolean isfinish = true; //判断是否播放完毕
    public static GPSNaviVoiceUtil getInstance(Context context) {
        if (mGPSNaviVoiceUtil == null) {
            mGPSNaviVoiceUtil = new GPSNaviVoiceUtil(context);
        }
        return mGPSNaviVoiceUtil;
    }

    GPSNaviVoiceUtil(Context context) {
        mContext = context;
    }

    public void init() {
        // Passes null as the init listener, then applies the voice settings. The settings step
        // must follow creation because initSpeechSynthesizer writes through this field.
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, null);
        initSpeechSynthesizer();
    }

    public void playText(String text) {
        // Drops the text instead of queuing it while an earlier prompt is still playing; for
        // example, a reroute notice arriving mid-sentence is lost, not spoken afterwards.
        if (!isfinish) {
            return;
        }
        // Creates and configures the synthesizer here when init was never called, so playText
        // works without a separate init call.
        if (null == mSpeechSynthesizer) {
            //合成
            mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, null);
            initSpeechSynthesizer();
        }
        // Passing this routes the synthesizer callbacks back to onSpeakBegin and onCompleted,
        // which drive isfinish.
        mSpeechSynthesizer.startSpeaking(text, this);
    }

    public void stopSpeaking() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stopSpeaking();
        }
    }

    /**
     * Only clears the busy flag and starts no speech; it lets the next playText call through even
     * if no completion callback arrived.
     */
    public void startSpeaking() {
        isfinish = true;
    }

    private void initSpeechSynthesizer() {
        // Voice name, speed, volume and pitch all come from string resources.
        mSpeechSynthesizer.setParameter("voice_name", mContext.getString(R.string.text_navigation_voice_name));
        mSpeechSynthesizer.setParameter("speed", mContext.getString(R.string.text_navigation_voice_speed));
        mSpeechSynthesizer.setParameter("volume", mContext.getString(R.string.text_navigation_voice_volume));
        mSpeechSynthesizer.setParameter("pitch", mContext.getString(R.string.text_navigation_voice_pitch));
    }

    @Override
    public void onSpeakBegin() {
        // Marks the synthesizer busy from the moment speech begins, not from the startSpeaking
        // call.
        isfinish = false;
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // Runs whether or not speechError is set, so a failed utterance also frees playText for
        // the next prompt.
        isfinish = true;
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    /**
     * Stops current speech only. The synthesizer object and the shared instance stay in place, so
     * playText can be used again afterwards.
     */
    public void destroy() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stopSpeaking();
        }
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * Forwards each guidance text from navigation straight to playText and ignores the type
     * argument.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        playText(text);
    }

    @Override
    public void onEndEmulatorNavi() {
        // The fixed prompts in this and the following callbacks come from string resources and
        // pass the same busy check, so they are skipped if speech is already playing.
        playText(mContext.getString(R.string.text_navigation_end_emulator_navi));
    }

    @Override
    public void onArriveDestination() {
        playText(mContext.getString(R.string.text_navigation_arrive_destination));
    }

    @Override
    public void onCalculateRouteSuccess() {
        playText(mContext.getString(R.string.text_navigation_calculate_route_success));
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        playText(mContext.getString(R.string.text_navigation_calculate_route_failure));
    }

    @Override
    public void onReCalculateRouteForYaw() {
        playText(mContext.getString(R.string.text_navigation_route_for_yaw));
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        playText(mContext.getString(R.string.text_navigation_route_for_traffic));
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }
}
