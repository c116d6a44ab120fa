/*
 * Shows a paged ranking table of players in three column layouts that all read the same list of
 * players. The first layout shows alliance and points, the second shows military points and honor,
 * and the third shows a status icon plus medal, battles-of-the-day and description icons.
 * onPageAdded builds one RendererAdapter per layout from a single item array, and each adapter is
 * backed by a PlayerRenderer variant that reuses rows through a ViewHolder stored as the row tag.
 * Clicks on a row go to the controller or to async services, and the icon clicks open dialogs
 * whose close callback calls enableRootView. onResult receives loaded entities and returns early
 * on certain message types; otherwise it adds a page, opens a player dialog or opens an alliance
 * dialog.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView;
import org.pelrirel.android.v6.mvc.view.profile.BattlesOfDayDialog;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class RankingPlayersView extends RankingFragment<RankingPlayersEntity, RankingPlayersController> {

    /**
     * Holds the five child views found once per inflated row; it is stored as the row's tag so a
     * recycled row skips the findViewById lookups.
     */
    final class ViewHolder {
        TextView positionView;
        TextView nameView;
        TextView levelView;
        View thirdColumn;
        View fourthColumn;
    }

    /**
     * Base renderer: subclasses override only the layout id and the two column binders, while
     * render keeps the shared position, stripe, name and level handling.
     */
    class PlayerRenderer implements ItemRenderer {
        /**
         * Read only when a row is inflated fresh, so an override changes the layout of new rows
         * only; a recycled row keeps the layout it was inflated with.
         */
        protected int getLayoutResId() {
            return R.layout.ranking_item_one;
        }

        /**
         * Reuses inputView when one is given and casts its tag to ViewHolder, so a recycled row
         * must have been inflated by a renderer of this family; otherwise it inflates a new row
         * and attaches a fresh holder. When model is null nothing is bound and the view is
         * returned as inflated or recycled.
         */
        @Override
        public final View render(LayoutInflater inflater, int position, Object model, View inputView, ViewGroup parent) {
            RankingPlayersEntity.PlayersItem player = (RankingPlayersEntity.PlayersItem) model;
            View view;
            ViewHolder holder;
            if (inputView == null) {
                // attachToRoot is false so the adapter's parent, not the inflater, adds the row.
                view = inflater.inflate(getLayoutResId(), parent, false);
                holder = new ViewHolder();
                holder.positionView = (TextView) view.findViewById(R.id.ranking_possition);
                holder.nameView = (TextView) view.findViewById(R.id.player_name);
                holder.levelView = (TextView) view.findViewById(R.id.player_level);
                holder.thirdColumn = view.findViewById(R.id.ranking_third_column);
                holder.fourthColumn = view.findViewById(R.id.ranking_fourth_column);
                view.setTag(holder);
            } else {
                view = inputView;
                holder = (ViewHolder) view.getTag();
            }
            int rank;
            if (model != null) {
                // The row itself is made non-clickable, and clicks are handled by the name,
                // alliance and icon views through their own listeners.
                view.setClickable(false);
                // Alternating stripes: position 0 gets the dark colour, 1 the light one, 2 dark
                // again, and so on.
                if (position % 2 == 0) {
                    int darkColor = resolveColor(R.color.RankingDarkBackground);
                    view.setBackgroundColor(darkColor);
                } else {
                    int ligthColor = resolveColor(R.color.RankingLigthBackground);
                    view.setBackgroundColor(ligthColor);
                }
                // A row whose rank equals the model's userRank replaces its stripe with the
                // current-user colour and stores its position in highlightedPosition; each
                // matching row that renders overwrites that value.
                if (player.rank == RankingPlayersView.this.model.userRank) {
                    int currentUserColor = resolveColor(R.color.RankingCurrentUserBackground);
                    view.setBackgroundColor(currentUserColor);
                    highlightedPosition = position;
                }
                TextView positionView = holder.positionView;
                rank = player.rank;
                positionView.setText(NumberFormatter.formatNumber(rank));
                highlightText(positionView, rank);
                TextView nameView = holder.nameView;
                int playerId = player.id;
                nameView.setText(player.name);
                // The tag carries the player id, which clickListener reads back with an Integer
                // cast, so the name view must always hold an Integer tag.
                nameView.setTag(playerId);
                ViewUtils.makeClickableColored(getActivity(), nameView, clickListener, true);
                TextView levelView = holder.levelView;
                String levelText = String.valueOf(player.level);
                levelView.setVisibility(View.VISIBLE);
                levelView.setText(levelText);
                bindThirdColumn(holder.thirdColumn, player);
                bindFourthColumn(holder.fourthColumn, player);
            }
            return view;
        }

        /**
         * Default binder for the first page: it treats the third column as a TextView holding the
         * alliance name.
         */
        protected void bindThirdColumn(View inputView, RankingPlayersEntity.PlayersItem player) {
            String allianceName = player.allianceName;
            // With no alliance the cell is blanked and its tag set to 0, which the click listener ignores.
            if (allianceName == null) {
                ((TextView) inputView).setText("");
                inputView.setTag(0);
            } else {
                TextView allianceView = (TextView) inputView;
                ViewUtils.makeClickableColored(getActivity(), allianceView, clickListener, false);
                // The alliance id tag is read by clickListener, which opens a profile only for ids
                // above 0.
                allianceView.setTag(player.allianceId);
                allianceView.setText(allianceName);
            }
        }

        /**
         * Shows total points, with the same rank-based highlighting as the position column.
         */
        protected void bindFourthColumn(View inputView, RankingPlayersEntity.PlayersItem player) {
            TextView pointsView = (TextView) inputView;
            pointsView.setText(NumberFormatter.formatNumber(player.points));
            highlightText(pointsView, player.rank);
        }

        // A click on the player name opens the player, a click on the alliance column opens the alliance profile.
        BaseViewFragment<RankingPlayersEntity, RankingPlayersController>.ViewClickListener clickListener = new BaseViewFragment<RankingPlayersEntity, RankingPlayersController>.ViewClickListener() {
            // Routes by view id: any view other than the third column is treated as a player name,
            // and its tag is cast to Integer as a player id. Any other view given this listener
            // therefore needs an Integer tag.
            @Override
            public final void onViewClick(View view) {

                if (view.getId() != R.id.ranking_third_column) {

                    final int playerId = (Integer) view.getTag();

                    // The keyboard is hidden before the player request starts, for example after
                    // typing in a search field.
                    hideKeyboard();

                    // A new PlayerCallback is built for each click from the controller, its
                    // listener and the id, and openPlayer is started with that same id.
                    RankingPlayersController playersController = controller;
                    AsyncServiceFactory
                            .createAsyncService(RankingAsyncService.class, new RankingPlayersController.PlayerCallback(
                                    playersController, playersController.listener, playerId))
                            .openPlayer(playerId);
                } else {
                    final int allianceId = (Integer) view.getTag();
                    // Skips the tag 0 set for players without an alliance.
                    if (allianceId > 0) {
                        controller.openAllianceProfile(allianceId);
                    }
                }
            }
        };


        /**
         * Uses getActivity(), so it works only while the fragment is attached.
         */
        private int resolveColor(int colorResourceId) {
            return getActivity().getResources().getColor(colorResourceId);
        }

    }

    /**
     * Second page layout: the third column shows military points and the fourth shows honor, both
     * highlighted by rank; name and level binding is inherited unchanged.
     */
    final class PointsRenderer extends PlayerRenderer {

        @Override
        protected final int getLayoutResId() {
            return R.layout.ranking_item_two;
        }

        @Override
        protected final void bindThirdColumn(View inputView, RankingPlayersEntity.PlayersItem player) {
            // No click listener is attached here, so the third column never reaches the alliance
            // branch of clickListener on this page.
            int points = player.militaryPoints;
            TextView militaryPointsView = (TextView) inputView;
            militaryPointsView.setText(NumberFormatter.formatNumber(points));
            highlightText(militaryPointsView, player.rank);
        }

        @Override
        protected final void bindFourthColumn(View inputView, RankingPlayersEntity.PlayersItem player) {
            int honor = player.honor;
            TextView honorView = (TextView) inputView;
            honorView.setText(NumberFormatter.formatNumber(honor));
            highlightText(honorView, player.rank);
        }
    }

    /**
     * Third page layout: the third column is an ImageView for the player's status, and the fourth
     * column is a container that holds three image views.
     */
    final class MedalsRenderer extends PlayerRenderer {
        @Override
        protected final int getLayoutResId() {
            return R.layout.ranking_item_player_two;
        }

        @Override
        protected final void bindThirdColumn(View inputView, RankingPlayersEntity.PlayersItem player) {
            // IconResolver maps the status value to a drawable resource.
            int status = player.status;
            ((ImageView) inputView).setImageResource(IconResolver.getPlayerStateIcon(status));
        }

        @Override
        protected final void bindFourthColumn(View inputView, final RankingPlayersEntity.PlayersItem player) {
            int medalType;
            ImageView imageView = (ImageView) inputView.findViewById(R.id.medals);
            // Each image in this column is reset to non-clickable on every bind and made clickable
            // only when it has content, so a recycled row does not keep the previous player's
            // clickable state.
            imageView.setClickable(false);
            medalType = player.showMedalType;
            // medalType 0 means no medal, so the placeholder image is shown instead.
            if (medalType != 0) {
                imageView.setImageResource(IconResolver.getRankingIcon(medalType));
                imageView.setClickable(true);
                imageView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public final void onViewClick(View v) {
                        // The listener captures this row's final player, so the dialog shows the
                        // medals and name of the player bound at the time; binding the row again
                        // installs a new listener.
                        ButtonDialog dialog = DialogFactory.createDialogOfClass(
                                MedalsDialogFragment.class,
                                MedalsDialogFragment.newInstance(player.medals, player.name),
                                null);
                        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                            @Override
                            public void onClosed() {
                                // Closing any row dialog calls enableRootView on this fragment.
                                enableRootView();
                            }
                        });
                        // When the dialog closes, enableRootView runs through the close callback
                        // above.
                        dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.img_ranking_rank_holder);
            }

            imageView = (ImageView) inputView.findViewById(R.id.battles_of_the_day);
            imageView.setClickable(false);
            int battleOfTheDayCount = player.battlesOfTheDayCount;
            // A count of 0 shows the holder image; any other count picks one of four images.
            if (battleOfTheDayCount != 0) {
                int battleOfTheDay = R.drawable.img_battle_of_the_day_1;
                // Buckets: 3 or less gives image 1, 4–8 image 2, 9–15 image 3, and 16 or more
                // image 4; for example, 10 falls in the 9–15 branch and gives image 3.
                if (3 >= battleOfTheDayCount) {
                    battleOfTheDay = R.drawable.img_battle_of_the_day_1;
                } else if (4 <= battleOfTheDayCount && battleOfTheDayCount <= 8) {
                    battleOfTheDay = R.drawable.img_battle_of_the_day_2;
                } else if (9 <= battleOfTheDayCount && battleOfTheDayCount <= 15) {
                    battleOfTheDay = R.drawable.img_battle_of_the_day_3;
                } else if (16 <= battleOfTheDayCount) {
                    battleOfTheDay = R.drawable.img_battle_of_the_day_4;
                }
                imageView.setImageResource(battleOfTheDay);
                imageView.setClickable(true);
                imageView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public final void onViewClick(View v) {
                        // Arguments are built from the player's battlesOfTheDay list and name, as
                        // captured at bind time.
                        ButtonDialog dialog = DialogFactory.createDialogOfClass(
                                BattlesOfDayDialog.class,
                                BattlesOfDayDialog.newArguments(player.battlesOfTheDay,
                                        player.name),
                                null);
                        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                            @Override
                            public void onClosed() {
                                enableRootView();
                            }
                        });
                        dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.img_battle_of_the_day_holder);
            }

            imageView = (ImageView) inputView.findViewById(R.id.profile_message);
            imageView.setClickable(false);
            String description = player.playerDescription;
            // A non-empty description shows the message icon; clicking it opens a dialog built
            // from the player's name and description.
            if (!description.equals("")) {
                imageView.setImageResource(R.drawable.img_ranking_message);
                imageView.setClickable(true);
                imageView.setOnClickListener(new ViewClickListener() {
                    @Override
                    public final void onViewClick(View v) {
                        ButtonDialog dialog = DialogFactory.createSettingsDialog(
                                player.name,
                                player.playerDescription, null);
                        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                            @Override
                            public void onClosed() {
                                enableRootView();
                            }
                        });
                        dialog.show(getFragmentManager(), "playerDescription");
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.img_ranking_message_holder);
            }
        }
    }

    /**
     * The three renderers are fields, so every page's adapters share them and their clickListener
     * instances; adapter slots 0, 1 and 2 match the page indexes used in updateSortOrder.
     */
    private PlayerRenderer rankRenderer = new PlayerRenderer();
    private PointsRenderer pointsRenderer = new PointsRenderer();
    private MedalsRenderer medalsRenderer = new MedalsRenderer();

    /**
     * Copies rankingItems into one array shared by all three adapters, so the layouts show the
     * same players in the same order. Nothing is built when the fragment is not added, because the
     * adapters need the activity.
     */
    @Override
    protected final void onPageAdded() {
        RankingPlayersEntity.PlayersItem[] playerss = rankingItems.toArray(new RankingPlayersEntity.PlayersItem[rankingItems
                .size()]);
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            adapters[0] = new RendererAdapter<RankingPlayersEntity.PlayersItem>(activity,
                    rankRenderer, playerss);
            adapters[1] = new RendererAdapter<RankingPlayersEntity.PlayersItem>(activity,
                    pointsRenderer, playerss);
            adapters[2] = new RendererAdapter<RankingPlayersEntity.PlayersItem>(activity,
                    medalsRenderer, playerss);
        }
    }

    /**
     * When the params carry the "from_search" flag, this call only removes it. Otherwise it finds
     * the player whose rank equals userRank and stores that player's id in UserSingleton and group
     * id as the app screen id.
     */
    @Override
    protected final void clearRankingItems() {
        if (params != null && params.containsKey("from_search")) {
            params.remove("from_search");
        } else {

            RankingPlayersEntity.PlayersItem[] playerss = this.model.players;
            int userRank = this.model.userRank;

            // A missing players array leaves the stored values untouched.
            if (playerss == null) {
                return;
            }
            // The first matching rank wins; if no player matches, nothing is stored.
            for (RankingPlayersEntity.PlayersItem player : playerss) {
                if (player.getRank() == userRank) {
                    UserSingleton.getInstance().userId = player.getId();
                    PelriRelV6App.setScreenId(player.getGroupId());
                    return;
                }
            }

        }
    }

    /**
     * Sets the header icons for the page: index 0 uses army and points, 1 uses battles and honor,
     * and 2 passes 0 for the third column and the status image for the fourth. Any other index
     * falls back to the page 0 icons.
     */
    @Override
    protected final void updateSortOrder() {
        switch (pageIndex) {
            case 0:
                setColumnImages(R.drawable.evolution_army,
                        R.drawable.img_pictogram_points);
                break;
            case 1:
                setColumnImages(R.drawable.evolution_battles,
                        R.drawable.img_pictogram_honor);
                break;
            case 2:
                setColumnImages(0, R.drawable.status);
                break;
            default:
                setColumnImages(R.drawable.evolution_army, R.drawable.img_pictogram_points);
                break;

        }
    }

    /**
     * Button ids 0, 1 and 2 tell pageChangeListener which action was chosen. The "my rank" button
     * is added only when isMyRankAvailable is set, so the list has two or three buttons, but
     * search always keeps id 2.
     */
    @Override
    protected final List<Button> getFooterButtons() {
        List<Button> buttons = new ArrayList<Button>();
        IOButton topButton = new IOButton(getActivity());
        topButton.setText(R.string.ranking_top);
        topButton.setId(0);
        topButton.setOnClickListener(pageChangeListener);
        buttons.add(topButton);
        if (model.isMyRankAvailable) {
            IOButton button = new IOButton(getActivity());
            button.setText(R.string.ranking_my_rank);
            button.setId(1);
            button.setOnClickListener(pageChangeListener);
            buttons.add(button);
        }
        IOButton findButton = new IOButton(getActivity());
        findButton.setText(R.string.ranking_search);
        findButton.setId(2);
        findButton.setOnClickListener(pageChangeListener);
        buttons.add(findButton);
        return buttons;
    }

    /**
     * Previous reloads the players through loadPlayers, while next asks for page 1 directly.
     */
    @Override
    protected final void onPreviousClicked() {
        controller.createPlayersService().loadPlayers();
    }

    @Override
    protected final void onNextClicked() {
        controller.createPlayersService().loadPlayersPage(1);
    }

    /**
     * Opens SearchPlayersView with arg_from set to 4 and sends the request through the
     * controller's listener instead of starting it here.
     */
    @Override
    protected final void onHeaderClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_from", 4);

        ViewRequest request = new ViewRequest<>(SearchPlayersView.class, null, bundle);
        controller.listener.onResult(request);
    }

    /**
     * Builds a new PlayersPageCallback from the controller and its listener for each request, then
     * loads the page at the given index.
     */
    @Override
    protected final void loadPage(int index) {
        RankingPlayersController playersController = this.controller;
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new RankingPlayersController.PlayersPageCallback(playersController, playersController.listener))
                .loadPlayersPage(index);
    }

    /**
     * Hides both loading states and shows the entity's messages before the early return, so the
     * user still sees messages when loading stops. The early return happens if any message type is
     * 3, 5, 6, 7 or 9. The rest dispatches on the runtime type of model, and a type not listed
     * here is ignored.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object model,
                                                                               Bundle params) {
        setLoadingVisible(false);

        hideLoadingIndicator();

        showEntityMessages((BaseEntity) model);

        if (hasMessageOfType((BaseEntity) model, new int[]{3, 5, 6, 7, 9})) {
            return;
        }


        if (model instanceof RankingPlayersEntity) {
            addPage((RankingPlayersEntity) model);
        } else if (model instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playerEntity = (RankingPlayersDialogEntity) model;
            // The dialog controller is cast to SocialController, and its listener is the host
            // activity, which must implement Controller.ControllerListener or the cast fails.
            BaseController dialogController = (SocialController) ControllerFactory
                    .createDialogController(RankingPlayerDialog.class);
            dialogController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog dialog = DialogFactory
                    .createConfiguredEntityDialog(RankingPlayerDialog.class, playerEntity,
                            dialogController, params, null);
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    enableRootView();
                }
            });
            // Only action 2 is handled: it reads "userId" from the bundle, sends an invite through
            // ProfileAsyncService with an InviteCallback, then dismisses the dialog. Other actions
            // do nothing here.
            dialog.listener = new ButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ButtonDialog dialog, Bundle bundle, int action) {
                    switch (action) {
                        case 2:
                            int userId = bundle.getInt("userId");
                            RankingPlayersController playersController = controller;
                            AsyncServiceFactory
                                    .createAsyncService(ProfileAsyncService.class,
                                            new RankingPlayersController.InviteCallback(playersController,
                                                    playersController.listener))
                                    .invite(userId);
                            dialog.dismiss();
                            break;
                    }
                }
            };
            // This dialog is shown through mCallbackSafeFragmentManager, while the dialogs opened
            // from rows use getFragmentManager().
            dialog.show(mCallbackSafeFragmentManager, "playerDialog");
        } else if (model instanceof RankingAlliancesDialogEntity) {
            // Alliance dialog entities are passed with their params to showPlayerDialog.
            showPlayerDialog((RankingAlliancesDialogEntity) model, params);
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.ranking_net_points_menu);
    }

    /**
     * Returns a fixed count of 2, independent of the loaded data.
     */
    @Override
    protected final int getPageCount() {
        return 2;
    }

}
