/*
 * Stores a fitness on/off switch as "true" or "false" text in the global preference file through
 * BaseSetting, so the switch is shared by all accounts and reads as false until set.
 */
package cn.selnorex.presenter.store.sp.impl;

public class FitnessSetting {

    private static final String KEY_FITNESS_OPEN = "fitness_open";
    private BaseSetting mBaseSetting;

    public FitnessSetting(BaseSetting baseSetting){
        mBaseSetting = baseSetting;
    }

    public void setFitnessOpen(boolean open){
        mBaseSetting.putBoolean(KEY_FITNESS_OPEN, open);
    }

    public boolean isFitnessOpen(){
        return mBaseSetting.getBoolean(KEY_FITNESS_OPEN, false);
    }

}
