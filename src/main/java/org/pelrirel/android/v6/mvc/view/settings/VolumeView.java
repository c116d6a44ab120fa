/*
 * Edits music and sound volumes through two seek bars and a mute check box, saving every change
 * through AudioSettings. Moving a bar writes its value at once under the main volume keys. Muting
 * copies the current bar values to the _mute keys and sets both bars to 0; unmuting puts the saved
 * values back on the bars and zeroes the _mute keys. Raising a bar while muted turns mute off.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.AudioSettings;
import org.kingdomsonline.android.cafebazaar.R;

public class VolumeView extends
		BaseViewFragment<VolumeSettingsEntity, SettingsController> implements
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar musicSeekBar;
	private SeekBar soundsSeekBar;
	private CheckBox muteCheckBox;
	/**
	 * The bar's progress when a drag starts while muted; it is reset to 0 whenever mute is
	 * switched on, since both bars are then at 0.
	 */
	private int lastProgress;

	@Override
	public String getTitle() {
		return getStringSafely(R.string.volume_control);
	}

	@Override
    public void onViewReady(View content) {
		musicSeekBar = (SeekBar) content.findViewById(R.id.sbMusicVol);
		musicSeekBar.setOnSeekBarChangeListener(this);
		soundsSeekBar = (SeekBar) content.findViewById(R.id.sbSoundsVol);
		soundsSeekBar.setOnSeekBarChangeListener(this);
		muteCheckBox = (CheckBox) content.findViewById(R.id.cbMute);
		int color = getResources().getColor(R.color.TextColorInDefaultBackground);
		muteCheckBox.setTextColor(color);
		muteCheckBox.setOnCheckedChangeListener(this);
		lastProgress = 0;
	}

	// Shows the volumes that were saved when mute was switched on.
	private void restoreVolumes() {
		// Each setProgress fires onProgressChanged, which also writes the restored value to the
		// main volume key.
		musicSeekBar.setMax(100);
		int musicProgress = AudioSettings.getVolumeSetting(null,
				"music_volume_settings_mute");
		musicSeekBar.setProgress(musicProgress);

		soundsSeekBar.setMax(100);
		int soundsProgress = AudioSettings.getVolumeSetting(null,
				"sounds_volume_settings_mute");
		soundsSeekBar.setProgress(soundsProgress);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.sbMusicVol:
			AudioSettings.setVolume("music_volume_settings",
					seekBar.getProgress());
			break;
		case R.id.sbSoundsVol:
			AudioSettings.setVolume("sounds_volume_settings",
					seekBar.getProgress());
			break;
		}
		// Example: muted with both bars at 0 and lastProgress 0, dragging music to 5 unchecks
		// mute. That change fires onCheckedChanged(false), which restores the saved volumes and
		// clears them.
		if (muteCheckBox.isChecked() && lastProgress < progress) {
			muteCheckBox.setChecked(false);
			AudioSettings.setMuted(false);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (muteCheckBox.isChecked()) {
			lastProgress = seekBar.getProgress();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.cbMute) {
			// The box already has this state, so this call does not fire the listener again.
			muteCheckBox.setChecked(isChecked);
			AudioSettings.setMuted(isChecked);
			if (!isChecked) {
				restoreVolumes();
				// The saved values are zeroed only after restoreVolumes has read them.
				AudioSettings.setVolume("music_volume_settings_mute",
						0);
				AudioSettings.setVolume(
						"sounds_volume_settings_mute", 0);
			} else {
				AudioSettings.setVolume("music_volume_settings_mute",
						musicSeekBar.getProgress());
				AudioSettings.setVolume(
						"sounds_volume_settings_mute",
						soundsSeekBar.getProgress());
				// Moving the bars to 0 fires onProgressChanged, which writes 0 to both main volume
				// keys while the saved values stay under the _mute keys.
				musicSeekBar.setProgress(0);
				soundsSeekBar.setProgress(0);
				lastProgress = 0;
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.control_volume;
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
    public void refreshContent() {
	    musicSeekBar.setMax(100);
		int musicProgress = AudioSettings.getVolumeSetting(null,
				"music_volume_settings");
		musicSeekBar.setProgress(musicProgress);

		soundsSeekBar.setMax(100);
		int soundsProgress = AudioSettings.getVolumeSetting(null,
				"sounds_volume_settings");
		soundsSeekBar.setProgress(soundsProgress);

		boolean isMuted = AudioSettings.isMuted(null);
		if (isMuted) {
			// When muted, the box is unchecked with no listener attached, so the setChecked(true)
			// below is a real change. That change fires onCheckedChanged, which saves the restored
			// volumes again and sets both bars back to 0.
			muteCheckBox.setOnCheckedChangeListener(null);
			muteCheckBox.setChecked(false);
			muteCheckBox.setOnCheckedChangeListener(this);
			restoreVolumes();
		}
		// When not muted, the box is set to false, and no listener call follows unless the box was
		// checked.
		muteCheckBox.setChecked(isMuted);
	}
}
