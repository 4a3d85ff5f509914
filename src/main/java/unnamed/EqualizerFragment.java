/*
 * Builds the equalizer screen from saved preferences and writes each control change straight back
 * to them. When SongsTabFragment.equalizerEnabled is set, band and bass changes are also pushed at
 * once into the static effects held by SongsTabFragment; otherwise they are only stored. Every
 * initial value is set before its listener is attached, so restoring the screen writes nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

/**
 * The equalizer screen: an on/off switch, a slider (0..100) for each band of the device's
 * equalizer, up to eight, and a bass boost slider (0..1000). Each change is saved under the keys
 * SongsTabFragment.applyEqualizerSettings reads, and reaches the effects that method made.
 */
public class EqualizerFragment extends Fragment {

    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.equalizer, container, false);
        // Must be read before any listener below runs, since all of them write through this field.
        preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        Switch equalizerSwitch = (Switch) rootView.findViewById(R.id.switch_equalizer);
        equalizerSwitch.setChecked(preferences.getBoolean("myphoto.music.player.copper.is_equalizer", false));
        equalizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                preferences.edit().putBoolean("myphoto.music.player.copper.is_equalizer", checked).commit();
                // The setting is committed first, so the rebuild reads the new switch value.
                new SongsTabFragment().applyEqualizerSettings();
            }
        });

        // The device's equalizer tells how many bands there are.
        Equalizer deviceEqualizer = new Equalizer(0, 0);
        // A temporary effect on session 0 serves only to count bands. The count is capped at
        // eight, so a device with 10 bands shows 8 sliders and one with 5 shows 5; the effect is
        // released at once.
        int bands = Math.min(deviceEqualizer.getNumberOfBands(), 8);
        deviceEqualizer.release();
        LinearLayout bandsLayout = (LinearLayout) rootView.findViewById(R.id.ll_bands);
        for (int i = 0; i < bands; i++) {
            TextView label = new TextView(getActivity());
            label.setText(getString(R.string.equalizer_band, i + 1));
            SeekBar seekBar = new SeekBar(getActivity());
            // Keys count from 1, so slider index 0 uses band1. An unsaved band starts at 50, the
            // middle of the slider.
            seekBar.setProgress(preferences.getInt("myphoto.music.player.copper.band" + (i + 1), 50));
            // The listener is attached after setProgress, so restoring a value neither saves nor
            // applies anything.
            seekBar.setOnSeekBarChangeListener(new BandChangeListener(i));
            bandsLayout.addView(label);
            bandsLayout.addView(seekBar);
        }

        SeekBar bassBoostBar = (SeekBar) rootView.findViewById(R.id.seek_bass_boost);
        // Default 0 leaves bass boost off.
        bassBoostBar.setProgress(preferences.getInt("myphoto.music.player.copper.bass_boost", 0));
        bassBoostBar.setOnSeekBarChangeListener(new BassBoostChangeListener());
        return rootView;
    }

    /**
     * Keeps its zero-based band index, used both for the key suffix and for the effect's band
     * number.
     */
    class BandChangeListener implements SeekBar.OnSeekBarChangeListener {
        final int band;

        BandChangeListener(int band) {
            this.band = band;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Saved even while the equalizer is off, so the value is there when it is turned on.
            preferences.edit().putInt("myphoto.music.player.copper.band" + (band + 1), progress).commit();
            // Worked mapping: with a device range of -1500..1500, progress 75 gives 75 * 3000 /
            // 100 - 1500 = 750. Integer division rounds toward zero before the short cast.
            if (SongsTabFragment.equalizerEnabled) {
                // The same mapping onto the device range as applyEqualizerSettings.
                SongsTabFragment.equalizer.setBandLevel((short) band, (short) ((progress
                        * (SongsTabFragment.maxBandLevel - SongsTabFragment.minBandLevel) / 100)
                        + SongsTabFragment.minBandLevel));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class BassBoostChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            preferences.edit().putInt("myphoto.music.player.copper.bass_boost", progress).commit();
            if (SongsTabFragment.equalizerEnabled) {
                // Strength is the raw progress, so the slider's 0..1000 range is used as is.
                // Progress 0 switches the effect off rather than leaving it on at zero strength.
                SongsTabFragment.bassBoost.setEnabled(progress > 0);
                SongsTabFragment.bassBoost.setStrength((short) progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
