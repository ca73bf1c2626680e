/*
 * Loads game content bundled under the "game/" assets folder: raw text, decoded bitmaps and the
 * chapter catalogue. readChapters chains the other helpers. It gets the cached AssetManager, reads
 * the whole JSON file as text, then builds a Scenes object holding one Scene per "sceneListN"
 * array. Each Scene is filled with GuessChapter, DiffChapter or FindChapter objects chosen by the
 * numeric sceneType. The AssetManager sits in a static field shared by every caller.
 */
package com.dorrorel.gcp.game.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.game.bean.Chapter;
import com.dorrorel.gcp.game.bean.DiffChapter;
import com.dorrorel.gcp.game.bean.DiffPoint;
import com.dorrorel.gcp.game.bean.FindChapter;
import com.dorrorel.gcp.game.bean.GuessChapter;
import com.dorrorel.gcp.game.bean.Scene;
import com.dorrorel.gcp.game.bean.Scenes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetUtils {
    private static final String TAG = AssetUtils.class.getSimpleName();
    /**
     * Filled by the first getAssetManager call and reused afterwards, whatever context later
     * callers pass.
     */
    private static AssetManager mAssetManager;
    private static final String PATH_PRE = "game/";
    /**
     * Exact number of words read into each guess chapter's word list.
     */
    public static final int WORDS_COUNT = 24;

    public static AssetManager getAssetManager(Context context) {
        if (mAssetManager == null) {
            mAssetManager = context.getAssets();
        }
        return mAssetManager;
    }

    /**
     * 读Asset中的文本
     */
    public static String readTextFromAssets(AssetManager am, String fileName) throws IOException {
        Logger.i(TAG, "readTextFromAssets");
        String path = PATH_PRE + fileName;
        // fileName is relative to the game folder, so "a.json" opens "game/a.json"; a missing
        // asset makes open throw IOException, which reaches the caller.
        InputStream is = am.open(path);

        byte[] buf = new byte[1024];
        int len;

        // collect all bytes first so multi-byte characters are not split between reads
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        // Decodes the collected bytes with the platform default charset.
        return bos.toString();
    }

    /**
     * Throws IOException when the asset cannot be read, and JSONException when a required key such
     * as sceneType, sceneInfo, answer, wordList or answerList is missing or of the wrong type.
     */
    public static Scenes readChapters(Context context, String fileName) throws IOException, JSONException {
        Logger.i(TAG, "readChapters");
        AssetManager assetManager = AssetUtils.getAssetManager(context);
        String sceneStr = AssetUtils.readTextFromAssets(assetManager, fileName);

        JSONObject sceneListObj = new JSONObject(sceneStr);

        Scenes sceneList = new Scenes();

        List<Scene> scenes = new ArrayList<>();
        // The root's keys are counted, not iterated: index 0 reads "sceneNum" and each later index
        // i reads the array "sceneList" + i. A root with sceneNum and sceneList1 to sceneList3 has
        // length 4 and yields three scenes; a gap in the numbering makes getJSONArray throw
        // JSONException.
        for (int index = 0; index < sceneListObj.length(); index++) {
            if (index == 0) {
                // isNull is true both for an explicit null and for an absent key, so either case
                // gives a count of 0.
                sceneList.setSceneNum(sceneListObj.isNull("sceneNum") ?
                        0 : sceneListObj.getInt("sceneNum"));
            } else {
                Scene scene = new Scene();

                JSONArray sceneArray = sceneListObj.getJSONArray("sceneList" + index);

                List<? super Chapter> chapterList = new ArrayList<>();
                for (int i = 0; i < sceneArray.length(); i++) {
                    JSONObject sceneObj = sceneArray.getJSONObject(i);

                    // getInt throws if sceneType is missing; values other than 1, 2 and 3 add no
                    // chapter and are skipped without notice.
                    int sceneType = sceneObj.getInt("sceneType");

                    if (sceneType == 1) {
                        GuessChapter chapter = new GuessChapter();
                        chapter.setSceneType(sceneType);
                        chapter.setSceneId(sceneObj.isNull("sceneId") ?
                                "" : sceneObj.getString("sceneId"));

                        // sceneInfo is read as text and parsed into its own JSONObject before its
                        // fields are read.
                        JSONObject obj = new JSONObject(sceneObj.getString("sceneInfo"));
                        chapter.setTitle(obj.isNull("title") ? "" : obj.getString("title"));
                        chapter.setPic(obj.isNull("pic") ? "" : obj.getString("pic"));
                        chapter.setAnswerCount(obj.isNull("answerCount") ?
                                0 : obj.getInt("answerCount"));
                        JSONArray ansArray = obj.getJSONArray("answer");
                        // The array is sized by the larger of answerCount and the JSON array;
                        // fewer answers than answerCount leave null slots.
                        String[] answer = new String[Math.max(chapter.getAnswerCount(), ansArray.length())];
                        for (int k = 0; k < ansArray.length(); k++) {
                            answer[k] = ansArray.get(k).toString();
                        }
                        chapter.setAnswer(answer);
                        JSONArray wordsArray = obj.getJSONArray("wordList");
                        // Exactly WORDS_COUNT entries are copied: extra words are ignored, and
                        // fewer than 24 make get throw JSONException.
                        String[] wordList = new String[WORDS_COUNT];
                        for (int l = 0; l < wordList.length; l++) {
                            wordList[l] = wordsArray.get(l).toString();
                        }
                        chapter.setWordList(wordList);

                        chapterList.add(chapter);
                    } else if (sceneType == 2) {
                        DiffChapter chapter = new DiffChapter();
                        chapter.setSceneType(sceneType);
                        chapter.setSceneId(sceneObj.isNull("sceneId") ?
                                "" : sceneObj.getString("sceneId"));

                        JSONObject obj = new JSONObject(sceneObj.getString("sceneInfo"));
                        chapter.setTitle(obj.isNull("title") ? "" : obj.getString("title"));
                        chapter.setPicLeft(obj.isNull("picLeft") ? "" : obj.getString("picLeft"));
                        chapter.setPicRight(obj.isNull("picRight") ? "" : obj.getString("picRight"));
                        // Unlike answerCount for guess chapters, a missing answerNum becomes -1
                        // rather than 0.
                        chapter.setAnswerNum(obj.isNull("answerNum") ? -1 : obj.getInt("answerNum"));

                        JSONArray answersArray = obj.getJSONArray("answerList");

                        List<DiffPoint> answerList = new ArrayList<>();

                        for (int j = 0; j < answersArray.length(); j++) {
                            // Each answerList entry is itself an array whose first four values
                            // become a DiffPoint. Any further values are ignored, and a value
                            // whose text is not an integer makes parseInt throw
                            // NumberFormatException.
                            JSONArray point = new JSONArray(answersArray.get(j).toString());

                            int[] points = new int[4];
                            for (int k = 0; k < points.length; k++) {
                                points[k] = Integer.parseInt(point.get(k).toString());
                            }
                            DiffPoint diffPoints = new DiffPoint(points);
                            answerList.add(diffPoints);
                        }
                        chapter.setAnswerList(answerList);
                        chapterList.add(chapter);
                    } else if (sceneType == 3) {
                        FindChapter chapter = new FindChapter();
                        chapter.setSceneType(sceneType);
                        chapter.setSceneId(sceneObj.isNull("sceneId") ?
                                "" : sceneObj.getString("sceneId"));

                        JSONObject obj = new JSONObject(sceneObj.getString("sceneInfo"));
                        chapter.setTitle(obj.isNull("title") ? "" : obj.getString("title"));
                        chapter.setPic(obj.isNull("pic") ? "" : obj.getString("pic"));

                        // Follows the same four-value rule as the difference points, but a find
                        // chapter carries only one DiffPoint as its answer.
                        JSONArray point = new JSONArray(obj.get("answer").toString());

                        int[] points = new int[4];
                        for (int j = 0; j < points.length; j++) {
                            points[j] = Integer.parseInt(point.get(j).toString());
                        }
                        DiffPoint diffPoints = new DiffPoint(points);

                        chapter.setAnswer(diffPoints);

                        chapterList.add(chapter);
                    }
                }
                // Chapters keep their JSON order, and scenes are appended in key-number order.
                scene.setChapterList(chapterList);
                scenes.add(scene);
            }
        }

        sceneList.setSceneList(scenes);
        return sceneList;
    }

    /**
     * 根据图片名读取图片
     */
    public static Bitmap getBitmap(AssetManager am, String fileName) {
        InputStream is;
        // Stays null when the asset cannot be opened, since the IOException is only logged;
        // BitmapFactory also returns null for data it cannot decode.
        Bitmap bmp = null;
        try {
            is = am.open(PATH_PRE + fileName);
            bmp = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Logger.e(TAG, "读取图片文件出错：" + e.toString());
        }
        return bmp;
    }

}
