/*
 * Drives a family detail screen: it binds the views, shows a loaded Family, and turns taps into
 * presenter or router calls. The lifecycle hooks run in this order: getPresenter creates the
 * presenter and image loader, onCreateContent inflates the layout and hands the screen's parameter
 * string to the presenter as the family id, addViewAction wires the listeners, and onAfterCreate
 * attaches the members adapter. Loading starts in onResume and on pull-to-refresh through
 * presenter.loadFamily, and the presenter reports back through the FamilyDetailView callbacks such
 * as showFamily, onSignIn and onMemberGroup. Most click handlers read the presenter's cached
 * Family, which stays null until the first load succeeds.
 */
package bzq.vnui.pccnth.detail;

import app.family2.FamilyDetailPresenter;
import app.family2.FamilyDetailView;
import app.family2.FamilyMembersAdapter;

import app.ui.ConfirmDialogListener;
import app.ui.NormalClickListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bzq.vnui.pccnth.R;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.GeneralDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.views.LevelView;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cutout.CutoutHelper;
import cutout.CutoutManager;

import guide.GuideViewItem;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyDetailWidget extends BaseWidget implements FamilyDetailView {

	/**
	 * Created lazily and reused by getPresenter, which is also where the members adapter gets the
	 * instance it is built with. It owns the cached Family that the click handlers read.
	 */
	public FamilyDetailPresenter presenter;
	public ImagePresenter imageLoader;

	public View titleLayout;
	public ImageView backButton;
	public ImageView moreButton;
	public RecyclerView membersRecyclerView;
	public ImageView coverImage;
	public LevelView familyLevelView;
	public ProgressBar levelProgressBar;

	public ImageView patriarchAvatar;
	public ImageView patriarchNobleIcon;
	public AnsenTextView patriarchAgeText;

	public TextView dailyBonusText;

	public NestedScrollView scrollView;

	public FamilyMembersAdapter membersAdapter;
	public GuideBuilder guideBuilder;

	/**
	 * Scroll distance in pixels for the title bar. The bar stays hidden up to half of this
	 * distance, and its white background becomes fully opaque at the full distance.
	 */
	public int scrollThreshold = DisplayHelper.dp2px(240);
	public SVGAImageView tagSvgaView;

	//修改家族相关
	public int updateRequestCode = 21;
	/**
	 * When an activity started with this code returns RESULT_OK, onActivityResult closes this
	 * screen.
	 */
	public int finishRequestCode = 22;
	/**
	 * Passed to loadFamily by onResume and onRefresh. It is true only until the first onResume has
	 * issued its load.
	 */
	public boolean firstLoad = true;
	/**
	 * Anchor view for the one-time create-voice-room guide, and also the button that starts room
	 * creation.
	 */
	public ImageView lantaRenGuideIcon;

	{
		// Dialog listener that is built but never kept
		new GeneralDialog.GeneralDialogListener() {
			@Override
			public void onConfirm(String type, String value) {
				if (!TextUtils.equals(type, "family_dissolve") && "exit".equals(type)) {
					presenter.exitFamily();
				}
			}

			@Override
			public void onCancel(String type) {
			}

			@Override
			public void onDismiss(String type) {
			}
		};
	}

	public FamilyDetailWidget(Context context) {
		super(context);
	}

	public FamilyDetailWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FamilyDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onPlaceholder() {

	}

	@Override
	public void onCreateContent() {
		// The layout must be inflated before any findViewById below. setFamilyId needs the
		// presenter that getPresenter must already have created.
		loadLayout(R.layout.widget_family_detail_ppzi);

		String params = getParamStr();
		presenter.setFamilyId(params);

		titleLayout = findViewById(R.id.rl_title);
		tagSvgaView = findViewById(R.id.svga_tag);
		scrollView = findViewById(R.id.scrollview);
		membersRecyclerView = findViewById(R.id.recyclerview_members);
		dailyBonusText = findViewById(R.id.tv_daily_bonus);
		coverImage = findViewById(R.id.iv_family_cover);
		familyLevelView = findViewById(R.id.iv_family_level);
		patriarchNobleIcon = findViewById(R.id.iv_patriarch_noble);
		patriarchAgeText = findViewById(R.id.tv_patriarch_age);
		patriarchAvatar = findViewById(R.id.iv_patriarch_avatar);
		moreButton = findViewById(R.id.iv_more);
		levelProgressBar = findViewById(R.id.pb_level);
		backButton = findViewById(R.id.iv_back);
		lantaRenGuideIcon = findViewById(R.id.iv_voice_room_guide);
		// This field is not declared in this class, so it comes from BaseWidget. addViewAction and
		// requestDataFinish both use it.
		smartRefreshLayout = findViewById(R.id.refreshLayout);

		// Pull-to-refresh only, with no paging. The refresh calls onRefresh and ends in
		// requestDataFinish.
		smartRefreshLayout.setEnableRefresh(true);
		smartRefreshLayout.setEnableLoadMore(false);

		CutoutManager.getInstance().checkCutout(getActivity(), cutoutListener);
	}

	/**
	 * Starts both buttons at a 30dp top margin. With a cutout, only the first rect in the list is
	 * used, because the loop breaks after one pass. The margin becomes that rect's bottom plus
	 * 5dp, or 30dp plus 5dp when the bottom is 0. For example, bottom = 80px gives 80 + dp2px(5).
	 * If the first rect is null, the 30dp defaults are applied.
	 */
	public CutoutHelper.CutoutListener cutoutListener = new CutoutHelper.CutoutListener() {
		@Override
		public void onCutout(CutoutHelper.CutoutInfo cutoutInfo) {
			RelativeLayout.LayoutParams moreButtonParams = (RelativeLayout.LayoutParams) moreButton.getLayoutParams();
			RelativeLayout.LayoutParams backButtonParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
			moreButtonParams.topMargin = DisplayHelper.dp2px(30);
			backButtonParams.topMargin = DisplayHelper.dp2px(30);
			if (cutoutInfo.hasCutout) {
				for (Rect rect : cutoutInfo.rects) {
					if (rect != null) {
						moreButtonParams.topMargin = (rect.bottom == 0 ? DisplayHelper.dp2px(30) : rect.bottom) + DisplayHelper.dp2px(5);
						backButtonParams.topMargin = (rect.bottom == 0 ? DisplayHelper.dp2px(30) : rect.bottom) + DisplayHelper.dp2px(5);
					}

					moreButton.setLayoutParams(moreButtonParams);
					backButton.setLayoutParams(backButtonParams);
					break;
				}
			} else {
				moreButtonParams.topMargin = DisplayHelper.dp2px(30);
				backButtonParams.topMargin = DisplayHelper.dp2px(30);
				moreButton.setLayoutParams(moreButtonParams);
				backButton.setLayoutParams(backButtonParams);
			}
		}
	};

	@Override
	public void addViewAction() {
		scrollView.setOnScrollChangeListener(scrollListener);

		setViewOnClick(R.id.iv_back, clickListener);
		setViewOnClick(R.id.iv_more, clickListener);
		setViewOnClick(R.id.iv_members_right, clickListener);
		setViewOnClick(R.id.rl_members_container, clickListener);
		setViewOnClick(R.id.ll_announcement, clickListener);
		setViewOnClick(R.id.tv_chat, clickListener);
		setViewOnClick(R.id.rl_patriarch, clickListener);
		setViewOnClick(R.id.tv_daily_bonus, clickListener);
		setViewOnClick(R.id.tv_apply, clickListener);
		setViewOnClick(R.id.tv_share, clickListener);
		setViewOnClick(R.id.iv_family_doubt, clickListener);
		setViewOnClick(R.id.all_tourist, clickListener);
		setViewOnClick(R.id.iv_voice_room_guide, clickListener);
		setViewOnClick(R.id.rl_voice_room, clickListener);
		smartRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		// The presenter survives repeated calls, but a new ImagePresenter replaces imageLoader on
		// every call.
		if (presenter == null) {
			presenter = new FamilyDetailPresenter(this);
		}
		imageLoader = new ImagePresenter(-1);
		return presenter;
	}

	@Override
	public void onAfterCreate() {
		super.onAfterCreate();

		// Horizontal member strip. showFamily later calls notifyDataSetChanged on this adapter
		// once the presenter's data has been refreshed.
		membersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		membersRecyclerView.setAdapter(membersAdapter = new FamilyMembersAdapter(presenter));
	}

	@Override
	public void showFamily(Family family, boolean skipGuide) {
		if (family.isFamilyDissolution()) {
			showDissolvedDialog(family.getStatus_text());
			return;
		}
		setVisibility(R.id.root_view, View.VISIBLE);
		imageLoader.loadImageSimple(family.getAvatar_url(), coverImage);
		setText(R.id.tv_family_name, family.getName());
		setText(R.id.tv_family_id, "ID:" + family.getId());

		setText(R.id.tv_week_rank, family.getWeek_rank());
		setText(R.id.tv_rank, family.getRank());
		setText(R.id.tv_active, family.getActive_score_text());

		// getPatriarch_info() is dereferenced many times here, so the presenter must deliver a
		// patriarch for every family that is not dissolved.
		setText(R.id.tv_patriarch_name, family.getPatriarch_info().getNickname());
		setText(R.id.tv_patriarch_age, family.getPatriarch_info().getAge());
		setText(R.id.tv_announcement, family.getPatriarch_info().getDescription());

		// The age is written both by id and through the cached view. The selected state reflects
		// the patriarch's gender flag.
		setText(patriarchAgeText, family.getPatriarch_info().getAge());
		patriarchAgeText.setSelected(family.getPatriarch_info().isMan(), true);
		setVisibility(R.id.tv_patriarch_age, View.VISIBLE);

		// The label uses getUser_num() rather than the size of the members list. It is only
		// updated when the members list is non-null.
		if (family.getMembers() != null) {
			setText(R.id.tv_family_members, String.format("家族成员(%d)", family.getUser_num()));
		}

		if (family.getPatriarch_info().isNoble()) {
			// Prefers the SVGA noble icon URL and falls back to the static icon URL when the SVGA
			// one is empty. Non-noble patriarchs leave whatever image was set before.
			imageLoader.loadImageSimple(TextUtils.isEmpty(family.getPatriarch_info().getNoble_icon_svga_url()) ? family.getPatriarch_info().getNoble_icon_url() : family.getPatriarch_info().getNoble_icon_svga_url(), patriarchNobleIcon);
		}

		familyLevelView.setLevel(family.getLevel_info());

		imageLoader.loadImageSimple(family.getPatriarch_info().getAvatar_url(), patriarchAvatar);

		// The member row is shown only when the presenter's member list has at least one entry.
		setVisibility(R.id.rl_members_container, presenter.getMembers4().size() > 0);

		membersAdapter.notifyDataSetChanged();

		setVisibility(dailyBonusText, family.isInFamily());
		setDailyBonusw(family.isSign_in());

		// The announcement block is hidden only when it is empty and the viewer is not the
		// patriarch. A patriarch always sees it, with placeholder text when it is empty, plus an
		// edit arrow.
		if (TextUtils.isEmpty(family.getDescriptions()) && !family.isPatriarch()) {
			setVisibility(R.id.ll_announcement, View.GONE);
			setVisibility(R.id.tv_announcement_title, View.GONE);
		} else {
			setText(R.id.tv_announcement, TextUtils.isEmpty(family.getDescriptions()) ? "未设置" : family.getDescriptions());
			setVisibility(R.id.iv_announcement_right, presenter.getFamily().isPatriarch());
			setVisibility(R.id.ll_announcement, View.VISIBLE);
			setVisibility(R.id.tv_announcement_title, View.VISIBLE);
		}

		// Tourist mode applies only when the family marks the viewer as a tourist and the
		// presenter supports it. It then shows the tourist entry and hides the management and
		// detail arrows.
		if (family.isTourist() && presenter.isSupportFamilyTourist()) {
			setVisibility(R.id.all_tourist, View.VISIBLE);
			setVisibility(R.id.iv_more, View.GONE);
			setVisibility(R.id.iv_patriarch_right, View.GONE);
			setVisibility(R.id.iv_members_right, View.GONE);
		} else {
			setVisibility(R.id.all_tourist, View.GONE);
			setVisibility(R.id.iv_more, View.VISIBLE);
			setVisibility(R.id.iv_members_right, View.VISIBLE);
			setVisibility(R.id.iv_patriarch_right, View.VISIBLE);
		}

		setBottomButton(family);
		updateLevelProgress(family.getLevel_info());
		if (!skipGuide) {
			initLantaRenGuide(family);
		}
		FamilyLantaRenP voice_room = family.getVoice_room();
		// A voice room id of 0 counts as no room. When a room exists, the create-room guide icon
		// is hidden even if initLantaRenGuide just showed it.
		if (voice_room != null && voice_room.getId() != 0) {
			setVisibility(R.id.rl_voice_room, View.VISIBLE);
			setVisibility(R.id.iv_voice_room_guide, View.GONE);
			setVisibility(R.id.tv_is_private, voice_room.isIs_open());
			int iv_voice_room_avatar = R.id.iv_voice_room_avatar;
			if (findViewById(iv_voice_room_avatar) != null) {
				imageLoader.loadImageSimple(voice_room.getAvatar_url(), (ImageView) findViewById(iv_voice_room_avatar));
			}
			int iv_voice_room_status = R.id.iv_voice_room_status;
			if (findViewById(iv_voice_room_status) != null) {
				imageLoader.showResourceImage(R.mipmap.iocn_voice_room_status, (ImageView) findViewById(iv_voice_room_status));
			}
			setText(R.id.tv_voice_room_name, voice_room.getTheme());
			setText(R.id.tv_voice_room_content, voice_room.getDescription());
		} else {
			setVisibility(R.id.rl_voice_room, View.GONE);
		}

		TagInfo tagInfo = family.getTag();

		// The tag view is reset to INVISIBLE rather than GONE on each call, so it keeps its layout
		// space when there is no tag.
		int svga_tag = R.id.svga_tag;
		setVisibility(svga_tag, View.INVISIBLE);
		if (tagInfo != null) {
			setVisibility(svga_tag, View.VISIBLE);
			if (tagInfo.isSvga()) {
				tagSvgaView.applySource(tagInfo.getTag_url());
			} else {
				// Sizes for non-SVGA tags come from dimensions read off the URL and are treated as
				// dp. A 40x16 result becomes dp2px(40) by dp2px(16). Without a size, the view
				// keeps its current layout params.
				Size size = BaseUtil.getImageSizeByUrl(tagInfo.getTag_url());
				if (size != null) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagSvgaView.getLayoutParams();
					layoutParams.width = DisplayHelper.dp2px(size.getWidth());
					layoutParams.height = DisplayHelper.dp2px(size.getHeight());
					tagSvgaView.setLayoutParams(layoutParams);
				}
				displayImageWithCacheable(svga_tag, tagInfo.getTag_url(), -1);
			}
		}
	}

	/**
	 * Shows the create-room icon only when the family supports voice rooms and the user may create
	 * one. The highlight guide appears only while the per-user "step1" flag is still false.
	 */
	public final synchronized void initLantaRenGuide(Family family) {
		if (family == null) {
			return;
		}
		if (family.isIs_support_voice_room()) {
			if (family.isCan_create_voice_room()) {
				setVisibility(R.id.iv_voice_room_guide, View.VISIBLE);
				MLog.i("family_chat", "initLantaRen step1 ");

				if (!presenter.getBooleanByUser("step1")) {
					showLantaRenGuide(lantaRenGuideIcon);
				}
			} else {
				setVisibility(R.id.iv_voice_room_guide, View.GONE);
			}
		} else {
			setVisibility(R.id.iv_voice_room_guide, View.GONE);
		}
	}

	public synchronized void showLantaRenGuide(View anchor) {
		if (anchor == null) {
			return;
		}

		// The guide is built after the anchor's next layout pass via post, so the target has a
		// measured position. Dismissing it sets the "step1" flag, so it is not shown again.
		guideBuilder = new GuideBuilder(getActivity());
		anchor.post(new Runnable() {
			@Override
			public void run() {
				guideBuilder.addTarget(anchor, new GuideViewItem(R.layout.guide_switch_voice_room, R.id.iv_point));
				guideBuilder.setShape(HighlightType.NOLIGHT)
						.setOnDismissListener(new GuideView.GuideDismissListener() {
							@Override
							public void dismiss() {
								presenter.putBooleanByUser("step1", true);
							}
						});
				guideBuilder.showSingle();
			}
		});
	}

	/**
	 * Members get the bottom action bar. Non-members get only the apply button.
	 */
	private void setBottomButton(Family family) {
		if (family.isInFamily()) {
			setVisibility(R.id.ll_bottom, View.VISIBLE);
			setVisibility(R.id.tv_apply, View.GONE);
		} else {
			setVisibility(R.id.ll_bottom, View.GONE);
			setVisibility(R.id.tv_apply, View.VISIBLE);
		}
	}

	/**
	 * Swaps both the label and the background between the signed and unsigned states.
	 */
	public void setDailyBonusw(boolean isSign) {
		if (isSign) {
			dailyBonusText.setText("已签到");
			dailyBonusText.setBackgroundResource(R.mipmap.icon_family_daily_bonus_true_ogop);
		} else {
			dailyBonusText.setText("签到");
			dailyBonusText.setBackgroundResource(R.mipmap.icon_family_daily_bonus_false_hixw);
		}
	}

	/**
	 * Used for both dissolution and disband events. Confirming goes through confirmListener, which
	 * opens the main screen.
	 */
	public final void showDissolvedDialog(String statusText) {
		ConfirmDialog dialog = new ConfirmDialog(getContext(), statusText);
		dialog.setConfirmText(getString(R.string.got_it));
		dialog.setConfirmListener(confirmListener);
		dialog.show();
	}

	@Override
	public void onFamilyChanged(Family family) {
		refreshDelayed(200);
	}

	@Override
	public void onMemberGroup(MemberGroup group) {
		// A kick reloads the family with firstLoad false, a disband shows the dissolved dialog,
		// and a rename patches both the cached Family and the title. Other group events are
		// ignored.
		if (group.isKick()) {
			presenter.loadFamily(false);
		} else if (group.isDisband()) {
			showDissolvedDialog(group.getContent());
		} else if (group.isUpdateName()) {
			if (presenter.getFamily() != null) {
				presenter.getFamily().setName(group.getContent());
			}
			setText(R.id.tv_family_name, group.getContent());
		}
	}

	@Override
	public void onSignIn(Family family) {
		setDailyBonusw(true);
		updateLevelProgress(family.getLevel_info());
		setText(R.id.tv_active, family.getActive_score_text());
		EventBus.getDefault().post(BaseConst.EventBus.REFRESH_FAMILY_SING_IN);
	}

	@Override
	public void onFamilyExit() {
		// The family id string must parse as an int, or parseInt throws. The id is used to remove
		// the family's chat list entry before the list-changed event is posted.
		ChatListDM.deleteByUserId(Integer.parseInt(presenter.getFamilyId()));
		EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);

		presenter.getUser2().setFamily(null);
		presenter.getRouter().getRouter().openMain("");
	}

	public void refreshDelayed(long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.getRouter().getRouter().openMain("");
			}
		}, delayMillis);
	}

	public ConfirmDialogListener confirmListener = new ConfirmDialogListener() {
		@Override
		public void confirm(Dialog dialog) {
			presenter.getRouter().getRouter().openMain("");
		}
	};

	@Override
	public void requestDataFinish() {
		// Stops the pull-to-refresh spinner once a request ends, successful or not.
		super.requestDataFinish();
		if (smartRefreshLayout != null) {
			smartRefreshLayout.finishRefresh();
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		presenter.loadFamily(firstLoad);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the family, and only the first resume passes true.
		presenter.loadFamily(firstLoad);
		firstLoad = false;
	}

	public final void showMoreMenu() {
		Family family = presenter.getFamily();
		if (family == null) {
			return;
		}
		presenter.getRouter().getRouter().openFamilyManagement(presenter.getFamily());
	}

	public final void editAnnouncement() {
		Family family = presenter.getFamily();
		if (family == null) {
			return;
		}
		// The update type must be set on the Family before the update screen opens, and only the
		// patriarch can reach it.
		if (presenter.getFamily().isPatriarch()) {
			presenter.getFamily().setUpdate_type("update_desc");
			presenter.getRouter().getRouter().openFamilyUpdate(presenter.getFamily(), updateRequestCode);
		}
	}

	public NormalClickListener clickListener = new NormalClickListener() {
		@Override
		public void onNormalClick(View v) {
			// iv_more is checked in its own if, and it matches none of the else-if branches below,
			// so each click still runs exactly one action.
			if (v.getId() == R.id.iv_more) {
				showMoreMenu();
			}

			if (v.getId() == R.id.rl_voice_room) {
				if (presenter.getFamily() == null || presenter.getFamily().getVoice_room() == null) {
					return;
				}
				FamilyLantaRenP voice_room = presenter.getFamily().getVoice_room();
				if (!TextUtils.isEmpty(voice_room.getRedirect_url())) {
					presenter.getRouter().openUrl(voice_room.getRedirect_url());
				}
			} else if (v.getId() == R.id.iv_back) {
				finish();
			} else if (v.getId() == R.id.iv_members_right || v.getId() == R.id.rl_members_container) {
				if (presenter.getFamily() == null) {
					return;
				}
				if (presenter.getFamily().isInFamily()) {
					presenter.getRouter().getRouter().openFamilyMembers(presenter.getFamily());
				}
			} else if (v.getId() == R.id.tv_chat || v.getId() == R.id.all_tourist) {
				// When nothing has loaded yet, a bare Family carrying only the id parsed from the
				// presenter's id string is passed to enterFamily.
				Family family;
				if (presenter.getFamily() == null) {
					family = new Family();
					family.setId(Integer.parseInt(presenter.getFamilyId()));
				} else {
					family = presenter.getFamily();
				}
				presenter.getRouter().getRouter().enterFamily(family);
			} else if (v.getId() == R.id.ll_announcement) {
				editAnnouncement();
			} else if (v.getId() == R.id.rl_patriarch) {
				openPatriarchProfile();
			} else if (v.getId() == R.id.tv_daily_bonus) {
				// Sign-in is sent only for members. This branch reads getFamily() without a null
				// check, unlike the other branches.
				if (presenter.getFamily().isInFamily()) {
					presenter.signIn();
				}
			} else if (v.getId() == R.id.tv_apply) {
				presenter.applyJoin();
			} else if (v.getId() == R.id.tv_share) {
				ShareParam shareParam = new ShareParam();
				shareParam.setId(presenter.getFamilyId());
				shareParam.setType("family");
				presenter.getRouter().getRouter().showShareDialog(shareParam);
			} else if (v.getId() == R.id.iv_family_doubt) {
				presenter.getRouter().openUrl("url://m/product_channels/family_member_explain");
			} else if (v.getId() == R.id.iv_voice_room_guide) {
				// Room creation needs strict audio and camera permission. On grant, it still
				// requires a loaded family before asking the router to create the room. Denials
				// are only logged.
				PermissionHelper.getInstance().requestAudioAndCameraStrict(new PermissionCallback() {
					@Override
					public void onPermissionsGranted(int requestCode) {
						MLog.i("family_chat", "有视频通话权限");
						if (presenter.getFamily() == null) {
							return;
						}
						presenter.getRouter().getRouter().createLantaRen(presenter.getFamilyId());
					}

					@Override
					public void onForceDenied(int requestCode) {
						MLog.i("family_chat", "拒绝给视频通话权限");
					}

					@Override
					public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {
						MLog.i("family_chat", "拒绝给视频通话权限");
					}
				});

			}
		}
	};

	public final void openPatriarchProfile() {
		Family family = presenter.getFamily();
		if (family == null) {
			return;
		}
		// Opens the profile of the patriarch id from the cached family. It does nothing before the
		// first load.
		presenter.getRouter().getRouter().openUserDetail(presenter.getFamily().getPatriarch_info().getId());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
				List<LocalMedia> localMediaList = PictureSelectUtil.getSelectResult(data);
				// Each selected item is shown in the cover view and uploaded, so with several
				// items the last one stays on screen. The value from getCutPath() is used in
				// preference to getPath() when it is not empty.
				for (LocalMedia localMedia : localMediaList) {
					String coverUrl = localMedia.getPath();
					if (!TextUtils.isEmpty(localMedia.getCutPath())) {
						coverUrl = localMedia.getCutPath();
					}
					imageLoader.loadImageCircle(coverUrl, coverImage);
					presenter.uploadFamilyImage(coverUrl);
				}
			} else if (requestCode == finishRequestCode) {
				finish();
			} else if (requestCode == 33) {
				finish();
			}
		}
	}

	public NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
		@Override
		public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
			// Example with scrollThreshold = 720px: scrollY 300 is at or below 360, so the title
			// is gone. At scrollY 500 the title is visible.
			scrollY = Math.abs(scrollY);
			if (scrollY <= scrollThreshold / 2) {
				titleLayout.setVisibility(View.GONE);
			} else {
				titleLayout.setVisibility(View.VISIBLE);
			}
			if (scrollY <= scrollThreshold) {
				// The alpha scales linearly, so scrollY 540 of 720 gives 0.75 * 255 = 191.25,
				// truncated to 191. Because the bar is hidden up to half the threshold, the
				// visible alpha runs from about 127 to 255.
				int alpha = (int) (((float) scrollY / scrollThreshold) * 255);
				titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
			} else {
				titleLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
			}
		}
	};

	public final void updateLevelProgress(Level levelInfo) {
		// A zero denominator short-circuits to an empty bar before the division. In that case the
		// description text is not updated.
		if (levelInfo == null || levelInfo.getFraction() == 0) {
			levelProgressBar.setProgress(0);
		} else {
			setText(R.id.tv_pb_level, levelInfo.getDescriptions());
			// Example: molecule 37 over fraction 120 gives 0.3083, and ceil(30.83) sets a progress
			// of 31.
			float progress = (float) levelInfo.getMolecule() / levelInfo.getFraction();
			MLog.i("zalbert", "progress" + progress);
			levelProgressBar.setProgress((int) Math.ceil(progress * 100));
		}
	}
}
