/*
 * Shows the call history held by CallRecordPresenter as a list, one row per CallRecord. The
 * adapter keeps no copy of the data: the item count and each row are read from the presenter's
 * live list, so rows follow that list directly. Each row shows the time, a formatted duration, a
 * cost tip, the other party's avatar and nickname, and an in/out icon. Taps on the row or the
 * avatar go back to the presenter by position.
 */
package app.callrecord;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.CallRecord;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.draviria.callrecord.R;

public class CallRecordAdapter extends BaseRecyclerAdapter<BaseViewHolder>{

    public CallRecordPresenter presenter;
    public Context context;

    public CallRecordAdapter(Context context,CallRecordPresenter presenter){
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getRecords().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_call_record;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {

        // getRecordAt returns null for an out-of-range position, and the row is then left as it
        // was.
        CallRecord callRecord = presenter.getRecordAt(position);
        if(callRecord == null) return;

        // created_at is multiplied by 1000 before formatting, so it is read as seconds and passed
        // on as milliseconds.
        holder.setText(R.id.tv_time, BaseUtil.getTime(callRecord.getCreated_at()*1000L,"MM-dd HH:mm:ss"));

        // The duration picks one of three strings. Under 60 shows seconds only. 125 gives minute 2
        // and second 5. 3725 gives hour 1 and minute (3725 - 3600) / 60 = 2, and the leftover
        // seconds are not shown.
        if(callRecord.getDuration() < 60){
            holder.setText(R.id.tv_call_duration_minute,context.getString(R.string.call_duration_second,callRecord.getDuration()));
        }else if(callRecord.getDuration() >=60  && callRecord.getDuration() < 60*60){
            long minute = callRecord.getDuration()/60;
            long second = callRecord.getDuration()%60;
            holder.setText(R.id.tv_call_duration_minute,context.getString(R.string.call_duration_minute,minute,second));
        }else{
            long hour = callRecord.getDuration()/60/60;
            long minute= (callRecord.getDuration() -hour*60*60)/60;
            holder.setText(R.id.tv_call_duration_minute,context.getString(R.string.call_duration_hour,hour,minute));
        }

        // The selected state follows isVideo and is set in both branches, so a reused row never
        // keeps the previous record's state.
        final TextView tv_call_duration_minute = (AnsenTextView) holder.findView(R.id.tv_call_duration_minute);
        if(callRecord.isVideo()){
            tv_call_duration_minute.setSelected(true);
        }else{
            tv_call_duration_minute.setSelected(false);
        }

        holder.setTextOrHide(R.id.tv_expenditure_diamonds,callRecord.getTip());

        // The row shows whichever party is not the user from presenter.getUser2(): if that user
        // sent the call, the receiver is shown instead.
        User user = callRecord.getSender();
        if(user.getId() == presenter.getUser2().getId()){
            user = callRecord.getReceiver();
        }
        holder.displayRoundImage(R.id.iv_avatar,user.getAvatar_url(),BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname,user.getNickname());

        // The same id comparison picks the outgoing icon when that user sent the call and the
        // incoming icon otherwise.
        if(callRecord.getSender().getId() == presenter.getUser2().getId()){
            holder.setImageResource(R.id.iv_call, R.mipmap.icon_call_record_out);
        }else{
            holder.setImageResource(R.id.iv_call, R.mipmap.icon_call_record_in);
        }

        // Both calls store the position as a tag under the view's own id, which onNormalClick
        // reads back.
        holder.setItemClick(clickListener,position);
        holder.setClickListenerWithTag(R.id.iv_avatar,clickListener,position);

    }

    /**
     * One listener serves every row; the view id tells an avatar tap from a tap on the rest of the
     * row.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int position = (int) view.getTag(view.getId());
            if(view.getId() == R.id.iv_avatar){
                presenter.onAvatarClick(position);
            }else{
                presenter.onRecordClick(position);
            }
        }
    };

}
