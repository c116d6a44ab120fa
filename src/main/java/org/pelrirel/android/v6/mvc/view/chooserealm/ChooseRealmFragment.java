/*
 * Shows the list of realms a player can enter and starts the login for the row that is tapped.
 * refreshContent flattens the model's player, new, watched-player and maintenance arrays into one
 * adapter list, with title strings between sections, and records the last adapter position of each
 * section for its dividers. Row click handlers work through the model's GDPR actions (erasure
 * cancel, terms of use, email) and then put the chosen realm into the app-wide PelriRelV6App state
 * before asking the controller or an async service to load it. Results come back through onResult,
 * which either carries on with the selected realm or, for a VillageEntity, fetches missing
 * downloads and ends in onComplete. selectedPlayerRealm and selectedNewRealm are set on click and
 * read again when those results arrive.
 */
package org.pelrirel.android.v6.mvc.view.chooserealm;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ErasureConfirmDialog;
import org.pelrirel.android.v6.distribution.DownloadListeners;
import org.pelrirel.android.v6.distribution.ObbZipFileManager;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.realm.RealmController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.IPlayerRealm;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.RecordEmailEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.service.login.EndRealmAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.login.EmailInputDialog;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Screen for picking a realm, backed by a ChooseRealmEntity model and a RealmController. It also
 * receives download-completion and holding-controller callbacks.
 */
public class ChooseRealmFragment extends BaseViewFragment<ChooseRealmEntity, RealmController> implements DownloadListeners.CompletionCallback, HoldingController.Callback {
    /**
     * Null until onViewReady, so code that can run earlier (updateLoadingState) has to check for
     * null.
     */
    private ListView listView;
    private ChooseRealmAdapter adapter;
    /**
     * Adapter position of the last new-realm row. If there are no new realms it takes the last
     * player-realm position, and it is -1 when both sections are empty. The later section indices
     * are derived from this value.
     */
    private int newRealmsLastIndex = 0;
    /**
     * Adapter position of the last watched-player row, or newRealmsLastIndex when that section is
     * empty.
     */
    private int watchedPlayersLastIndex = 0;
    /**
     * Adapter position of the last player-realm row, or -1 when the model has none.
     */
    private int playerRealmsLastIndex;
    /**
     * Adapter position of the last maintenance row. refreshContent updates it only when the
     * maintenance section is present.
     */
    private int maintenanceLastIndex = 0;
    /**
     * Set when the download completion arrives while the fragment is not visible. updateTitle then
     * replays onComplete once the screen shows again.
     */
    private boolean loadPending;
    /**
     * Last VillageEntity received in onResult. onComplete hands it to the controller, possibly
     * later than it arrived.
     */
    private VillageEntity villageEntity;
    /**
     * Gate for refreshContent. It is true only between onViewReady and onViewHidden, so the list
     * is never filled before the adapter exists.
     */
    private boolean listReady;
    /**
     * Player realm whose login button was tapped last. enterPlayerRealm dereferences it, and
     * onResult uses it to log in after a village result. New-realm and watched-player clicks clear
     * it.
     */
    ChooseRealmEntity.PlayerRealmsItem selectedPlayerRealm;
    /**
     * New realm whose register button was tapped last. onResult enters it once the email or GDPR
     * request succeeds.
     */
    ChooseRealmEntity.NewRealmsItem selectedNewRealm;
    /**
     * Wall-clock time of the last list refresh. The erasure dialogs subtract the time elapsed
     * since then from the model's deleteAfter.
     */
    long loadTimeMillis;

    @Override
    public int getLayoutId() {
        return R.layout.choose_realm_view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Only phones drop the content padding, while tablets keep the base layout's spacing.
        if (isPhone()) {
            resetContentPadding();
        }

        return root;
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
        // Any refreshContent call that arrives while hidden is ignored until onViewReady runs
        // again.
        listReady = false;
    }

    @Override
    public void onViewReady(View view) {
        listView = (ListView) view.findViewById(R.id.choose_realm_listview);
        adapter = new ChooseRealmAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setDivider(null);

        if (DisplayUtils.isTablet(getActivity())) {
            listView.setCacheColorHint(getResources().getColor(R.color.TabletLoginBackgroundColor));
        }

        // Registers this fragment as the controller's view callback, which is how refreshContent
        // gets invoked. listReady is set last, so a load is only accepted once the adapter is
        // attached.
        controller.updateCallback = this;
        listReady = true;
    }

    @Override
    public void refreshContent() {
        // Without this guard the adapter could be null, or the list could be built before the view
        // exists.
        if (!listReady) {
            return;
        }

        // A refresh means the data is here, so the loading overlay is removed before the rows are
        // bound.
        setLoadingVisible(false);
        // Holds entity items and String section titles in display order. The adapter picks the row
        // type from each element's class.
        List<Serializable> objectList = new LinkedList<>();

        // The player-realm section has no title row, so its items start at position 0.
        if (model.playerRealms == null || model.playerRealms.length == 0) {
            playerRealmsLastIndex = -1;
        } else {
            playerRealmsLastIndex = model.playerRealms.length - 1; // to find last player realm
            Collections.addAll(objectList, model.playerRealms);
        }

        // Worked example: with 2 player realms and 3 new realms the list is P0,P1 at 0–1, a title
        // at 2 and N at 3–5, so the index is 1+3+1=5. With no player realms it is title 0, N 1–3,
        // giving 3, which equals the length.
        if (model.newRealms == null || model.newRealms.length == 0) {
            if (playerRealmsLastIndex != -1) {
                newRealmsLastIndex = playerRealmsLastIndex;
            } else {
                newRealmsLastIndex = -1;
            }
        } else {
            objectList.add(getStringSafely(R.string.new_realms));
            Collections.addAll(objectList, model.newRealms);
            if (playerRealmsLastIndex != -1) {
                newRealmsLastIndex = playerRealmsLastIndex + model.newRealms.length + 1;
            } else {
                newRealmsLastIndex = model.newRealms.length;
            }
        }

        // The +1 accounts for the section's title row. For example, watched-player rows after a
        // new-realm section ending at 5 go title 6, W 7, so the index is 1+5+1=7. With both
        // earlier sections empty, newRealmsLastIndex is -1 and the result is 1.
        if (model.watchedPlayersRealms == null || model.watchedPlayersRealms.length == 0) {
            watchedPlayersLastIndex = newRealmsLastIndex;
        } else {
            objectList.add(getStringSafely(R.string.babysat_accounts));
            Collections.addAll(objectList, model.watchedPlayersRealms);
            watchedPlayersLastIndex = model.watchedPlayersRealms.length + newRealmsLastIndex + 1;
        }

        // Continuing the example, 2 maintenance realms after watched index 7 occupy 9–10 behind a
        // title at 8, giving 2+7+1=10.
        if (model.realmsInMaintenance != null && model.realmsInMaintenance.length != 0) {
            objectList.add(getStringSafely(R.string.realms_in_maintenance));
            Collections.addAll(objectList, model.realmsInMaintenance);
            maintenanceLastIndex = model.realmsInMaintenance.length + watchedPlayersLastIndex + 1;
        }

        // Replaces the whole adapter content in one call. The last-index fields above must already
        // match this array, because bindView compares positions against them.
        adapter.setItems(objectList.toArray(new Serializable[objectList.size()]));

        // Stamped after the list is rebuilt. Erasure countdowns shown later are measured from this
        // moment.
        loadTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected boolean isScrollable() {
        return false;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.choose_realm);
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
        // A copy of the incoming params is kept for later use, for example by onComplete when it
        // opens the village view. The branches below still read the params argument itself.
        if (params != null) {
            this.params = new Bundle(params);
        }
        // An email-recording success resumes the realm entry that was waiting on it. The
        // in_new_realm flag decides between the stored new realm and the stored player realm.
        if (result instanceof RecordEmailEntity) {
            if (((RecordEmailEntity) result).success) {
                if (params.getBoolean("in_new_realm")) {
                    enterNewRealm(selectedNewRealm);
                } else {
                    enterPlayerRealm();
                }
            }
        } else if (result instanceof RequestResultEntity) {
            RequestResultEntity requestResultEntity = (RequestResultEntity) result;
            // A successful erasure cancel reloads the realm list instead of entering a realm. Any
            // other successful request continues the entry flow, first asking for an email if the
            // model says one is owed.
            if (params.getBoolean("cancel_erasure") && requestResultEntity.success) {
                controller.loadChooseRealm(supportedViews);
            } else if (requestResultEntity.success) {
                boolean newRealm = params.getBoolean("in_new_realm");
                if (model.gdprActions != null && model.gdprActions.hasToSendEmail) {
                    showEmailDialog(newRealm);
                } else {
                    if (newRealm) {
                        enterNewRealm(selectedNewRealm);
                    } else {
                        enterPlayerRealm();
                    }
                }
            }
        }


        // VillageEntity results arrive here after a realm load. Downloads are fetched first when
        // the entity lists any, and otherwise the village is opened right away.
        if (result != null && result instanceof BaseEntity) {
            BaseEntity baseEntity = (BaseEntity) result;
            onEntityUpdated(baseEntity);
            if (result instanceof VillageEntity) {
                villageEntity = (VillageEntity) result;
                VillageEntity.DownloadItem[] downloadItems = villageEntity.downloads;
                hideLoadingIndicator();
                if (downloadItems != null) {
                    // totalSize is cut to 80% when AppInfo.isAvailable is false. The compound
                    // assignment casts back to long, so 1000 becomes 800 and any fraction is
                    // dropped.
                    long size = villageEntity.totalSize;
                    if (!AppInfo.isAvailable(getActivity())) {
                        size *= 0.8f;
                    }
                    downloadMissingFiles(downloadItems, size);
                } else {
                    // Only player-realm logins need loginToRealm here. New-realm and
                    // watched-player clicks null selectedPlayerRealm, so they skip this step.
                    if (selectedPlayerRealm != null) {
                        loginToRealm(baseEntity, selectedPlayerRealm);
                    }
                    // Passes this fragment as the completion callback, the same path used when
                    // missing files were downloaded.
                    completeDownload(this);
                }
            }
        }
    }

    @Override
    public void onComplete() {
        // Showing the village needs the fragment on screen. Otherwise the call is parked in
        // loadPending until updateTitle runs again.
        if (isVisible) {
            loadPending = false;
            controller.showVillageView(villageEntity, params);
        } else {
            loadPending = true;
        }
    }

    @Override
    public void updateTitle() {
        super.updateTitle();
        // Resumes a village transition that was deferred while the fragment was not visible.
        if (loadPending) {
            onComplete();
        }
    }

    public boolean isPhone() {
        return !DisplayUtils.isTablet(getActivity());
    }

    /**
     * Empty hook called for every BaseEntity result in onResult. Being final, subclasses cannot
     * attach behaviour to it.
     */
    public final void onEntityUpdated(Serializable entity) {
    }

    @Override
    public void reloadData() {
    }

    /**
     * Copies a player realm's login URL, pending-update flag and id into the app-wide state, then
     * applies and stores the realm's language. Callers pass null for baseEntity when there are no
     * locked features to install.
     */
    public static void loginToRealm(BaseEntity baseEntity, ChooseRealmEntity.PlayerRealmsItem playerRealm) {
        PelriRelV6App.setBaseUrl(playerRealm.loginUrl);
        PelriRelV6App.setPendingUpdate(playerRealm.isNewRealm);
        PelriRelV6App.resetState();
        PelriRelV6App.setCurrentPage(playerRealm.id);
        // Locked features are replaced only when the entity carries them. With a null entity the
        // previously stored map is left as it is.
        Map<String, GlobalData.LockedFeatureInfo> lockedFeatures = baseEntity != null && baseEntity.globalData != null ? baseEntity.globalData.lockedFeatures : null;
        if (lockedFeatures != null) {
            PelriRelV6App.setLockedFeatures(lockedFeatures);
        }
        String lang = playerRealm.languageInfo.code;
        LocaleUtil.setLanguage(lang, playerRealm.rulesId);
        // apply() writes the preference asynchronously, so the new default language is not yet on
        // disk when this method returns.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("newDefaultLanguage", lang);
        editor.apply();
    }

    @Override
    public void dismissAllDialogs() {
        // Undoes the root-view disabling and the loading overlay that a realm entry may have left
        // on.
        enableRootView();
        setLoadingVisible(false);
    }

    @Override
    public void updateLoadingState() {
        super.updateLoadingState();
        // The list is hidden whenever the loading state is on, so stale rows cannot be tapped
        // during a realm load.
        if (listView != null) {
            if (loading) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * newRealm is forwarded to the controller's GDPR callback, so the email result can later
     * resume the right kind of realm entry.
     */
    private void showEmailDialog(final boolean newRealm) {
        Bundle args = new Bundle();

        args.putInt("title_txt_id", R.string.dialog_title_notice);
        args.putString("info_txt_key", getString(R.string.enter_valid_email));
        args.putString("additional_txt_key", getString(R.string.register_mail_note));
        args.putInt("additional_txt_size_sp", 12);
        args.putBoolean("positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.help_submit_button_text);

        EmailInputDialog emailInputDialog = EmailInputDialog.newInstance(args, null);
        emailInputDialog.listener = new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
                // Only button id 111 submits the entered address and closes the dialog. Other
                // buttons leave the dialog to its own handling.
                if (buttonId == 111) {
                    String enteredEmail = args.getString("entered_mail");
                    AsyncServiceFactory.createAsyncService(GDPRService.class, controller.getGdprCallback(newRealm)).sendEmail(enteredEmail);
                    dialog.dismiss();
                }
            }
        };

        // Shown through the callback-safe fragment manager, like the other GDPR dialogs here, and
        // tagged with this class's simple name.
        emailInputDialog.show(mCallbackSafeFragmentManager, ClassNames.simpleNameOf(getClass()));
    }

    private void enterNewRealm(ChooseRealmEntity.NewRealmsItem newRealmsItem) {
        // The overlay stays on until a result or the legacy dialog's close callback turns it off.
        setLoadingVisible(true);
        if (newRealmsItem.isLegacyRealm) {
            showLegacyRealmDialog();
        } else {
            // A new realm is not logged into through loginToRealm. It sets the shared state
            // itself, resets the OBB zip files and theme, and asks the controller to register by
            // realm id.
            PelriRelV6App.setBaseUrl(newRealmsItem.loginUrl);
            PelriRelV6App.setPendingUpdate(newRealmsItem.isNewRealm);
            PelriRelV6App.resetState();
            PelriRelV6App.setCurrentPage(newRealmsItem.id);
            ObbZipFileManager.resetZipFiles();
            PelriRelV6App.setThemeId(newRealmsItem.rulesId);
            viewConfig = newRealmsItem.viewConfig;
            controller.registerNewRealm2(newRealmsItem.id);
        }
    }

    /**
     * Arguments for the legacy-realm notice: a title, a message and one positive button, all given
     * as string resource ids.
     */
    private static Bundle createLegacyRealmArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("msg_txt_id", R.string.legacy_realm_message);
        bundle.putInt("title_txt_id", R.string.legacy_realm_title);
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("positive_bnt_txt_id", R.string.legacy_realm_button_text);
        return bundle;
    }

    /**
     * Any button in this dialog tries to launch the separate app's SplashActivity by explicit
     * class name. If no activity resolves, it opens that package's store page instead.
     */
    void showLegacyRealmDialog() {
        ButtonDialog dialog = DialogFactory.createDialog(createLegacyRealmArgs(), new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
                Intent intent = new Intent();
                intent.setClassName("org.pelrirel.android", "org.pelrirel.android.SplashActivity");
                PackageManager pm = getActivity().getPackageManager();
                // queryIntentActivities returns an empty list when the target app is not
                // installed. That empty list is how the installed check is made before
                // startActivity.
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
                boolean existingApplication = resolveInfos.size() > 0;

                if (existingApplication) {
                    startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=org.pelrirel.android"));
                    startActivity(intent);
                }
            }
        });
        // Closing the dialog clears the loading overlay and re-enables the root view that the
        // entry methods left active.
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                enableRootView();
                setLoadingVisible(false);
            }
        });
        dialog.show(getFragmentManager(), "LegacyRealm");
    }


    /**
     * Requires selectedPlayerRealm to be non-null, because it is dereferenced at once. The
     * branches are checked in order: legacy first, then ended, then vacation mode, and only
     * otherwise a normal realm load.
     */
    void enterPlayerRealm() {
        setLoadingVisible(true);

        int realmId = selectedPlayerRealm.id;
        // The base URL, pending-update flag and current page are set before any branch runs, so
        // even the legacy-realm path leaves this realm as the current one.
        ObbZipFileManager.resetZipFiles();
        PelriRelV6App.setBaseUrl(selectedPlayerRealm.loginUrl);
        PelriRelV6App.setPendingUpdate(selectedPlayerRealm.isNewRealm);
        PelriRelV6App.setCurrentPage(realmId);

        if (selectedPlayerRealm.isLegacyRealm) {
            showLegacyRealmDialog();
        } else if (selectedPlayerRealm.isRealmEnded) {
            PelriRelV6App.setCurrentPage(realmId);
            // Passing null leaves the stored locked features untouched while still setting the
            // base URL and language for the ended-realm load.
            loginToRealm(null, selectedPlayerRealm);
            controller.loadEndRealm(realmId);
        } else if (selectedPlayerRealm.isInVacationMode) {
            loginToRealm(null, selectedPlayerRealm);
            controller.loadVacationMode(realmId);
        } else {
            viewConfig = selectedPlayerRealm.viewConfig;
            // Only a normal login is remembered as the last realm. Ended and vacation-mode realms
            // are not stored.
            Prefs.setLastRealm(selectedPlayerRealm.id);
            controller.loadRealm2(realmId);
        }
    }

    /**
     * Adapter for the mixed list from refreshContent. Each row's layout and binding are chosen
     * from the class of the element at that position.
     */
    final class ChooseRealmAdapter extends ViewStateAdapter {

        ChooseRealmAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getViewTypeCount() {
            // This must equal the number of distinct values getItemViewType returns, 0 through 4,
            // or the ListView's view recycling breaks.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // The class checks run in order, so an item matching several of these types gets the
            // first one that matches.
            Object item = getItem(position);
            if (item instanceof ChooseRealmEntity.RealmsInMaintenanceItem) {
                return 3;
            } else if (item instanceof ChooseRealmEntity.PlayerRealmsItem) {
                return 1;
            } else if (item instanceof ChooseRealmEntity.NewRealmsItem) {
                return 2;
            } else if (item instanceof ChooseRealmEntity.WatchedPlayersRealmsItem) {
                return 4;
            }
            // Anything else, in practice the String section titles, uses the header layout.
            return 0;
        }

        @Override
        public int getLayoutResId(int viewType) {
            switch (viewType) {
                case 0:
                    return R.layout.list_item_choose_realm_header;
                case 1:
                    return R.layout.list_item_player_realms;
                case 2:
                    return R.layout.list_item_new_realms;
                case 3:
                    return R.layout.list_item_realms_in_maintenance;
                case 4:
                    return R.layout.list_item_watched_players;
                // Unknown types map to 0, which is not a valid layout id.
                default:
                    return 0;
            }
        }

        @Override
        public void bindView(View convertView, Object item, int viewType, final int position, ViewGroup parent) {
            switch (viewType) {
                case 0:
                    // Header rows are not clickable; the item is the section title string added in
                    // refreshContent.
                    convertView.setClickable(false);
                    TextView txtListHeader = ViewHolders.getChildView(convertView, R.id.list_item_section_text);
                    txtListHeader.setText((String) item);
                    break;
                case 1:
                    // Player-realm row: binds the texts and sets up the login button's GDPR flow.
                    final ChooseRealmEntity.PlayerRealmsItem pit = (ChooseRealmEntity.PlayerRealmsItem) item;

                    ((TextView) ViewHolders.getChildView(convertView, R.id.player_realm_name)).setText(pit.name);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.player_realm_speed)).setText(pit.speed);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.player_realm_login_date)).setText(pit.lastLogin);
                    Button playerRealmLogin = (Button) ViewHolders.getChildView(convertView, R.id.player_realm_login);

                    playerRealmLogin.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The GDPR actions are read at click time, so a list reload between
                            // binding and tapping is taken into account.
                            final ChooseRealmEntity.GDPRActions gdprActionsEntity = model.gdprActions;
                            selectedPlayerRealm = pit;
                            if (gdprActionsEntity != null) {
                                final String tos = gdprActionsEntity.termsOfUse;
                                final long removalDate = gdprActionsEntity.deleteAfter;
                                if (removalDate > 0) {
                                    // The account is scheduled for deletion: offer to cancel the erasure.
                                    final long timeRemaining = removalDate - (System.currentTimeMillis() - loadTimeMillis);
                                    // Worked example: with deleteAfter 600000 and 60000 ms since
                                    // the last refresh, the dialog starts from 540000.
                                    final ErasureConfirmDialog dialog = ErasureConfirmDialog.newInstance(timeRemaining);
                                    dialog.listener = new ButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ButtonDialog dialog, Bundle args, int id) {
                                            if (id == 111) {
                                                // Cancelling the erasure goes through the GDPR
                                                // service. A success result reaches onResult with
                                                // cancel_erasure set, and that reloads the list.
                                                AsyncServiceFactory.createAsyncService(GDPRService.class, new RealmController.CancelErasureCallback(controller, controller.listener)).cancelErasure();
                                            } else if (id == 112) {
                                                dialog.dismiss();
                                            }
                                        }
                                    };
                                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                                        @Override
                                        public void onClosed() {
                                            // When the countdown ran out while the dialog was
                                            // open, the list is reloaded to pick up the new
                                            // account state.
                                            if (dialog.expired) {
                                                controller.loadChooseRealm(supportedViews);
                                            }
                                        }
                                    });
                                    dialog.show(mCallbackSafeFragmentManager, ClassNames.simpleNameOf(ChooseRealmFragment.this.getClass()));
                                    // Clearing the flag makes the terms dialog appear again on the
                                    // next entry after an erasure prompt.
                                    Prefs.putBoolean("terms_dialog_showed", false);
                                } else if (tos != null) {
                                    // The terms are shown only until they have been accepted once.
                                    // After that the GDPR setting is updated directly.
                                    if (!Prefs.getBoolean2("terms_dialog_showed", false)) {
                                        Bundle args = new Bundle();
                                        args.putInt("title_txt_id", R.string.terms_of_use);
                                        args.putString("msg_txt", tos);
                                        args.putBoolean("neutral_btn", true);
                                        args.putInt("neutral_btn_txt_id", R.string.i_agree);
                                        args.putBoolean("canceable", false);
                                        ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, args, new ButtonDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
                                                if (buttonId == 113) {
                                                    Prefs.putBoolean("terms_dialog_showed", true);
                                                    // Passes true only if this player-realm item is also
                                                    // a NewRealmsItem instance, so the controller's
                                                    // update targets the matching entry flow.
                                                    controller.updateGdprSetting((Object) pit instanceof ChooseRealmEntity.NewRealmsItem);
                                                }
                                            }
                                        });
                                        dialog.show(mCallbackSafeFragmentManager, "dialog");
                                    } else {
                                        controller.updateGdprSetting(false);
                                    }
                                } else {
                                    // With no erasure and no terms text, an owed email is asked
                                    // for first; otherwise the realm is entered directly.
                                    if (gdprActionsEntity != null && gdprActionsEntity.hasToSendEmail) {
                                        showEmailDialog(false);
                                    } else {
                                        enterPlayerRealm();
                                    }
                                }
                            } else {
                                enterPlayerRealm();
                            }
                        }
                    });

                    // The four ids are, in order, the avatar container, the URL image, the status
                    // strip and the state icon. bindAvatars relies on this order.
                    bindAvatars(new int[]{
                            R.id.player_realm_avatar,
                            R.id.player_realm_avatar_image,
                            R.id.player_realm_avatar_2,
                            R.id.player_realm_avatar_3}, convertView, pit);

                    View lowerDivider2 = ViewHolders.getChildView(convertView, R.id.player_realm_divider);
                    // Only the last player realm hides its divider, using the index computed in
                    // refreshContent.
                    if (position == playerRealmsLastIndex) {
                        lowerDivider2.setVisibility(View.GONE);
                    } else {
                        lowerDivider2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    ChooseRealmEntity.RealmsInMaintenanceItem rmm = (ChooseRealmEntity.RealmsInMaintenanceItem) item;
                    ((TextView) ViewHolders.getChildView(convertView, R.id.maintenance_realm_name)).setText(rmm.name);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.maintenance_realm_restart)).setText(rmm.dateRestarted);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.maintenance_realm_speed)).setText(rmm.speed);
                    View lowerDivider3 = ViewHolders.getChildView(convertView, R.id.maintenance_realm_divider);
                    // Unlike the other sections, the last maintenance row keeps the divider's
                    // space by using INVISIBLE rather than GONE.
                    if (position == maintenanceLastIndex) {
                        lowerDivider3.setVisibility(View.INVISIBLE);
                    } else {
                        lowerDivider3.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // New-realm row: the flow mirrors the player-realm row, but the GDPR update
                    // and the email dialog both pass true for a new realm.
                    final ChooseRealmEntity.NewRealmsItem nit = (ChooseRealmEntity.NewRealmsItem) item;
                    ((TextView) ViewHolders.getChildView(convertView, R.id.new_realm_name)).setText(nit.name);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.new_realm_speed)).setText(nit.speed);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.new_realm_start_date)).setText(nit.dateStarted);
                    Button newRealmRegister = (Button) ViewHolders.getChildView(convertView, R.id.new_realm_register);
                    newRealmRegister.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            final ChooseRealmEntity.GDPRActions gdprActions = model.gdprActions;
                            selectedNewRealm = nit;
                            // Clearing the player selection keeps a later village result from
                            // logging into a previously tapped player realm.
                            selectedPlayerRealm = null;
                            if (gdprActions != null) {

                                final String tos = gdprActions.termsOfUse;
                                final long removalDate = gdprActions.deleteAfter;
                                if (removalDate > 0) {
                                    // The account is scheduled for deletion: offer to cancel the erasure.
                                    final long timeRemaining = removalDate - (System.currentTimeMillis() - loadTimeMillis);
                                    final ErasureConfirmDialog dialog = ErasureConfirmDialog.newInstance(timeRemaining);
                                    dialog.listener = new ButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ButtonDialog dialog, Bundle args, int id) {
                                            if (id == 111) {
                                                AsyncServiceFactory.createAsyncService(GDPRService.class, new RealmController.CancelErasureCallback(controller, controller.listener)).cancelErasure();
                                            } else if (id == 112) {
                                                dialog.dismiss();
                                            }
                                        }
                                    };
                                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                                        @Override
                                        public void onClosed() {
                                            if (dialog.expired) {
                                                controller.loadChooseRealm(supportedViews);
                                            }
                                        }
                                    });
                                    dialog.show(mCallbackSafeFragmentManager, ClassNames.simpleNameOf(ChooseRealmFragment.this.getClass()));
                                    Prefs.putBoolean("terms_dialog_showed", false);
                                } else if (tos != null) {
                                    if (!Prefs.getBoolean2("terms_dialog_showed", false)) {
                                        Bundle args = new Bundle();
                                        args.putInt("title_txt_id", R.string.terms_of_use);
                                        args.putString("msg_txt", tos);
                                        args.putBoolean("neutral_btn", true);
                                        args.putInt("neutral_btn_txt_id", R.string.i_agree);
                                        args.putBoolean("canceable", false);
                                        ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, args, new ButtonDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
                                                if (buttonId == 113) {
                                                    Prefs.putBoolean("terms_dialog_showed", true);
                                                    // Here accepting the terms always reports a
                                                    // new-realm entry to the controller.
                                                    controller.updateGdprSetting(true);
                                                }
                                            }
                                        });
                                        dialog.show(mCallbackSafeFragmentManager, "dialog");
                                    } else {
                                        controller.updateGdprSetting(true);
                                    }
                                } else {
                                    if (gdprActions != null && gdprActions.hasToSendEmail) {
                                        showEmailDialog(true);
                                    } else {
                                        enterNewRealm(selectedNewRealm);
                                    }
                                }
                            } else {
                                enterNewRealm(selectedNewRealm);
                            }
                        }
                    });

                    View lowerDivider = ViewHolders.getChildView(convertView, R.id.new_realm_divider);
                    if (position == newRealmsLastIndex) {
                        lowerDivider.setVisibility(View.GONE);
                    } else {
                        lowerDivider.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // Watched-player row: logs into another player's account through the babysat
                    // services, bypassing the controller's own load methods.
                    final ChooseRealmEntity.WatchedPlayersRealmsItem wet = (ChooseRealmEntity.WatchedPlayersRealmsItem) item;
                    ((TextView) ViewHolders.getChildView(convertView, R.id.babysat_player_name)).setText(wet.userName);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.babysat_player_world)).setText(wet.name);
                    ((TextView) ViewHolders.getChildView(convertView, R.id.babysat_player_world_speed)).setText(wet.speed);
                    Button babysatPlayerLogin = (Button) ViewHolders.getChildView(convertView, R.id.babysat_realm_login);
                    babysatPlayerLogin.setOnClickListener(new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            setLoadingVisible(true);
                            // Cleared so that onResult does not call loginToRealm with a stale
                            // player realm after the babysat village loads.
                            selectedPlayerRealm = null;
                            int realmId = wet.id;
                            int userId = wet.userId;
                            int playerId = wet.playerId;
                            String userName = wet.userName;

                            // The app state is reset before the language and realm values are
                            // applied, so they are not cleared again before the load starts.
                            PelriRelV6App.resetState();

                            String lang = wet.languageInfo.code;
                            LocaleUtil.setLanguage(lang, wet.rulesId);
                            PelriRelV6App.markInitialized();
                            PelriRelV6App.setBaseUrl(wet.loginUrl);
                            PelriRelV6App.setPendingUpdate(wet.isNewRealm);
                            PelriRelV6App.setCurrentPage(wet.id);
                            // The order is legacy, then vacation mode, then ended realm. This
                            // differs from enterPlayerRealm, which checks ended before vacation.
                            if (wet.isLegacyRealm) {
                                showLegacyRealmDialog();
                            } else if (wet.isInVacationMode) {
                                // Each babysat case uses its own RealmController callback around
                                // the controller and its listener, and all of them are passed the
                                // same realm, user and player ids plus the user name.
                                AsyncServiceFactory.getVillageAsyncService(new RealmController.BabysatVacationCallback(controller, controller.listener)).loadBabysatRealm(realmId, userId, playerId, userName);
                            } else if (wet.isRealmEnded) {
                                AsyncServiceFactory.createAsyncService(EndRealmAsyncService.class, new RealmController.BabysatEndRealmCallback(controller, controller.listener)).loadBabysatEndRealm(realmId, userId, playerId, userName);
                            } else {
                                viewConfig = wet.viewConfig;
                                AsyncServiceFactory.getVillageAsyncService(new RealmController.BabysatVillageCallback(controller, controller.listener)).loadBabysatRealm(realmId, userId, playerId, userName);
                            }
                        }
                    });

                    bindAvatars(new int[]{
                            R.id.babysat_player_avatar,
                            R.id.babysat_player_avatar_image,
                            R.id.babysat_player_avatar_2,
                            R.id.babysat_player_avatar_3}, convertView, wet);

                    View lowerDivider4 = ViewHolders.getChildView(convertView, R.id.babysat_player_divider);
                    if (position == watchedPlayersLastIndex) {
                        lowerDivider4.setVisibility(View.GONE);
                    } else {
                        lowerDivider4.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }

        /**
         * Rows are recycled, so every branch here sets each of the four views explicitly.
         * Otherwise a previous row's avatar or state icon would stay visible.
         */
        private void bindAvatars(int[] ids, View convertView, IPlayerRealm rat) {
            RelativeLayout playerAvatar = ViewHolders.getChildView(convertView, ids[0]);
            URLImageView playerAvatar2 = ViewHolders.getChildView(convertView, ids[1]);
            // The URL image starts hidden and is shown again only when the item has an avatar.
            playerAvatar2.setVisibility(View.GONE);
            ImageView playerAvatar3 = ViewHolders.getChildView(convertView, ids[2]);
            ImageView playerAvatar4 = ViewHolders.getChildView(convertView, ids[3]);

            // A single pixel size from the dp55 dimension is used both for the container's width
            // and height and for resizing the loaded image.
            final int dimensionPixelSize = ChooseRealmFragment.this.getResources().getDimensionPixelSize(R.dimen.dp55);

            // Precedence: a blocked avatar shows the ban picture even if an avatar URL exists.
            // Otherwise a URL avatar is loaded, and the last case falls back to the default
            // picture.
            if (rat.isAvatarBlocked()) {
                playerAvatar.getLayoutParams().width = dimensionPixelSize;
                playerAvatar.getLayoutParams().height = dimensionPixelSize;
                playerAvatar.setBackgroundResource(R.drawable.img_avatar_personal_ban_small);
            } else if (rat.hasAvatar()) {
                playerAvatar2.setVisibility(View.VISIBLE);
                playerAvatar2.loadImageResized(rat.getAvatarUrl(), dimensionPixelSize, dimensionPixelSize, ChooseRealmFragment.this.getActivity());
            } else {
                playerAvatar.getLayoutParams().width = dimensionPixelSize;
                playerAvatar.getLayoutParams().height = dimensionPixelSize;
                playerAvatar.setBackgroundResource(R.drawable.img_avatar_personal_small);
            }

            // Tracks whether any account state icon is shown. The strip image is drawn only
            // together with such an icon.
            boolean hasState = true;

            // Only one state icon is shown, chosen in the order blocked, silenced, banned,
            // vacation. Resource 0 clears the image.
            if (rat.isBlocked()) {
                playerAvatar4.setImageResource(R.drawable.img_user_block);
            } else if (rat.isSilenced()) {
                playerAvatar4.setImageResource(R.drawable.img_user_silent);
            } else if (rat.isBanned()) {
                playerAvatar4.setImageResource(R.drawable.img_user_ban);
            } else if (rat.isInVacationMode()) {
                playerAvatar4.setImageResource(R.drawable.img_user_vacation);
            } else {
                playerAvatar4.setImageResource(0);
                hasState = false;
            }

            if (hasState) {
                // When a state icon is present, a blocked avatar's ban background is swapped for
                // the plain small avatar.
                if (rat.isAvatarBlocked()) {
                    playerAvatar.setBackgroundResource(R.drawable.img_avatar_personal_small);
                }
                playerAvatar3.setImageResource(R.drawable.img_user_strip);
            } else {
                // With no state, the strip is cleared as well, so a recycled row does not keep it.
                playerAvatar3.setImageResource(0);
            }
        }
    }
}
