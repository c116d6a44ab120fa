/*
 * Shows a strip of sixteen wonder icons above a ranked list of players for the selected wonder,
 * along with that wonder's name and bonus text. refreshContent copies the model into the title,
 * the two adapters and the empty view. Taps on a wonder icon, a player name or an alliance name
 * reach onClick, which locks the screen, shows loading and starts an async service call whose
 * callback is bound to the controller. The reply comes back through onResult, which unlocks the
 * screen, shows the entity's messages and, for player or alliance entities, opens a dialog.
 * Tapping a column header shows a small popup hint naming that column.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingForwardCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingUserCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.WonderSelectCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class RankingWondersView extends BaseViewFragment<RankingWondersEntity, RankingController> implements View.OnClickListener, HoldingController.Callback {
    private TextView bonusText;
    private PlayersAdapter playersAdapter;
    private RecyclerView rankingRecycler;
    private WonderAdapter wonderAdapter;
    private RecyclerView wondersRecycler;
    /**
     * Made visible by refreshContent when the ranking array is null or empty.
     */
    private View emptyView;

    @Override
    public final void setTitleText(String title) {
        this.viewTitle.setText(title);
    }

    @Override
    public final void onViewReady(View view) {
        // The first child of the title container is widened to the container's full width; the
        // cast below assumes viewTitle is an AutoResizeTextView.
        View titleView = ((ViewGroup) view.findViewById(R.id.view_title_container)).getChildAt(0);
        // The title stretches across its container.
        titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleView.requestLayout();
        ((AutoResizeTextView) viewTitle).setMinTextSize(10.0F);
        wondersRecycler = view.findViewById(R.id.wonders_recycler);
        // The adapter gets this fragment as its click listener, so a wonder tap ends up in onClick
        // with the R.id.wonder view id.
        wonderAdapter = new WonderAdapter(this);
        wondersRecycler.setAdapter(wonderAdapter);
        bonusText = view.findViewById(R.id.bonus);
        rankingRecycler = view.findViewById(R.id.recycler_ranking);
        android.support.v7.widget.LinearLayoutManager lm = new LinearLayoutManager(this.getContext());
        rankingRecycler.setLayoutManager(lm);
        // Player and alliance name taps are sent to this fragment's onClick through the tags set
        // in PlayersAdapter.
        playersAdapter = new PlayersAdapter(this);
        rankingRecycler.setAdapter(playersAdapter);
        emptyView = view.findViewById(R.id.empty);
        showColumnHint(view, R.string.alliance_position, R.id.position_column);
        showColumnHint(view, R.string.wonder_level, R.id.wonder_level_column);
        showColumnHint(view, R.string.ui_label_name, R.id.player_column);
        showColumnHint(view, R.string.alliance, R.id.alliance_column);
        showColumnHint(view, R.string.wonder_bonus, R.id.bonus_column);
        // Set last, after every view field read by refreshContent has been assigned.
        this.controller.updateCallback = this;
    }

    @Override
    public final void refreshContent() {
        setTitleText(this.model.wonderName);
        // Wonder ids are 1-based and adapter positions are 0-based, so wonder 3 sits at position
        // 2; the scroll uses id - 1 for that reason.
        wonderAdapter.selectWonder(this.model.selectedWonderId);
        wondersRecycler.scrollToPosition(this.model.selectedWonderId - 1);
        bonusText.setText(this.model.wonderBonus);
        // The adapter keeps the model's array reference; a null array counts as zero items in
        // getItemCount.
        playersAdapter.items = this.model.playersRanking;
        playersAdapter.notifyDataSetChanged();
        if (this.model.playersRanking == null || this.model.playersRanking.length <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final boolean forceSwipeLayout() {
        return false;
    }

    /**
     * The root view is disabled and loading is shown before dispatching. Branches that start a
     * request return with the screen still locked, and onResult unlocks it. Branches with nothing
     * to load undo both steps themselves.
     */
    @Override
    public void onClick(View v) {
        disableRootView();
        setLoadingVisible(true);
        int id = v.getId();
        if (id == R.id.player_name) {
            RankingAsyncService service;
            int userId;
            // PlayersAdapter stores the player id as a boxed Long tag; it is narrowed to int for
            // the service call.
            userId = ((Long) v.getTag()).intValue();
            Controller.ControllerListener listener = this.controller.listener;
            service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                    new RankingUserCallback(controller, listener, userId));
            service.openPlayer(userId);
            return;
        }
        if (id == R.id.alliance_name) {
            long allianceId = ((Long) v.getTag()).longValue();
            // An alliance id of zero or less starts no request, so the screen is unlocked right
            // away.
            if (allianceId > 0) {
                openAlliance((int) allianceId);
                return;
            }
            setLoadingVisible(false);
            enableRootView();
            return;
        }
        if (id == R.id.wonder) {
            // The adapter's own click handler has already called selectWonder before it calls this
            // listener, so selectedWonder holds the newly tapped wonder.
            int wonderId = wonderAdapter.selectedWonder;
            Controller.ControllerListener listener = this.controller.listener;
            RankingAsyncService service = AsyncServiceFactory
                    .createAsyncService(RankingAsyncService.class, new WonderSelectCallback(
                            controller, listener, wonderId));
            service.loadWonders(wonderId);
            return;
        }
        // Any other view id starts nothing, so the lock taken at the top is released.
        setLoadingVisible(false);
        enableRootView();
    }

    /**
     * Receives the alliance id from onClick in its userId parameter and passes it to both the
     * callback and openAlliance.
     */
    private void openAlliance(int userId) {
        RankingAsyncService service;
        Controller.ControllerListener listener = controller.listener;
        service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new RankingAllianceCallback(controller, listener, userId));
        service.openAlliance(userId);
    }

    /**
     * Attaches a tap listener to a header column. The listener pops up a padded TextView holding
     * titleRes, drawn with the toast background and dismissed by touches outside it. Nothing is
     * attached when the parent has no context.
     */
    private void showColumnHint(View parent, final int titleRes, int columnRes) {
        if (parent.getContext() == null) {
            return;
        }

        final View columnView = parent.findViewById(columnRes);
        columnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                TextView popupText = new TextView(RankingWondersView.this.getActivity());
                popupText.setText(titleRes);
                int toastPadding = v.getContext().getResources().getDimensionPixelOffset(R.dimen.dp5);
                popupText.setPadding(toastPadding, toastPadding, toastPadding, toastPadding);
                popupText.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // The measured size is read only to position the popup centred above the column.
                int toastWidth = popupText.getMeasuredWidth();
                int toastHeight = popupText.getMeasuredHeight();

                PopupWindow popup = new PopupWindow(popupText, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setBackgroundDrawable(ContextCompat.getDrawable(v.getContext(),
                        R.drawable.toast_shape));
                popup.setOutsideTouchable(true);
                // showAsDropDown places the popup below the anchor by default. Shifting it up by
                // the anchor height plus its own height puts its bottom edge at the anchor's top.
                // For example, a 200 px column with a 120 px popup gives an x offset of 40, and a
                // 50 px anchor with a 30 px popup gives a y offset of -80.
                popup.showAsDropDown(v, columnView.getWidth() / 2 - toastWidth / 2, -v.getHeight() - toastHeight);
            }
        });
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
        // The lock taken in onClick is released before anything else, including when the result
        // carries an error message.
        setLoadingVisible(false);
        enableRootView();
        hideLoadingIndicator();
        BaseEntity baseEntity = (BaseEntity) result;
        showEntityMessages(baseEntity);
        // If the entity has a message of any of these types, no dialog is opened.
        if (BaseViewFragment.hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9})) {
            return;
        }
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;

            SocialController c = ControllerFactory.createDialogController(RankingPlayerDialog.class);
            // The cast requires the hosting activity to implement Controller.ControllerListener.
            c.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog playersDialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class, entity, c, params, null);
            playersDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public final void onClosed() {
                    // Closing the player dialog re-enables the root view.
                    RankingWondersView.this.enableRootView();
                }
            });
            playersDialog.listener = new ButtonDialog.ButtonClickListener() {
                @Override
                public final void onButtonClick(ButtonDialog dialog, Bundle params, int buttonId) {
                    // Only button id 2 acts here. It sends an invite to the userId stored in the
                    // dialog's params and then dismisses the dialog; other buttons are left to the
                    // dialog itself.
                    if (buttonId == 2) {
                        int userId = params.getInt("userId");
                        RankingController controller = RankingWondersView.this.controller;
                        Controller.ControllerListener listener = controller.listener;
                        ProfileAsyncService profileAsyncService = AsyncServiceFactory
                                .createAsyncService(ProfileAsyncService.class, new RankingForwardCallback(controller,
                                        listener));
                        profileAsyncService.invite(userId);
                        dialog.dismiss();
                    }
                }
            };

            playersDialog.show(this.mCallbackSafeFragmentManager, "playerDialog");
        } else if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
            AllianceMembersController controller = ControllerFactory.createDialogController(AllianceRankingDialog.class);
            controller.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog allianceDialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class, entity, controller, params, null);
            allianceDialog.show(this.getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ranking_wonders_view;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    /**
     * Always reports sixteen items. selectedWonder holds a 1-based wonder id, and 0 means nothing
     * is selected yet.
     */
    static final class WonderAdapter extends RecyclerView.Adapter<WonderViewHolder> {
        int selectedWonder;
        View.OnClickListener clickListener;

        @Override
        public final int getItemCount() {
            return 16;
        }

        public WonderAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Redraws only the rows that changed. Moving from wonder 3 to wonder 5 refreshes positions
         * 2 and 4. Selecting the current wonder does nothing, and a previous value of 0 skips the
         * old-row refresh.
         */
        public final void selectWonder(int wonderId) {
            if (selectedWonder == wonderId) {
                return;
            }
            int oldSelectedWonderId = selectedWonder;
            selectedWonder = wonderId;
            if (oldSelectedWonderId != 0) {
                notifyItemChanged(oldSelectedWonderId - 1);
            }
            notifyItemChanged(selectedWonder - 1);
        }

        @Override
        public final WonderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.ranking_wonder_item, parent, false);
            return new WonderViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(WonderViewHolder holder, int position) {
            // Position 0 maps to wonder 1, and the selected wonder is drawn with the selected tab
            // background.
            final int wonderId = position + 1;
            holder.wonderImage.setImageResource(IconResolver.getWonderHomeIcon(wonderId));
            int backgroundResource;
            if (wonderId == selectedWonder) {
                backgroundResource = R.drawable.bm_tab_btn_selected;
            } else {
                backgroundResource = R.drawable.bm_tab_btn;
            }
            holder.wonderImage.setBackgroundResource(backgroundResource);

            holder.wonderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A tap on the wonder that is already selected is ignored, so it does not
                    // trigger another load.
                    if (selectedWonder == wonderId) {
                        return;
                    }
                    selectWonder(wonderId);
                    if (RankingWondersView.WonderAdapter.this.clickListener != null) {
                        RankingWondersView.WonderAdapter.this.clickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * The image uses the R.id.wonder id, which is the id onClick checks for wonder taps.
     */
    static final class WonderViewHolder extends RecyclerView.ViewHolder {
        private ImageView wonderImage;

        public WonderViewHolder(View itemView) {
            super(itemView);
            wonderImage = itemView.findViewById(R.id.wonder);
        }
    }

    /**
     * The fragment sets items directly and then calls notifyDataSetChanged.
     */
    static final class PlayersAdapter extends RecyclerView.Adapter<PlayerViewHolder> {
        private View.OnClickListener itemClickListener;
        RankingWondersEntity.PlayersRankingItem[] items;

        public PlayersAdapter(View.OnClickListener clickListener) {
            this.itemClickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public final PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.ranking_wonder_player_item, parent, false);
            return new PlayerViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(PlayerViewHolder holder, int position) {
            // Rows alternate backgrounds, dark at even positions and light at odd ones.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.
                        getContext(), R.color.RankingDarkBackground));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.
                        getContext(), R.color.RankingLigthBackground));
            }

            RankingWondersEntity.PlayersRankingItem item = items[position];
            // The rank shown is the 1-based list position, not a value from the item.
            holder.positionText.setText(LocaleUtil.format("%d", position + 1));
            holder.levelText.setText(LocaleUtil.format("%d", item.wonderLevel));
            holder.playerLevelText.setText(LocaleUtil.format("%d", item.playerLevel));

            TextView textView = holder.playerNameText;
            long id = item.playerId;
            String text = item.playerName;
            textView.setText(text);
            // The player id is autoboxed to a Long tag, which onClick reads back when the name is
            // tapped.
            textView.setTag(id);
            ViewUtils.makeClickableColored(textView.getContext(), textView, itemClickListener, true);

            textView = holder.allianceNameText;
            id = item.allianceId;
            text = item.allianceName;
            // A row without an alliance name has its text, click listener and tag cleared. A
            // recycled row therefore cannot keep the previous player's alliance as a click target.
            if (text == null) {
                textView.setText("");
                textView.setOnClickListener(null);
                textView.setTag(null);
            } else {
                ViewUtils.makeClickableColored(textView.getContext(), textView, itemClickListener, false);
                textView.setTag(id);
                textView.setText(text);
            }

            holder.bonusText.setText(item.wonderBonus);
        }
    }

    /**
     * The player_name and alliance_name ids found here are the ids onClick dispatches on.
     */
    static final class PlayerViewHolder extends RecyclerView.ViewHolder {
        private TextView allianceNameText;
        private TextView bonusText;
        private TextView levelText;
        private TextView playerLevelText;
        private TextView playerNameText;
        private TextView positionText;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            positionText = itemView.findViewById(R.id.position);
            levelText = itemView.findViewById(R.id.level);
            playerLevelText = itemView.findViewById(R.id.player_level);
            playerNameText = itemView.findViewById(R.id.player_name);
            allianceNameText = itemView.findViewById(R.id.alliance_name);
            bonusText = itemView.findViewById(R.id.bonus);
        }
    }
}
