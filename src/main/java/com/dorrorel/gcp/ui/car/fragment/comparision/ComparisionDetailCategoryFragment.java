/*
 * Drawer panel that lists a comparison's groups so the user can jump to one. The parent fragment
 * supplies the groups through newInstance arguments or through open. It receives the chosen
 * section through showSection and closes the drawer through DrawerLayoutHelper. Both links are
 * taken in onAttach, and only when the parent implements them. The highlighted row is the group
 * whose section position matches the one passed in.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.adapter.RecyclerListener;
import com.dorrorel.gcp.ui.base.adapter.RecyclerUtil;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionGroup;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionDetailCategoryInteractor;
import com.dorrorel.gcp.ui.car.interactor.comparision.ComparisionDetailInteractor;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ComparisionDetailCategoryFragment extends BaseFragment implements ComparisionDetailCategoryInteractor, TitleBar.TitleMenuListener, RecyclerListener {

    private static final String KEY_POSITION = "position";
    private static final String KEY_CATEGORIES = "categories";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private CategoryAdapter mAdapter;

    private DrawerLayoutHelper mDrawerLayoutHelper;
    private ComparisionDetailInteractor mCallBack;

    public static ComparisionDetailCategoryFragment newInstance(List<ComparisionGroup> groups, int sectionPosition) {
        Bundle args = new Bundle();

        // Finds the first group with the requested section position. If none matches, KEY_POSITION
        // is never written and getInt later reads 0, so the first row is highlighted.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getSectionPosition() == sectionPosition) {
                args.putInt(KEY_POSITION, i);
                break;
            }
        }

        // Copied into an ArrayList because putParcelableArrayList accepts only that type.
        args.putParcelableArrayList(KEY_CATEGORIES, new ArrayList<>(groups));
        ComparisionDetailCategoryFragment fragment = new ComparisionDetailCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_comparision_detail_category, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Left padding of about a sixth of the screen width: on a 1080-pixel screen, (int)(1080 *
        // 0.16666669f) gives 180.
        int standard = (int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f);
        getContentView().setPadding(standard, 0, 0, 0);

        mTitleBar.setMenuClickListener(this);
        RecyclerUtil.attachClickListener(mRv, this);
        Bundle args = getArguments();
        List<ComparisionGroup> categories = args.getParcelableArrayList(KEY_CATEGORIES);
        int position = args.getInt(KEY_POSITION);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CategoryAdapter(categories, position);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        RecyclerUtil.detachClickListener(mRv);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();

        // A link stays null when the parent lacks that interface, and each use checks for null, so
        // clicks that need it then do nothing.
        if (parent instanceof ComparisionDetailInteractor) {
            mCallBack = (ComparisionDetailInteractor) parent;
        }

        if (parent instanceof DrawerLayoutHelper) {
            mDrawerLayoutHelper = (DrawerLayoutHelper) parent;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropped on detach so the fragment holds no reference to a parent it has left.
        mCallBack = null;
        mDrawerLayoutHelper = null;
    }

    @OnClick(R.id.content_view)
    public void close() {
        if (mDrawerLayoutHelper != null) {
            mDrawerLayoutHelper.closeDrawerLayout(GravityCompat.END);
        }
    }

    @Override
    public void open(List<ComparisionGroup> groups, int sectionPosition) {
        // Unlike newInstance, an unmatched section falls back to row 0 here. With section
        // positions 0, 5 and 12 and sectionPosition 5, pos is 1, and that row is highlighted and
        // scrolled to the top.
        int pos = 0;

        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getSectionPosition() == sectionPosition) {
                pos = i;
                break;
            }
        }

        mAdapter.update(groups, pos);

        ((LinearLayoutManager) mRv.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public void onMenuClicked(@NonNull TitleBar.MenuItem item) {
        switch (item.getId()) {
            case R.id.comparision_detail_close:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecyclerItemClicked(RecyclerView parent, View child, int position) {
        // A tap asks the parent to show that group's section, then closes the drawer. With no
        // parent callback the tap is ignored and the drawer stays open.
        if (mCallBack != null) {
            ComparisionGroup item = mAdapter.getItem(position);
            mCallBack.showSection(item.getSectionPosition());
            close();
        }
    }
}
