package feedback;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.util.Util;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/**
 * 意见反馈: the picked images as a grid, each with a remove mark, and an "add" cell after them
 * while there is room.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public AudioRecorder presenter;

    public ImageAdapter(AudioRecorder presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = Util.dip2px(90);
        FrameLayout cell = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = Util.dip2px(4);
        params.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(params);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFF2F2F2);
        cell.addView(imageView, new FrameLayout.LayoutParams(size, size));
        TextView addView = new TextView(parent.getContext());
        addView.setText("+");
        addView.setTextSize(28);
        addView.setTextColor(0xFF999999);
        addView.setGravity(android.view.Gravity.CENTER);
        cell.addView(addView, new FrameLayout.LayoutParams(size, size));
        TextView removeView = new TextView(parent.getContext());
        removeView.setText("×");
        removeView.setTextColor(0xFFFFFFFF);
        removeView.setBackgroundColor(0x99000000);
        removeView.setGravity(android.view.Gravity.CENTER);
        int removeSize = Util.dip2px(20);
        cell.addView(removeView, new FrameLayout.LayoutParams(removeSize, removeSize, android.view.Gravity.END | android.view.Gravity.TOP));
        return new ImageHolder(cell, imageView, addView, removeView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        boolean isAdd = position >= presenter.getImages().size();
        holder.addView.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.removeView.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            holder.imageView.setImageDrawable(null);
        } else {
            LocalMedia media = presenter.getImages().get(position);
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            if (!TextUtils.isEmpty(path)) {
                holder.imageView.setImageURI(path.startsWith("content:") || path.startsWith("file:")
                        ? Uri.parse(path) : Uri.fromFile(new File(path)));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0) {
                    presenter.view.onImageItemClick(pos);
                }
            }
        });
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0) {
                    presenter.removeImage(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = presenter.getImages().size();
        return count < presenter.getMaxImageCount() ? count + 1 : count;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView addView;
        public TextView removeView;

        public ImageHolder(View itemView, ImageView imageView, TextView addView, TextView removeView) {
            super(itemView);
            this.imageView = imageView;
            this.addView = addView;
            this.removeView = removeView;
        }
    }
}
