package person;

import personal.menu.FunctionAdapter;

import qen.izam.uzinmo.auth.person.R;

/**
 * Menus of the own profile page: the top menus, or the user's menus as a list or, in grid mode,
 * as grid cells (icon and title, no sub head).
 */
public class MenuAdapter extends FunctionAdapter {
    public boolean gridMode;

    public MenuAdapter(PersonPresenter presenter, boolean topMenu) {
        super(presenter, topMenu);
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        this.hideSubHead = gridMode;
    }

    @Override
    public int getDefaultLayoutId() {
        return (topMenu || gridMode) ? R.layout.item_personal_top_menu_inmj : R.layout.item_personal_menu_auth_sbts_new;
    }
}
