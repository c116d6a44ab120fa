/*
 * Shows one help ticket as a header with its question, plus a list of its answers, and lets the
 * user either add an answer or rate one. Taps on the header icon or an answer's icon set
 * answerMode and selectedRating and show a footer. The footer button then opens the matching
 * dialog, whose button listener sends the request and whose close callback re-enables the view.
 * Async results arrive in onResult, which either opens a player dialog or passes the ticket on to
 * be loaded into the list.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.RateAnswerDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class TicketDetailView
        extends BaseListFragment
        implements View.OnClickListener, HoldingController.Callback {

    /**
     * Footer button; its label shows whether pressing it answers or rates, and listeners in this
     * package relabel it.
     */
    IOButton answerButton;
    /**
     * Read from the is_cm_ticket parameter on each refresh; it hides answer rating bars and is
     * sent with answer and rating requests.
     */
    boolean isCmTicket;
    private IOButton closeButton;
    /**
     * Id of the answer to rate, parsed from the tapped answer's id and read by
     * RateAnswerDialogListener.
     */
    int selectedRating;
    /**
     * True makes the footer button open the create-answer dialog, false the rating dialog; it is
     * reset to isCmTicket on each refresh.
     */
    boolean answerMode;

    /**
     * Fills one answer row with its message and date; the rate icon, rating bar and author name
     * are made visible only when the answer allows them.
     */
    @Override
    public final void bindItem(View view, int position, Object data) {
        final AnswerEntity answer = (AnswerEntity) data;
        ImageView questionIv = (ImageView) view.findViewById(
                R.id.question_image);
        questionIv.setBackgroundResource(R.drawable
                .img_system_messages_positive);

        TextView questionTv = (TextView) view.findViewById(R.id.question);
        questionTv.setText(answer.message);
        ((TextView) view.findViewById(R.id.date)).setText(answer.date);
        // A rateable answer gets a rate icon that puts the view into rating mode for this answer's
        // id.
        if (answer.canRate) {
            ImageView ratelv = (ImageView) view.findViewById(R.id.rate_image);
            ratelv.setVisibility(View.VISIBLE);
            ratelv.setOnClickListener(new RateClickListener(this, answer
                    .answerId));
        }
        // For non-CM tickets the stored rating is shown, and the touch listener consumes every
        // touch so the bar cannot be changed by hand.
        if (answer.canRate && !isCmTicket) {
            RatingBar ratebar = (RatingBar) view.findViewById(R.id
                    .rate_bar);
            ratebar.setVisibility(View.VISIBLE);
            ratebar.setRating(answer.rating);
            ratebar.setOnTouchListener(new TouchConsumeListener(this));
            ratebar.setOnClickListener(null);
        }
        // A null or empty user name leaves the name view as the layout defines it.
        String playerName = answer.userName;
        if (playerName != null && !playerName.isEmpty()) {
            TextView name = (TextView) view.findViewById(R.id.player_name);
            name.setVisibility(View.VISIBLE);
            name.setText(playerName);
        }
    }

    /**
     * Wires the header, footer buttons and list styling after the base fragment has set up its
     * views. The footer starts hidden until an icon is tapped, and this view registers with the
     * controller for update callbacks.
     */
    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        ViewGroup headerParent = (ViewGroup) rootView.findViewById(R.id
                .listview_header);
        // inflate with a non-null parent attaches the layout and returns that parent, so
        // headerView is the listview_header view itself, cast to FrameLayout.
        headerView = (FrameLayout) getLayoutInflater().inflate(R.layout
                .view_ticket_header, headerParent);
        answerButton = (IOButton) rootView.findViewById(R.id.answer_button);
        answerButton.setOnClickListener(this);
        closeButton = (IOButton) rootView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        setDivider(getResources().getDrawable(R.drawable.divider_simple), 1);
        listView.setSelector(R.drawable.listitem_non_selectable);
        hideFooter();
        ((HelpTicketController) controller).setUpdateCallback(this);
    }

    /**
     * The empty view gets no text, so a ticket without answers shows a blank list area.
     */
    @Override
    public final void initEmptyView(View rootView) {
        TextView emptyTextView = (TextView) rootView.findViewById(android.R.id.empty);
        emptyTextView.setText("");
        listView.setEmptyView(emptyTextView);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.alliance_polls_create_poll_question_lbl);
    }

    /**
     * The answer button closes the keyboard and footer and opens the dialog chosen by answerMode;
     * the close button only hides the footer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_button:
                hideKeyboard();
                hideFooter();
                if (answerMode) {
                    // Each dialog gets a button listener that sends the request and a close
                    // callback that re-enables the view.
                    ButtonDialog createDialog = DialogFactory
                            .createDialogOfClass(CreateAnswerDialog.class,
                                    CreateAnswerDialog.notifyCloseCallbacks(),
                                    new CreateAnswerDialogListener(this));
                    createDialog.addCloseCallback(new AnswerDialogDismissListener(this));
                    createDialog.show(getFragmentManager(), "answer dialog");
                } else {
                    ButtonDialog rateAnswerDialog = DialogFactory.createDialogOfClass(RateAnswerDialog
                                    .class,
                            RateAnswerDialog.notifyCloseCallbacks(),
                            new RateAnswerDialogListener(this));
                    rateAnswerDialog.addCloseCallback(new RateDialogDismissListener(this));
                    rateAnswerDialog.show(getFragmentManager(), "rate answer dialog");
                }
                break;
            case R.id.close_button:
                hideFooter();
                break;
        }
    }

    /**
     * The answer, rating and player dialogs report their close here: the view takes input again.
     */
    final void onDialogDismissed() {
        enableRootView();
    }

    /**
     * Receives the async results for this view. The loading indicator is hidden and the entity's
     * messages are shown first; a result carrying any message of type 3, 5, 6, 7 or 9 stops there.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(final Object result, Bundle args) {
        hideLoadingIndicator();
        BaseEntity entity = (BaseEntity) result;
        showEntityMessages(entity);
        if (BaseViewFragment.hasMessageOfType(entity,
                new int[]{3, 5, 6, 7, 9})) {
            return;
        }
        // A player entity opens the ranking player dialog with its own social controller; the
        // invite button and the dialog's close are handled by this view's listeners.
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity rankingPlayerEntity = (RankingPlayersDialogEntity) result;
            BaseController dialogController = (SocialController) ControllerFactory
                    .createDialogController(RankingPlayerDialog.class);
            // The cast requires the hosting activity to implement Controller.ControllerListener.
            dialogController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
                    rankingPlayerEntity, dialogController, args,
                    null);
            dialog.addCloseCallback(new ProfileDialogDismissListener(this));
            dialog.listener = new InviteDialogListener(this);
            dialog.show(getFragmentManager(), "playerDialog");
        } else if (result instanceof ViewTicketEntity) {
            onDataLoaded((Serializable) (ViewTicketEntity) result);
        }
    }

    /**
     * The list rows are the ticket's answers array, each bound by bindItem.
     */
    @Override
    public final Object[] loadItems() {
        return ((ViewTicketEntity) model).ticketData.answers;
    }

    /**
     * Rows are not clickable as items; interaction goes through the icons and views inside each
     * row.
     */
    @Override
    public final boolean isItemsEnabled() {
        return false;
    }

    /**
     * Rebuilds the header from the current model after the base refresh. The mode is reset from
     * params each time: for a CM ticket answerMode starts true, otherwise the footer button is
     * relabelled for rating.
     */
    @Override
    public final void refreshContent() {
        super.refreshContent();
        isCmTicket = params.getBoolean("is_cm_ticket");
        answerMode = isCmTicket;
        // Only the rating label is set here; in answer mode the button keeps whatever text it
        // already has.
        if (!answerMode) {
            answerButton.setText(R.string.help_rate_answer_button_text);
        }
        RelativeLayout ticketDataView = (RelativeLayout) headerView.findViewById(
                R.id.ticket_data);
        TextView questionTv = (TextView) ticketDataView.findViewById(R.id.question);
        final ViewTicketEntity.TicketData ticketData = ((ViewTicketEntity) model).ticketData;
        questionTv.setText(ticketData.message);
        ((TextView) ticketDataView.findViewById(R.id.date))
                .setText(ticketData.date);
        // canAnswer shows the header icon, whose listener switches the view to answer mode.
        if (ticketData.canAnswer) {
            ImageView ratelv = (ImageView) ticketDataView.findViewById(R.id.rate_image);
            ratelv.setVisibility(View.VISIBLE);
            ratelv.setOnClickListener(new AnswerClickListener(this));
        }
        String playerName = ticketData.userName;
        if (playerName != null && !playerName.isEmpty()) {
            TextView name = (TextView) ticketDataView.findViewById(R.id.player_name);
            name.setVisibility(View.VISIBLE);
            name.setText(playerName);
            // The name turns blue and clickable only when a user id is present; tapping it opens
            // that player's profile.
            final String playerId = ((ViewTicketEntity) model).ticketData.userId;
            if (playerId != null) {
                name.setTextColor(getResources().getColor(R.color.TextColorBlue));
                name.setOnClickListener(new PlayerClickListener(this, playerId));
            }
        }
        TextView subjectTv = (TextView) headerView.findViewById(R.id.subject_tv);
        subjectTv.setText(((ViewTicketEntity) model).ticketData.subject);
    }

    @Override
    public final int getFooterLayoutId() {
        return R.layout.view_ticket_footer;
    }

    /**
     * Every row uses the same layout whatever its position.
     */
    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.component_ask_friend_questions_list_item;
    }
}
