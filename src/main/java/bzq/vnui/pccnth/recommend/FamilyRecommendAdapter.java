package bzq.vnui.pccnth.recommend;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import bzq.vnui.pccnth.R;

import com.app.model.protocol.bean.Family;

/**
 * Rows of the family recommend tab; a tap opens the family's detail page.
 */
public class FamilyRecommendAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public FamilyRecommendPresenter presenter;

    public FamilyRecommendAdapter(FamilyRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getFamilies().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_family_recommend;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        Family family = presenter.getFamily(position);
        if (family == null) {
            return;
        }
        holder.loadImage(R.id.iv_avatar, family.getAvatar_url(), R.mipmap.icon_default_avatar);
        holder.setText(R.id.tv_name, family.getName());
        holder.setText(R.id.tv_announcement, family.getDescriptions());
        holder.setText(R.id.tv_person_number, String.valueOf(family.getUser_num()));
        holder.setText(R.id.tv_vitality_number, family.getActive_score_text());
        holder.setItemClick(clickListener, position);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            Family family = presenter.getFamily((Integer) v.getTag(v.getId()));
            if (family != null) {
                presenter.getRouter().getRouter().openFamilyDetail(String.valueOf(family.getId()));
            }
        }
    };
}
