package tags;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.base.DataManager;
import app.mvp.BaseView;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tag being edited, the tags offered for it and the ones the user has selected.
 */
public class TagPresenter extends BasePresenter {
    /**
     * Used when the options do not say how many tags may be chosen.
     */
    public static final int DEFAULT_MAX_SELECTABLE = 5;

    public ChatPresenter view;
    public EditInfoB editInfo;
    public UserOptionP userOption;
    public List<String> selectedTags = new ArrayList<>();

    public TagPresenter(ChatPresenter view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Where the edit screen left the values for this one.
     */
    public DataManager getDataStore() {
        return getDataManager();
    }

    /**
     * The tag being edited; the tags it already holds start out selected.
     */
    public void setEditInfo(EditInfoB editInfo) {
        this.editInfo = editInfo;
        selectedTags.clear();
        if (editInfo != null && !editInfo.isTagDataEmpty()) {
            selectedTags.addAll(editInfo.getTagData().getList());
        }
    }

    public void setUserOption(UserOptionP userOption) {
        this.userOption = userOption;
    }

    public EditInfoB getCurrentTag() {
        return editInfo;
    }

    /**
     * The tags offered for the edited key; empty when the options hold none.
     */
    public List<String> getOptions() {
        if (userOption == null || editInfo == null || userOption.getTag_options() == null) {
            return new ArrayList<>();
        }
        List<String> options = userOption.getTag_options().get(editInfo.getKey());
        return options == null ? new ArrayList<String>() : options;
    }

    public String getOption(int position) {
        List<String> options = getOptions();
        if (position < 0 || position >= options.size()) {
            return null;
        }
        return options.get(position);
    }

    public List<String> getSelectedTags() {
        return selectedTags;
    }

    public boolean isSelected(int position) {
        String option = getOption(position);
        return option != null && selectedTags.contains(option);
    }

    public int getMaxSelectable() {
        if (userOption != null && userOption.getTag_max_count() > 0) {
            return userOption.getTag_max_count();
        }
        return DEFAULT_MAX_SELECTABLE;
    }

    /**
     * Selects or unselects the tag at this position; the limit is checked when the result is
     * submitted.
     */
    public void toggle(int position) {
        String option = getOption(position);
        if (TextUtils.isEmpty(option)) {
            return;
        }
        if (selectedTags.contains(option)) {
            selectedTags.remove(option);
        } else {
            selectedTags.add(option);
        }
        view.refreshItem(position);
    }
}
