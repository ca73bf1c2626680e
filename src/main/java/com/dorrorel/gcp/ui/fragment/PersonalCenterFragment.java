/*
 * Builds the personal center screen: it shows the stored user's name, avatar and coin count, or a
 * login prompt when the stored uid is 0, and routes taps to other screens. The user comes from
 * LoginPreferences in initData and is refreshed from the server through GetUserInfoCallBack. It is
 * reloaded on resume when the uid changes, on activity results and on bus LoginEvents. Daily
 * sign-in goes through httpGetCoin, with action 1 to query the status and action 2 to sign. A
 * successful sign starts a chain: coin fly-in, alternating star blinks, then coin fly-out, tracked
 * by isAnimRunning. onDestroyView cancels the animators, requests, Picasso loads, bus registration
 * and jobs.
 */
package com.dorrorel.gcp.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.path.android.jobqueue.JobManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.model.CoinDailyModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.login.login.LoginFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.base.FragmentSinaWeiboActivity;
import com.dorrorel.gcp.ui.browsehistory.fragment.MyBrowseHistoryFragment;
import com.dorrorel.gcp.ui.personcenter.Setting.SettingFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonAdviseFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonCenterInfoEditFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyAskPriceFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyCollectFragment;
import com.dorrorel.gcp.ui.personcenter.fragment.RecommendFriendFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.DateUtil;
import com.dorrorel.gcp.utils.Fglass;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.jpush.JPushEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.PushPreferences;
import com.dorrorel.gcp.utils.preferences.UserSignPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.CircleImageView;
import com.dorrorel.gcp.widget.CoinShowView;
import com.dorrorel.gcp.widget.SetItemNormalView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterFragment extends BaseFragment implements BackPressedListener {

    public static final String TAG = PersonalCenterFragment.class.getSimpleName();
    @BindView(R.id.layout_title_back)
    View mVBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_right)
    ImageView mImageSet;
    @BindView(R.id.layout_edit)
    FrameLayout mLayoutEdit;
    @BindView(R.id.image_background)
    ImageView mImageBackGround;
    @BindView(R.id.image_edit)
    ImageView mImageEdit;
    @BindView(R.id.image_head)
    CircleImageView mImageHead;
    @BindView(R.id.text_user_name)
    TextView mTextUserName;
    @BindView(R.id.layout_my_coin)
    CoinShowView mViewCoin;
    @BindView(R.id.image_head_no_login)
    ImageView mImageHeadNoLogin;
    @BindView(R.id.layout_login)
    LinearLayout mLayoutLogin;
    @BindView(R.id.progress_bar_small)
    ProgressBar mProgressSmall;
    @BindView(R.id.layout_coin_success)
    RelativeLayout mLayoutGetCoinSuc;
    @BindView(R.id.iv_sign_star)
    ImageView mImageCoinStar;
    @BindView(R.id.iv_sign_star2)
    ImageView mImageCoinStar2;
    @BindView(R.id.iv_sign_light)
    ImageView mImageCoinLight;
    @BindView(R.id.iv_sign_suc)
    ImageView mImageCoinSuc;
    @BindView(R.id.iv_coin_gold)
    ImageView mImageCoinAnimLast;
    @BindView(R.id.iv_coin_anim)
    ImageView mImageCoinAnim;
    @BindView(R.id.layout_sign_coin)
    CoinShowView mViewSign;
    @BindView(R.id.layout_my_collect)
    SetItemNormalView mViewMyCollect;
    @BindView(R.id.image_red_push)
    ImageView mImageRed;
    /**
     * Snapshot of the stored user; a uid of 0 is treated as logged out by every branch below, and
     * the object is replaced whenever LoginPreferences is reread.
     */
    private LoginModel mLoginModel;
    /**
     * Kept so a new user-info request can cancel one still in flight before replacing it.
     */
    private PrivacyRequest<LoginModel> mGetUserInfoRequest;
    /**
     * Same single in-flight rule as the user-info request, shared by status queries (action 1) and
     * sign submissions (action 2).
     */
    private PrivacyRequest<CoinDailyModel> mGetCoinRequest;
    private LoginPreferences mLoginPreferences;
    private PushPreferences mPushPreferences;

    /**
     * Duration in ms of both the coin fly-in and the fly-out.
     */
    public static final int SIGN_COIN_ANIM_DURATION = 500;
    /**
     * Duration in ms of each single star fade in or fade out.
     */
    public static final int SIGN_COIN_STAR_ANIM_DURATION = 150;
    /**
     * Each star counts one step per fade, so 6 steps give three show/hide blinks per star before
     * the fly-out starts.
     */
    public static final int SIGN_COIN_STAR_ANIM_MAX_COUNT = 6;
    public static final int SIGN_COIN_COUNT_ADD_ANIM_DURATION = 1000;
    /**
     * Coins a sign-in earns; shown as pending on the sign view, subtracted from the counter before
     * the animation and added back when it ends.
     */
    public static final int SIGN_COIN_ADD_COUNT = 10;
    /**
     * Subtracted from window-relative y positions so the animation's start and end points line up
     * with the animated view's y property.
     */
    private float stateBarHeight;
    /**
     * Last measured layout position of mImageCoinAnimLast, rewritten in each pre-draw pass of the
     * fly-in and fly-out.
     */
    private int mAnimTop;
    private int mAnimLeft;
    /**
     * Star and coin animators; each is set to null in its cancel callback, and the end callbacks
     * check for null to stop the chain after a cancel.
     */
    private ViewPropertyAnimator mAnimator1;
    private ViewPropertyAnimator mAnimator2;
    private ObjectAnimator mAnimator3;
    private ObjectAnimator mAnimator4;
    private JobManager mJobManager;
    /**
     * Fade steps done by each star in the current cycle; both are reset to 0 when the cycle
     * finishes.
     */
    private int mStar1AnimCount;
    private int mStar2AnimCount;
    /**
     * Stored in a final field so the same target object stays referenced while Picasso loads into
     * it. On success the bitmap goes to the head view and to Fglass.blur with the background view.
     * On failure the error drawable is shown and the bundled default head is decoded for the
     * background instead. Both steps are skipped when mImageHead is null.
     */
    private final Target mTarget = new Target() {
        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (mImageHead != null) {
                mImageHead.setImageBitmap(bitmap);
                Fglass.blur(bitmap, mImageBackGround, getActivity());
            }
        }

        @Override public void onBitmapFailed(Drawable errorDrawable) {
            if (mImageHead != null) {
                mImageHead.setImageDrawable(errorDrawable);
                Fglass.blur(BitmapFactory.decodeResource(getResources(), R.drawable.ic_person_head_man),
                        mImageBackGround, getActivity());
            }
        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    /**
     * True from startSignAnim until the fly-out ends; onBackPressed consumes back presses while it
     * is set.
     */
    private boolean isAnimRunning;

    /**
     * Arguments are only attached to the fragment; nothing in this class reads them.
     */
    public static PersonalCenterFragment newInstance(Bundle args) {
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the two @Subscribe handlers below receive LoginEvent and JPushEvent on
        // the main thread.
        BusProvider.getInstance().register(this);
        getSlidrConfig().setLeftEdge(true);
        // The manager is stopped in onDestroyView.
        mJobManager = JobUtil.configureJobManager(this, getActivity());
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_personal_center, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because initView reads mLoginModel's uid.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLoginModel is null until the view has been created. Only a change of stored uid, such
        // as a login or logout elsewhere, triggers a reload here; name or head changes arrive
        // through onActivityResult or LoginEvent.
        if (mLoginModel != null) {
            mLoginPreferences = LoginPreferences.getInstance(getActivity());
            if (mLoginModel.getUid() != mLoginPreferences.getUid()) {
                mLoginModel = mLoginPreferences.get();
                updateUser(true);
            }
        }
        // Refreshes the red dot from the push preferences, so a flag cleared or set while away is
        // reflected on return.
        if (mPushPreferences != null) {
            mImageRed.setVisibility(mPushPreferences.isLotHaveNew() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        stateBarHeight = UiUtils.getStateBarHeight(getActivity());
        mLoginPreferences = LoginPreferences.getInstance(getActivity());
        mPushPreferences = PushPreferences.getInstance(getActivity());
        mLoginModel = mLoginPreferences.get();
        // Passing true fills the sign state and coin counter from local data before any network
        // reply arrives.
        updateUser(true);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mVBack.setVisibility(View.GONE);
        mTextTitle.setText(R.string.text_person_center);
        mImageEdit.setImageResource(R.drawable.ic_person_center_edit);
        mImageSet.setVisibility(View.VISIBLE);
        mImageSet.setImageResource(R.drawable.ic_person_center_set);
        // Server calls are made only for a logged-in user; action 1 only queries today's sign
        // status.
        if (mLoginModel.getUid() != 0) {
            httpGetUserInfo();
            httpGetCoin(1);
        }
    }

    /**
     * 签到状态控制
     *
     * @param hasSign true 已签 ， false 未签
     */
    private void setSignState(boolean hasSign) {
        // An unsigned view shows the 10 coins still to earn; a signed one shows 0.
        mViewSign.setSignState(hasSign);
        mViewSign.setCurrentCoinCount(hasSign ? 0 : SIGN_COIN_ADD_COUNT);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.image_right)
    public void clickSet(View view) {
        // Returns early on a rapid second tap so the target screen is not opened twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_shezhi");
        Intent intent = new Intent(getActivity(), FragmentSinaWeiboActivity.class);
        intent.putExtra("class_name", SettingFragment.class.getName());
        // Attaches an empty extras bundle alongside the class name.
        intent.putExtras(new Bundle());
        // Request code 1017 reloads the user on RESULT_OK.
        startActivityForResult(intent, 1017, HORIZONTAL);
    }

    @OnClick(R.id.image_head)
    public void clickHead(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_touxiang");
        // A logged-out user tapping the head goes through the login flow instead of the profile
        // editor.
        if (mLoginModel.getUid() != 0) {
            startActivityForResult(ActivityHelper.createIntent(getActivity(), PersonCenterInfoEditFragment.class
                    .getName()), 1013, HORIZONTAL);
        } else {
            clickLogin();
        }
    }

    @OnClick(R.id.layout_login)
    public void clickLogin() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_denglu");
        // Request code 1003 has no case in onActivityResult, so the screen refreshes after login
        // through the LoginEvent handler or onResume's uid check.
        startActivityForResult(ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class.getName()),
                1003, HORIZONTAL);
    }

    @OnClick(R.id.layout_recommend)
    public void onClickRecommend(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_tuijian");
        startActivity(ActivityHelper.createSinaIntent(getActivity(), RecommendFriendFragment.class
                .getName(), null), HORIZONTAL);
    }

    @OnClick(R.id.layout_idea)
    public void onClickIdea(View view) {
        U.o(this, "gerenzhongxin_tiyijian");
        startActivity(ActivityHelper.createSinaIntent(getActivity(), PersonAdviseFragment.class
                .getName(), null), HORIZONTAL);
    }

    @OnClick(R.id.layout_my_ask_price)
    public void clickMyAskPrice(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_xunjiajilu");
        startActivity(ActivityHelper.createIntent(getActivity(), PersonMyAskPriceFragment
                .class.getName()), HORIZONTAL);
    }

    @OnClick(R.id.layout_my_history)
    public void clickMyHistory(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_liulanjilu");
        startActivity(ActivityHelper.createIntent(getActivity(), MyBrowseHistoryFragment.class
                .getName()), HORIZONTAL);
    }

    @OnClick(R.id.layout_my_collect)
    public void clickMyCollect(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_wodeshoucang");
        // Reads the uid from the preferences, not from mLoginModel. After login, request 1022
        // continues straight on to the collection screen.
        if (LoginPreferences.getInstance(getActivity()).getUid() == 0) {
            startActivityForResult(ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class
                            .getName()), 1022,
                    HORIZONTAL);
        } else {
            // Hides the new-message badge before opening, and again when result 1028 returns.
            mViewMyCollect.setNewMessageVisible(View.GONE);
            startActivityForResult(ActivityHelper.createIntent(getActivity(), PersonMyCollectFragment
                    .class.getName()), 1028, HORIZONTAL);
        }
    }

    @OnClick(R.id.layout_my_lot_number)
    public void clickMyLotNumber(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_yaohaojilu");
        // Clears the stored flag as well as the dot, so onResume does not show the dot again on
        // return.
        mPushPreferences.setLotPushNew(false);
        mImageRed.setVisibility(View.GONE);
        startActivity(ActivityHelper.createIntent(getActivity(), MyLotNumberFragment.class
                .getName()), HORIZONTAL);
    }

    @OnClick(R.id.layout_sign_coin)
    public void clickSign(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        U.o(this, "gerenzhongxin_qiandao");
        // There are three outcomes: already signed shows a message, logged out opens login
        // (request 1024), and logged in submits the sign.
        if (!mViewSign.isSign()) {
            if (LoginPreferences.getInstance(getActivity()).getUid() == 0) {
                startActivityForResult(ActivityHelper.createSinaIntent(getActivity(), LoginFragment.class
                                .getName()), 1024,
                        HORIZONTAL);
            } else {
                // The connection is checked before the progress bar is shown, so a dropped network
                // leaves the sign view unchanged.
                if (!NetUtils.checkConnection(getActivity())) {
                    show(getString(R.string.text_net_connect_error));
                    return;
                }
                // True shows the progress bar and hides the sign view until the response callback
                // restores them.
                updateSignView(true);
                httpGetCoin(2);
            }
        } else {
            show(getString(R.string.text_person_center_sign_get_xcar_coin_already));
        }
    }

    /**
     * Animates the given coin view, which fillGetCoin passes as mImageCoinAnim, from the sign
     * view's position into the centre of mImageCoinAnimLast, scaling it from 1 to 3. The end then
     * swaps in the static coin and starts the star blinks. lock() here is paired with unlock() at
     * the end of the fly-out.
     */
    public void startSignAnim(final View view) {
        setViewVisible(view, View.VISIBLE);
        isAnimRunning = true;
        fadeGone(true, mLayoutGetCoinSuc);
        lock();
        fadeGone(true, mImageCoinLight);
        final int[] viewTop = new int[2];
        // The start point is the sign view's window position, captured before layout changes.
        mViewSign.getLocationInWindow(viewTop);
        // Left, top, width and height of mImageCoinAnimLast are read in a pre-draw pass so they
        // reflect the layout after the overlay became visible. The listener removes itself so the
        // animation is built once.
        mImageCoinAnimLast.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mImageCoinAnimLast.getViewTreeObserver().removeOnPreDrawListener(this);
                mAnimLeft = mImageCoinAnimLast.getLeft();
                mAnimTop = mImageCoinAnimLast.getTop();
                final int width = mImageCoinAnimLast.getWidth();
                final int height = mImageCoinAnimLast.getHeight();
                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1F, 3F);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1F, 3F);
                // The end x centres the unscaled view on the target. For example, left 300, target
                // width 100 and view width 60 give 300 + 50 - 30 = 320. view.getWidth() / 2 is
                // integer division.
                PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("x", viewTop[0], mAnimLeft
                        + width / 2F - view.getWidth() / 2);
                PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("y",
                        viewTop[1] - stateBarHeight, mAnimTop + height / 2F - view.getHeight() / 2);
                mAnimator3 = ObjectAnimator.ofPropertyValuesHolder(view, p1, p2, p3, p4).setDuration(
                        SIGN_COIN_ANIM_DURATION);
                mAnimator3.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        //do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Animator cancel also fires onAnimationEnd after onAnimationCancel has
                        // nulled the field. This check keeps a cancel, as in onDestroyView, from
                        // continuing the chain.
                        if (mAnimator3 == null)
                            return;
                        setViewVisible(mImageCoinAnimLast, View.VISIBLE);
                        setViewVisible(view, View.GONE);
                        // Resizes the hidden moving view to the target's measured size; the
                        // fly-out later divides these params by 3. The cast requires the view's
                        // parent to be a RelativeLayout.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        view.setLayoutParams(params);
                        fadeGone(true, mImageCoinSuc);
                        startStarFrameAnim();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        mAnimator3 = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        //do nothing
                    }
                });
                mAnimator3.start();
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * view控制是否显示
     *
     * @param view       想要隐藏/现实的view
     * @param visibility 显示/隐藏
     */
    @Override
    public void setViewVisible(View view, int visibility) {
        // Skips null views and does nothing when the visibility already matches.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Reverses the fly-in: the coin moves from mImageCoinAnimLast's position toward the coin
     * counter while shrinking to a third. Its start fades out the light and success images. Its
     * end hides the overlay, clears isAnimRunning, unlocks, and counts the 10 coins from the sign
     * view into the counter.
     */
    public void startSignCloseAnim(final View view) {
        fadeGone(true, mImageCoinLight);
        final int[] coinTop = new int[2];
        // The end point is the coin counter's window position.
        mViewCoin.getLocationInWindow(coinTop);
        mImageCoinAnimLast.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mImageCoinAnimLast.getViewTreeObserver().removeOnPreDrawListener(this);
                mAnimLeft = mImageCoinAnimLast.getLeft();
                mAnimTop = mImageCoinAnimLast.getTop();
                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1F, 1F / 3);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1F, 1F / 3);
                // The end x is offset by a third of the view's width. For example, counter x 40
                // and view width 150 give 40 - 50 = -10.
                PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("x", mAnimLeft, coinTop[0]
                        - view.getWidth() / 3);
                PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("y", mAnimTop, coinTop[1]
                        - stateBarHeight - view.getHeight() / 3);
                mAnimator4 = ObjectAnimator.ofPropertyValuesHolder(view, p1, p2, p3, p4).setDuration(
                        SIGN_COIN_ANIM_DURATION);
                mAnimator4.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Same null guard as the fly-in, so a cancelled fly-out does not change
                        // visibility.
                        if (mAnimator4 == null)
                            return;
                        fadeGone(false, mImageCoinLight);
                        fadeGone(false, mImageCoinSuc);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (mAnimator4 == null)
                            return;
                        setViewVisible(view, View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // Integer division, so 100 pixels becomes 33. This undoes the fly-in's
                        // resize only approximately.
                        params.width /= 3;
                        params.height /= 3;
                        view.setLayoutParams(params);
                        setViewVisible(mLayoutGetCoinSuc, View.GONE);
                        // The flag is cleared and the screen unlocked before the count animations
                        // start, so back presses work again during the 1000 ms count.
                        isAnimRunning = false;
                        unlock();
                        // The counter rises by 10 while the sign view drops by 10, both over the
                        // same duration.
                        mViewCoin.addCount(SIGN_COIN_ADD_COUNT, SIGN_COIN_COUNT_ADD_ANIM_DURATION);
                        mViewSign.subCount(SIGN_COIN_ADD_COUNT, SIGN_COIN_COUNT_ADD_ANIM_DURATION);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        mAnimator4 = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        //do nothing
                    }
                });
                mAnimator4.start();
                return true;
            }
        });
    }

    /**
     * Runs one fade step of the first star and chains to the next: show, then hide, then star 2's
     * show.
     */
    private void startStar1Anim(boolean show) {
        // Cancels any step still running; its cancel callback nulls the field before the new
        // animator is assigned.
        if (mAnimator1 != null)
            mAnimator1.cancel();
        // The seventh call resets the counter and ends this star's part of the cycle.
        if (mStar1AnimCount >= SIGN_COIN_STAR_ANIM_MAX_COUNT) {
            mStar1AnimCount = 0;
            return;
        }
        mStar1AnimCount++;
        // animViewVisible and animViewGone return null when the star is already in the target
        // state. No listener then runs, and the chain stops at that step.
        if (show) {
            //动画显示
            mAnimator1 = animViewVisible(mImageCoinStar, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    if (mAnimator1 == null) {
                        return;
                    }
                    // Restores full alpha and sets visibility explicitly, so the next fade starts
                    // from a known state.
                    ViewHelper.setAlpha(mImageCoinStar, 1F);
                    mImageCoinStar.setVisibility(View.VISIBLE);
                    startStar1Anim(false);
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    mAnimator1 = null;
                }
            });
        } else {
            //动画隐藏
            mAnimator1 = animViewGone(mImageCoinStar, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    if (mAnimator1 == null) {
                        return;
                    }
                    ViewHelper.setAlpha(mImageCoinStar, 1F);
                    mImageCoinStar.setVisibility(View.GONE);
                    startStar2Anim(true);
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    mAnimator1 = null;
                }
            });
        }
    }

    /**
     * Mirrors startStar1Anim for the second star; after hiding it either hands back to star 1 or
     * ends the cycle.
     */
    private void startStar2Anim(boolean show) {
        if (mAnimator2 != null)
            mAnimator2.cancel();
        if (mStar2AnimCount >= SIGN_COIN_STAR_ANIM_MAX_COUNT) {
            mStar2AnimCount = 0;
            return;
        }
        mStar2AnimCount++;
        if (show) {
            //动画显示
            mAnimator2 = animViewVisible(mImageCoinStar2, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    if (mAnimator2 == null) {
                        return;
                    }
                    ViewHelper.setAlpha(mImageCoinStar2, 1F);
                    mImageCoinStar2.setVisibility(View.VISIBLE);
                    startStar2Anim(false);
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    mAnimator2 = null;
                }
            });
        } else {
            //动画隐藏
            mAnimator2 = animViewGone(mImageCoinStar2, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    if (mAnimator2 == null) {
                        return;
                    }
                    ViewHelper.setAlpha(mImageCoinStar2, 1F);
                    mImageCoinStar2.setVisibility(View.GONE);
                    // Star 2 reaches 6 only on its third hide, the last step. Trace: star 1 steps
                    // 1–2, star 2 steps 1–2, and so on until star 2's sixth step.
                    if (mStar2AnimCount == SIGN_COIN_STAR_ANIM_MAX_COUNT) {
                        mStar1AnimCount = 0;
                        mStar2AnimCount = 0;
                        setViewVisible(mImageCoinAnim, View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the static coin in the layout, so the
                        // fly-out's pre-draw can still read its left and top.
                        setViewVisible(mImageCoinAnimLast, View.INVISIBLE);
                        startSignCloseAnim(mImageCoinAnim);
                    } else {
                        startStar1Anim(true);
                    }
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    mAnimator2 = null;
                }
            });
        }
    }

    //使用库为nineoldandroid
    private ViewPropertyAnimator animViewVisible(final View view, AnimatorListenerAdapter listenerAdapter) {
        // Alpha is set to 0 before making the view visible, so it does not appear at full opacity
        // before the fade starts.
        if (view.getVisibility() == View.VISIBLE)
            return null;
        ViewHelper.setAlpha(view, 0);
        view.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(view);
        animator.alpha(1).setDuration(SIGN_COIN_STAR_ANIM_DURATION).setListener(listenerAdapter).start();
        return animator;
    }

    private ViewPropertyAnimator animViewGone(final View view, AnimatorListenerAdapter listener) {
        // Only a visible view is faded out; otherwise null is returned.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(view);
        animator.alpha(0).setDuration(SIGN_COIN_STAR_ANIM_DURATION).setListener(listener).start();
        return animator;
    }

    // 出现小星星动画
    private void startStarFrameAnim() {
        // Skips the blinks when the star views are not bound.
        if (mImageCoinStar == null || mImageCoinStar2 == null) {
            return;
        }
        startStar1Anim(true);
    }

    /**
     * 根据是否登录，更新控件显示
     */
    private void updateUser(boolean hasSign) {
        // hasSign controls whether the sign state and coin counter are reset from local data.
        // GetUserInfoCallBack passes false so the counter shown from the server's coin reply is
        // kept.
        if (mLoginModel.getUid() != 0) {
            setViewVisible(mLayoutLogin, View.GONE);
            setViewVisible(mImageHeadNoLogin, View.GONE);
            setViewVisible(mTextUserName, View.VISIBLE);
            setViewVisible(mLayoutEdit, View.VISIBLE);
            setViewVisible(mImageHead, View.VISIBLE);
            mTextUserName.setText(mLoginModel.getUserName());
            // An empty head URL or one containing "default" loads the bundled head drawable. Any
            // other URL is loaded with the same drawable as placeholder and error image. Every
            // load is tagged with the activity so onDestroyView can cancel it.
            if (TextUtils.isEmpty(mLoginModel.getHeadImage())) {
                Picasso.with(getActivity()).load(R.drawable.ic_person_head_man)
                        .tag(getActivity()).into(mTarget);
            } else {
                if (!mLoginModel.getHeadImage().contains("default")) {
                    Picasso.with(getActivity()).load(mLoginModel.getHeadImage())
                            .placeholder(R.drawable.ic_person_head_man)
                            .error(R.drawable.ic_person_head_man).tag(getActivity()).into(mTarget);
                } else {
                    Picasso.with(getActivity()).load(R.drawable.ic_person_head_man)
                            .tag(getActivity()).into(mTarget);
                }
            }
            if (hasSign) {
                setSignState(isUserSign());
                setViewVisible(mViewCoin, View.VISIBLE);
                mViewCoin.setCurrentCoinCount(mLoginModel.getCredits());
            }
        } else {
            // The logged-out branch sets the background to a solid colour and resets the sign view
            // to unsigned with 10 pending coins.
            mLayoutLogin.setVisibility(View.VISIBLE);
            mTextUserName.setVisibility(View.GONE);
            mLayoutEdit.setVisibility(View.GONE);
            mImageHeadNoLogin.setVisibility(View.VISIBLE);
            mImageHead.setVisibility(View.GONE);
            mImageBackGround.setBackgroundResource(R.color.bg_color_title_blue);
            setViewVisible(mViewCoin, View.GONE);
            setSignState(false);
        }
    }

    @Override public void onDestroyView() {
        // Cancels the head loads tagged with this activity, so mTarget receives no further
        // callbacks from them.
        Picasso.with(getActivity()).cancelTag(getActivity());
        // Each cancel triggers the listener that nulls its field, so the matching end callbacks
        // return early and the chain stops.
        if (mAnimator1 != null)
            mAnimator1.cancel();
        if (mAnimator2 != null)
            mAnimator2.cancel();
        if (mAnimator3 != null)
            mAnimator3.cancel();
        if (mAnimator4 != null)
            mAnimator4.cancel();
        // Uses this fragment as the tag, matching the executeRequest calls below.
        cancelAllRequests(this);
        BusProvider.getInstance().unregister(this);
        if (mViewCoin != null)
            mViewCoin.cancelCountAnim();
        if (mViewSign != null)
            mViewSign.cancelCountAnim();
        if (mJobManager != null)
            mJobManager.stop();
        super.onDestroyView();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 调整Fragment状态
        if (resultCode == Activity.RESULT_OK) {
            // Results 1017 and 1013 reload the stored user. Result 1024, a login started from the
            // sign button, submits the sign at once. Result 1022, a login started from the
            // collection button, opens the collection screen.
            switch (requestCode) {
                case 1017:
                    mLoginPreferences = LoginPreferences.getInstance(getActivity());
                    mLoginModel = mLoginPreferences.get();
                    updateUser(true);
                    break;
                case 1013:
                    mLoginPreferences = LoginPreferences.getInstance(getActivity());
                    mLoginModel = mLoginPreferences.get();
                    updateUser(true);
                    break;
                case 1024:
                    updateSignView(true);
                    httpGetCoin(2);
                    break;
                case 1022://登陆我的收藏返回
                    mViewMyCollect.setNewMessageVisible(View.GONE);
                    startActivityForResult(ActivityHelper.createIntent(getActivity(), PersonMyCollectFragment
                            .class.getName()), 1028, HORIZONTAL);
                    break;
            }
        }
        // Runs for any result code, so the badge is hidden however the collection screen closes.
        if (requestCode == 1028) {//我的收藏返回隐藏气泡
            mViewMyCollect.setNewMessageVisible(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (null == event) {
            return;
        }

        switch (event.action) {
            case LoginEvent.ACTION_LOGIN:
                mLoginPreferences = LoginPreferences.getInstance(getActivity());
                mLoginModel = mLoginPreferences.get();
                mImageHead.setImageResource(R.drawable.ic_person_head_man);
                updateUser(true);
                if (mLoginPreferences.checkLogin())
                    httpGetCoin(1);
                httpGetUserInfo();
                break;
            case LoginEvent.ACTION_UPDATE_HEAD:
                mLoginPreferences = LoginPreferences.getInstance(getActivity());
                mLoginModel = mLoginPreferences.get();
                updateUser(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JPushEvent event) {
        // The log is written before the null check, so it records every delivery.
        Logger.d(TAG, "个人中心收到摇号push");
        if (null == event) {
            return;
        }
        if (mPushPreferences != null) {
            mImageRed.setVisibility(mPushPreferences.isLotHaveNew() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returning true while the sign animation runs keeps a back press from leaving mid-sequence.
     */
    @Override public boolean onBackPressed() {
        if (isAnimRunning) {
            return true;
        }
        return false;
    }

    /**
     * 获取签到状态
     */
    private void httpGetCoin( final int action) {

        if (mGetCoinRequest != null && !mGetCoinRequest.isCanceled()) {
            mGetCoinRequest.cancel();
        }

        mGetCoinRequest = new PrivacyRequest<CoinDailyModel>(Request.Method.GET,
                                                             RequestPolicy.DEFAULT,
                                                             buildGetCoinUrl(action),
                                                             CoinDailyModel.class,
                                                             new CallBack<CoinDailyModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateSignView(false);
                show(error);
            }

            @Override
            public void onResponse(CoinDailyModel response) {
                switch (action) {
                    case 1:
                        //获取状态成功
                        setSignState(response.isAlreadyGetCoin());
                        // Stores the server's credits under the current uid, and today's sign flag
                        // in UserSignPreferences.
                        mLoginPreferences.setCredits(response.getCredits(), mLoginModel.getUid());
                        saveSignState(response.isAlreadyGetCoin());
                        mViewCoin.setCurrentCoinCount(response.getCredits());
                        break;
                    case 2:
                        // 签到请求返回
                        fillGetCoin(response);
                        break;
                }
            }
        });
        // Responses are never cached, so each call reflects the server's current sign state.
        mGetCoinRequest.setShouldCache(false);
        mGetCoinRequest.needCookie();
        executeRequest(mGetCoinRequest, this);
    }

    /**
     * 读取本地保存的用户签到数据
     *
     * @return true 当今天已经签过到, false 没有签到
     */
    private boolean isUserSign() {
        // Sign state is stored per uid and per day from DateUtil.getNowDay, so a new day or
        // another user reads a separate entry.
        UserSignPreferences userSignPreferences = UserSignPreferences.getInstance(getActivity(),
                                                                                  mLoginModel.getUid());
        return userSignPreferences.isSign(DateUtil.getNowDay());
    }

    /**
     * 在本地保存用户签到数据
     *
     * @param state true 签到成功, false 签到失败
     */
    private void saveSignState(boolean state) {
        UserSignPreferences userSignPreferences = UserSignPreferences.getInstance(getActivity(),
                                                                                  mLoginModel.getUid());
        userSignPreferences.setSignState(state, DateUtil.getNowDay());
    }

    /**
     * 填充签到返回数据
     *
     * @param response response
     */
    private void fillGetCoin(CoinDailyModel response) {
        // The progress bar is swapped back for the sign view before any branch runs.
        updateSignView(false);
        // Only status 1 is parsed further; any other status shows the server message. Sign state 1
        // is a new sign, 2 is already signed, and any other value is a failure.
        if (response.getStatus() == 1) {
            //签到成功 1 已签过 2
            if (response.getSignState() == 1) {
                updateSignView(false);
                // The counter is set 10 below the server total so the end of the fly-out adds it
                // back. For example, 120 credits shows 110 and then counts up to 120. With 10 or
                // fewer credits the counter is left unchanged.
                if (response.getCredits() - SIGN_COIN_ADD_COUNT > 0) {
                    mViewCoin.setCurrentCoinCount(response.getCredits() - SIGN_COIN_ADD_COUNT);
                }
                // Animation starts only after the progress bar is gone; the sign view's 10 pending
                // coins are subtracted when the fly-out ends.
                startSignAnim(mImageCoinAnim);
                saveSignState(true);
            } else if (response.getSignState() == 2) {
                //已经签过了
                saveSignState(true);
                setSignState(true);
                mViewCoin.setCurrentCoinCount(response.getCredits());
                show(getString(R.string.text_person_center_sign_get_xcar_coin_already));
            } else {
                mViewCoin.setCurrentCoinCount(response.getCredits());
                show(getString(R.string.text_person_center_sign_get_xcar_coin_fail));
            }
            // Saves the server's credits for every status-1 reply, whatever the sign state.
            mLoginPreferences.setCredits(response.getCredits(), mLoginModel.getUid());
        } else {
            show(response.getMsg());
        }
    }

    /**
     * 签到状态更新界面
     *
     * @param refreshEnd true 显示加载进度, false 显示签到控件
     */
    private void updateSignView(boolean refreshEnd) {
        // True shows the progress bar and hides the sign view; false does the reverse.
        if (refreshEnd) {
            fadeGone(true, mProgressSmall);
            fadeGone(false, mViewSign);
        } else {
            fadeGone(false, mProgressSmall);
            fadeGone(true, mViewSign);
        }
    }

    private String buildGetCoinUrl( int action) {
        // Fills the URL template with the uid and the action code, 1 or 2.
        return String.format(Apis.URL_GET_RICE_DIAILY, mLoginModel.getUid(), action);
    }

    /**
     * 获取个人信息
     */
    private void httpGetUserInfo() {
        executeRequest(buildGetUserInfoRequest(), this);
    }

    /**
     * 账户信息URL
     */
    private String buildUrl() {
        // The template takes the uid in two places.
        return String.format(Apis.URL_GET_USER_INFO, mLoginModel.getUid(), mLoginModel.getUid());
    }

    private Request buildGetUserInfoRequest() {
        // Cancels a still-pending user-info request so only the newest reply is delivered.
        if (mGetUserInfoRequest != null && !mGetUserInfoRequest.isCanceled()) {
            mGetUserInfoRequest.cancel();
        }

        mGetUserInfoRequest =
                new PrivacyRequest<LoginModel>(Request.Method.GET, RequestPolicy.DEFAULT, buildUrl(),
                        LoginModel.class, new GetUserInfoCallBack());
        mGetUserInfoRequest.setShouldCache(false);
        return mGetUserInfoRequest;
    }


    /**
     * Always stores the server's disturb setting, name and head URL. Only when the name or head
     * differs from the current model are the fields copied in and the header redrawn, with false
     * so the sign state and coins stay as they are.
     */
    private class GetUserInfoCallBack implements CallBack<LoginModel> {

        @Override
        public void onResponse(LoginModel mLoginModel) {
            // The parameter shadows the field; the current model is reached through
            // PersonalCenterFragment.this.
            if (mLoginModel == null) {
                return;
            }
            mLoginPreferences.setDisturb(mLoginModel.getDisturb());
            boolean change = !PersonalCenterFragment.this.mLoginModel.getUserName().equals(mLoginModel.getUserName())
                    || !PersonalCenterFragment.this.mLoginModel.getHeadImage().equals(mLoginModel.getHeadImage());
            mLoginPreferences.setUserName(mLoginModel.getUserName());
            mLoginPreferences.setImageUrl(mLoginModel.getHeadImage());
            if(change) {
                PersonalCenterFragment.this.mLoginModel.setUserName(mLoginModel.getUserName());
                PersonalCenterFragment.this.mLoginModel.setSex(mLoginModel.getSex());
                PersonalCenterFragment.this.mLoginModel.setLevel(mLoginModel.getLevel());
                PersonalCenterFragment.this.mLoginModel.setRegisterTime(mLoginModel.getRegisterTime());
                PersonalCenterFragment.this.mLoginModel.setCredits(mLoginModel.getCredits());
                PersonalCenterFragment.this.mLoginModel.setHeadImage(mLoginModel.getHeadImage());
                updateUser(false);
            }
        }

        /**
         * Errors are ignored, so the screen keeps showing the locally stored user.
         */
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * Posted on the bus to notify this screen; action selects between a full reload after login
     * and a reload after a head change.
     */
    public static class LoginEvent {
        int action;
        public static final int ACTION_LOGIN      = 1;
        public static final int ACTION_UPDATE_HEAD = 2;

        public LoginEvent(int action) {
            this.action = action;
        }
    }

}
