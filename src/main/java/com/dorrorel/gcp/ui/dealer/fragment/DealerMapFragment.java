/*
 * Shows the dealers passed in through DealerListDataHolder on an AMap 2D map, numbered by distance
 * from the user, with a swipeable bottom pager of dealer cards kept in step with the selected
 * marker. The view setup reads the arguments, builds the map controller and a location client. A
 * location fix then drives the rest: onLocationChanged sorts and trims the dealer list,
 * refreshMapView draws markers and fills the pager, and moveLocate animates the camera. Marker
 * taps, pager swipes and map taps all route through mSelectPosition, whose marker is drawn with
 * the selected icon. Boolean flags shared by the callbacks track whether dealers are on screen,
 * whether the camera sits on the user, and whether a fix has already arrived.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.dealer.util.DealerListDataHolder;
import com.dorrorel.gcp.ui.newenergy.adapter.MapBottomPagerAdapter;
import com.dorrorel.gcp.ui.util.HomeDealerHelper;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商地图。
 */

public class DealerMapFragment extends BaseFragment implements AMapLocationListener, AMap.OnMarkerClickListener
        , AMap.OnMapClickListener, AMap.OnCameraChangeListener {

	/**
	 * Argument key for the entry type; values 2 and 3 widen the first camera view in moveLocate,
	 * and the value is passed on to the pager adapter.
	 */
	public final static String KEY_FROM_TYPE = "from_type";
	/**
	 * Argument key telling the fragment that a dealer list was supplied, so an empty result should
	 * be reported to the user.
	 */
	public final static String KEY_IS_HAVE_DEALER_DATA = "is_have_dealer_data";//是否有经销商列表数据

	@BindView(R.id.text_title) TextView mTextTitle;
	@BindView(R.id.map_view) MapView mMapView;
	@BindView(R.id.wrap_content_height_view_pager) WrapContentHeightViewPager mWrapContentHeightViewPager;
	@BindView(R.id.image_locate) ImageView mImageLocate;
	@BindView(R.id.image_traffic) ImageView mImageTraffic;

	/**
	 * Created on the first refreshMapView that has a user position; later refreshes only update
	 * its data.
	 */
	private MapBottomPagerAdapter mMapBottomPagerAdapter;

	private int mSeriesId;//车系id
	private int mCarId;//车型id
	private int mFromType;

	private AMap mAMap;// 地图控制器//
	private UiSettings mUiSettings;

	private Marker mMyMarker;//我的位置标记
	private LatLng mMyLatlng;//我的位置

	private final Handler mHandler = new Handler();
	private AMapLocationClient locationClient = null; // 定位
	private AMapLocationClientOption locationOption = null;
	private LocationRunnable mLocationRunnable;
	private List<DealerHomeListItemModel> mListDealerModel;//所有经销商
	/**
	 * Up to DEALER_SHOW_MAX_NUMBER dealers taken from mListDealerModel after sorting; marker index
	 * i, pager page i and label i + 1 all refer to entry i here.
	 */
	private List<DealerHomeListItemModel> mListDealerSortModel = new ArrayList<>();//筛选过的经销商。
	/**
	 * Parallel to mListDealerSortModel by index, so a marker's position in this list is its
	 * dealer's index.
	 */
	private List<Marker> mListMarker;//标记
	/**
	 * -1 means nothing selected; it starts at 0, so the first refresh draws dealer 1 as selected,
	 * matching pager page 0.
	 */
	private int mSelectPosition;//当前选择的地址
	private boolean isShowMyLocation;//是否显示定位图标。
	private boolean isShowTraffic;//是否显示地图交通实况
	/**
	 * Cleared while moveLocate animates the camera, which blocks the locate button and the
	 * deselect in onCameraChange; onCameraChangeFinish sets it again.
	 */
	private boolean isChangeMyLocation = true;//是否允许改变我的位置图标。
	/**
	 * Set when dealers are not yet drawn and a fix or timeout occurs, so the next refreshMapView
	 * also frames the camera through moveLocate.
	 */
	private boolean isMoveCamera;//是否移动到合适的视距，x.xf能看完所有地址。
	/**
	 * Set once refreshMapView has drawn dealer markers; afterwards a fix only recenters on the
	 * user instead of rebuilding the map.
	 */
	private boolean isCurrHaveDealer;//是否 有经销商数据显示在界面上,用以区分是否拿到列表数据。
	private boolean isFristOpen = true;//是不是第一次打开界面。
	/**
	 * Once a fix has been handled, onResume no longer starts location again.
	 */
	private boolean isLoctionFinish;//是否已经定位，显示在试图上。
	private boolean isCurrHaveDealerData;//是否有经销商列表数据

	private static final int DEALER_SHOW_MAX_NUMBER = 10;// 显示经销商的最大条数。

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return setContentView(R.layout.fragment_dealer_map, inflater, container);
	}

	/**
	 * The MapView must receive onCreate before initData asks it for the AMap, and initData must
	 * run before initView and initMap, which use mUiSettings and mAMap.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lock();
		mMapView.onCreate(savedInstanceState);
		initData();
		initView();
		initMap();
	}

	/**
	 * Location is requested on each resume until the first fix has been handled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		if (!isLoctionFinish) {
			startLocation();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		stopLocation();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * The pending timeout is removed first so it cannot run stopLocation against a client that is
	 * about to be destroyed; the shared dealer data is dropped along with the view.
	 */
	@Override
	public void onDestroyView() {
		if (mLocationRunnable != null) {
			mHandler.removeCallbacks(mLocationRunnable);
		}
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		mMapView.onDestroy();
		DealerListDataHolder.getDataInstance().destroyData();
		super.onDestroyView();
	}

	/**
	 * Reads the car and series ids and the dealer list, seeds the user position from the last
	 * located city so sorting and framing have a point before a fresh fix, and builds the location
	 * client.
	 */
	private void initData() {
		final Bundle bundle = getArguments();
		if (bundle != null) {
			mFromType = bundle.getInt(KEY_FROM_TYPE);
			mCarId = bundle.getInt("car_id");
			mSeriesId = bundle.getInt("series_id");
			mListDealerModel = DealerListDataHolder.getDataInstance().getListDealerModel();
			isCurrHaveDealerData = bundle.getBoolean(KEY_IS_HAVE_DEALER_DATA);
		}
		mLocationRunnable = new LocationRunnable();
		final CityModel cityModel = MyLocationProvider.getInstance().getLocatedCity();
		if (cityModel != null) {
			mMyLatlng = new LatLng(cityModel.getLatitudeDouble(), cityModel.getLongitudeDouble());
		}
		// Fetches the controller and its settings when none is held yet or the view returned a
		// different one.
		if (mAMap != mMapView.getMap()) {
			mAMap = mMapView.getMap();
			mUiSettings = mAMap.getUiSettings();
			initMap();
		}
		initLocation();
	}

	private void initView() {
		mTextTitle.setText(R.string.text_dealer_map_title);
		mUiSettings.setZoomControlsEnabled(false);
	}

	/**
	 * 设置初始化。
	 */
	public void initMap() {
		mUiSettings.setScrollGesturesEnabled(true);
		mUiSettings.setZoomGesturesEnabled(true);
		mAMap.setOnMapClickListener(this);
		mAMap.setOnMarkerClickListener(this);
		mAMap.setOnCameraChangeListener(this);
	}

	/**
	 * 初始化定位设置。
	 */
	public void initLocation() {
		locationClient = new AMapLocationClient(getActivity());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setInterval(5 * 1000);// 设置单次定位的时间间隔
		locationOption.setGpsFirst(MyLocationProvider.isGpsEnabled(getActivity()));
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
	}

	@OnClick(R.id.image_back)
	public void clickBack() {
		getActivity().finish();
	}

	/**
	 * 显示实时路况。
	 *
	 */
	@OnClick(R.id.image_traffic)
	public void clickTraffic() {
		if (!NetUtils.checkConnection(getActivity())) {
			show(getString(R.string.text_net_connect_error));
			return;
		}
		isShowTraffic = !isShowTraffic;
		mImageTraffic.setSelected(isShowTraffic);
		mAMap.setTrafficEnabled(isShowTraffic);
	}

	/**
	 * 把地图定位到我的位置 ，显示在地图正中间。
	 *
	 */
	@OnClick(R.id.image_locate)
	public void clickLocate() {
		if (isChangeMyLocation) {
			startLocation();
		}
	}

	/**
	 * Exact coordinate comparison: any camera target other than the user's position while it is
	 * marked as shown unselects the locate button.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		if (isChangeMyLocation && isShowMyLocation && mMyLatlng != null &&
				(mMyLatlng.latitude != cameraPosition.target.latitude || mMyLatlng.longitude != cameraPosition.target.longitude)) {
			mImageLocate.setSelected(false);
			isShowMyLocation = false;
		}
	}

	/**
	 * Every camera movement ending re-enables zoom gestures and unblocks the locate button, which
	 * closes the window opened by moveLocate.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if (mUiSettings != null && !mUiSettings.isZoomGesturesEnabled()) {
			mUiSettings.setZoomGesturesEnabled(true);
		}
		isChangeMyLocation = true;
	}

	/**
	 * Tapping empty map redraws the selected marker with the normal icon and label (index 2 gets
	 * "3"), clears the selection to -1 and hides the pager.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		if (mListMarker != null && mSelectPosition >= 0 && mSelectPosition < mListMarker.size()) {
			final Marker marker = mListMarker.get(mSelectPosition);
			if (marker != null) {
				final View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
				((ImageView) viewLayout.findViewById(R.id.image_charging_pile)).setImageResource(R.drawable.ic_charging_pile_point_normal);
				((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setText(String.valueOf(mSelectPosition + 1));
				marker.setIcon(BitmapDescriptorFactory.fromView(viewLayout));
			}
			mSelectPosition = -1;
		}
		hiddenViewPager();
	}

	/**
	 * Matches the tapped marker to its index by id. If that page is already showing, the pager
	 * fires no page change, so the marker is updated and centered here; otherwise switching the
	 * page lets the pager listener do it. A tap on the already selected marker only recenters. It
	 * returns false in every case.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (mListMarker != null && mListMarker.size() > 0) {
			for (int i = 0; i < mListMarker.size(); i++) {
				if (mListMarker.get(i).getId().equals(marker.getId())) {
					if (i != mSelectPosition) {
						if (i == mWrapContentHeightViewPager.getCurrentItem()) {
							updateSelectMarker(i);
							moveCamera(i);
						} else {
							mWrapContentHeightViewPager.setCurrentItem(i, false);
						}
						showViewPager();
					} else {
						moveCamera(i);
					}
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 更新地图数据，并显示结果。
	 */
	private void refreshMapView() {
		if (mListDealerSortModel != null && mListDealerSortModel.size() > 0) {
			if (mListMarker == null) {
				mListMarker = new ArrayList<>();
			}
			if (mListMarker.size() > 0) {
				mListMarker.clear();
			}
			for (int i = 0; i < mListDealerSortModel.size(); i++) {
				final DealerHomeListItemModel model = mListDealerSortModel.get(i);
				if (i != mSelectPosition) {
					final View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
					((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setText(String.valueOf(i + 1));
					final LatLng latLng = new LatLng(model.getLatitude(), model.getLongitude());
					mListMarker.add(mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true).icon(BitmapDescriptorFactory.fromView(viewLayout))));
				}
			}
			if (mSelectPosition >= 0 && mSelectPosition < mListDealerSortModel.size()) {
				final DealerHomeListItemModel model = mListDealerSortModel.get(mSelectPosition);
				final View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
				((ImageView) viewLayout.findViewById(R.id.image_charging_pile)).setImageResource(R.drawable.ic_charging_pile_point_selected);
				((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setText(String.valueOf(mSelectPosition + 1));
				final LatLng latLng = new LatLng(model.getLatitude(), model.getLongitude());
				mListMarker.add(mSelectPosition, mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true).icon(BitmapDescriptorFactory.fromView(viewLayout))));
			}
			isCurrHaveDealer = true;
			if (mMyLatlng != null) {
				LatLonPoint latLonPoint = new LatLonPoint(mMyLatlng.latitude, mMyLatlng.longitude);
				if (mMapBottomPagerAdapter == null) {
					mMapBottomPagerAdapter = new MapBottomPagerAdapter(getFragmentManager(), latLonPoint, mFromType, mCarId, mSeriesId);
					mMapBottomPagerAdapter.setListDealer(mListDealerSortModel);
					mWrapContentHeightViewPager.setAdapter(mMapBottomPagerAdapter);
					// Swiping the pager selects and centers the matching marker; the position
					// check skips pages already selected by a marker tap.
					mWrapContentHeightViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							if (position == mSelectPosition) {
								return;
							}
							updateSelectMarker(position);
							moveCamera(position);
						}
					});
				} else {
					// Later data replaces the pager contents and jumps back to page 0 without
					// animating.
					mMapBottomPagerAdapter.upDateDealer(mListDealerSortModel, latLonPoint);
					mWrapContentHeightViewPager.setCurrentItem(0, false);
				}
				// The user marker is recreated so it is drawn after the dealer markers.
				if (mMyMarker != null) {
					mMyMarker.destroy();
					mMyMarker = null;
				}
				addMyMarker(false);
				if (isMoveCamera) {
					moveLocate();
				}
				showViewPager();
			}
		}
	}

	/**
	 * AMap.clear removes every overlay, the user marker included; the pager is emptied and hidden.
	 */
	private void clearMapView() {
		mAMap.clear();
		if (mMyLatlng != null) {
			if (mMapBottomPagerAdapter != null && mMapBottomPagerAdapter.getCount() > 0) {
				LatLonPoint latLonPoint = new LatLonPoint(mMyLatlng.latitude, mMyLatlng.longitude);
				mMapBottomPagerAdapter.upDateDealer(null, latLonPoint);
			}
		}
		hiddenViewPager();
	}

	/**
	 * Draws the user marker at mMyLatlng, which must be non-null. With isNeedCamera true it also
	 * marks the view as showing the user and ends first-open state, without moving the camera.
	 */
	private void addMyMarker(boolean isNeedCamera) {
		final MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(mMyLatlng).draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_local_point));
		mMyMarker = mAMap.addMarker(markerOptions);
		if (isNeedCamera) {
			mImageLocate.setSelected(true);
			isChangeMyLocation = true;
			isShowMyLocation = true;
			isFristOpen = false;
		}
	}

	/**
	 * Both visibility helpers check the current state first, so repeated calls don't replay the
	 * slide animation.
	 */
	private void showViewPager() {
		if (mWrapContentHeightViewPager.getVisibility() == View.GONE) {
			mWrapContentHeightViewPager.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.activity_in_translate_vertical_anim);
			mWrapContentHeightViewPager.startAnimation(animation);
		}
	}

	private void hiddenViewPager() {
		if (mWrapContentHeightViewPager.getVisibility() == View.VISIBLE) {
			Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.activity_exit_translate_vertical_anim);
			mWrapContentHeightViewPager.startAnimation(animation);
			mWrapContentHeightViewPager.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取包含我的位置和所有经销商的范围。
	 */
	private LatLngBounds getAllCameraUpdate() {
		LatLngBounds.Builder latLngBounds = LatLngBounds.builder();
		if (mMyLatlng != null) {
			latLngBounds.include(new LatLng(mMyLatlng.latitude, mMyLatlng.longitude));
		}
		for (int i = 0; i < mListDealerSortModel.size(); i++) {
			latLngBounds.include(new LatLng(mListDealerSortModel.get(i).getLatitude(), mListDealerSortModel.get(i).getLongitude()));
		}
		return latLngBounds.build();
	}

	/**
	 * First open: fits the user and all dealers with 5 px padding, then zooms on the user at that
	 * fitted zoom, lowered by 2 for type 2 or 3 for type 3 (fitted 13 becomes 11 for type 2).
	 * Later calls redraw the selected marker, recreate the user marker and pan to the user over
	 * 1000 ms. isChangeMyLocation is cleared first so these moves don't unselect the locate
	 * button.
	 */
	private void moveLocate() {
		if (mMyLatlng != null) {
			isChangeMyLocation = false;
			if (isFristOpen) {
				isFristOpen = false;
				if (mMyMarker != null) {
					mMyMarker.destroy();
					mMyMarker = null;
				}
				addMyMarker(false);
				mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getAllCameraUpdate(), 5), new AMap.CancelableCallback() {
							@Override
							public void onFinish() {
								float zoom = mAMap.getCameraPosition().zoom;
								if (mFromType == 2) {
									zoom = mAMap.getCameraPosition().zoom - 2;
								} else if (mFromType == 3) {
									zoom = mAMap.getCameraPosition().zoom - 3;
								}
								mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mMyLatlng, zoom), new AMap.CancelableCallback() {
									@Override
									public void onFinish() {
										// The locate button is only marked selected 500 ms after
										// the zoom ends; the null check covers a view already torn
										// down.
										mMapView.postDelayed(new Runnable() {
											@Override
											public void run() {
												if (!isShowMyLocation) {
													if (mImageLocate != null) {
														mImageLocate.setSelected(true);
													}
													isShowMyLocation = true;
												}
											}
										}, 500);
									}

									@Override
									public void onCancel() {
									}
								});
							}

							@Override
							public void onCancel() {
							}
						}
				);
			} else {
				if (mSelectPosition >= 0 && mListMarker != null && mSelectPosition < mListMarker.size()) {
					final Marker marker = mListMarker.get(mSelectPosition);
					final View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
					((ImageView) viewLayout.findViewById(R.id.image_charging_pile)).setImageResource(R.drawable.ic_charging_pile_point_selected);
					((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setText(String.valueOf(mSelectPosition + 1));
					// Labels above 99 get smaller text to fit the marker.
					if (mSelectPosition + 1 > 99) {
						((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setTextSize(11);
					}
					final LatLng latLng = marker.getPosition();
					// The selected marker is replaced by a new one at the same position rather
					// than re-iconed, and the old marker is destroyed after the list slot is
					// updated.
					mListMarker.set(mSelectPosition, mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true).icon(BitmapDescriptorFactory.fromView(viewLayout))));
					marker.destroy();
				}
				if (mMyMarker != null) {
					mMyMarker.destroy();
					mMyMarker = null;
				}
				addMyMarker(false);
				mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mMyLatlng), 1000, new AMap.CancelableCallback() {
					@Override
					public void onFinish() {
						if (!isShowMyLocation) {
							mImageLocate.setSelected(true);
							isShowMyLocation = true;
						}
					}

					@Override
					public void onCancel() {
					}
				});
			}
		}
	}

	/**
	 * 切换选中的点到屏幕中间。
	 */
	private void moveCamera(int position) {
		if (mListMarker != null && position >= 0 && position < mListMarker.size()) {
			Marker marker = mListMarker.get(position);
			if (marker != null) {
				if (!isCurrHaveDealer) {
					mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 12), 1000, null);
				} else {
					mAMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()), 1000, null);
				}
			}
		}
	}

	/**
	 * Returns the old selection to the normal icon in place, then replaces the new selection's
	 * marker with a selected one. mSelectPosition changes only when position is a valid index, so
	 * -1 or an out-of-range value leaves the old selection as is.
	 */
	private void updateSelectMarker(int position) {
		if (mListMarker != null && mSelectPosition >= 0 && mSelectPosition < mListMarker.size()) {
			final Marker marker = mListMarker.get(mSelectPosition);
			final View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
			((ImageView) viewLayout.findViewById(R.id.image_charging_pile)).setImageResource(R.drawable.ic_charging_pile_point_normal);
			((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setText(String.valueOf(mSelectPosition + 1));
			if (mSelectPosition + 1 > 99) {
				((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setTextSize(12);
			}
			marker.setIcon(BitmapDescriptorFactory.fromView(viewLayout));
		}
		if (mListMarker != null && position >= 0 && position < mListMarker.size()) {
			final Marker marker = mListMarker.get(position);
			final View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
			((ImageView) viewLayout.findViewById(R.id.image_charging_pile)).setImageResource(R.drawable.ic_charging_pile_point_selected);
			((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setText(String.valueOf(position + 1));
			if (position + 1 > 99) {
				((TextView) viewLayout.findViewById(R.id.text_charging_pile)).setTextSize(12);
			}
			final LatLng latLng = marker.getPosition();
			mListMarker.set(position, mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true).icon(BitmapDescriptorFactory.fromView(viewLayout))));
			marker.destroy();
			mSelectPosition = position;
		}
	}

	/**
	 * With neither network nor GPS, no request is made and the user marker is removed unless
	 * dealers are shown. Otherwise any running request and timeout are stopped before starting
	 * again, and a 15 second timeout is scheduled.
	 */
	private void startLocation() {
		if (!NetUtils.checkConnection(getActivity()) && !MyLocationProvider.isGpsEnabled(getActivity())) {
			show(getString(R.string.text_location_no_Connection_and_gps));
			if (mMyMarker != null && !isCurrHaveDealer) {
				mMyMarker.destroy();
				mMyMarker = null;
				mAMap.invalidate();// 刷新地图
			}
			return;
		}
		stopLocation();
		locationClient.startLocation();
		mHandler.postDelayed(mLocationRunnable, 15000);
	}

	public void stopLocation() {
		if (mLocationRunnable != null) {
			mHandler.removeCallbacks(mLocationRunnable);
		}
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}

	/**
	 * A fix with latitude or longitude of 0 is treated as a failure. Before dealers are drawn, the
	 * map is rebuilt: offline shows only the user marker, a dealer list is sorted and drawn, and
	 * an empty list shows the user marker and, if dealers were expected, a no-data notice. Once
	 * dealers are drawn, a fix only recenters on the user.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
			mMyLatlng = new LatLng(location.getLatitude(), location.getLongitude());
			if (!isCurrHaveDealer) {
				clearMapView();
				isMoveCamera = true;
				if (!NetUtils.checkConnection(getActivity())) {
					show(getString(R.string.text_net_connect_error));
					if (mMyMarker == null) {
						addMyMarker(true);// 定位标记。
					}
				} else if (mListDealerModel != null && mListDealerModel.size() > 0) {
					mAMap.clear();
					sortDealerDistance();
					refreshMapView();
				} else {
					clearMapView();
					if (mMyMarker == null) {
						addMyMarker(true);  //定位标记。
					} else {
						moveLocate();
					}
					if (isCurrHaveDealerData){
						show(getString(R.string.text_dealer_map_no_data));
					}
				}
			} else {
				if (mMyMarker == null) {
					addMyMarker(false);// 定位标记。
				}
				moveLocate();
			}
		} else {
			show(getString(R.string.text_location_error));
			if (!isCurrHaveDealer) {
				isMoveCamera = true;
			}
			if (mMyMarker != null && !isCurrHaveDealer) {
				mMyMarker.destroy();
				mMyMarker = null;
			}
		}
		// Every callback, successful or not, ends the request and counts as handled, so onResume
		// won't request again.
		stopLocation();
		isLoctionFinish = true;
	}

	/**
	 * 通过定位点，计算距离，距离远近排序。
	 */
	private void sortDealerDistance() {
		final CityModel cityModel = MyLocationProvider.getInstance().getLocatedCity();
		double mBookLongitude = 0;// 经度
		double mBookLatitude = 0;// 纬度
		if (mMyLatlng != null && mMyLatlng.longitude != 0 && mMyLatlng.latitude != 0) {
			mBookLongitude = mMyLatlng.longitude;
			mBookLatitude = mMyLatlng.latitude;
		}
		if (mBookLongitude == 0 && cityModel != null && cityModel.getLongitudeDouble() != 0 && cityModel.getLatitudeDouble() != 0) {
			mBookLongitude = cityModel.getLongitudeDouble();
			mBookLatitude = cityModel.getLatitudeDouble();
		}

		if (mBookLongitude != 0 && mBookLatitude != 0) {
			HomeDealerHelper.calculateDistance(mListDealerModel, mBookLongitude, mBookLatitude);
			HomeDealerHelper.sort(mListDealerModel, 1);
			int dealerNumber = mListDealerModel.size() > DEALER_SHOW_MAX_NUMBER ? DEALER_SHOW_MAX_NUMBER : mListDealerModel.size();
			for (int i = 0; i < dealerNumber; i++) {
				mListDealerSortModel.add(mListDealerModel.get(i));
			}
		}
	}

	/**
	 * 定位超时
	 *
	 */
	class LocationRunnable implements Runnable {
		@Override
		public void run() {
			if (!isCurrHaveDealer) {
				isMoveCamera = true;
			}
			stopLocation();
		}
	}
}
