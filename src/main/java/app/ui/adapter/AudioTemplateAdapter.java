/*
 * Shows each template name from an AudioTemplateProvider as one row. The provider is read on every
 * count and bind, and no copy of its data is kept.
 */
package app.ui.adapter;

import android.content.Context;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.AudioTemplateProvider;
import com.bravatro.kiwi.R;

public class AudioTemplateAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public AudioTemplateProvider provider;

    public AudioTemplateAdapter(Context context, AudioTemplateProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getItemCount() {
        // The count and bindItem both read the provider, so getTemplates() must have an entry for
        // every position that getTemplate is asked for.
        return provider.getTemplates().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_audio_template;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        String name = provider.getTemplate(position);
        viewHolder.setText(R.id.tv_tmplate, name);
    }
}
