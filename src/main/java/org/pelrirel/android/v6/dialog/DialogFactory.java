/*
 * Builds the game's button dialogs and configures each one only through its argument Bundle, under
 * string keys such as "title_txt_id", "msg_txt" or "positive_bnt". Typed helpers fill a Bundle
 * with the caller's text, pass it through applyTypeDefaults, which adds the title, icon and button
 * flags of a DialogType, and then hand it to createDialog. Class-based builders instantiate the
 * requested dialog by reflection, swapping in a ViewForked replacement class while an update is
 * pending, and return null when instantiation fails. Entity dialogs get their entity and
 * controller before their own arguments are built.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.kingdomsonline.android.cafebazaar.R;

public final class DialogFactory {

	public static ButtonDialog createDialog(Bundle data, ButtonDialog.ButtonClickListener buttonClickListener) {
		ButtonDialog dialog = new ButtonDialog();
		dialog.listener = buttonClickListener;
		dialog.setArguments(data);
		return dialog;
	}

	public static <E extends ButtonDialog> E createDialogOfClass(Class<E> clazz, Bundle data,
			ButtonDialog.ButtonClickListener buttonClickListener) {
		E dialog = null;
		try {
			// When an update is pending and the class carries ViewForked, the annotation's value
			// class is instantiated instead; the cast is unchecked, so that class must be a
			// subtype of the requested one.
			if (PelriRelV6App.isPendingUpdate()) {
				ViewForked viewForked = clazz.getAnnotation(ViewForked.class);
				if (viewForked != null) {
					clazz = (Class<E>) viewForked.value();
				}
			}
			// Needs an accessible no-argument constructor; if the instance cannot be created, the
			// stack trace is printed and null is returned, so callers must check the result.
			dialog = clazz.newInstance();
			dialog.listener = buttonClickListener;
			dialog.setArguments(data);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static <D extends EntityDialog<E, C>, E extends Serializable, C extends BaseController> D createEntityDialog(
			Class<D> clazz, E entity) {
		// Uses the controller that ControllerFactory makes for this dialog class, with no extra
		// arguments and no listener.
		return createConfiguredEntityDialog(clazz, entity, ControllerFactory.createDialogController(clazz), null, null);
	}

	/**
	 * Uses the same ViewForked substitution as createDialogOfClass. Returns null if instantiation
	 * fails. The controller is taken as any Controller, as callers hold it under a base type; it
	 * must be of the dialog's controller class.
	 */
	@SuppressWarnings("unchecked")
	public static <D extends EntityDialog<E, C>, E extends Serializable, C extends Controller> D createConfiguredEntityDialog(
			Class<D> clazz, E entity, Controller controller, Bundle data, ButtonDialog.ButtonClickListener buttonClickListener) {
		D dialog = null;
		try {
			if (PelriRelV6App.isPendingUpdate()) {
				ViewForked viewForked = clazz.getAnnotation(ViewForked.class);
				if (viewForked != null) {
					clazz = (Class<D>) viewForked.value();
				}
			}
			dialog = clazz.newInstance();
			dialog.listener = buttonClickListener;
			dialog.controller = (C) controller;
			dialog.entity = entity;
			// Runs only after entity and controller are assigned, so the dialog can build its
			// bundle from them.
			Bundle bundle = dialog.notifyCloseCallbacks();
			// With caller data, the dialog's keys are copied into that same Bundle and replace
			// equal keys, so the caller's Bundle is changed and becomes the arguments; without
			// caller data, the dialog's bundle is used alone, even when it is null.
			if (data != null) {
				if (bundle != null) {
					data.putAll(bundle);
				}
				bundle = data;
			}
			dialog.setArguments(bundle);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public static ButtonDialog createTypedDialog(DialogScreen.DialogType type, Bundle extras,
			ButtonDialog.ButtonClickListener buttonClickListener) {
		// Defaults are written after the caller's keys, so a type that sets a title or icon
		// replaces them; for example createDefaultTitleDialog with ERROR ends with the error title
		// and negative icon, not the default ones.
		applyTypeDefaults(type, extras);
		return createDialog(extras, buttonClickListener);
	}

	/**
	 * A fresh Bundle holding only the type's defaults; types with no case give an empty one.
	 */
	public static Bundle createTypeBundle(DialogScreen.DialogType type) {
		Bundle extras = new Bundle();
		applyTypeDefaults(type, extras);
		return extras;
	}

	/**
	 * Writes into extras in place; types without a case, such as NONE and SETTINGS, leave it
	 * unchanged.
	 */
	private static void applyTypeDefaults(DialogScreen.DialogType type, Bundle extras) {
		switch (type) {
		// Of all the types, only this one turns on both the positive and the negative button
		// unconditionally.
		case CONFIRMATION:
			extras.putInt("title_txt_id", R.string.dialog_title_confirmation);
			extras.putInt("icon_r_id", R.drawable.img_system_messages_question);
			extras.putBoolean("positive_bnt", true);
			extras.putBoolean("negative_bnt", true);
			break;
		case ERROR:
			extras.putInt("title_txt_id", R.string.dialog_title_error);
			extras.putInt("icon_r_id", R.drawable.img_system_messages_negative);
			break;
		case NOTICE:
			extras.putInt("title_txt_id", R.string.dialog_title_notice);
			extras.putInt("icon_r_id", R.drawable.img_system_messages_neutral);
			break;
		case SUCCESS:
			extras.putInt("title_txt_id", R.string.dialog_title_success);
			extras.putInt("icon_r_id", R.drawable.img_system_messages_positive);
			break;
		case SIMPLE_FEATURE_LOCK:
			extras.putInt("title_txt_id", R.string.dialog_title_locked);
			extras.putInt("icon_r_id", R.drawable.padlock_circle);
			break;
		case FEATURE_LOCK:
			extras.putInt("title_txt_id", R.string.dialog_title_locked);
			extras.putInt("icon_r_id", R.drawable.padlock_circle);
			break;
		case ONE_BUTTON:
			extras.putBoolean("neutral_btn", true);
			break;
		// Each button is enabled only when its text id key is present, under the exact keys
		// createTwoButtonDialog writes; for example a positive id with a negative of -1 yields
		// only "positive_bnt".
		case TWO_BUTTONS:
			if (extras.containsKey("positive_bnt_txt_id")) {
				extras.putBoolean("positive_bnt", true);
			}
			if (extras.containsKey("negative_btn_txt_id")) {
				extras.putBoolean("negative_bnt", true);
			}
		default:
			break;
		}
	}

	/**
	 * Title and message are stored as literal strings, under keys separate from the "title_txt_id"
	 * resource key that type defaults may add.
	 */
	public static ButtonDialog createTitledMessageDialog(DialogScreen.DialogType type, String title, String message,
			ButtonDialog.ButtonClickListener buttonClickListener) {
		Bundle extras = new Bundle();
		extras.putString("title_txt", title);
		extras.putString("msg_txt", message);

		return createTypedDialog(type, extras, buttonClickListener);
	}

	/**
	 * For ERROR, NOTICE, CONFIRMATION, SUCCESS and both lock types, titleId is overwritten by the
	 * type's own title.
	 */
	public static ButtonDialog createResourceMessageDialog(DialogScreen.DialogType type, int titleId, int messageId) {
		Bundle extras = new Bundle();
		extras.putInt("title_txt_id", titleId);
		extras.putInt("msg_txt_id", messageId);

		return createTypedDialog(type, extras, null);
	}

	public static ButtonDialog createDefaultTitleDialog(DialogScreen.DialogType type, int messageId) {
		Bundle extras = new Bundle();
		extras.putInt("title_txt_id", R.string.dialog_title_default);
		extras.putInt("msg_txt_id", messageId);
		extras.putInt("icon_r_id", R.drawable.img_system_messages_neutral);

		return createTypedDialog(type, extras, null);
	}

	/**
	 * The neutral icon survives only for types that set no icon of their own, such as NONE.
	 */
	public static ButtonDialog createMessageDialog(DialogScreen.DialogType type, String title, String message) {
		Bundle extras = new Bundle();
		extras.putString("title_txt", title);
		extras.putString("msg_txt", message);
		extras.putInt("icon_r_id", R.drawable.img_system_messages_neutral);

		return createTypedDialog(type, extras, null);
	}

	public static ButtonDialog createMessageDialogById(DialogScreen.DialogType type, int messageId,
			ButtonDialog.ButtonClickListener listener) {
		Bundle extras = new Bundle();
		extras.putInt("msg_txt_id", messageId);

		return createTypedDialog(type, extras, listener);
	}

	public static ButtonDialog createMessageDialogWithListener(DialogScreen.DialogType type, String message,
			ButtonDialog.ButtonClickListener listener) {
		Bundle extras = new Bundle();
		extras.putString("msg_txt", message);

		return createTypedDialog(type, extras, listener);
	}

	/**
	 * Resolves the title resource to text through the application instance, then builds the same
	 * picker as createPickerDialog.
	 */
	public static NumberPickerDialog createPickerDialogByResource(int titleRes, int positiveRes,
			PickerDialogValue[] items, int selectedPosition, ButtonDialog.ButtonClickListener buttonClickListener) {
		PelriRelV6App iov6 = PelriRelV6App.getInstance();
		String title = iov6.getString(titleRes);
		return createPickerDialog(title, positiveRes, items, selectedPosition, buttonClickListener);
	}

	/**
	 * Goes through createDialogOfClass, so ViewForked substitution applies and the result may be
	 * null; only the positive button is enabled, and selectedPosition is stored as given, without
	 * being checked against items.
	 */
	public static NumberPickerDialog createPickerDialog(String title, int positiveRes, PickerDialogValue[] items,
			int selectedPosition, ButtonDialog.ButtonClickListener buttonClickListener) {
		Bundle extras = new Bundle();
		extras.putString("title_txt", title);
		extras.putParcelableArray("values", items);
		extras.putInt("positive_bnt_txt_id", positiveRes);
		extras.putInt("layout_r_id", R.layout.dialog_picker_layout);
		extras.putInt("selectedPosition", selectedPosition);
		extras.putBoolean("positive_bnt", true);
		return createDialogOfClass(NumberPickerDialog.class, extras, buttonClickListener);
	}

	/**
	 * Shortcuts
	 */
	public static ButtonDialog createConfirmationDialog(int messageId, ButtonDialog.ButtonClickListener listener) {
		return createMessageDialogById(DialogScreen.DialogType.CONFIRMATION, messageId, listener);
	}

	public static ButtonDialog createErrorDialog(int messageId) {
		return createResourceMessageDialog(DialogScreen.DialogType.ERROR, R.string.dialog_title_error, messageId);
	}

	public static ButtonDialog createNoticeDialog(int messageId) {
		return createResourceMessageDialog(DialogScreen.DialogType.NOTICE, R.string.dialog_title_notice, messageId);
	}

	public static ButtonDialog createPlainDialog(String title, String message) {
		// NONE adds no defaults, so this dialog carries only the given title and message and no
		// button flags.
		return createTitledMessageDialog(DialogScreen.DialogType.NONE, title, message, null);
	}

	public static ButtonDialog createSettingsDialog(String title, String message,
			ButtonDialog.ButtonClickListener listener) {
		return createTitledMessageDialog(DialogScreen.DialogType.SETTINGS, title, message, listener);
	}

	public static ButtonDialog createTextConfirmationDialog(String message, ButtonDialog.ButtonClickListener listener) {
		return createMessageDialogWithListener(DialogScreen.DialogType.CONFIRMATION, message, listener);
	}

	public static ButtonDialog createTextErrorDialog(String message) {
		return createMessageDialogWithListener(DialogScreen.DialogType.ERROR, message, null);
	}

	public static ButtonDialog createFeatureLockDialog(String message) {
		// Gets the lock title and padlock icon of SIMPLE_FEATURE_LOCK.
		return createMessageDialogWithListener(DialogScreen.DialogType.SIMPLE_FEATURE_LOCK, message, null);
	}

	public static ButtonDialog createTextNoticeDialog(String message) {
		return createMessageDialogWithListener(DialogScreen.DialogType.NOTICE, message, null);
	}

	/**
	 * Pass -1 as a button text to leave that button out; a null or empty title is skipped.
	 */
	public static ButtonDialog createTwoButtonDialog(String title, int positiveButtonText, int negativeButtonText,
			ButtonDialog.ButtonClickListener buttonClickListener) {
		Bundle data = new Bundle();
		if (title != null && title.length() != 0) {
			data.putString("title_txt", title);
		}
		if (positiveButtonText != -1) {
			data.putInt("positive_bnt_txt_id", positiveButtonText);
		}
		if (negativeButtonText != -1) {
			data.putInt("negative_btn_txt_id", negativeButtonText);
		}
		return createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS, data, buttonClickListener);
	}

	/**
	 * Both text ids are always present, so TWO_BUTTONS enables both buttons; a null message is
	 * left out instead of stored.
	 */
	public static ButtonDialog createYesNoDialog(String title, String message,
			ButtonDialog.ButtonClickListener buttonClickListener) {
		Bundle data = new Bundle();
		if (title != null && title.length() != 0) {
			data.putString("title_txt", title);
		}
		if (message != null) {
			data.putString("msg_txt", message);
		}
		data.putInt("positive_bnt_txt_id", R.string.yes);
		data.putInt("negative_btn_txt_id", R.string.no);
		data.putInt("icon_r_id", R.drawable.img_system_messages_neutral);
		return createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS, data, buttonClickListener);
	}

	/**
	 * Unlike the two-button builder, the message is stored even when null, and the neutral text id
	 * is stored whatever its value.
	 */
	public static ButtonDialog createOneButtonDialog(String title, String message, int neutralButtonText,
			ButtonDialog.ButtonClickListener buttonClickListener) {
		Bundle data = new Bundle();
		if (title != null && title.length() != 0) {
			data.putString("title_txt", title);
		}
		data.putString("msg_txt", message);
		data.putInt("neutral_btn_txt_id", neutralButtonText);
		return createTypedDialog(DialogScreen.DialogType.ONE_BUTTON, data, buttonClickListener);
	}

	/**
	 * Same ONE_BUTTON defaults, but the title and button text are literal strings, stored even
	 * when null, plus the neutral icon.
	 */
	public static ButtonDialog createNeutralButtonDialog(String title, String message, String neutralButtonText,
			ButtonDialog.ButtonClickListener buttonClickListener) {
		Bundle data = new Bundle();
		data.putString("title_txt", title);
		data.putString("msg_txt", message);
		data.putString("neutral_btn_txt", neutralButtonText);
		data.putInt("icon_r_id", R.drawable.img_system_messages_neutral);

		return createTypedDialog(DialogScreen.DialogType.ONE_BUTTON, data, buttonClickListener);
	}

}
