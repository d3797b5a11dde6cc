/*
 * Drives a feed screen by loading pages of dynamics, a topic square list and love stories through
 * two APIs, then pushing results to a DynamicView. Pages accumulate in the dynamics list, and
 * feedPage holds the last applied page. A feedPage whose feeds are null marks the next response as
 * a fresh load that clears the list first. Follow, block, ring and like requests change local User
 * and Dynamic flags only after the server reports success. syncLocalState then overwrites counters
 * from locally stored copies keyed by current user and dynamic id.
 */
package app.feed;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.text.TextUtils;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.LoveStory;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicPresenter extends BasePresenter2 {

  /**
   * The last applied page, which is also passed back to the API when loading; null feeds here mean
   * the next response starts a new list.
   */
  public DynamicListP feedPage = new DynamicListP();
  /**
   * Every feed from every applied page since the last fresh load, in arrival order; positions used
   * by the view index into this list.
   */
  public List<Dynamic> dynamics = new ArrayList<>();
  public List<TopicSquare> topicSquares = new ArrayList<>();

  public DynamicView view;
  public UserApi dynamicApi;
  /**
   * Empty means feeds load by keyword; otherwise both feeds and love stories load by this topic.
   */
  public String topic = "";
  public LoveStoryListP loveStoryPage = new LoveStoryListP();
  public List<LoveStory> loveStories = new ArrayList<>();
  public ConfigApi loveStoryApi;

  public DynamicPresenter(DynamicView view) {
    this.view = view;
    dynamicApi = ApiFactory.getUserApi();
    loveStoryApi = ApiFactory.getConfigApi();
  }

  /**
   * Only picks the request from the current flag; the flag itself flips in blackUser or
   * unblackUser after the server succeeds.
   */
  public void toggleBlacklist(User user) {
    if (user == null) {
      return;
    }
    if (user.isBlacking()) {
      unblackUser(user);
    } else {
      blackUser(user);
    }
  }

  /**
   * Matches by user id, so every loaded feed by the same author is updated, not just the one that
   * was tapped.
   */
  public void updateFollowing(User user, boolean isFollow) {
    // A dynamic without a user is skipped.
    for (Dynamic dynamic : getDynamicList()) {
      if (dynamic.getUser() != null && dynamic.getUser().getId() == user.getId()) {
        dynamic.getUser().setFollowing(isFollow);
      }
    }
  }

  public void ringDynamic(final int position) {
    final Dynamic dynamic = getDynamic(position);
    if (dynamic == null) {
      return;
    }
    final User user = dynamic.getUser();
    if (user == null) {
      return;
    }
    dynamicApi.ring("feed", user.getId(),
        dynamic.getId(), new RequestDataCallback<Ring>() {
          @Override public void dataCallback(Ring data) {
            // On success both the author and the feed are marked as rung, and the captured
            // position tells the view which row to redraw.
            if (handleProtocol(data, true)) {
              if (data.isSuccess()) {
                user.setIs_ringed(true);
                dynamic.setIs_ringed(true);
                view.onRingUpdated(true, position);
              } else {
                view.showToast(data.getError_reason());
              }
            }
          }
        });
  }

  public void followUser(final User user) {
    dynamicApi.follow( user.getId(),
        new RequestDataCallback<BaseProtocol>() {
          @Override public void dataCallback(BaseProtocol data) {
            if (handleProtocol(data, true)) {
              // The server's error reason is shown as a toast whether the follow succeeded or not.
              if (data.getError() == 0) {
                updateFollowing(user, true);
              }
              view.showToast(data.getError_reason());
            }
          }
        });
  }

  public void unblackUser(final User user) {
    dynamicApi.unblockUser( user.getId(),
        new RequestDataCallback<GeneralResultP>() {
          @Override public void dataCallback(GeneralResultP data) {
            if (handleProtocol(data, true)) {
              if (data.getError() == 0) {
                user.setBlacking(false);
                updateBlacking(user, false);
              }
              view.showToast(data.getError_reason());
            }
          }
        });
  }

  /**
   * Takes the like count from the server reply rather than incrementing locally, so the count
   * matches the server even if it changed meanwhile.
   */
  public void applyLikeResult(boolean liked, Like data, int position) {
    Dynamic dynamic = getDynamic(position);
    if (dynamic == null) {
      return;
    }
    dynamic.setLike_num(data.getLike_num());
    dynamic.setIs_like(liked);
    view.onDynamicUpdated(true, position);
  }

  /**
   * Unlike feedCallback, this has no same-page check and always reports start position -2.
   */
  public void applyFeedPage(DynamicListP dynamicList) {
    if (dynamicList == null) {
      return;
    }
    setExpiredAt(dynamicList.getExpired_at());
    if (feedPage.getFeeds() == null) {
      dynamics.clear();
    }
    feedPage = dynamicList;
    if (dynamicList.getFeeds() != null) {
      dynamics.addAll(dynamicList.getFeeds());
    }
    view.onFeedUpdated(dynamics.isEmpty(), -2);
  }

  /**
   * Has no bounds check, so position must be below getLoveStoryCount().
   */
  public LoveStory getLoveStory(int position) {
    return loveStories.get(position);
  }

  public List<TopicSquare> getTopicSquareList() {
    return topicSquares;
  }

  public void toggleFollow(User user) {
    if (user == null) {
      return;
    }
    if (user.isFollowing()) {
      unfollowUser(user);
    } else {
      followUser(user);
    }
  }

  public LoveStoryListP getLoveStoryPageInstance() {
    return loveStoryPage;
  }

  public DynamicListP getDynamicPage() {
    return feedPage;
  }

  public int getLoveStoryCount() {
    return loveStories.size();
  }

  public List<Dynamic> getDynamicList() {
    return dynamics;
  }

  public void updateBlacking(User user, boolean blacking) {
    for (Dynamic dynamic : getDynamicList()) {
      if (dynamic.getUser() != null && dynamic.getUser().getId() == user.getId()) {
        dynamic.getUser().setBlacking(blacking);
      }
    }
  }

  public void blackUser(final User user) {
    dynamicApi.blockUser( user.getId(),
        new RequestDataCallback<GeneralResultP>() {
          @Override public void dataCallback(GeneralResultP data) {
            if (handleProtocol(data, true)) {
              if (data.getError() == 0) {
                user.setBlacking(true);
                updateBlacking(user, true);
              }
              view.showToast(data.getError_reason());
            }
          }
        });
  }

  /**
   * Existing topics are kept when the reply has no talks, and the view is still told whether the
   * list is empty.
   */
  public void loadTopDynamics() {
    dynamicApi.getTopicSquare("dynamic_top",
        new RequestDataCallback<TopicSquareP>(this) {
          @Override public void dataCallback(TopicSquareP data) {
            view.requestDataFinish();
            if (handleProtocol(data, false)) {
              if (data.isSuccess()) {
                if (data.getTalks() != null && data.getTalks().size() > 0) {
                  topicSquares.clear();
                  topicSquares.addAll(data.getTalks());
                }
                view.onTopicsLoaded(topicSquares.isEmpty());
              } else {
                view.showToast(data.getError_reason());
              }
            }
          }
        });
  }

  public void submitUserForm(int position, boolean showKeyboard) {
    // An out-of-range position gives null from getDynamic and nothing is opened.
    if (getDynamic(position) == null) {
      return;
    }
    UserForm userForm = new UserForm(getDynamic(position).getId(), showKeyboard);
    getDataStore().openDynamicDetail(userForm);
  }

  public void unfollowUser(final User user) {
    dynamicApi.unfollow( user.getId(),
        new RequestDataCallback<BaseProtocol>() {
          @Override public void dataCallback(BaseProtocol data) {
            if (handleProtocol(data, true)) {
              if (data.getError() == 0) {
                updateFollowing(user, false);
              }
              view.showToast(data.getError_reason());
            }
          }
        });
  }

  /**
   * Builds the lookup key as current user id, underscore, then dynamic id; for example, user 7 and
   * dynamic 42 give "7_42". Only like state, like count, comment count and ring flag are copied
   * from the stored copy.
   */
  public void syncLocalState() {
    for (Dynamic dynamic : dynamics) {
      String key = getCurrentUser().getId() + "_" + dynamic.getId();
      Dynamic localDynamic = getDataStore().getDynamicById(key);
      if (localDynamic != null) {
        dynamic.setIs_like(localDynamic.isIs_like());
        dynamic.setLike_num(localDynamic.getLike_num());
        dynamic.setComment_num(localDynamic.getComment_num());
        dynamic.setIs_ringed(localDynamic.isIs_ringed());
      }
    }
  }

  public Dynamic getDynamic(int position) {
    // Returns null for any position outside 0 to size-1, for example -1 or size, and callers treat
    // null as nothing to do.
    if (position < dynamics.size() && position >= 0) {
      return dynamics.get(position);
    } else {
      return null;
    }
  }

  @Override public BaseView getIView() {
    return view;
  }

  /**
   * Love stories reload with the same filter that the feed uses: the topic if one is set,
   * otherwise the keyword.
   */
  public void refreshDynamics(String keyword) {
    if (TextUtils.isEmpty(topic)) {
      loadLoveStories(keyword);
    } else {
      loadLoveStories(topic);
    }
    // Clearing feeds makes feedCallback treat the reply as a fresh load, so it clears dynamics and
    // reports start -2.
    feedPage.setFeeds(null);
    if (TextUtils.isEmpty(topic)) {
      dynamicApi.loadDynamicsByType( keyword, feedPage, feedCallback);
    } else {
      ApiFactory.getUserApi().loadTopicDynamics(topic, feedPage, feedCallback);
    }
  }

  public void showDynamic(int position) {
    Dynamic dynamic = getDynamic(position);
    if (dynamic == null) {
      return;
    }
    view.showDynamicDetail(dynamic);
  }

  public void loadMoreDynamics(String keyword) {
    // On the last page only requestDataFinish is called, so the loading indicator stops without a
    // request.
    if (feedPage.isLastPaged()) {
      view.requestDataFinish();
    } else {
      if (TextUtils.isEmpty(topic)) {
        dynamicApi.loadDynamicsByType( keyword, feedPage, feedCallback);
      } else {
        ApiFactory.getUserApi().loadTopicDynamics(topic, feedPage, feedCallback);
      }
    }
  }

  /**
   * Nothing is applied on failure; the like flag and count change only in applyLikeResult after
   * error code 0.
   */
  public void likeDynamic(final int position, String dynamic_id) {
    updateDynamicState(getDynamic(position));
    dynamicApi.likeDynamic(dynamic_id, "from_dynamic",
        new RequestDataCallback<Like>() {
          @Override public void dataCallback(Like data) {
            if (handleProtocol(data, false)) {
              if (data.getError_code() == 0) {
                applyLikeResult(true, data, position);
              } else {
                view.showToast(data.getError_reason());
              }
            }
          }
        });
  }

  /**
   * A successful reply replaces the whole love story list instead of appending to it.
   */
  public void loadLoveStories(String keyword) {
    loveStoryApi.requestLoveStories( keyword,
        new RequestDataCallback<LoveStoryListP>(this) {
          @Override public void dataCallback(LoveStoryListP data) {
            if (handleProtocol(data, true)) {
              if (data.isSuccess()) {
                loveStoryPage = data;
                loveStories.clear();
                if (loveStoryPage.getLove_stories() != null) {
                  loveStories.addAll(loveStoryPage.getLove_stories());
                }
                view.onLoveStoriesLoaded();
              }
            }
          }
        });
  }

  /**
   * Shared by refreshDynamics and loadMoreDynamics. The view is read when a reply arrives, not
   * when the field is initialized, so the view assigned in the constructor is the one used.
   */
  public RequestDataCallback<DynamicListP> feedCallback =
      new RequestDataCallback<DynamicListP>(false, false, this) {
        @Override public void dataCallback(DynamicListP dynamicListP) {
          view.requestDataFinish();
          if (handleProtocol(dynamicListP, true)) {
            if (dynamicListP.getError() == 0) {
              // -1 tells the view that rows were appended; -2 tells it that the list was rebuilt
              // from scratch.
              int startPosition = -1;
              if (feedPage.getFeeds() == null) {
                dynamics.clear();
                startPosition = -2;
              }
              // skip a page that was already applied
              if (feedPage.getFeeds() == null
                  || feedPage.getCurrent_page()
                  != dynamicListP.getCurrent_page()) {
                // For example, if page 2 was applied and page 3 arrives, feeds are appended with
                // start -1; a second reply for page 2 is ignored.
                feedPage = dynamicListP;
                if (dynamicListP.getFeeds() != null) {
                  dynamics.addAll(dynamicListP.getFeeds());
                }
                // Tabs from every applied page are passed on, including on appended pages.
                view.showTabs(dynamicListP.getTabs());
                view.onFeedUpdated(
                    dynamics.isEmpty(), startPosition);
              }
            } else {
              view.showToast(dynamicListP.getError_reason());
            }
          }
        }
      };

  public void setTopic(String newTopic) {
    topic = newTopic;
  }

  public void likeDynamicAt(int position) {
    final Dynamic dynamic = getDynamic(position);
    if (dynamic == null) {
      return;
    }
    likeDynamic(position, dynamic.getId());
  }

  public void openDynamic(int position) {
    final Dynamic dynamic = getDynamic(position);
    if (dynamic == null) {
      return;
    }
    view.openDynamicView(dynamic);
  }

  public TopicSquare getTopicSquare(int position) {
    // Null is returned only for an empty list; a position out of range on a non-empty list makes
    // get throw IndexOutOfBoundsException.
    if (!topicSquares.isEmpty()) {
      return topicSquares.get(position);
    }
    return null;
  }

  /**
   * Sends the scene and ids as a string map alongside a numeric user id. A non-numeric userId
   * makes parseInt throw NumberFormatException before the report opens.
   */
  public void submitSceneForm(String scene_id, String userId) {
    HashMap<String, String> formMap = new HashMap<>();
    formMap.put("scene", "feed");
    formMap.put("scene_id", scene_id);
    formMap.put("user_id", userId);
    UserForm userForm = new UserForm();
    int user_id = Integer.parseInt(userId);
    userForm.setUserid(user_id);
    userForm.setForm(formMap);
    getDataStore().openReport(userForm);
  }

  /** The feed whose pictures are being previewed, so a like from the preview can update it. */
  public Dynamic currentDynamic;

  public void setCurrentDynamic(Dynamic dynamic) {
    this.currentDynamic = dynamic;
  }
}
