/*
 * Shows the aggressors held in the controller's model as a list, with a description line and a
 * full-size empty message. refreshContent copies model.aggressors into the one list instance that
 * the adapter reads. Tapping a row's settings icon highlights it, stores selectedIndex and
 * selectedSettingsIcon, and shows a footer whose buttons act on aggressors.get(selectedIndex):
 * spy, attack, victims dialog or cancel. Tapping a name asks the controller to open that player,
 * and the resulting RankingPlayersDialogEntity reaches onResult, which shows a player dialog that
 * can send an alliance invite. onCreate builds the shared click listener before onViewReady wires
 * it up, and onViewReady must run before refreshContent, because it creates the list, adapter and
 * empty text.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.aggressors;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter2.AggressorsController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AggressorsFragment extends BaseViewFragment<AggressorsEntity, AggressorsController> implements
        HoldingController.Callback {

    private TextView descriptionText;
    private ListView aggressorsList;
    private TextView emptyText;
    private AggressorsAdapter adapter;
    private View.OnClickListener clickListener;

    /**
     * Shared between the adapter's row listeners and the footer click handler. selectedIndex is
     * only meaningful while the footer is shown, since the footer is the only thing that reads it.
     */
    List<AggressorsEntity.AggressorsItem> aggressors;
    int selectedIndex;
    ImageView selectedSettingsIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseFooterLayout = R.layout.footer_command_center_aggressors;

        // One listener serves both the name views of every row and the four footer buttons,
        // telling them apart by view id. Every click plays the sound first.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound();
                switch (v.getId()) {
                    case R.id.aggressor_name:
                        // The tag is the aggressor id that getView stores on the name view.
                        controller.openPlayer((Integer) v.getTag());
                        break;
                    case R.id.aggressor_spy_btn:
                        controller.showSpyDialog(aggressors.get(selectedIndex).id);
                        break;
                    case R.id.aggressor_attack_btn:
                        // The attack call takes the same id as the spy call, but converted to a
                        // string.
                        controller.launchAttack(String.valueOf(aggressors.get(selectedIndex).id));
                        break;
                    case R.id.aggressor_cancel_btn:
                        // Cancel only hides the footer and restores the icon. selectedIndex keeps
                        // its old value, which is harmless because nothing reads it until another
                        // icon is tapped.
                        hideFooter();
                        resetSelectedSettings();
                        break;
                    case R.id.aggressor_victims_btn:
                        // The footer is hidden before the dialog opens, and the highlight is
                        // cleared after it is shown, so no row stays selected once the victims
                        // dialog is up.
                        hideFooter();
                        AggressorsEntity.AggressorsItem item = aggressors.get(selectedIndex);
                        Bundle bundle = new Bundle();
                        // AggressorVictimsDialog reads this whole item back from the "victims" key
                        // to list its names.
                        bundle.putSerializable("victims", item);
                        String title = String.format(getString(R.string.command_center_aggressors_victims_dialog_title),
                                item.name);
                        bundle.putString("title_txt", title);
                        ButtonDialog dialog = DialogFactory
                                .createDialogOfClass(AggressorVictimsDialog.class, bundle, null);
                        dialog.show(getFragmentManager(), "dialog");
                        resetSelectedSettings();
                        break;
                }
            }
        };
    }

    @Override
    public final String getTitle() {
        return getString(R.string.command_center_aggressors_title);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_command_center_aggressors;
    }

    @Override
    public final void onViewReady(View v) {
        // Registers this fragment as the controller's HoldingController.Callback.
        controller.updateCallback = this;

        descriptionText = (TextView) v.findViewById(R.id.aggressors_description_tv);
        // Created once and handed to the adapter. Later loads mutate this same instance instead of
        // replacing it.
        aggressors = new ArrayList<>();
        adapter = new AggressorsAdapter(aggressors);
        aggressorsList = (ListView) v.findViewById(R.id.aggressors_lv);
        aggressorsList.setAdapter(adapter);

        // Added straight to viewRoot at full size and kept hidden until refreshContent finds no
        // aggressors array.
        emptyText = new TextView(getActivity());
        emptyText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(getString(R.string.command_center_aggressors_empty));
        emptyText.setVisibility(View.GONE);
        viewRoot.addView(emptyText);

        ((Button) v.findViewById(R.id.aggressor_spy_btn)).setOnClickListener(clickListener);
        ((Button) v.findViewById(R.id.aggressor_attack_btn)).setOnClickListener(clickListener);
        ((Button) v.findViewById(R.id.aggressor_victims_btn)).setOnClickListener(clickListener);
        ((Button) v.findViewById(R.id.aggressor_cancel_btn)).setOnClickListener(clickListener);

        // The footer starts hidden and only appears after a settings icon is tapped.
        hideFooter();
        disableScrollOnChild(R.id.aggressors_lv);
    }

    /**
     * Only restores the idle drawable on the last highlighted icon and leaves the field set, so
     * calling it twice, or before any selection (when the field is null), does nothing harmful.
     */
    final void resetSelectedSettings() {
        if (selectedSettingsIcon != null)
            selectedSettingsIcon.setBackgroundResource(R.drawable.img_settings);
    }

    @Override
    public final void reloadData() {
        controller.loadViewData();
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle b) {
        hideLoadingIndicator();

        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playersEntity = (RankingPlayersDialogEntity) result;
            // The player dialog gets its own SocialController, whose listener is the hosting
            // activity, so that activity must implement Controller.ControllerListener or the cast
            // throws.
            BaseController playerController = (SocialController) ControllerFactory
                    .createDialogController(RankingPlayerDialog.class);
            playerController.listener = ((Controller.ControllerListener) getActivity());
            ButtonDialog rankingDialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
                    playersEntity, playerController, b, null);
            rankingDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    // Closing the player dialog calls enableRootView.
                    enableRootView();
                }
            });
            rankingDialog.listener = new ButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ButtonDialog dialog, Bundle b, int id) {
                    switch (id) {
                        // Button id 2 invites the player whose id the dialog put under "userId"
                        // and then closes the dialog; other ids fall through without dismissing
                        // it.
                        case 2:
                            controller.inviteToAlliance(b.getInt("userId"));
                            dialog.dismiss();
                            break;
                    }
                }
            };
            rankingDialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final void refreshContent() {
        final String message = LocaleUtil.format(getString(R.string.command_center_aggressors_description),
                model.aggressorTime);
        descriptionText.setText(message);

        // Cleared and refilled in place because the adapter holds this instance. A null array
        // shows the empty text, while an empty array shows the list with no rows. The footer acts on
        // selectedIndex, so a reload drops the selection as cancel does.
        hideFooter();
        resetSelectedSettings();
        aggressors.clear();
        if (model.aggressors != null) {
            Collections.addAll(aggressors, model.aggressors);
            emptyText.setVisibility(View.GONE);
            aggressorsList.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            aggressorsList.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    /**
     * Reads the fragment's aggressors list directly, so it needs no data of its own and is
     * refreshed through notifyDataSetChanged.
     */
    final class AggressorsAdapter extends BaseAdapter {
        List<AggressorsEntity.AggressorsItem> items;
        LayoutInflater inflater;

        public AggressorsAdapter(List<AggressorsEntity.AggressorsItem> items) {
            super();
            this.items = items;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field below is rebound on each call,
            // including visibility.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_command_center_aggressors, null);
            }

            AggressorsEntity.AggressorsItem item = items.get(position);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.aggressor_name);
            final TextView allianceTextView = (TextView) convertView.findViewById(R.id.aggressor_alliance_name);
            final TextView pointsTextView = (TextView) convertView.findViewById(R.id.aggressor_points);
            final TextView distanceTextView = (TextView) convertView.findViewById(R.id.aggressor_distance);
            ImageView settingsIcon = (ImageView) convertView.findViewById(R.id.aggressor_settings);

            settingsIcon.setTag(position);
            // A new listener is set on every bind, so a recycled row's icon always refers to its
            // current position and view rather than the row it first showed.
            settingsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound();
                    // The previous highlight is restored before the new icon is stored. For
                    // example, tapping row 3 and then row 1 leaves only row 1 activated, with
                    // selectedIndex 1, and the footer then acts on row 1.
                    resetSelectedSettings();
                    selectedSettingsIcon = settingsIcon;
                    selectedSettingsIcon.setBackgroundResource(R.drawable.img_settings_activated);
                    selectedIndex = position;
                    showFooter();
                }
            });

            nameTextView.setText(item.name);
            nameTextView.setTag(item.id);
            // Routes name taps to clickListener, which handles them in its aggressor_name case
            // using the tag set just above.
            ViewUtils.makeClickableColored(getActivity(), nameTextView, clickListener, true);
            String alliance = item.alliance;
            // A null or empty alliance hides both the label and the value, so such a row shows no
            // alliance line at all.
            if (alliance != null && !alliance.equals("")) {
                // Recycled rows may have the alliance views hidden.
                ((TextView) convertView.findViewById(R.id.aggressor_alliance_lbl)).setVisibility(View.VISIBLE);
                allianceTextView.setVisibility(View.VISIBLE);
                allianceTextView.setText(alliance);
            } else {
                ((TextView) convertView.findViewById(R.id.aggressor_alliance_lbl)).setVisibility(View.GONE);
                allianceTextView.setVisibility(View.GONE);
            }

            // Points and distance are boxed to Integer so NumberFormatter can format them as
            // numbers before display.
            String points = NumberFormatter.formatObject(Integer.valueOf(item.points));
            pointsTextView.setText(points);

            String distance = NumberFormatter.formatObject(Integer.valueOf(item.distance));
            distanceTextView.setText(distance);

            return convertView;
        }

        @Override
        public final boolean isEnabled(int position) {
            // Returning false for every row means a row never takes a click as a whole, so
            // interaction goes only through the settings icon and the name view.
            return false;
        }

    }
}
