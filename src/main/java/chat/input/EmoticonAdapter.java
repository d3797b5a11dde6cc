/*
 * Grid adapter with one image cell per Emoticon plus one trailing delete cell. Views are inflated
 * from item_emoticon and reused through an EmoticonViewHolder kept in the view's tag.
 */
package chat.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.braletia.chatinput.R;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.List;

public class EmoticonAdapter extends BaseAdapter {

    public List<Emoticon> emoticons;
    public Context context;

    public EmoticonAdapter(Context context, List<Emoticon> emoticons) {
        this.context = context;
        this.emoticons = emoticons;
    }

    // the extra last cell holds the delete button
    @Override
    public int getCount() {
        return emoticons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below emoticons.size(); the delete cell has no Emoticon behind
        // it.
        return emoticons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmoticonViewHolder holder;
        if (convertView == null) {
            // A new view and holder are made only when there is no view to recycle; later calls
            // get the holder back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_emoticon, null);
            holder = new EmoticonViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (EmoticonViewHolder) convertView.getTag();
        }

        // With 20 emoticons, positions 0 to 19 show images and position 20 is the delete cell.
        if (position == emoticons.size()) {
            holder.getImageView().setImageResource(R.mipmap.icon_emoticon_delete);

        } else {
            Emoticon emoticon = emoticons.get(position);
            // A null emoticon or an empty file name leaves the ImageView unchanged, so a recycled
            // view keeps whatever it showed before.
            if (emoticon != null && !TextUtils.isEmpty(emoticon.getFile())) {
                Bitmap bitmap = EmoticonUtil.getBitmapByFile(context, emoticon.getFile());
                holder.getImageView().setImageBitmap(bitmap);
            }
        }

        return convertView;
    }

    public class EmoticonViewHolder {

        public ImageView imageView;

        public EmoticonViewHolder(View rootView) {
            this.imageView = rootView.findViewById(R.id.image);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }
}
