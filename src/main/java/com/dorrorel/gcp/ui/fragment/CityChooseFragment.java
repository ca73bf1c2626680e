package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.db.CityDbUtil;
import com.dorrorel.gcp.job.CityInitJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.AreaModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.home.MainActivityNew;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;
import com.dorrorel.gcp.widget.LetterCataView;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;
import com.dorrorel.gcp.widget.amazinglistview.AmazingListView;
import com.path.android.jobqueue.JobManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The city picker: the hot cities and then every city by the first letter of its name, with the
 * province beside it, a letter index and a search by name or spelling. The data is what
 * CityInitJob put in the local database; the list follows each CityInitEvent the job posts.
 * <p/>
 * from_type 1 (first start): the chosen city becomes the app's city and the main screen opens.
 * Any other from_type (2 home, 3 a page's own city choice, 4 second-hand cars): the chosen city
 * becomes the app's city and goes back to the caller as the Parcelable extra "select_city" with
 * RESULT_OK. Leaving without a choice returns no data.
 */
public class CityChooseFragment extends BaseFragment implements LetterCataView.LetterListener {

    public static final String ARG_FROM_TYPE = "from_type";
    public static final int VALUE_FROM_FIRST_START = 1;
    private static final String KEY_SELECT_CITY = "select_city";

    /**
     * Groups whose letter starts with this hold the hot cities (CityInitJob, CityModel).
     */
    private static final String HOT_LETTER = "热门";

    @BindView(R.id.layout_background)
    KeyboardRelativeLayout mKeyboardLayout;
    @BindView(R.id.layout_title_back)
    RelativeLayout mLayoutBack;
    @BindView(R.id.image_title_back)
    ImageView mImageBack;
    @BindView(R.id.layout_city)
    RelativeLayout mListCityLayout;
    @BindView(R.id.list_city)
    AmazingListView mAmazingListCity;
    @BindView(R.id.letter_cataview_area)
    LetterCataView mLetterCataView;
    @BindView(R.id.image_search_icon)
    ImageView mImageSearch;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.image_search_clear)
    ImageView mSearchDelete;
    @BindView(R.id.list_search)
    ListView mListSearch;
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNoData;
    @BindView(R.id.text_area)
    TextView mTextArea;
    @BindView(R.id.layout_content)
    FrameLayout mFrameContent;
    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    private int mFromType;
    private JobManager mJobManager;
    private CityAdapter mCityAdapter;
    private SearchAdapter mSearchAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments give 0, which is not VALUE_FROM_FIRST_START. The chosen city then goes
        // back as a result.
        mFromType = arguments == null ? 0 : arguments.getInt(ARG_FROM_TYPE);
        // Registered for the whole fragment life and unregistered in onDestroy. Events can
        // therefore arrive while there is no view, which onEventMainThread checks.
        BusProvider.getInstance().register(this);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_city_choose, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the first start there is nothing to go back to: a city has to be chosen.
        mLayoutBack.setVisibility(mFromType == VALUE_FROM_FIRST_START ? View.INVISIBLE : View.VISIBLE);

        mCityAdapter = new CityAdapter();
        mAmazingListCity.setAdapter(mCityAdapter);
        mAmazingListCity.setPinnedHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.item_city_choose_pinner, mAmazingListCity, false));
        mAmazingListCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views shift list positions by getHeaderViewsCount(). A click outside the
                // city rows makes getItem return null, and choose ignores null.
                choose(mCityAdapter.getItem(position - mAmazingListCity.getHeaderViewsCount()));
            }
        });
        mSearchAdapter = new SearchAdapter();
        mListSearch.setAdapter(mSearchAdapter);
        mLetterCataView.setLetterListener(this);

        // Shows what the database holds now, possibly nothing, before the job runs.
        showAreas(loadAreas());
        // As the home tab does: while the database holds no city data of the bundled version yet,
        // the job fills it (and then asks the server for newer data); its events refresh the list.
        if (CityDbUtil.getInstance(getActivity()).getVersion(CityDbUtil.KEY_CITY_VERSION) < CityDbUtil.CITY_VERSION
                && mJobManager != null) {
            mJobManager.addJobInBackground(new CityInitJob());
        }
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        if (mJobManager != null) {
            mJobManager.stop();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityInitJob.CityInitEvent event) {
        // An event that arrives before the view is created or after it is destroyed is ignored.
        if (mCityAdapter == null || getView() == null) {
            return;
        }
        // An event without areas falls back to reading the database again, so the list never goes
        // empty just because of such an event.
        if (event != null && event.alAreaDBModel != null && !event.alAreaDBModel.isEmpty()) {
            List<Section> sections = new ArrayList<>();
            for (AreaModel area : event.alAreaDBModel) {
                addSection(sections, area.getLetter(), area.getAlCityDbModel());
            }
            showAreas(sections);
        } else {
            showAreas(loadAreas());
        }
    }

    /**
     * The letter groups stored in the database, each with its cities in stored order.
     */
    private List<Section> loadAreas() {
        List<Section> sections = new ArrayList<>();
        // Before the database is filled nothing is read. The list stays empty and the letter index
        // has no letters.
        if (!CityDbUtil.getInstance(getActivity()).alreadyInit()) {
            return sections;
        }
        for (AreaModel area : AreaModel.getAll()) {
            addSection(sections, area.getLetter(), CityModel.getAll(area));
        }
        return sections;
    }

    private static void addSection(List<Section> sections, String letter, List<CityModel> cities) {
        // Groups with an empty letter or no cities are dropped. This also keeps indexLetter's
        // substring(0, 1) from failing on an empty letter.
        if (TextUtils.isEmpty(letter) || cities == null || cities.isEmpty()) {
            return;
        }
        sections.add(new Section(letter, cities));
    }

    /**
     * The hot cities come first, then the letters in alphabetical order.
     */
    private void showAreas(List<Section> sections) {
        // Sorts the given list in place. Hot groups come first, whatever their letters. Others
        // follow String.compareTo, which compares UTF-16 code units, so upper case sorts before
        // lower case. Example: groups "B", a hot group and "A" end up as hot, "A", "B".
        Collections.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section lhs, Section rhs) {
                if (lhs.isHot() != rhs.isHot()) {
                    return lhs.isHot() ? -1 : 1;
                }
                return lhs.letter.compareTo(rhs.letter);
            }
        });
        mCityAdapter.setSections(sections);
        List<String> letters = new ArrayList<>();
        for (Section section : sections) {
            letters.add(section.indexLetter());
        }
        mLetterCataView.setCataLetter(letters, -1, -1, -1);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        CommonUtil.hideSoftKeyboard(getActivity(), mEditSearch);
        finish();
    }

    /**
     * An empty text shows the whole list again; otherwise the cities whose name contains it or
     * whose spelling starts with it (CityModel.getAllLike), or a note that none matches.
     */
    @OnTextChanged(value = R.id.edit_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable editable) {
        // Trimmed, so text of only spaces counts as empty and shows the whole list.
        String keyword = editable == null ? "" : editable.toString().trim();
        if (keyword.length() == 0) {
            mSearchDelete.setVisibility(View.GONE);
            mListSearch.setVisibility(View.GONE);
            mLayoutNoData.setVisibility(View.GONE);
            mListCityLayout.setVisibility(View.VISIBLE);
            mSearchAdapter.setCities(new ArrayList<CityModel>());
            return;
        }
        mSearchDelete.setVisibility(View.VISIBLE);
        mListCityLayout.setVisibility(View.GONE);
        List<CityModel> found = CityDbUtil.getInstance(getActivity()).alreadyInit()
                ? CityModel.getAllLike(keyword) : new ArrayList<CityModel>();
        mSearchAdapter.setCities(found);
        mListSearch.setVisibility(found.isEmpty() ? View.GONE : View.VISIBLE);
        mLayoutNoData.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.image_search_clear)
    public void clear() {
        mEditSearch.setText("");
    }

    @OnItemClick(R.id.list_search)
    public void onItemClickSearchCity(int position) {
        // A position outside the found list is ignored.
        if (position >= 0 && position < mSearchAdapter.getCount()) {
            choose(mSearchAdapter.getItem(position));
        }
    }

    @Override
    public void onLetterSelected(int position, String letter) {
        mTextArea.setText(letter);
        mTextArea.setVisibility(View.VISIBLE);
        // position indexes the letters passed to setCataLetter. Those were built from the same
        // sorted list as the adapter's groups, so the index matches. -1 (no such group) moves
        // nothing.
        int index = mCityAdapter.getPositionForSection(position);
        if (index >= 0) {
            // setSelection counts header views, so they are added back to the adapter row.
            mAmazingListCity.setSelection(index + mAmazingListCity.getHeaderViewsCount());
        }
    }

    @Override
    public void onTouchEnd() {
        mTextArea.setVisibility(View.GONE);
    }

    /**
     * Saves the city as the app's city and goes on as the caller expects (see the class comment).
     */
    private void choose(CityModel city) {
        // Null (an out-of-range getItem) or a city without an id chooses nothing.
        if (city == null || TextUtils.isEmpty(city.getCityId())) {
            return;
        }
        // A hot city is stored without its province name; the same city under its letter has it.
        if (city.getLetter() != null && city.getLetter().startsWith(HOT_LETTER)) {
            CityModel full = CityModel.getById(city.getCityId());
            if (full != null) {
                city = full;
            }
        }
        CommonUtil.hideSoftKeyboard(getActivity(), mEditSearch);
        SelectCityPreferences preferences = SelectCityPreferences.getInstance(getActivity());
        // Compared before saving, because savePreferences replaces the stored id. CityChangeEvent
        // is posted only on a real change. A missing stored id counts as a change.
        boolean changed = !city.getCityId().equals(preferences.getCityId());
        preferences.savePreferences(city);
        if (changed) {
            CityChangeEvent event = new CityChangeEvent();
            event.cityDbModel = city;
            BusProvider.getInstance().post(event);
        }

        // Without an activity the city is still saved and the event posted, but nothing is opened
        // or returned.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mFromType == VALUE_FROM_FIRST_START) {
            startActivity(new Intent(activity, MainActivityNew.class), ALPHA);
        } else {
            Intent data = new Intent();
            // The caller reads the city under KEY_SELECT_CITY.
            data.putExtra(KEY_SELECT_CITY, city);
            activity.setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    /**
     * Implemented by pages that take the chosen city (it comes back as "select_city").
     */
    public interface ChooseListener {
        void onCityChosen(CityModel city);
    }

    /**
     * Posted when the app's city changes.
     */
    public static class CityChangeEvent {
        public CityModel cityDbModel;
    }

    /**
     * One letter group: its letter ("热门" for the hot cities) and its cities.
     */
    private static class Section {
        final String letter;
        final List<CityModel> cities;

        Section(String letter, List<CityModel> cities) {
            this.letter = letter;
            this.cities = cities;
        }

        boolean isHot() {
            // letter is non-null and non-empty for every group built by addSection.
            return letter.startsWith(HOT_LETTER);
        }

        /**
         * The letter index shows one character a group.
         */
        String indexLetter() {
            return letter.substring(0, 1);
        }
    }

    private static void bindCity(View view, CityModel city) {
        ((TextView) view.findViewById(R.id.text_city_choose_name)).setText(city.getCityName());
        TextView province = (TextView) view.findViewById(R.id.text_city_choose_province);
        String provinceName = city.getProvince();
        // A municipality is its own province, and hot cities may come without it.
        if (TextUtils.isEmpty(provinceName) || provinceName.equals(city.getCityName())) {
            province.setVisibility(View.GONE);
        } else {
            province.setVisibility(View.VISIBLE);
            province.setText(provinceName);
        }
    }

    /**
     * The cities of all groups in one list, each group under its letter.
     */
    private class CityAdapter extends AmazingAdapter {
        private List<Section> mSections = new ArrayList<>();
        private List<CityModel> mCities = new ArrayList<>();
        /** For each row, the index of its group. */
        private List<Integer> mRowSections = new ArrayList<>();
        /** For each group, the row it starts at. */
        private List<Integer> mSectionStarts = new ArrayList<>();

        void setSections(List<Section> sections) {
            // Keeps the given list, not a copy. showAreas has sorted it before it arrives here.
            mSections = sections;
            mCities = new ArrayList<>();
            mRowSections = new ArrayList<>();
            mSectionStarts = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++) {
                // Example: groups of 2 and 3 cities give starts [0, 2] and row groups [0, 0, 1, 1,
                // 1].
                mSectionStarts.add(mCities.size());
                for (CityModel city : sections.get(i).cities) {
                    mCities.add(city);
                    mRowSections.add(i);
                }
            }
            notifyDataSetChanged();
            // Redraws the pinned header for the current first visible row, since its group may
            // have changed.
            mAmazingListCity.configureHeaderView(mAmazingListCity.getFirstVisiblePosition());
        }

        @Override
        public int getCount() {
            return mCities.size();
        }

        @Override
        public CityModel getItem(int position) {
            return position >= 0 && position < mCities.size() ? mCities.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected void onNextPageRequested(int page) {
            // All cities are shown at once.
        }

        @Override
        protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
            TextView header = (TextView) view.findViewById(R.id.text_city_choose_letter);
            if (displaySectionHeader) {
                header.setVisibility(View.VISIBLE);
                header.setText(mSections.get(getSectionForPosition(position)).letter);
            } else {
                header.setVisibility(View.GONE);
            }
        }

        @Override
        public View getAmazingView(int position, View convertView, ViewGroup parent) {
            // A reused view is fully rebound: bindCity sets name and province, and
            // bindSectionHeader sets the letter.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_choose, parent, false);
            bindCity(view, mCities.get(position));
            return view;
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            ((TextView) header.findViewById(R.id.text_city_choose_letter))
                    .setText(mSections.get(getSectionForPosition(position)).letter);
            // alpha runs 0 to 255, the view alpha 0 to 1. For example, 128 gives about 0.5.
            header.setAlpha(alpha / 255f);
        }

        @Override
        public Object[] getSections() {
            String[] letters = new String[mSections.size()];
            for (int i = 0; i < letters.length; i++) {
                letters[i] = mSections.get(i).letter;
            }
            return letters;
        }

        @Override
        public int getPositionForSection(int section) {
            return section >= 0 && section < mSectionStarts.size() ? mSectionStarts.get(section) : -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            if (mRowSections.isEmpty()) {
                // With no rows, group 0 is reported.
                return 0;
            }
            // Positions are clamped to the first or last row, so an out-of-range position gets the
            // nearest group.
            return mRowSections.get(Math.max(0, Math.min(position, mRowSections.size() - 1)));
        }
    }

    /**
     * The cities found by the search, without group letters.
     */
    private class SearchAdapter extends BaseAdapter {
        private List<CityModel> mCities = new ArrayList<>();

        void setCities(List<CityModel> cities) {
            mCities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mCities.size();
        }

        @Override
        public CityModel getItem(int position) {
            return mCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_choose, parent, false);
            // The item layout is shared with the city list. Its letter header stays hidden in
            // search results.
            view.findViewById(R.id.text_city_choose_letter).setVisibility(View.GONE);
            bindCity(view, mCities.get(position));
            return view;
        }
    }
}
