/*
 * Shows sign-in days from a SignInProvider, each with a name, day text and an icon, styled by the
 * day's status. Status 1 uses the active icon and hides the tag image. Status 2 shows the tag and
 * a stroked border. Any other status gets a plain fill with no stroke. The item count and each day
 * are read from the provider at bind time.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.presenter.SignInProvider;
import app.ui.NormalClickListener;

import com.braletia.shape.AnsenConstraintLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.SignIn;
import com.app.util.DisplayHelper;
import com.bravatro.kiwi.R;

public class SignInAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public SignInProvider signInProvider;
    /**
     * Reassigned on every bind to the current row's container before it is styled, so during a
     * bind it always refers to the row being bound.
     */
    public AnsenConstraintLayout container;
    public ImagePresenter imageLoader;

    public SignInAdapter(SignInProvider source) {
        signInProvider = source;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public int getItemCount() {
        return signInProvider.getSignInCount();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_sign_in;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        SignIn signIn = signInProvider.getSignIn(position);
        // A null day leaves the row as it was.
        if (signIn == null) {
            return;
        }
        holder.setText(R.id.tv_name, signIn.getName());
        holder.setText(R.id.tv_state, signIn.getDay_text());
        // The position is stored as a tag under the view's id for clickListener.
        holder.setItemClick(clickListener, position);
        container = holder.findView(R.id.acl_container);
        final AnsenTextView tv_state = holder.findView(R.id.tv_state);
        int  signState= signIn.getStatus();
        // Every branch sets the label state, the tag visibility and the icon, because rows are
        // reused. The stroke color is set only in cases 1 and 2.
        switch (signState){
            case 1:
                tv_state.setSelected(false,true);
                container.setStrokeColor(Color.parseColor("#00000000"));
                container.setStrokeWidth(0);
                container.setSolidColor(Color.parseColor("#30000000"));
                container.resetBackground();
                holder.setInvisible(R.id.iv_sign_tag,true);
                // Status 1 is the only case that loads the active icon instead of the normal one.
                imageLoader.loadImageSimple(signIn.getActive_icon(),holder.getImageView(R.id.iv_img));

                break;
            case 2:
                container.setStrokeColor(Color.parseColor("#FE7135"));
                container.setSolidColor(Color.parseColor("#ffffff"));
                // The 2 dp stroke width is converted to pixels.
                container.setStrokeWidth(DisplayHelper.dp2px(2));
                container.resetBackground();
                holder.setInvisible(R.id.iv_sign_tag,false);
                tv_state.setSelected(true,true);
                imageLoader.loadImageSimple(signIn.getIcon(),holder.getImageView(R.id.iv_img));
                break;
            default:
                tv_state.setSelected(false,true);
                container.setStrokeWidth(0);
                holder.setInvisible(R.id.iv_sign_tag,false);
                container.setSolidColor(Color.parseColor("#F2F2F2"));
                container.resetBackground();
                imageLoader.loadImageSimple(signIn.getIcon(),holder.getImageView(R.id.iv_img));

        }
        container.resetBackground();
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int position = (Integer) v.getTag(v.getId());
        }
    };
}
