package com.dorrorel.gcp.bean;

import com.dorrorel.gcp.api.ApiBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a series' forum works ("提车作业"): the total number of threads and the threads of the page, from
 * {@code {threadNum, threads[{tid, title, author, date, replyNum}]}}.
 */
public class CarWorkSet extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int threadNum;
    private final List<Post> posts = new ArrayList<Post>();

    /**
     * The set of the reply, or null when there is no reply (e.g. nothing cached).
     */
    public static CarWorkSet analyze(String json) throws JSONException {
        // Empty text counts as no reply, the same as null; malformed JSON still throws
        // JSONException.
        if (json == null || json.length() == 0) {
            return null;
        }
        JSONObject object = new JSONObject(json);
        CarWorkSet set = new CarWorkSet();
        // Absent fields default to 0 or "" rather than failing the whole page.
        set.threadNum = object.optInt("threadNum", 0);
        JSONArray threads = object.optJSONArray("threads");
        // A missing "threads" array gives an empty page; an entry that isn't an object throws
        // JSONException.
        for (int i = 0; threads != null && i < threads.length(); i++) {
            JSONObject thread = threads.getJSONObject(i);
            Post post = new Post();
            post.tid = thread.optString("tid", "");
            post.title = thread.optString("title", "");
            post.author = thread.optString("author", "");
            post.date = thread.optString("date", "");
            post.replyNum = thread.optInt("replyNum", 0);
            set.posts.add(post);
        }
        return set;
    }

    /**
     * Number of threads the series has in all (the list is complete when {@link #getCount()} reaches it).
     */
    public int getThreadNum() {
        return threadNum;
    }

    public int getCount() {
        return posts.size();
    }

    public Post get(int position) {
        return posts.get(position);
    }

    /**
     * Appends the threads of a further page.
     */
    public void addAll(CarWorkSet set) {
        if (set != null) {
            posts.addAll(set.posts);
            // The total follows the last page appended rather than being summed.
            threadNum = set.threadNum;
        }
    }

    /**
     * A forum thread: title, author, date, number of replies and its page.
     */
    public static class Post implements java.io.Serializable {
        private static final long serialVersionUID = 1L;

        private String tid;
        private String title;
        private String author;
        private String date;
        private int replyNum;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getDate() {
            return date;
        }

        public int getReplyNum() {
            return replyNum;
        }

        /**
         * The thread's mobile page.
         */
        public String getPostLink() {
            // tid is the only format argument; it is "" when the reply had none.
            return String.format(ApiBean.CAR_WORK_LINK_MASK, tid);
        }
    }
}
