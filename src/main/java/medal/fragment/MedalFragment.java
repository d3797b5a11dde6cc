package medal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.medal.MedalsPresenter;
import app.medal.MedalsView;
import app.ui.dialog.MedalDetailDialog;

import com.app.activity.BaseFragment;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.Medals;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the medal screen: the medals the tab's address lists for a user, three to a row,
 * each with its icon, name and state; a tapped medal shows its detail.
 */
public class MedalFragment extends BaseFragment implements MedalsView {
    public static final String KEY_URL = "url";
    public static final String KEY_USER_ID = "user_id";
    public static final int SPAN_COUNT = 3;

    public final List<Medals> medals = new ArrayList<>();
    public MedalAdapter adapter;
    public MedalsPresenter presenter;

    public static MedalFragment newInstance(String url, int userId) {
        MedalFragment fragment = new MedalFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putInt(KEY_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MedalsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new MedalsPresenter(this);
        }
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN_COUNT));
        adapter = new MedalAdapter();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            getPresenter().setUserId(String.valueOf(getArguments().getInt(KEY_USER_ID)));
        }
        loadMedals();
    }

    /**
     * Fetches the tab's medals; a tab without an address stays empty.
     */
    public void loadMedals() {
        Bundle args = getArguments();
        if (args == null || TextUtils.isEmpty(args.getString(KEY_URL))) {
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("userid", String.valueOf(args.getInt(KEY_USER_ID))));
        HTTPCaller.Instance().get(MedalsListP.class, args.getString(KEY_URL), params, new RequestDataCallback<MedalsListP>() {
            @Override
            public void dataCallback(MedalsListP p) {
                if (p == null || !p.isSuccess() || !isAdded()) {
                    return;
                }
                medals.clear();
                if (p.getMedals() != null) {
                    medals.addAll(p.getMedals());
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public class MedalAdapter extends RecyclerView.Adapter<MedalHolder> {

        @NonNull
        @Override
        public MedalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int padding = dp(context, 10);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(context);
            int size = dp(context, 64);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            name.setTextColor(0xFF333333);
            item.addView(name);
            TextView status = new TextView(context);
            status.setGravity(Gravity.CENTER);
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            status.setTextColor(0xFF999999);
            item.addView(status);
            return new MedalHolder(item, icon, name, status);
        }

        @Override
        public void onBindViewHolder(@NonNull MedalHolder holder, int position) {
            final Medals medal = medals.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().loadMedalDetail(medal.getId());
                }
            });
            holder.name.setText(medal.getName());
            holder.status.setText(medal.getStatus_text());
            if (!TextUtils.isEmpty(medal.getIcon_url())) {
                Glide.with(holder.icon).load(medal.getIcon_url()).into(holder.icon);
            } else {
                holder.icon.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return medals.size();
        }
    }

    @Override
    public void onMedalsLoaded(MedalsListP medalsP) {
    }

    @Override
    public void onMedalDetailLoaded(Medals medal) {
        new MedalDetailDialog(getActivity(), medal, new MedalDetailDialog.ConfirmCallback() {
            @Override
            public void onConfirmed(int medalId) {
                loadMedals();
            }
        }).show();
    }

    public static class MedalHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView status;

        public MedalHolder(View itemView, ImageView icon, TextView name, TextView status) {
            super(itemView);
            this.icon = icon;
            this.name = name;
            this.status = status;
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
