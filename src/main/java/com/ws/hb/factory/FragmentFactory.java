/*
 * Returns the three home-tab fragments by position. Each fragment is created on its first request
 * and cached in a static field, so later calls for the same position return the same instance. Any
 * position other than 0, 1 or 2 returns null.
 */
package com.ws.hb.factory;

import android.support.v4.app.Fragment;

import com.ws.hb.view.fragment.HomeTabBabyContactFragment;
import com.ws.hb.view.fragment.HomeTabBabyInfoFragment;
import com.ws.hb.view.fragment.HometabContentCloundFragment;
import com.ws.hb.view.fragment.MvpFragment;

public class FragmentFactory {

    /**
     * Shared static caches that nothing here clears, so a fragment, once created, is reused for
     * the life of the process.
     */
    public static HometabContentCloundFragment hometabContentCloundFragment;
    public static HomeTabBabyContactFragment homeTabBabyContactFragment;
    public static HomeTabBabyInfoFragment homeTabBabyInfoFragment;
    public static Fragment createFragment(int position) {
        // Typed as MvpFragment, so each cached fragment must extend it; it stays null when no case
        // matches.
        MvpFragment fragment = null;
        switch (position){
            case 0:
                if( hometabContentCloundFragment == null){
                    hometabContentCloundFragment = new HometabContentCloundFragment();
                }
                fragment = hometabContentCloundFragment;
                break;
            case 1:
                if(homeTabBabyContactFragment == null){
                    homeTabBabyContactFragment = new HomeTabBabyContactFragment();
                }
                fragment = homeTabBabyContactFragment;
                break;
            case 2:
                if(homeTabBabyInfoFragment == null){
                    homeTabBabyInfoFragment = new HomeTabBabyInfoFragment();
                }
                fragment = homeTabBabyInfoFragment;
                break;
        }
        return fragment;
    }


}
