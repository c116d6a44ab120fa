/*
 * Video view with a transparent surface placed on top of its window that remembers a volume in
 * percent and applies it to the MediaPlayer. A volume set before preparation is stored and
 * replayed in onPrepared. After preparation, setVolume applies straight away.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

public class VideoPlayer extends VideoView implements OnPreparedListener {
	private MediaPlayer mp;
	/**
	 * -1 means no volume has been set, so onPrepared leaves the player's default.
	 */
	private int volume = -1;

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(this);
		setBackgroundColor(Color.TRANSPARENT);
		setZOrderOnTop(true);
		SurfaceHolder holder = getHolder();
		holder.setFormat(PixelFormat.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		this.mp = mp;
		if (volume != -1) {
			setVolume(volume);
		}
	}

	public void setVolume(int volume) {
		this.volume = volume;

		// Converts percent to the 0..1 scale MediaPlayer uses, so 50 gives 0.5f, applied equally
		// to both channels.
		float newVolume = (float) (this.volume) / 100;

		if (mp != null) {
			mp.setVolume(newVolume, newVolume);
		}
	}
}
