/*
 * Shows a profile tab listing digital rewards, each pairing a wallpaper with an optional music
 * track, and lets the user preview and download the ones that are unlocked. The reward pairs come
 * from the tab's model through loadItems, and bindItem fills one item view per pair. A reward
 * counts as unlocked when its notAvailable text is null; otherwise the download button is disabled
 * and tapping the lock icon shows that text in an error dialog. Each dialog or download first
 * calls disableRootView, and its close callback or download outcome calls enableRootView, with the
 * loading indicator shown and hidden alongside downloads. refreshContent hides the soundtrack
 * header when no pair has a track, so onViewReady must have found that header first.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.FileDownloader;
import org.pelrirel.android.v6.util.SerializablePair;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Tab page whose model is expected to be a MyProfileTabEntity; refreshContent and loadItems cast
 * it without checking.
 */
public class ProfileAssetsFragment extends TabPage {
	/**
	 * Set in onViewReady and read in refreshContent; it is null until onViewReady has run.
	 */
	private TextView soundtrackTitle;

	@Override
	public final void bindItem(View view, int index, Object data) {
		// The pair's first element is the wallpaper and is dereferenced without a check; the
		// second is the music track and may be null.
		@SuppressWarnings("unchecked")
		SerializablePair<MyProfileTabEntity.DigitalReward,
				MyProfileTabEntity.DigitalReward> item = (SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>) data;
		MyProfileTabEntity.DigitalReward backgroundUrl = item.first;

		URLImageView backgroundImageView = ViewHolders.getChildView(view,
				R.id.item_profile_assets_iv_wallpaper);
		ImageView backgroundLockView = ViewHolders.getChildView(view,
				R.id.item_profile_assets_iv_wallpaper_locked);
		IOButton downloadWallpaper = ViewHolders.getChildView(view,
				R.id.item_profile_assets_btn_download_wallpaper);
		final String bgUrl = backgroundUrl.url;

		int height = getResources()
				.getDimensionPixelSize(R.dimen.profile_assets_bgr_height);

		int width = getResources().getDimensionPixelSize(R.dimen.profile_assets_bgr_width);

		// The thumbnail uses sampleUrl when present, while the preview dialog and the download
		// always use the full url.
		backgroundImageView.loadImageResized(
				backgroundUrl.sampleUrl != null ? backgroundUrl.sampleUrl : bgUrl,
				width, height, getActivity());

		backgroundImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Every disableRootView here is paired with enableRootView in the dialog's close
                // callback. Removing the callback would leave the screen locked after dismissal.
                disableRootView();
				PhotoDialog photoDialog = PhotoDialog.newInstance(bgUrl);
				photoDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						enableRootView();
					}
				});

				photoDialog.show(getFragmentManager(), "wallpaper_dialog");

			}
		});
		final MyProfileTabEntity.DigitalReward asset = backgroundUrl;
		final String message = asset.notAvailable;
		// A null notAvailable marks the wallpaper as unlocked; any non-null value is the reason
		// shown to the user.
		if (message == null) {
			// Visibility and enabled state are set in both branches, so the view shows this
			// reward's state whatever it showed before.
			backgroundLockView.setVisibility(View.GONE);
			downloadWallpaper.setOnClickListener(new View.OnClickListener() {
				// Each click replaces this field with a new target, keeping the latest one
				// reachable while Picasso loads into it.
				private DownloadTarget target = null;
				@Override
				public void onClick(View v) {
					String title = getString(R.string.app_name) + " - "
							+ asset.name;
					target = new DownloadTarget(getActivity(),
							asset.name, title);
					Picasso.with(getActivity())
							.load(bgUrl)
							.into(target);
				}
			});

			downloadWallpaper.setEnabled(true);
		} else {

			// The lock icon becomes the only way to learn why the wallpaper is unavailable, since
			// the download button is disabled below.
			backgroundLockView.setVisibility(View.VISIBLE);
			backgroundLockView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    disableRootView();
					ButtonDialog errorDialog = DialogFactory
							.createTextErrorDialog(message);
					errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					errorDialog.show(getFragmentManager(), "error_dialog");

				}
			});

			downloadWallpaper.setEnabled(false);
		}

		MyProfileTabEntity.DigitalReward audioTrack = item.second;
		if (audioTrack != null) {
			View artifactRewarded = ViewHolders.getChildView(view,
					R.id.music_reward_group);
			// The track group is null-checked here, unlike the other child views looked up in this
			// method.
			if (artifactRewarded != null) {
				artifactRewarded.setVisibility(View.VISIBLE);
			}
			TextView musicName = ViewHolders.getChildView(view,
					R.id.item_profile_assets_track_name);
			ImageView audioLockView = ViewHolders.getChildView(view,
					R.id.item_profile_assets_iv_track_locked);
			IOButton downloadTrack = ViewHolders.getChildView(view,
					R.id.item_profile_assets_btn_download_music);
			final String audioUrl = audioTrack.url;
			musicName.setText(audioTrack.name);
			final String message1 = audioTrack.notAvailable;
			if (message1 == null) {
				audioLockView.setVisibility(View.GONE);
				downloadTrack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // The screen stays locked and the loading indicator stays visible until
                        // the listener below gets either onSuccess or onFailure; both paths undo
                        // these two calls.
                        disableRootView();
                        showLoadingIndicator();
						// Music is saved into the shared public Music directory, not app-private
						// storage.
						File downloadLocation = Environment
								.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
						String absolutePath = downloadLocation.getAbsolutePath();

						FileDownloader.DownloadListener listener = new FileDownloader.DownloadListener() {
							@Override
							public void onSuccess() {
                                CustomToast.show(getActivity(), R.string.asset_download_state_success);
                                enableRootView();
                                hideLoadingIndicator();
							}

							@Override
							public void onFailure() {
								CustomToast.show(getActivity(), R.string.asset_download_state_failed,
										Toast.LENGTH_LONG);
								enableRootView();
								hideLoadingIndicator();
							}
						};
						FileDownloader.DownloadTask task = new FileDownloader.DownloadTask((byte) 0);
						FileDownloader.DownloadTask.setListener(task, listener);
						// The track url and the target directory path are passed as the task's
						// arguments.
						task.execute(audioUrl, absolutePath, null);
					}
				});

				downloadTrack.setEnabled(true);

			} else {

				audioLockView.setVisibility(View.VISIBLE);
				audioLockView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        disableRootView();
						ButtonDialog errorDialog = DialogFactory
								.createTextErrorDialog(message1);
						errorDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
							@Override
							public void onClosed() {
								enableRootView();
							}
						});
						errorDialog.show(getFragmentManager(), "error_dialog");

					}
				});

				downloadTrack.setEnabled(false);
			}
		} else {
			View artifactRewarded = ViewHolders.getChildView(view,
					R.id.music_reward_group);
			if (artifactRewarded != null) {
				artifactRewarded.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Inner class so its callbacks can lock and unlock this fragment's screen around a wallpaper
	 * download; each override calls super before its own work.
	 */
	final class DownloadTarget extends DrawableLoader.MediaSaveTarget {
        public DownloadTarget(Context activity, String imgName,
                              String imgDescription) {
            super(activity, imgName, imgDescription);
        }

        /**
         * Runs when the download starts, pairing with the unlock in both outcome callbacks below.
         */
        @Override
        public final void onPrepareDownload(Drawable placeHolderDrawable) {
            super.onPrepareDownload(placeHolderDrawable);
            disableRootView();
            showLoadingIndicator();
        }

        @Override
        public final void onDownloadSuccess(Bitmap bitmap,
                                         com.squareup.picasso.Picasso.LoadedFrom from) {
            super.onDownloadSuccess(bitmap, from);
            CustomToast.show(getActivity(), R.string.asset_download_state_success);
            enableRootView();
            hideLoadingIndicator();
        }

        @Override
        public final void onDownloadFailed(Drawable errorDrawable) {
            super.onDownloadFailed(errorDrawable);
            CustomToast.show(getActivity(), R.string.asset_download_state_failed, Toast.LENGTH_LONG);
            enableRootView();
            hideLoadingIndicator();
        }
    }

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.list_header_profile_assets;
	}

	@Override
	public final int getItemLayoutId(int index) {
		return R.layout.item_profile_assets;
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		// Must run before refreshContent, which calls setVisibility on this view.
		soundtrackTitle = (TextView) view.findViewById(R.id.soundrack_title);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward>[] digitalRewards = ((MyProfileTabEntity) model).digitalRewards;
		// The soundtrack header is hidden when no reward carries a music track
		boolean notAvailable = true;
		// Stops at the first pair with a track; for pairs (w1, null) and (w2, t2) the second pair
		// sets the flag to false and the header is shown. An empty array leaves it true, so the
		// header is hidden.
		for (SerializablePair<MyProfileTabEntity.DigitalReward, MyProfileTabEntity.DigitalReward> pair : digitalRewards) {
			if (pair.second == null) {
				continue;
			}

			notAvailable = false;
			break;
		}

		if (notAvailable) {
			soundtrackTitle.setVisibility(View.GONE);
		} else {
			soundtrackTitle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final Object[] loadItems() {
		// Returns the model's pair array itself; its elements match the cast done in bindItem.
		return ((MyProfileTabEntity) model).digitalRewards;
	}

    @Override
    public final boolean isRefreshing2() {
        // Always reports that no refresh is in progress.
        return false;
    }
}
