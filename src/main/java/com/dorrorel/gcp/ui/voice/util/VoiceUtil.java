/*
 * Wraps one speech recognizer for Mandarin dictation and reports volume, text and errors to one
 * RecognizeResultListener. getInstance builds the single object on the main thread; the
 * constructor creates the recognizer and applies the fixed parameters in setParam. startSpeech
 * resets state and starts a session, and stopSpeech ends recording. Each result fragment passes
 * through parseIatResult, which stores it by its sn and returns all stored text joined, so the
 * listener always receives the full text so far. destroy releases the recognizer and clears the
 * singleton, so the next getInstance call builds a new object.
 */
package com.dorrorel.gcp.ui.voice.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.dorrorel.gcp.utils.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别
 */
public class VoiceUtil {

    private static final String TAG = VoiceUtil.class.getSimpleName();

    private Context mContext;

    // 识别控件
    private SpeechRecognizer mRecognizer;

    /**
     * Created lazily by getInstance and set back to null by destroy; both methods check the main
     * thread, so this field is only written there.
     */
    private static VoiceUtil mInstance;

    // 引擎类型
    private String mEngineType = "cloud";

    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    // 识别结果回调
    private RecognizeResultListener mResultListener;

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Logger.d(TAG, "SpeechRecognizer init() code = " + code);
        }
    };

    /**
     * Passes volume, results and errors on to mResultListener when one is set; begin, end and
     * other events are ignored.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (null != mResultListener) {
                mResultListener.onVolumeChange(volume);
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {// 返回结果

            if (null != mResultListener) {
                // Each fragment goes through parseIatResult, so the listener gets the whole text
                // recognized so far in this session, not just the new piece.
                mResultListener.onResult(parseIatResult(result), isLast);
            }
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }

        @Override
        public void onError(SpeechError speechError) {
            if (null != mResultListener) {
                mResultListener.onError(speechError);
            }
        }
    };

    private VoiceUtil(Context context) {
        // Keeping the application context, not the caller's, stops this long-lived singleton from
        // holding on to an activity or another short-lived context.
        mContext = context.getApplicationContext();
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mRecognizer = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        // 设置听写参数
        setParam();
    }

    public static VoiceUtil getInstance(Context context) {

        // The check-then-create below is not synchronized, so it is kept to a single thread by
        // refusing any caller off the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("not main thread");
        }

        if (null == mInstance) {
            // The context argument matters only on first creation; later calls return the existing
            // instance and ignore it.
            mInstance = new VoiceUtil(context);
        }
        return mInstance;
    }

    /**
     * 设置结果回调
     */
    public void setOnRecognizeListener(RecognizeResultListener listener) {
        mResultListener = listener;
    }

    /**
     * 开始语音识别
     */
    public void startSpeech() {

        // A session that is still listening is cancelled first, dropping its pending results, so
        // the new session starts clean.
        if(mRecognizer.isListening()) {
            mRecognizer.cancel();
        }

        // Emptying the fragment map keeps text from the previous session out of the joined result.
        mIatResults.clear();
        // 设置参数
        setParam();
        // 不显示听写对话框
        mRecognizer.startListening(recognizerListener);
    }

    /**
     * 结束语音识别
     */
    public void stopSpeech() {
        // stopListening ends the recording only; the session still recognizes the audio taken and
        // delivers its final result through onResult (cancel would drop it).
        mRecognizer.stopListening();
    }

    /**
     * 销毁识别控件
     * 调用此函数后，清空单例对象，需重新通过getInstance方法初始化
     */
    public void destroy() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException("not main thread");
        }

        // Any active session is cancelled before the recognizer is released.
        mRecognizer.cancel();
        mRecognizer.destroy();
        // The old object cannot be used after this because its recognizer is destroyed; callers
        // must get a new one from getInstance.
        mInstance = null;
        mResultListener = null;
    }

    /**
     * 解析结果并返回结果字符串
     */
    private String parseIatResult(RecognizerResult results) {

        String sn = null;

        Logger.d(TAG, "result ===" + results.getResultString());
        String text = JsonParser.parseIatResult(results.getResultString());

        try {
            // sn identifies the fragment within the session; if the JSON cannot be parsed, sn
            // stays null and the text is stored under the null key, which LinkedHashMap accepts.
            JSONObject resultJson = NBSJSONObjectInstrumentation.init(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // LinkedHashMap keeps first-insertion order, and a repeated sn replaces its text in place.
        // Example: sn 1 gives "ab" and sn 2 gives "cd", so the result is "abcd"; a later sn 1 with
        // "xy" makes it "xycd".
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mRecognizer.setParameter("params", null);

        // 设置返回结果格式
        mRecognizer.setParameter("result_type", "json");

        // 设置语言
        mRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        mRecognizer.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mRecognizer.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mRecognizer.setParameter("vad_eos", "1000");

        // 设置标点符号
        mRecognizer.setParameter("asr_ptt", "0");

        // 音频保存格式及路径
        mRecognizer.setParameter("audio_format","wav");
        // Recorded audio is written as WAV to msc/iat.wav under the external storage root, a fixed
        // path for every session.
        mRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    /**
     * Set through setOnRecognizeListener; recognizer errors are passed through unchanged.
     */
    public interface RecognizeResultListener {

        void onVolumeChange(int volume);

        void onError(SpeechError speechError);

        /**
         * result holds the joined text of all fragments in the current session; isLast is true for
         * the final one.
         */
        void onResult(String result, boolean isLast);
    }
}
