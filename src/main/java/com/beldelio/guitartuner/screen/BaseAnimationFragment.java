package com.beldelio.guitartuner.screen;

import androidx.fragment.app.Fragment;

/**
 * Fragment shown in MainActivity's container; MainActivity may call preTransition on the outgoing
 * one before replacing it.
 */
public abstract class BaseAnimationFragment extends Fragment {

    /**
     * Not just an empty method, do stuff here before the animation starts
     */
    public abstract void preTransition();

}
