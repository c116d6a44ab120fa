/*
 * Hosts the missions list as a child fragment inside a height-limited dialog and picks which
 * missions tab opens first. onCreateView builds the child fragment, wires close and touch
 * handling, and sets the shared tab selection. onResume and setEntity push the entity into that
 * fragment, so the entity can arrive before or after the view exists. refresh reloads missions
 * through an async service, and onDetach clears the framework's child fragment manager by
 * reflection.
 */
package org.pelrirel.android.v6.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance2.AllianceProfileController;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.MissionsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageMissionsFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class MissionsDialog<E extends MissionsAbstractEntity, C extends AllianceProfileController> extends
		EntityDialog<E, C> implements VillageMissionsFragment.MissionListener {
	/**
	 * Notified when the missions view has been laid out.
	 */
	public interface Listener {
		void onChanged(BaseViewFragment<? extends Serializable, ? extends Controller> fragment);
	}

	/**
	 * Created anew in every onCreateView, and null before the first one.
	 */
	VillageMissionsFragment missionsView;
	/**
	 * Optional, but it must be set before onCreateView, because the layout callback is attached
	 * there only when this is non-null.
	 */
	public Listener listener3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		missionsView = new VillageMissionsFragment();
		missionsView.setViewStateListener(this);
		// Assigns the inherited button listener. A click whose id is missions_close dismisses the
		// dialog, and the close icon below has that id.
		listener = new ButtonDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog dialog, Bundle fragmentArgs,
									  int buttonId) {
				if (buttonId == R.id.missions_close) {
					MissionsDialog.this.dismiss();
				}
			}
		};
		if (listener3 != null) {
			missionsView.addGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					listener3.onChanged(missionsView);
				}
			});
		}

		final View dialogView = inflater.inflate(R.layout.dialog_missions,
				container);
		final SizeLimitedRelativeLayout rootLayout = (SizeLimitedRelativeLayout) dialogView;
		// The dialog is capped at 60% of the screen height, so a 1920 px screen gives a 1152 px
		// maximum.
		int maxHeight = (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.6F);
		rootLayout.setMaxHeightPx(maxHeight);
		rootLayout.requestLayout();
		// Touches that no child handles reach the root itself. If the root's id is missions_root,
		// tapping an empty area dismisses the dialog.
		rootLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (view.getId() == R.id.missions_root) {
					MissionsDialog.this.dismiss();
					return true;
				}
				return false;
			}
		});

		View tabsLayout = rootLayout.findViewById(R.id.tabs_missions_layout);
		// The tab strip consumes every touch, so touches there never fall through to the root and
		// close the dialog.
		tabsLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		ImageView buttonClose = (ImageView) dialogView
				.findViewById(R.id.missions_close);
		buttonClose.setOnClickListener(this);
		FragmentManager fragmentManager = getChildFragmentManager();
		if (!missionsView.isAdded()) {
			fragmentManager.beginTransaction().add(R.id.missionsContent,
					missionsView, "missions_view_tag").commit();
		}

		// The selected tab is a static field shared by all instances. An "open_alliance_tab"
		// argument forces tab 2. Otherwise tab 2 is chosen only when personal missions are null
		// and alliance missions are not, and every other case, including a null entity, gives tab
		// 1.
		Bundle args = this.getArguments();
		if (args != null && args.containsKey("open_alliance_tab")) {
			VillageMissionsFragment.selectedTab = 2;
		} else {
			IMissionItem[] personalMissionItems = entity == null ? null : entity.getMissions() != null ? entity.getMissions().getPersonalItems() : null;
			if (personalMissionItems == null) {
				IMissionItem[] allianceMissionItems = entity == null ? null : entity.getMissions() != null
						? entity.getMissions().getAllianceItems() : null;
				if (allianceMissionItems != null) {
					VillageMissionsFragment.selectedTab = 2;
				} else {
					VillageMissionsFragment.selectedTab = 1;
				}
				
			} else {
				VillageMissionsFragment.selectedTab = 1;
			}
		}

		if (getDialog() != null && getDialog().getWindow() != null) {
			Window window = getDialog().getWindow();
			window.getAttributes().windowAnimations = R.style.DialogAnimationsMain;
			// On tablets the window is pinned to the left edge and shifted right by a dimension
			// offset.
			if (DisplayUtils.isTablet(getActivity())) {
				window.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				final WindowManager.LayoutParams params = window.getAttributes();
				params.x = getResources().getDimensionPixelOffset(
						R.dimen.main_screen_dialog_offset_left);
				window.setAttributes(params);
			}
		}
		return dialogView;
	}

	/**
	 * missionsView is created in onCreateView, so applyEntity must not run before it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		missionsView.applyEntity(entity);
	}

	/**
	 * Before onCreateView this only stores the entity, and onResume applies it later.
	 */
	public void setEntity(E entity) {
		this.entity = entity;
		if (missionsView != null) {
			missionsView.applyEntity(this.entity);
		}
	}

	/**
	 * Returns a bundle whose only entry sets "no_frame" to true.
	 */
	@Override
	public Bundle notifyCloseCallbacks() {
		Bundle b = new Bundle();
		b.putBoolean("no_frame", true);
		return b;
	}

	/**
	 * Reloads missions through the controller's callback. It returns early while isAdded() is false.
	 */
	@Override
	public void refresh() {
		if (!isAdded()) {
			return;
		}
		AsyncServiceFactory.createAsyncService(MissionsAsyncService.class,
				new AllianceProfileController.MissionsReloadCallback(controller, controller.listener)).load();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		/* Reset the child fragment manager through reflection. */
		Field childFragmentManager;
		// A missing or inaccessible field makes detach throw a RuntimeException rather than being
		// ignored.
		try {
			childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
