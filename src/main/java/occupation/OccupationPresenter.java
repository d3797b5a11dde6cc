package occupation;

import app.base.BasePresenter;
import app.mvp.BaseView;

import com.app.model.protocol.UserOptionP;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the occupation options and which main job is selected; both job adapters read from here.
 */
public class OccupationPresenter extends BasePresenter {
    public OccupationView view;
    public UserOptionP userOption;
    public int selectedMainPosition = 0;

    public OccupationPresenter(OccupationView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUserOption(UserOptionP userOption) {
        this.userOption = userOption;
        selectedMainPosition = 0;
    }

    public UserOptionP getUserOption() {
        return userOption;
    }

    public List<UserOptionP.Occupation> getMainJobs() {
        if (userOption == null || userOption.getOccupation() == null) {
            return new ArrayList<>();
        }
        return userOption.getOccupation();
    }

    public UserOptionP.Occupation getMainJob(int position) {
        List<UserOptionP.Occupation> mainJobs = getMainJobs();
        if (position < 0 || position >= mainJobs.size()) {
            return null;
        }
        return mainJobs.get(position);
    }

    public boolean isMainJobSelected(int position) {
        return position == selectedMainPosition;
    }

    /**
     * Shows the sub jobs of the main job at this position.
     */
    public void selectMainJob(int position) {
        if (position == selectedMainPosition || getMainJob(position) == null) {
            return;
        }
        selectedMainPosition = position;
        view.refreshMainJobs(position);
        view.refreshSubJobs();
    }

    public List<String> getSubJobs() {
        UserOptionP.Occupation mainJob = getMainJob(selectedMainPosition);
        if (mainJob == null || mainJob.getSub_occupations() == null) {
            return new ArrayList<>();
        }
        return mainJob.getSub_occupations();
    }

    public void selectSubJob(int position) {
        view.onOccupationSelected(position);
    }

    /**
     * The sub job at this position of the selected main job, or null when there is none.
     */
    public String getOccupation(int position) {
        List<String> subJobs = getSubJobs();
        if (position < 0 || position >= subJobs.size()) {
            return null;
        }
        return subJobs.get(position);
    }
}
