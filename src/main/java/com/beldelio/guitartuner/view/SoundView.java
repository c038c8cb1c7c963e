/*
 * Shows one BeatSound as an icon and a name, plays it on demand, and mirrors this view's selected
 * state onto the inner container. init inflates the item layout into this view and binds the three
 * fields, so loadSound can be called once construction is done.
 */
package com.beldelio.guitartuner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.BeatSound;
import com.beldelio.guitartuner.utility.SoundUtility;

public class SoundView extends LinearLayout {

    @BindView(R.id.image)
    ImageView imageButton;
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.container)
    LinearLayout container;


    /**
     * Null until loadSound is called, and play checks for that.
     */
    BeatSound sound;

    public SoundView(Context context) {
        super(context);
        init();
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_sound_item, this));
    }

    public BeatSound getSound() {
        return sound;
    }

    /**
     * sound must not be null, since its fields are read directly.
     */
    public void loadSound(BeatSound sound) {
        this.sound = sound;
        imageButton.setImageResource(sound.icon_res);
        nameView.setText(sound.name);

    }

    public void play() {
        if (sound != null) {
            // Plays through SoundUtility using the loaded sound's sound_res.
            SoundUtility.playSound(getContext(), sound.sound_res);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Forwarding the state lets the inner container show selection as well.
        container.setSelected(selected);
    }
}
