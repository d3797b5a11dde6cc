/*
 * Keeps three beauty-filter levels (smoothness, lightening, redness) and links them to a seek bar
 * in the view. The levels are read from SPManager when the presenter is built, with defaults 100,
 * 100 and 50. selectItem pushes the stored level of the chosen key to the seek bar. saveCurrent
 * then writes the bar's value under that same key and reports all three levels to the view.
 */
package app.call.dialog;

import app.base.BasePresenter;
import app.call.view.BeautyView;

import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BaseView;

public class BeautyPresenter extends BasePresenter {

    public BeautyView view;
    public List<String> keys;
    /**
     * Index into keys; it stays 0 (smoothness) until selectItem is called, so an early saveCurrent
     * writes smoothness.
     */
    public int selectedIndex = 0;
    public int redness ;
    public int smoothness ;
    public int lightening ;

    public BeautyPresenter(BeautyView view) {
        this.view = view;
        this.keys = new ArrayList<>();
        // Fixes the index order used by selectItem and saveCurrent: 0 smoothness, 1 lightening, 2
        // redness.
        initKeys();

        lightening = loadLightening();
        smoothness = loadSmoothness();
        redness = loadRedness();
    }


    public List<String> getKeys(){
        return keys;
    }

    public String getKey(int index){
        return keys.get(index);
    }

    public void selectItem(int index){
        selectedIndex = index;
        String key = getKey(index);
        // A key that matches none of the three leaves the seek bar at 0.
        float progress = 0;
        if("smoothness".equals(key)){
            progress = smoothness;
        }else if("lightening".equals(key)){
            progress = lightening;
        }else if("redness".equals(key)){
            progress = redness;
        }
        view.setSeekProgress(progress);
    }

    public void saveCurrent(int progress){
        String key = getKey(selectedIndex);
        if("smoothness".equals(key)){
            setSmoothness(progress);
        }else if("lightening".equals(key)){
            setLightening(progress);
        }else if("redness".equals(key)){
            setRedness(progress);
        }
        // The view always gets all three levels in the order lightening, smoothness, redness,
        // whichever one changed.
        view.onBeautyChanged(lightening , smoothness,redness);
    }

    /**
     * Appends rather than replaces, so each call adds three more keys; the constructor calls it
     * once.
     */
    public final void initKeys(){
        keys.add("smoothness");
        keys.add("lightening");
        keys.add("redness");
    }

    public int loadSmoothness(){
        // Falls back to 100 when nothing is stored under the key.
        return SPManager.getInstance().getInt("smoothness", 100);
    }

    public void setSmoothness(int value){
        SPManager.getInstance().putInt("smoothness",value);
        this.smoothness = value;
    }

    public int loadLightening(){
        return SPManager.getInstance().getInt("lightening", 100);
    }

    public void setLightening(int value){
        SPManager.getInstance().putInt("lightening", value);
        this.lightening = value;
    }

    public int loadRedness(){
        // Redness is the one level with a default of 50 instead of 100.
        return SPManager.getInstance().getInt("redness", 50);
    }

    public void setRedness(int value){
        SPManager.getInstance().putInt("redness", value);
        this.redness = value;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }


    @Override
    public BaseView getView() {
        return view;
    }
}
