/*
 * Feeds rows from NewsDataSource into a RecyclerView. getItemViewType picks a layout resource for
 * each entry, and bindItem fills it through the matching bind method. Clicks come back through one
 * ItemClickListener per holder. Link taps inside HtmlSpanView text go to linkCallback and on to
 * handleUrl, which sends group-entry links back to the data source and every other URL to
 * ServiceLocator. No row data is kept here: every bind and every click reads the data source again
 * by position. The list it exposes must therefore stay in step with the change notifications the
 * adapter receives.
 */
package app.tvnews;

import app.api.ServiceLocator;
import app.api.ApiFactory;
import app.base.ImagePresenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import c.m.m.yuanfen.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.Televisions;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlSpanView;
import com.cody.view.SpanTextView;

import android.text.method.LinkMovementMethod;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;
import app.yuanfen.chat.NewsDataSource;

/**
 * Adapter for the TV news list. One row per entry in dataSource.getTelevisionsList(), drawn in one
 * of three layouts: gift style, headline or plain text.
 */
public class TvNewsAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public NewsDataSource dataSource;
    public ImagePresenter imageLoader;
    /**
     * Used only by bindTextContent. The width test there divides by a fixed 2, so changing
     * maxLines does not change when the go button is hidden.
     */
    public float textSize = 13;
    public int textColor = Color.parseColor("#838383");
    public int maxLines = 2;

    /**
     * Receives link taps from the content text of both plain and headline rows and forwards the
     * URL to handleUrl.
     */
    public SpanTextView.tJ1_2 linkCallback = new SpanTextView.tJ1_2() {

        @Override
        public void onLinkClick(View view, String url) {
            handleUrl(url);
        }
    };

    public TvNewsAdapter(NewsDataSource dataSource) {
        this.dataSource = dataSource;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        ItemClickListener listener = new ItemClickListener(holder);
        holder.setClick(R.id.tv_go_tv, listener, false);
        holder.setClickListener(R.id.iv_news_avatar, listener);
        holder.setClickListener(R.id.iv_news_sends_avatar, listener);
        holder.setClickListener(R.id.iv_news_receiver_avatar, listener);
        holder.itemView.setOnClickListener(listener);
    }

    public void handleUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;

        if (url.startsWith("app://groups/enter")) {
            ClientUrl clientUrl = new ClientUrl(url);
            String group_id = clientUrl.getQuery("id");
            String redPacketId = clientUrl.getQuery("red_packet_id");
            dataSource.enterGroup(group_id, redPacketId);
        } else {
            ServiceLocator.getInstance().openUrl(url);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live, so getTelevision must be able to answer for every index below
        // it.
        return dataSource.getTelevisionsList().size();
    }

    @Override
    public int getLayoutId(int position) {
        return position;
    }

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    /**
     * The view type is the layout resource id itself. Gift style wins when an entry is both gift
     * style and headline, and a missing entry yields 0, the same value getDefaultLayoutId returns.
     */
    @Override
    public int getItemViewType(int position) {
        Televisions televisions = dataSource.getTelevision(position);
        if (televisions == null)
            return 0;
        if (televisions.isGiftStyle()) {
            return R.layout.layout_item_headline_normalgift_cmm;
        }
        return televisions.isHeadLines() ? R.layout.layout_item_headline_cmm : R.layout.layout_item_tv_news_cmm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Televisions tv = dataSource.getTelevision(position);
        if (tv.isGiftStyle()) {
            bindGiftStyle(holder, tv);
        } else if (tv.isHeadLines()) {
            bindHeadline(holder, tv, position);
        } else {
            bindTextContent(holder, tv);
        }
        holder.itemView.setTag(holder);
    }

    public void bindTextContent(BaseViewHolder holder, Televisions tv) {
        HtmlSpanView htmlSpanView = holder.findView(R.id.tv_content);
        // Width reserve of 45dp for the space beside the text in the plain layout.
        float firstLineMaxW = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(45);
        htmlSpanView.setGravity(Gravity.LEFT);
        htmlSpanView.setMaxLines(maxLines);
        htmlSpanView.setTextColor(textColor);
        htmlSpanView.setTextSize(textSize);
        htmlSpanView.setPadding(0, 0, 0, 3);
        htmlSpanView.setLineSpacing(0, 1.2f);
        htmlSpanView.setCallback(linkCallback);
        htmlSpanView.setHtmlText(tv.getContent(), DisplayHelper.dp2px(14), DisplayHelper.dp2px(15), DisplayHelper.dp2px(3));

        // Needed so the link spans in the content react to taps.
        htmlSpanView.setMovementMethod(LinkMovementMethod.getInstance());
        // Measures the rendered text, not the HTML source, as one unwrapped line. The test asks
        // whether the text plus 90dp for the go button would exceed two line widths. Example: on a
        // 1080 px screen where dp2px(45)=135 and dp2px(90)=270, the limit is 945. Text measuring
        // 1700 px gives (1700+270)/2=985, which is over 945, so the button is hidden. Text
        // measuring 1500 px gives 885, so it is shown.
        float firstLineW = htmlSpanView.getPaint().measureText(htmlSpanView.getText().toString());
        boolean isMultiLine = (firstLineW + DisplayHelper.dp2px(90)) / 2 > firstLineMaxW;
        holder.getTextView(R.id.tv_go_tv).setVisibility(isMultiLine ? View.GONE : View.VISIBLE);
    }


    /**
     * Sizes the SVGA view to 55dp tall and the screen width less 30dp. Sender and receiver avatars
     * are then shown with their frames, each falling back to a default avatar chosen by that
     * side's sex.
     */
    public void bindGiftStyle(BaseViewHolder holder, Televisions tv) {
        SVGAImageView giftSvgaImg = holder.findView(R.id.iv_news_svga);
        ViewGroup.LayoutParams params = giftSvgaImg.getLayoutParams();
        params.height = DisplayHelper.dp2px(55);
        params.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30);
        giftSvgaImg.setLayoutParams(params);

        FrameAvatarView sendAvatarView = holder.findView(R.id.iv_news_sends_avatar);
        sendAvatarView.showFrame(tv.getAvatar(), BaseUtil.getDefaultAvatar(tv.getSex()), tv.getAvatar_frame_url());
        FrameAvatarView receiverAvatarView = holder.findView(R.id.iv_news_receiver_avatar);
        receiverAvatarView.showFrame(tv.getOther_avatar_url(), BaseUtil.getDefaultAvatar(tv.getOther_sex()), tv.getOther_avatar_frame_url());
    }

    public void bindHeadline(BaseViewHolder holder, Televisions tv, int position) {
        SVGAImageView giftSvgaImg = holder.findView(R.id.iv_news_svga);
        ViewGroup.LayoutParams params = giftSvgaImg.getLayoutParams();
        params.height = DisplayHelper.dp2px(55);
        params.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30);
        giftSvgaImg.setLayoutParams(params);

        FrameAvatarView sendAvatarView = ((FrameAvatarView) holder.findView(R.id.iv_news_avatar));
        sendAvatarView.showFrame(tv.getAvatar(), BaseUtil.getDefaultAvatar(tv.getSex()), tv.getAvatar_frame_url());

        ImageView ivNewType = holder.getImageView(R.id.iv_news_type);
        ImageView ivNoble =(holder.getImageView(R.id.iv_noble));
        HtmlSpanView htmlSpanView = holder.findView(R.id.tv_content);
        // Headline rows reserve 87dp beside the text, more than the 45dp used for plain rows, so
        // the width limit is smaller.
        float firstLineMaxW = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(87);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) htmlSpanView.getLayoutParams();
        // The top margin of 6dp applies only when there is no noble icon.
        if (TextUtils.isEmpty(tv.getNoble_icon_url())) {
            layoutParams.topMargin = DisplayHelper.dp2px(6);
        } else {
            layoutParams.topMargin = 0;
        }
        htmlSpanView.setLayoutParams(layoutParams);
        // htmlEncode makes characters such as < and & in the nickname show as text rather than
        // markup. String.valueOf turns a null nickname into the text null instead of throwing.
        String nickname = TextUtils.htmlEncode(String.valueOf(tv.getNickname()));
        // Anonymous senders get grey, unlinked text. Others get a profile link, which reaches
        // handleUrl when tapped and, not being a group link, goes to openUrl.
        String name = tv.isAnonymous() ? "<font color='#838383'>" + nickname + "</font>" : "<a href='app://users/profile?user_id=" + tv.getUser_id() + "' color='#9543FE'>" + nickname + " </a> ";
        String nobleUrl = !TextUtils.isEmpty(tv.getNoble_icon_url()) ? " <img src='" + tv.getNoble_icon_url() + "'>" : "";
        StringBuilder stringBuilder = new StringBuilder();
        // The final markup is the name, an optional noble icon image, then the entry's content
        // HTML as supplied, without escaping.
        stringBuilder.append(name).append(nobleUrl).append(tv.getContent());
        htmlSpanView.setHtmlText(stringBuilder.toString(), DisplayHelper.dp2px(21), DisplayHelper.dp2px(17), 0);
        htmlSpanView.setMovementMethod(LinkMovementMethod.getInstance());

        htmlSpanView.setCallback(linkCallback);
        // Same two-line width test as bindTextContent, but here it toggles the lock block.
        // Headline rows always hide the go button.
        float firstLineW = htmlSpanView.getPaint().measureText(htmlSpanView.getText().toString());
        boolean isMultiLine = (firstLineW + DisplayHelper.dp2px(90)) / 2 > firstLineMaxW;
        ((AnsenTextView) holder.findView(R.id.tv_lock)).setText(String.format("锁屏中%ds", tv.getSeconds()));
        holder.findView(R.id.ll_lock).setVisibility(isMultiLine ? View.GONE : View.VISIBLE);
        holder.getTextView(R.id.tv_go_tv).setVisibility(View.GONE);
        imageLoader.loadImageSimple(tv.getNoble_icon_url(), ivNoble);
        // INVISIBLE rather than GONE keeps the tag image's space in the layout when the entry has
        // no tag.
        if (!TextUtils.isEmpty(tv.getAvatar_tag_url())) {
            imageLoader.loadImageSimple(tv.getAvatar_tag_url(), ivNewType);
            ivNewType.setVisibility(View.VISIBLE);
        } else {
            ivNewType.setVisibility(View.INVISIBLE);
        }

    }

    public class ItemClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            // The position is read at click time, so a row that moved after binding still resolves
            // to its current entry. A null entry ends the click with no action.
            int index = holder.getAdapterPosition();
            Televisions tv = dataSource.getTelevision(index);
            if (tv == null)
                return;
            // The go button opens the entry's rule URL. The sender avatar id from either layout
            // opens the sender's profile, and the receiver avatar opens the other user's profile,
            // each only when that side is not anonymous.
            if (view.getId() == R.id.tv_go_tv) {
                ServiceLocator.getInstance().openUrl(tv.getRule_url());
            } else if (view.getId() == R.id.iv_news_avatar
                    || view.getId() == R.id.iv_news_sends_avatar) {
                if (!tv.isAnonymous())
                    ServiceLocator.getInstance().getRouter().openUserProfile(tv.getUser_id());
            } else if (view.getId() == R.id.iv_news_receiver_avatar) {
                if (!tv.isOther_is_anonymous())
                    ServiceLocator.getInstance().getRouter().openUserProfile(tv.getOther_user_id());
            }
        }
    }
}
