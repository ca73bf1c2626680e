/*
 * Shows a titled single-choice list inside a right-hand drawer and reports the picked row to a
 * Listener. Arguments from newInstance are read in onCreate, and onViewCreated builds the adapter
 * through fill(). Row clicks, setSeletedById and setData all feed mSelectedId or mPairs and then
 * redraw the list. Closing goes through the Listener, while back presses and closeDrawer() act on
 * the DrawerLayout handed in by setFrameDrawer. That means setFrameDrawer must be called before
 * either of those two methods runs.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.util.TagHelper;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.ArrayList;
import java.util.List;

public class SimpleDrawerFragment extends BaseFragment implements TagHelper, BackPressedListener, ITrackerIgnore {

    public static final String TAG = SimpleDrawerFragment.class.getSimpleName();
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_UMENG_PARAM = "umeng_param";
    public static final String EXTRA_TYPE = "type";
    /**
     * The drawer container and its right panel, supplied through setFrameDrawer; they stay null
     * until that call.
     */
    protected DrawerLayout mFrameDrawer;
    protected View mFrameDrawerRight;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    private ArrayList<SimplePair> mPairs;
    /**
     * Id of the highlighted row; -1 and 0 both mean nothing is chosen, and fill() then highlights
     * the first row instead.
     */
    private int mSelectedId;
    private ArrayAdapter<SimplePair> mAdapter;
    private String mUmengParam;
    private Listener mListener;
    private int mType;


    /**
     * The list is copied into a new ArrayList so the Bundle gets an ArrayList<Parcelable>;
     * EXTRA_TYPE is never stored here, so fragments built this way get mType 0.
     */
    public static SimpleDrawerFragment newInstance(String title, List<? extends Parcelable> data, int
            selectedId, String umengParam) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putParcelableArrayList(EXTRA_DATA, new ArrayList<Parcelable>(data));
        args.putInt(EXTRA_ID, selectedId);
        args.putString(EXTRA_UMENG_PARAM, umengParam);

        SimpleDrawerFragment drawerFragment = new SimpleDrawerFragment();
        drawerFragment.setArguments(args);
        return drawerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mUmengParam = args.getString(EXTRA_UMENG_PARAM);
        mPairs = args.getParcelableArrayList(EXTRA_DATA);
        // Uses -1 as the default when no id was stored, which is one of the two "nothing chosen"
        // values.
        mSelectedId = args.getInt(EXTRA_ID, -1);
        mType = args.getInt(EXTRA_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_parameter_groups, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leaves about a sixth of the screen as left padding; on a 1080 px wide screen that is
        // (int)(1080 * 0.16666669f) = 180 px. Clicks on that padded area reach close() through the
        // layout_content binding.
        int leftPadding = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        mLayoutContent.setPadding(leftPadding, 0, 0, 0);

        Bundle args = getArguments();
        mTextTitle.setText(args.getString(EXTRA_TITLE));

        fill();
    }

    @Override
    public String tag() {
        // Appends the type so drawers of different types get distinct tags, for example
        // "SimpleDrawerFragment0" when mType is 0.
        return (TAG + mType);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * A null argument leaves the current rows untouched. Otherwise the rows are replaced in place
     * and fill() builds a new adapter, which needs mListView to be bound already.
     */
    public void setData(ArrayList<SimplePair> pairs) {
        if (pairs != null) {
            if (mPairs == null) {
                mPairs = new ArrayList<>();
            }
            mPairs.clear();
            mPairs.addAll(pairs);

            fill();
        }
    }

    /**
     * Only redraws when both a listener and an adapter exist, so that the highlight reflects the
     * latest mSelectedId.
     */
    public void reopen() {
        if (mListener != null) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {
        Object object = mListView.getItemAtPosition(position);
        // Ignores any row that is not a SimplePair. After a match it stores the id and redraws
        // before notifying, so the highlight has already moved when the listener runs.
        if (object instanceof SimplePair) {
            SimplePair pair = (SimplePair) object;
            mSelectedId = pair.first;
            mAdapter.notifyDataSetChanged();

            if (mListener != null) {
                // The listener gets the type, the pair's id and its display text, and is then
                // asked to close the drawer.
                mListener.onItemChosen(mType, mSelectedId, pair.second);
                mListener.closeDrawer();
            }
        }
    }

    /**
     * Shared by the close icon and the padded content area. Nothing happens when no listener is
     * set.
     */
    @OnClick({R.id.image_close, R.id.layout_content})
    public void close() {
        if (mListener != null) {
            if (!TextUtil.isEmpty(mUmengParam)) {
                U.o(this, "guanbi", mUmengParam);
            }
            mListener.closeDrawer();
        }
    }

    /**
     * Builds a fresh adapter over mPairs each time instead of reusing the old one, so mAdapter
     * always belongs to the list that is currently shown.
     */
    private void fill() {
        mAdapter = new ArrayAdapter<SimplePair>(getActivity(), R.layout.layout_item_ask_price_car_sub,
                R.id.text_name, mPairs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = super.getView(position, convertView, parent);
                TextView textView = (TextView) convertView.findViewById(R.id.text_name);
                View viewIndicator = convertView.findViewById(R.id.view_indicator);
                SimplePair pair = getItem(position);
                textView.setText(pair.second);

                // With a real id, only the row whose first equals it is selected. When mSelectedId
                // is -1 or 0, row 0 is selected, so with mSelectedId 0 and three rows only the
                // first row shows the indicator.
                boolean selected = mSelectedId != -1 && mSelectedId != 0 ? mSelectedId == pair.first : position ==
                        0;
                textView.setSelected(selected);
                viewIndicator.setSelected(selected);
                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * Returns true only when the right panel was open and has now been closed, leaving every other
     * back press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (mFrameDrawer.isDrawerOpen(mFrameDrawerRight)) {
            closeDrawer();
            handled = true;
        }
        return handled;
    }

    public void setFrameDrawer(DrawerLayout frameDrawer, View frameDrawerRight) {
        this.mFrameDrawer = frameDrawer;
        this.mFrameDrawerRight = frameDrawerRight;
    }

    /**
     * Locking the panel closed after closing it stops a swipe from reopening it until some other
     * code unlocks it.
     */
    public void closeDrawer() {
        mFrameDrawer.closeDrawer(mFrameDrawerRight);
        mFrameDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mFrameDrawerRight);
    }

    /**
     * Before fill() has run there is no adapter, so the id is only stored and takes effect once
     * the adapter is built.
     */
    public void setSeletedById(int selectedId) {
        this.mSelectedId = selectedId;
        if (mAdapter == null) return;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isIgnored() {
        return true;
    }

    public interface Listener {
        void onItemChosen(int type, int id, String name);

        void closeDrawer();
    }

    /**
     * An Integer id paired with display text. It is parcelable so lists of it can travel in the
     * fragment's arguments.
     */
    public static class SimplePair extends CustomPair<Integer, String> implements Parcelable {

        public static final Creator<SimplePair> CREATOR = new Creator<SimplePair>() {
            @Override
            public SimplePair createFromParcel(Parcel source) {
                return new SimplePair(source);
            }

            @Override
            public SimplePair[] newArray(int size) {
                return new SimplePair[size];
            }
        };

        public SimplePair(Integer first, String second) {
            super(first, second);
        }

        /**
         * Reads the int and then the string, the same order in which writeToParcel writes them.
         */
        public SimplePair(Parcel in) {
            super(in.readInt(), in.readString());
        }

        @Override
        public int describeContents() {
            return 2;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Unboxes first, so the id must be non-null when the pair is written.
            dest.writeInt(this.first);
            dest.writeString(this.second);
        }
    }
}
