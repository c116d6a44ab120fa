/*
 * Drives the login screens. Each public method starts an asynchronous service whose anonymous
 * callback turns the answer into one of two things: a ViewRequest sent through callback or
 * listener, or a raw result passed to updateCallback. Successful logins lead to loadRealms, either
 * directly or through onLoginSucceeded. loadRealms then enters one player realm, shows the realm
 * chooser, or reports an auto-login error. Along the way, several steps write shared state through
 * PelriRelV6App setters and Prefs, such as the base URL, current page, pending update flag and
 * saved credentials.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.NewRealmsItem;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.PlayerRealmsItem;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.RealmsInMaintenanceItem;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity.WatchedPlayersRealmsItem;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.login.LoginAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.ChangeLanguageAsyncService;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.ForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginScreen;
import org.pelrirel.android.v6.mvc.view.login.LoginView2;
import org.pelrirel.android.v6.util.Prefs;

public final class LoginController extends BaseController {

	/**
	 * Logs in with username and password. On success, the username and password held in
	 * credentials, not the method arguments, are saved to Prefs before realms load. On failure,
	 * the same credentials bundle goes to updateCallback together with the result.
	 */
	public final void login2(final String username, final String password, final Bundle credentials,
							 final Map<String, Map<String, String>> views, final int loginType) {
		LoginAsyncService service = AsyncServiceFactory.getLoginService
				(new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// A missing callback or a null entity ends the call with nothing saved or
						// shown.
						if (callback == null) {
							return;
						}
						LoginEntity loginEntity = (LoginEntity) result;
						if (loginEntity == null) {
							return;
						}
						boolean succeeded = loginEntity.success;
						if (succeeded) {
							if (credentials != null) {
								String usernameResult = credentials.getString("username");
								String passwordResult = credentials.getString("password");
								Prefs.saveLoginCredentials(usernameResult,
										passwordResult);
							}
							loadRealms(views, loginType);
						} else {
							updateCallback.onResult(result, credentials);
						}
					}
				});
		service.login(username, password);
	}

	/**
	 * Partner login with the fixed login type 7. The views map and loginType are passed on as the
	 * views map and realm type for realm loading.
	 */
	public final void partnerLoginDefault(final UserData userData, Map<String, Map<String, String>> views, int loginType) {
		handlePartnerLogin(userData, 7, views, loginType);
	}

	/**
	 * Logs in through a partner account. loginType is sent to the service and stored in Prefs,
	 * while type is only passed on to realm loading after success.
	 */
	public final void handlePartnerLogin(final UserData userData, final int loginType, final Map<String, Map<String, String>> views, final int type) {
		LoginAsyncService service = AsyncServiceFactory.getLoginService(new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback == null) {
					return;
				}
				LoginEntity loginEntity = (LoginEntity)result;
				if (loginEntity.success) {
					// Type 3 is stored as 2, and every other type is stored as given; for example,
					// 7 from partnerLoginDefault stays 7.
					if (loginType == 3) {
						Prefs.saveSocialLogin(2);
					} else {
						Prefs.saveSocialLogin(loginType);
					}
					onLoginSucceeded(LoginController.this, loginEntity, views, type);
					Prefs.putBoolean("terms_dialog_showed", true);
				} else {
					// On failure, the JOY_GAME store only forwards the result. Other stores ask
					// for LoginView2 with the register dialog flag. They add the UserData only for
					// type 1 and clear the stored Viber token on the VIBER store.
					if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.JOY_GAME)) {
						updateCallback.onResult(result, null);
					} else {
						Bundle bundle = new Bundle();
						bundle.putBoolean("param_show_register_dialog", true);

						if (loginType == 1) {
							bundle.putSerializable("io_facebook_registration_user_data", userData);
						}
						if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
							Prefs.setViberToken("");
						}
						ViewRequest<LoginEntity> viewRequest = new ViewRequest<>(LoginView2.class, loginEntity, bundle);
						callback.onResult(viewRequest);
					}
				}
			}
		});
		service.partnerLogin(userData, loginType);
	}

	/**
	 * Loads the realm list and decides where the player goes next; type is matched against realm
	 * ids.
	 */
	public final void loadRealms(final Map<String, Map<String, String>> views, final int type) {
		ChooseRealmAsyncService service = AsyncServiceFactory.createAsyncService(ChooseRealmAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							boolean autoLoginError;
							ChooseRealmEntity chooseRealmEntity = (ChooseRealmEntity) result;
							RealmsInMaintenanceItem[] realmsInMaintenance = chooseRealmEntity.realmsInMaintenance;
							NewRealmsItem[] newRealms = chooseRealmEntity.newRealms;
							final PlayerRealmsItem[] playerRealms = chooseRealmEntity.playerRealms;
							WatchedPlayersRealmsItem[] watchedPlayersRealms = chooseRealmEntity.watchedPlayersRealms;
							PlayerRealmsItem playerRealm = null;
							if (playerRealms != null) {
								// With several player realms, the one whose id equals type is
								// chosen; for example, ids 4, 5 and 9 with type 5 pick the second,
								// and no match leaves none. A single realm is chosen whatever its
								// id, and an empty or null array chooses none.
								if (playerRealms.length > 1) {
									// pick the realm whose id matches the requested one
									for (PlayerRealmsItem realm : playerRealms) {
										if (realm.id == type) {
											playerRealm = realm;
											break;
										}
									}
								} else if (playerRealms.length == 1) {
									playerRealm = playerRealms[0];
								}
							}

							// Entering directly needs a chosen realm that is not legacy, not ended
							// and not in vacation mode, with no watched player realms. Anything
							// else falls through to the chooser or the error branch.
							if (playerRealm != null && !playerRealm.isLegacyRealm && !playerRealm.isRealmEnded && !playerRealm.isInVacationMode
									&& (watchedPlayersRealms == null || watchedPlayersRealms.length <= 0)) {
								final Bundle bundle = new Bundle();
								bundle.putSerializable("PlayerRealmsItem", playerRealm);
								PelriRelV6App.setBaseUrl(playerRealm.loginUrl);
								PelriRelV6App.setPendingUpdate(playerRealm.isNewRealm);
								PelriRelV6App.setCurrentPage(playerRealm.id);
								// Pending GDPR actions force the realm chooser view even though a
								// realm was picked. Otherwise the village for that realm is
								// loaded, and its result goes to updateCallback with the
								// PlayerRealmsItem bundle.
								if (chooseRealmEntity.gdprActions != null) {
									ViewRequest<ChooseRealmEntity> viewRequest
											= new ViewRequest<>(ChooseRealmView.class, chooseRealmEntity);
									callback.onResult(viewRequest);
								} else {
									AsyncServiceFactory
											.getVillageAsyncService(new AbstractAsyncServiceCallback(callback) {
												@Override
												public <E extends Serializable> void onServiceResult(E result) {
													// This reads the inner callback's own inherited
													// callback field, which is built from the outer
													// callback.
													if (callback != null) {
														updateCallback.onResult(result, bundle);
													}
												}
											}).loadRealm(playerRealm.id);
								}
							} else {
								// An auto-login error is reported when the entity has an error or
								// when all four realm lists are null or empty. A single new realm,
								// for example, leads to the chooser instead.
								if (chooseRealmEntity.hasError()) {
									autoLoginError = true;
								} else {
									autoLoginError = (playerRealms == null || playerRealms.length == 0) &&
											(watchedPlayersRealms == null || watchedPlayersRealms.length == 0) &&
											(newRealms == null || newRealms.length == 0) &&
											(realmsInMaintenance == null || realmsInMaintenance.length == 0);
								}
								if (autoLoginError) {
									// If updateCallback is null, the error is dropped and no view
									// is requested.
									if (updateCallback != null) {
										Bundle bundle = new Bundle();
										bundle.putBoolean("auto_login_error", true);
										updateCallback.onResult(result, bundle);
									}
								} else {
									ViewRequest<ChooseRealmEntity> viewRequest
											= new ViewRequest<>(ChooseRealmView.class, chooseRealmEntity);
									callback.onResult(viewRequest);
								}
							}
						}
					}
				});
		service.load(views);
	}

	/**
	 * Requests ForgotPasswordView with no data directly through listener, without any service
	 * call.
	 */
	public final void showForgotPassword() {
		ViewRequest<Serializable> viewRequest = new ViewRequest<>(ForgotPasswordView.class, null);
		listener.onResult(viewRequest);
	}

	/**
	 * Fetches the login languages and passes the result unchanged to updateCallback.
	 */
	public final void loadLanguages() {
		LoginLanguageAsyncService service = AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateCallback.onResult(result, null);
					}
				}
		);
		service.load();
	}

	/**
	 * Asks the language service to switch to languageCode. When the service answers, the code is
	 * stored app-wide and the result is forwarded to updateCallback if one is set.
	 */
	public final void changeLanguage(final String languageCode) {
		ChangeLanguageAsyncService service = AsyncServiceFactory.createAsyncService(ChangeLanguageAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						PelriRelV6App.setLanguageCode(languageCode);
						if (updateCallback != null) {
							updateCallback.onResult(result, null);
						}
					}
				}
		);
		service.load(languageCode);
	}

	/**
	 * Guest registration, guest login and terms loading all work the same way: they start a
	 * LoginAsyncService call and hand whatever it returns unchanged to updateCallback with no
	 * bundle.
	 */
	public final void guestRegister2(final Map<String, Map<String, String>> views) {
		LoginAsyncService service = AsyncServiceFactory.createAsyncService(LoginAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateCallback.onResult(result, null);
					}
				});
		service.guestRegister(views);
	}

	public final void guestLogin2(final String guestUsername, @Param("supportedViews") final Map<String, Map<String, String>> views) {
		LoginAsyncService service = AsyncServiceFactory
				.createAsyncService(LoginAsyncService.class, new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateCallback.onResult(result, null);
					}
				});
		service.guestLogin(guestUsername, views);
	}

	public final void loadTerms2() {
		LoginAsyncService service = AsyncServiceFactory
				.createAsyncService(LoginAsyncService.class, new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateCallback.onResult(result, null);
					}
				});
		service.loadTerms();
	}

	/**
	 * Shows LoginScreen with args only after logout(false, ...) reports back through its callback;
	 * the controller and bundle it reports are ignored.
	 */
	public final void showRegister(final Bundle args) {
		logout(false, new HoldingController.Callback() {
			@Override
			public <E extends Serializable, C extends Controller> void onResult(Object controller, Bundle bundle) {
				ViewRequest<E> viewRequest = new ViewRequest<>(LoginScreen.class, null, args);
				listener.onResult(viewRequest);
			}
		});
	}

	/**
	 * Shared success path for partner and automatic logins. The VIBER store keeps a non-empty
	 * registered user name under the Viber guest key, while other stores remove the plain guest
	 * username. A fresh registration sets the pending update flag. It then either forwards the
	 * entity on JOY_GAME or opens the current village with JUST_REGISTERED and the
	 * register-and-device flag. A user who did not just register goes on to loadRealms.
	 */
	static void onLoginSucceeded(LoginController controller, LoginEntity entity,
								 Map<String, Map<String, String>> views, int type) {
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
			String registeredUserName = entity.registeredUserName;
			if (registeredUserName != null && !registeredUserName.equals("")) {
				Prefs.putString("org.pelrirel.android.v6.VIBER_GUEST_USERNAME", registeredUserName);
			}
		} else {
			Prefs.remove("org.pelrirel.android.v6.GUEST_USERNAME");
		}
		boolean justRegistered = entity.justRegistered;
		if (justRegistered) {
			PelriRelV6App.setPendingUpdate(entity.isNewRealm);
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.JOY_GAME)) {
				controller.updateCallback.onResult(entity, null);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("JUST_REGISTERED", justRegistered);
				bundle.putBoolean("send register and device", true);
				controller.openCurrentVillage(bundle);
			}
		} else {
			controller.loadRealms(views, type);
		}
	}
}
