/*
 * Shows one day's warrior ranking: refreshContent copies the model into a collapsible description,
 * a date field and a RecyclerView fed by WarriorAdapter. All clicks go through onClick, which
 * first shows loading and locks the root view, then does one of four things: it opens the date
 * picker (whose DatePickedListener starts a reload), shows a column hint toast, toggles the
 * description or requests a player's profile. onResult receives that profile as a
 * RankingPlayersDialogEntity and opens a player dialog wired to PlayerInviteListener.
 */
package org.pelrirel.android.v6.mvc.view.warriorday;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.BattlesOfTheDayController;
import org.kingdomsonline.android.cafebazaar.R;

public class WarriorOfTheDayView extends
        BaseViewFragment<WarriorOfTheDayEntity, BattlesOfTheDayController> implements
        View.OnClickListener, HoldingController.Callback {

    private TextView description;
    private EditText dateField;
    private RecyclerView recycler;
    private WarriorAdapter adapter;
    private TextView emptyText;
    /**
     * Holds the ranking header and rows; it is hidden as a whole and replaced by emptyText when
     * the day has no ranking.
     */
    private View list;
    /**
     * Rotated with fillAfter, so it keeps the angle of the last toggle.
     */
    private View expandArrow;

    @Override
    public final String getTitle() {
        return getString(R.string.politics_warrior_of_the_day);
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final void onViewReady(View view) {
        // Registers this fragment as the controller's update callback before any view is wired.
        controller.updateCallback = this;
        expandArrow = view.findViewById(R.id.expand_arrow);
        expandArrow.setOnClickListener(this);
        description = (TextView) view.findViewById(R.id.description);
        dateField = (EditText) view.findViewById(R.id.date_et);
        dateField.setOnClickListener(this);
        emptyText = (TextView) view.findViewById(R.id.empty);
        list = view.findViewById(R.id.list);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        adapter = new WarriorAdapter(this);
        recycler.setAdapter(adapter);
        // The three header columns are clickable only to show a toast naming the column.
        view.findViewById(R.id.position_column).setOnClickListener(this);
        view.findViewById(R.id.name_column).setOnClickListener(this);
        view.findViewById(R.id.points_column).setOnClickListener(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.warrior_of_the_day;
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    /**
     * Reads model without a null check, so it relies on the model being set before it runs.
     */
    @Override
    public final void refreshContent() {
        description.setText(model.description);
        dateField.setText(formatDate(model.selectedDate));
        // The adapter accepts a null array; its getItemCount then reports zero rows.
        adapter.update(model.ranking, model.userId);
        if (model.ranking == null || model.ranking.length == 0) {
            list.setVisibility(View.GONE);
            // The empty message includes the selected day, formatted the same way as the date
            // field.
            emptyText.setText(getString(R.string.empty_warrior_of_the_day, formatDate(model.selectedDate)));
            emptyText.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    // Turns a "year-month-day" date into "day.month.year".
    private static String formatDate(String date) {
        // Null or empty input, or fewer than three dash-separated parts, gives an empty string;
        // extra parts are ignored and nothing checks they are numbers, so "x-y-z" becomes "z.y.x".
        if (date == null || date.equals("")) {
            return "";
        }
        String[] splitDate = date.split("-");
        if (splitDate.length < 3) {
            return "";
        }
        return LocaleUtil.format("%s.%s.%s", splitDate[2], splitDate[1], splitDate[0]);
    }

    @Override
    public void onClick(View view) {
        // Loading and the locked root are set for every click. Each branch below either falls to
        // the reset after the switch or returns, leaving them for a later result.
        setLoadingVisible(true);
        disableRootView();
        switch (view.getId()) {
            case R.id.date_et:
                // The picker opens only once the model has a non-empty selected date, bounded by
                // fromDate and toDate. Loading is cleared right after showing it, and
                // DatePickedListener sets it again if a date is picked.
                if (model != null && model.selectedDate != null
                        && !model.selectedDate.equals("")) {
                    WarriorOfTheDayDateDialog.newInstance(model.selectedDate, model.fromDate, model.toDate,
                            new DatePickedListener(this)
                    ).show(getFragmentManager(), "WarriorDayPickerDialog");
                }
                break;
            case R.id.position_column:
                ViewUtils.showToast(R.string.profile_military_rank, view);
                break;
            case R.id.name_column:
                ViewUtils.showToast(R.string.command_center_espionage_name_lbl, view);
                break;
            case R.id.points_column:
                ViewUtils.showToast(R.string.points, view);
                break;
            case R.id.name:
                // The tag is the warrior's userId, set in onBindViewHolder. Ids of zero or less
                // open nothing and fall through to setLoadingVisible(false).
                int playerId = (int) view.getTag();
                if (playerId > 0) {
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                            new BattlesOfTheDayController.PlayerProfileCallback(controller,
                                    controller.listener, playerId)).openPlayer(playerId);
                    // Returns before the reset, so loading stays on while the profile request
                    // runs; onResult clears it.
                    return;
                }
                break;
            case R.id.expand_arrow:
                // A height of zero means collapsed. The click then expands the description and
                // turns the arrow from 180 to 0 degrees; otherwise it collapses the description
                // and turns the arrow to 180.
                if (description.getHeight() == 0) {
                    animateHeight(description, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rotateArrow(180f, 0f);
                } else {
                    animateHeight(description, 0);
                    rotateArrow(0f, 180f);
                }
                break;
            default:
                // Any other id returns without clearing the loading state set above.
                return;
        }
        setLoadingVisible(false);
        enableRootView();
    }

    /**
     * Rotates the arrow about its own centre over 300 ms. setFillAfter keeps the end angle,
     * because a RotateAnimation does not change the view's real rotation.
     */
    private void rotateArrow(float from, float to) {
        RotateAnimation animation = new RotateAnimation(from, to,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        expandArrow.startAnimation(animation);
    }

    /**
     * Animates the layout height from the current height to the target over 300 ms by rewriting
     * layoutParams.height each frame. WRAP_CONTENT is a negative constant that cannot be
     * interpolated, so it is first turned into pixels. The view is measured at most its current
     * width, with unbounded height.
     */
    private void animateHeight(final View view, int height) {
        view.clearAnimation();
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (Integer) valueAnimator.getAnimatedValue();
                // The final height stays this fixed pixel value rather than WRAP_CONTENT, and
                // requestLayout makes each step visible.
                view.getLayoutParams().height = animatedValue;
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Ignores null results, and results that arrive when no model is loaded. The entity's messages
     * are shown first; if any has type 3, 5, 6, 7 or 9, loading is cleared and nothing else
     * happens.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result,
                                                                        Bundle bundle) {
        if (result == null || model == null) {
            return;
        }
        BaseEntity entity = (BaseEntity) result;
        showEntityMessages(entity);
        if (BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
            setLoadingVisible(false);
            enableRootView();
            return;
        }
        // A profile result opens RankingPlayerDialog with its own SocialController. That
        // controller's listener is the hosting activity, cast, so the activity must implement
        // Controller.ControllerListener. Other result types leave the loading state as it is.
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playersDialogEntity = (RankingPlayersDialogEntity) result;
            SocialController controller = (SocialController) ControllerFactory
                    .createDialogController(RankingPlayerDialog.class);
            controller.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(
                    RankingPlayerDialog.class, playersDialogEntity, controller, bundle, null);
            // Routes the dialog's buttons to PlayerInviteListener, whose button 2 sends the
            // invite.
            playerDialog.listener = new PlayerInviteListener(this);
            playerDialog.show(getFragmentManager(), "playerDialog");
            setLoadingVisible(false);
            enableRootView();
        }
    }

    /**
     * Keeps the array reference and the current user id; update replaces both and redraws every
     * row.
     */
    final class WarriorAdapter extends RecyclerView.Adapter<WarriorViewHolder> {

        private WarriorOfTheDayEntity.Warrior[] warriors;
        private View.OnClickListener clickListener;
        private int currentUserId;

        WarriorAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        void update(WarriorOfTheDayEntity.Warrior[] warriors, int userId) {
            this.warriors = warriors;
            this.currentUserId = userId;
            notifyDataSetChanged();
        }

        @Override
        public WarriorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.warrior_of_the_day_item, parent, false);
            return new WarriorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WarriorViewHolder holder, int position) {
            // Even positions (0, 2, …) get the dark background and odd ones the light. The current
            // user's row then overrides either, and a currentUserId of 0 highlights no row.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.RankingDarkBackground));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.RankingLigthBackground));
            }
            WarriorOfTheDayEntity.Warrior warrior = warriors[position];
            if (currentUserId != 0 && warrior.userId == currentUserId) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.RankingCurrentUserBackground));
            }
            holder.positionView.setText(LocaleUtil.format("%d", warrior.rank));
            holder.nameView.setText(warrior.userName);
            // onClick reads this tag back for R.id.name; the int is boxed to Integer, which its
            // (int) cast unboxes.
            holder.nameView.setTag(warrior.userId);
            // Every name cell is styled as a link and sends its clicks to the fragment's onClick.
            ViewUtils.makeClickableColored(holder.itemView.getContext(), holder.nameView,
                    clickListener, true);
            holder.pointsView.setText(NumberFormatter.formatObject(Long.valueOf(warrior.points)));
        }

        @Override
        public int getItemCount() {
            // A null array, before the first update, means an empty list.
            return warriors == null ? 0 : warriors.length;
        }
    }

    /**
     * Finds the three cells once per inflated row. The points cell uses id points_column, the same
     * id as the header column the fragment attaches onClick to.
     */
    final class WarriorViewHolder extends RecyclerView.ViewHolder {

        private TextView positionView;
        private TextView nameView;
        private TextView pointsView;

        public WarriorViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.position);
            nameView = (TextView) itemView.findViewById(R.id.name);
            pointsView = (TextView) itemView.findViewById(R.id.points_column);
        }
    }
}
