package com.dorrorel.gcp.ui.home.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.path.android.jobqueue.JobManager;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.db.CityDbUtil;
import com.dorrorel.gcp.job.CityInitJob;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.SwitchButtonModel;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.mvp.fragment.message.messagelist.MessageListFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.fragment.SearchCarFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyCollectFragment;
import com.dorrorel.gcp.ui.recognitioncar.ArticleCameraFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.jpush.JPushEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SPManager;
import com.dorrorel.gcp.widget.CustomSwipeRefreshLayout;

import nucleus5.factory.RequiresPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(HomePresenter.class)
public class HomeFragment extends CarBrandFragment implements SwipeRefreshLayout.OnRefreshListener, HomeInteractor {

    public static final int REQUEST_PERMISSIO_SATATUS = 1008;
    public static final int REQUEST_CODE_LOGING = 1009;
    public static final int REQUEST_MSG_LIST = 1010;
    public static final String KEY_FROM_TYPE = "key_from_type";

    @BindView(R.id.swipe_refresh)
    CustomSwipeRefreshLayout mSwipeRefresh;

    private AlertDialog mCameraPermissionDenied;
    private boolean isLoadFromNetSuccess;
    private boolean isCatchData;
    private ImageView mIvCamera;
    private boolean isLoadDataComplete;
    public static final String KEY_SAVE_LOAN = "loanOpen";
    private boolean isClickCity;  //避免多次点击重复打开搜索
    private JobManager mJobManager;
    private TextView mTvMessage;
    private FrameLayout mFlMessage;


    public static HomeFragment newInstance(Bundle bundle) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initCityData();
        initCameraBtnStatus();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isClickCity = false;
        getPresenter().getMesNum();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        mJobManager = JobUtil.configureJobManager(this, getActivity());
        getPresenter().getMesNum();
        if (LoginPreferences.getInstance(getActivity()).checkLogin()) {  //登录上传cityId,更新接口
            getPresenter().upCityId();
        }
    }

    /**
     * 懒加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isLoadDataComplete) {
                if (!isLoadFromNetSuccess) {
                    if (!NetUtils.checkConnection(getActivity())) {
                        show(getString(R.string.text_net_connect_error));
                    } else {
                        isLoadDataComplete = false;
                        onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        cancelAllRequests(this);
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();

        if (mJobManager != null) {
            mJobManager.stop();
        }
        if (mCameraPermissionDenied != null) {
            mCameraPermissionDenied.dismiss();
        }
    }

    /**
     * 拍照开关
     */
    private void initCameraBtnStatus() {
        saveLoanOpenToSP(KEY_SAVE_LOAN, false);
        if (!NetUtils.checkConnection(getActivity())) {
            return;
        }
        executeRequest(buildNetRequest(), this);
    }

    private Request<SwitchButtonModel> buildNetRequest() {
        PrivacyRequest<SwitchButtonModel> request =
                new PrivacyRequest<SwitchButtonModel>(Request.Method.GET,
                        RequestPolicy.DEFAULT, Apis.URL_GET_SWITCH_BUTTON,
                        SwitchButtonModel.class,
                        new CallBack<SwitchButtonModel>() {
                            @Override
                            public void onResponse(SwitchButtonModel response) {
                                if (response != null) {
                                    setCameraBtnStatus(response.getIsOpen());
                                    saveLoanOpenToSP(KEY_SAVE_LOAN, response.getLoanOpen());
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
        request.setShouldCache(false);
        return request;
    }


    /**
     * 接收推送消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JPushEvent mJPushEvent) {
        Logger.d(TAG, "个人中心收到摇号push");
        if (mJPushEvent == null) return;
        //接收到新消息 就需要请求接口
        getPresenter().getMesNum();
    }


    /**
     * 本地保存贷款开关的状态
     *
     * @param isOpen 开关状态
     */
    private void saveLoanOpenToSP(String key, boolean isOpen) {
        SPManager.getInstance().writeToPreferences(AppUtils.getContext(), "gcp_sp_data", key, isOpen);
    }

    /**
     * 拍照开关处理
     */
    private void setCameraBtnStatus(boolean isOpen) {
        mIvCamera.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setLayoutVisible(int type) {
        if (type == 2 && isCatchData) {
            mSwipeRefresh.setRefreshing(true);
            return;
        }
        if (type == 0) {
            mSwipeRefresh.setRefreshing(true);
            //隐藏loading展位图
            fadeGone(false, mLayoutLoading);
            return;
        }
        super.setLayoutVisible(type);
    }

    @Override
    protected int declareTittleLayoutRes() {
        return R.layout.layout_main_title;
    }

    @Override
    protected void configTitleLayout(View titleLayout) {
        RelativeLayout rlSearch = (RelativeLayout) titleLayout.findViewById(R.id.rl_search_car);
        mIvCamera = (ImageView) titleLayout.findViewById(R.id.iv_camera);
        mTvMessage = (TextView) titleLayout.findViewById(R.id.tv_message);
        mFlMessage = (FrameLayout) titleLayout.findViewById(R.id.fl_message);
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickCity) return;
                U.o(getActivity(), "sousuo", "首页");
                isClickCity = true;
                openSearchCar();
            }
        });
        mIvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    toCameraFragment();
                } else {
                    showCameraPermissionDeniedDialog();
                }
            }
        });

        mFlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginPreferences.getInstance(getActivity()).checkLogin()) {
                    toLoginFragment();
                } else {
                    toMessageListFragment();

                }
            }
        });

    }

    private void toMessageListFragment() {

        Intent intent = ActivityHelper.createIntent(getActivity(), MessageListFragment.class.getName());
        startActivityForResult(intent, REQUEST_MSG_LIST, HORIZONTAL);

    }

    private void toLoginFragment() {
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName());
        startActivityForResult(intent, REQUEST_CODE_LOGING, HORIZONTAL);
    }

    private void showCameraPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.text_camera_jurisdiction_hint));
        builder.setPositiveButton(getString(R.string.car_condition_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mCameraPermissionDenied = builder.create();
        mCameraPermissionDenied.show();
    }

    private void toCameraFragment() {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", ArticleCameraFragment.class.getName());
        startActivityForResult(intent, REQUEST_PERMISSIO_SATATUS, HORIZONTAL);
    }

    @Override
    protected void onStartLoadData() {
        super.onStartLoadData();
        isLoadDataComplete = false;
    }

    @Override
    protected void onEndLoadData() {
        super.onEndLoadData();
        isLoadDataComplete = true;
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onLoadDataFromNetFail(boolean isCatchData) {
        super.onLoadDataFromNetFail(isCatchData);
        isLoadFromNetSuccess = false;
        this.isCatchData = isCatchData;
    }

    @Override
    protected void onLoadDataFromNetSuccess() {
        super.onLoadDataFromNetSuccess();
        isLoadFromNetSuccess = true;
        isCatchData = true;
    }

    @Override
    protected int declareViewLayout() {
        return R.layout.fragment_home;
    }


    /**
     * 初始化城市
     */
    public void initCityData() {
        int version = CityDbUtil.getInstance(getActivity()).getVersion("city_version");
        if (version < 2 && mJobManager != null) {

            //数据库中城市数据版本过低时重新初始化城市数据
            mJobManager.addJobInBackground(new CityInitJob());
        }
    }

    private void initView() {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.bg_color_blue_normal));
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * 打开搜车页面
     */
    private void openSearchCar() {

        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", SearchCarFragment.class.getName());
        startActivity(intent, HORIZONTAL);
    }





    @Override
    public void onRefresh() {
        httpGetBrands(RequestPolicy.DEFAULT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PERMISSIO_SATATUS) {
                showCameraPermissionDeniedDialog();
            } else if (requestCode == REQUEST_CODE_LOGING) {
                if (LoginPreferences.getInstance(getActivity()).checkLogin()) {
                    toMessageListFragment();
                }
            } else if (requestCode == REQUEST_MSG_LIST) {
                renderNoMessage();
            } else if (requestCode == 1022) {
                startActivity(ActivityHelper.createIntent(getActivity(), PersonMyCollectFragment.class.getName()), HORIZONTAL);
            }
        }
    }

    @Override
    public void renderMessageNum(String mesNum) {
        mTvMessage.setVisibility(View.VISIBLE);
        mTvMessage.setText(mesNum);
    }

    @Override
    public void renderNoMessage() {
        mTvMessage.setVisibility(View.GONE);
    }
}
