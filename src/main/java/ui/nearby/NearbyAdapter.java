/*
 * Binds a two-column grid of user cards from the list held by NearbyPresenter and routes taps on
 * them. The adapter keeps no data of its own: the item count and each bound user come from the
 * presenter, so the presenter's list must change before the adapter is notified. Each view holder
 * gets one click listener, which reads the holder's current position at tap time. A tap on the
 * call icon starts a video call, and any other tap goes back to the presenter.
 */
package ui.nearby;

import app.base.ImagePresenter;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import app.chat.ui.ChatViewUtil;
import app.ui.NormalClickListener;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import c.m.p2pvideo.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;

/**
 * 附近页用户列表适配器。
 */
public class NearbyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public NearbyPresenter presenter;
    public ImagePresenter imageLoader;

    public NearbyAdapter(NearbyPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder, created at holder creation rather than on each bind; it looks
        // up the position on click, so a recycled holder acts on the item it currently shows.
        ItemClickListener clickListener = new ItemClickListener(holder);
        holder.setClickListener(R.id.iv_call, clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return presenter.getUserList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_p2p_nearby;
    }

    public class ItemClickListener extends NormalClickListener {
        public BaseViewHolder holder;
        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void onNormalClick(View v) {
            // getAdapterPosition can be -1 (NO_POSITION) while the layout is changing; getUser3
            // returns null for it, so the tap is dropped.
            int index = holder.getAdapterPosition();
            User user = presenter.getUser3(index);
            if (user == null){
                return;
            }
            if (v.getId() == R.id.iv_call) {
                ApiFactory.getCallApi().startCall(user, "video", "video_dating");
            } else {
                presenter.onUserClick(index);
            }
        }
    }

    /**
     * 去掉首尾所有指定的字符
     *
     * @param s   原字符
     * @param c   指定去掉的字符
     */
    public String trimChar(String s, char c) {
        // Strips one c from each end per pass until neither end is c; for example "·北京": the first
        // char is c, so start is 1, and the last c at index 0 is not the final char, so end stays
        // 3; the result is "北京" and the loop stops.
        boolean findc1 = false, findc2 = false;
        int start = 0, end = 0;
        do {
            int istart = s.indexOf(c);
            start = 0;
            start += (istart == 0) ? 1 : 0;
            end = (s.lastIndexOf(c) + 1 == s.length()) ? s.lastIndexOf(c) : s.length();
            s = s.substring(start, end);
            findc1 = s.indexOf(c) == 0;
            findc2 = s.lastIndexOf(c) + 1 == s.length();
        }
        while (findc1 || findc2);
        return s;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int index) {
        User user = presenter.getUser3(index);
        if(user == null){
            return;
        }
        //设置视图
        ImageView imageView = holder.getImageView(R.id.iv_avatar);
        //设置视图
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // 平均分父亲view为2份
        params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 2;
        // The width is half of the screen width less 30dp of gaps; for example, on a 1080px screen
        // where 30dp is 90px, (1080-90)/2 = 495px. The height is fixed at 211dp.
        params.height = DisplayHelper.dp2px(211);
        imageView.setLayoutParams(params);
      // The position is stored under the iv_avatar key, so the plain tag that is set to the holder
      // at the end of bind does not overwrite it.
      holder.itemView.setTag(R.id.iv_avatar, index);
      imageLoader.loadImageWithPlaceholder(user.getAvatar_url(), imageView, BaseUtil.getDefaultAvatar(user.getSex()));
      holder.setTextOrHide(R.id.tv_nickname,user.getNickname());

      // A non-empty colour string from the user is parsed with Color.parseColor; otherwise the
      // nickname is white.
      if(!TextUtils.isEmpty(user.getVideo_nickname_color())) {
          holder.setTextColorRes(R.id.tv_nickname,Color.parseColor(user.getVideo_nickname_color()));
      }else{
          holder.setTextColorRes(R.id.tv_nickname,Color.WHITE);
      }
      holder.setVisibilityValue(R.id.iv_auth,user.isRealAuthPerson()?View.VISIBLE: View.GONE);
      //设置年龄和城市
      String text = user.getAge()+(TextUtils.isEmpty(user.getAge())?"":"岁")+"·"+user.getCity_name();
      // The text is the age with 岁, then ·, then the city: age 25 and city 北京 give "25岁·北京". An
      // empty age gives "·北京", which trims to "北京". When both are empty, the text is only "·" and
      // becomes empty.
      if (!TextUtils.equals(text, "·"))
      {
          text = trimChar(text, '·');
      }else{
          text = "";
      }
      holder.setTextOrHide(R.id.tv_user_info,text);
      //在线状态
      if(!TextUtils.isEmpty(user.getOnline_status_text())) {
          // The status view is shown and updated only when text exists; otherwise it is hidden.
          AnsenTextView textView=holder.findView(R.id.tv_status);
          holder.setTextOrHide(R.id.tv_status,user.getOnline_status_text());
          // ChatViewUtil picks the status icon from the user's online status value.
          ChatViewUtil.setOnlineStatusIcon(textView,user.getOnline_status(),true);
      }else{
          // Hiding it here keeps a recycled holder from showing the previous user's status.
          holder.setVisibilityValue(R.id.tv_status,View.GONE);
      }
      holder.itemView.setTag(holder);
    }
}
