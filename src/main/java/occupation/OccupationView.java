package occupation;

import app.mvp.BaseView;

/**
 * The occupation picker: a list of main jobs and the sub jobs of the selected one.
 */
public interface OccupationView extends BaseView {

    /**
     * The main job at this position became the selected one.
     */
    void refreshMainJobs(int position);

    /**
     * The sub job list now shows the jobs of another main job.
     */
    void refreshSubJobs();

    /**
     * The sub job at this position was picked.
     */
    void onOccupationSelected(int position);
}
