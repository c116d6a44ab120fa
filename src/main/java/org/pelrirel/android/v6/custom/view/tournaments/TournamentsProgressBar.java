/*
 * A compound tournament progress widget that inflates a fixed layout into itself and keeps
 * references to a progress bar, three text labels, the current-reward image and three reward
 * groups (last, next, final). Its setters fill these views either from drawables or from images
 * that Picasso loads asynchronously. Clicks on the four reward views all go through one onClick,
 * which passes them to an optional ProgressBarListener along with this widget's own view id, so
 * one listener can serve several bars. Every constructor calls initViews, so all view fields are
 * set before any setter can run.
 */
package org.pelrirel.android.v6.custom.view.tournaments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.kingdomsonline.android.cafebazaar.R;

public class TournamentsProgressBar extends RelativeLayout implements View.OnClickListener {

    private ProgressBar progressBar;
    private ImageView currentRewardImage;
    private TextView underProgressText;
    private TextView overProgressText;
    private TextView aboveProgressText;
    private View lastRewardGroup;
    private ImageView lastRewardBubble;

    private View nextRewardGroup;
    private ImageView nextRewardBubble;

    private View finalRewardGroup;
    private ImageView finalRewardImage;

    /**
     * Optional receiver of reward clicks; while it is null, clicks are dropped.
     */
    private ProgressBarListener progressBarListener;

    public TournamentsProgressBar(Context context) {
        super(context);
        initViews(context);
    }

    public TournamentsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TournamentsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public TournamentsProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Each lookup assumes the inflated layout contains that id; a missing id would make the
     * following setOnClickListener throw NullPointerException. The last and next groups each hold
     * a child with the same id bubble_res, so each bubble is looked up inside its own group rather
     * than from this view.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.tournament_progressbar, this);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        currentRewardImage = (ImageView) findViewById(R.id.image_current_reward);
        currentRewardImage.setOnClickListener(this);

        underProgressText = (TextView) findViewById(R.id.rewards_amount_info);
        overProgressText = (TextView) findViewById(R.id.transition_points);
        aboveProgressText = (TextView) findViewById(R.id.rewards_step);

        finalRewardGroup = findViewById(R.id.final_reward_group);
        finalRewardGroup.setOnClickListener(this);
        finalRewardImage = (ImageView) findViewById(R.id.image_final_reward);

        lastRewardGroup = findViewById(R.id.last_reward);
        lastRewardGroup.setOnClickListener(this);
        lastRewardBubble = (ImageView) lastRewardGroup.findViewById(R.id.bubble_res);

        nextRewardGroup = findViewById(R.id.next_reward);
        nextRewardGroup.setOnClickListener(this);
        nextRewardBubble = (ImageView) nextRewardGroup.findViewById(R.id.bubble_res);
    }

    @Override
    public void onClick(View v) {
        // The switch uses the clicked child's id, but each callback receives getId(), the id of
        // this whole widget.
        switch (v.getId()) {
            case R.id.image_current_reward:
                if (progressBarListener != null) {
                    progressBarListener.onCurrentRewardClick(getId());
                }
                break;
            case R.id.final_reward_group:
                if (progressBarListener != null) {
                    progressBarListener.onFinalRewardClick(getId());
                }
                break;
            case R.id.last_reward:
                if (progressBarListener != null) {
                    progressBarListener.onLastRewardClick(getId());
                }
                break;
            case R.id.next_reward:
                if (progressBarListener != null) {
                    progressBarListener.onNextRewardClick(getId());
                }
                break;
        }
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        progressBar.setProgressDrawable(progressDrawable);
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max: with an
     * old max of 50, setting progress 80 first would store 50, and raising max to 100 afterwards
     * would leave it at 50.
     */
    public final void setProgressAndMax(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    public void setStartImage(Drawable drawable) {
        currentRewardImage.setImageDrawable(drawable);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the final group keeps its layout space. The click
     * listener is removed while the group is hidden and attached again when it is shown.
     */
    public final void setFinalRewardImage(Drawable drawable, boolean show) {
        if (show) {
            finalRewardGroup.setVisibility(View.VISIBLE);
            finalRewardImage.setImageDrawable(drawable);
            finalRewardGroup.setOnClickListener(this);
        } else {
            finalRewardGroup.setVisibility(View.INVISIBLE);
            finalRewardGroup.setOnClickListener(null);
        }
    }

    /**
     * Follows the same visibility and listener rules as setFinalRewardImage. The group becomes
     * visible at once, before Picasso finishes loading. Decoding as ALPHA_8 keeps only the alpha
     * channel of the image. When show is false no load starts, and whatever image was shown before
     * stays in place.
     */
    public final void loadFinalRewardImage(String resourceCode, boolean show) {
        if (show) {
            Picasso.with(getContext())
                    .load(resourceCode)
                    .config(Bitmap.Config.ALPHA_8)
                    .into(finalRewardImage, null);
            finalRewardGroup.setVisibility(View.VISIBLE);
            finalRewardGroup.setOnClickListener(this);
        } else {
            finalRewardGroup.setVisibility(View.INVISIBLE);
            finalRewardGroup.setOnClickListener(null);
        }
    }

    /**
     * Fills the last-reward bubble and always makes its group visible; unlike the other bubble
     * setters, it has no hide option.
     */
    public final void setFirstBubble(Drawable drawable) {
        lastRewardBubble.setImageDrawable(drawable);
        lastRewardGroup.setVisibility(View.VISIBLE);
    }

    /**
     * A hidden bubble uses GONE, so unlike the final group it gives up its layout space. The image
     * arrives asynchronously and is decoded as ALPHA_8.
     */
    public final void loadLastRewardBubble(String resourceCode, boolean show) {
        if (show) {
            Picasso.with(getContext())
                    .load(resourceCode)
                    .config(Bitmap.Config.ALPHA_8)
                    .into(lastRewardBubble, null);
            lastRewardGroup.setVisibility(View.VISIBLE);
        } else {
            lastRewardGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding leaves the previous drawable in the bubble; only the group's visibility changes.
     */
    public final void setNextRewardBubble(Drawable drawable, boolean show) {
        if (show) {
            nextRewardBubble.setImageDrawable(drawable);
            nextRewardGroup.setVisibility(View.VISIBLE);
        } else {
            nextRewardGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Works like loadLastRewardBubble, but for the next-reward group.
     */
    public final void loadNextRewardBubble(String resourceCode, boolean show) {
        if (show) {
            Picasso.with(getContext())
                    .load(resourceCode)
                    .config(Bitmap.Config.ALPHA_8)
                    .into(nextRewardBubble, null);
            nextRewardGroup.setVisibility(View.VISIBLE);
        } else {
            nextRewardGroup.setVisibility(View.GONE);
        }
    }

    public void setUnderProgressText(String text) {
        underProgressText.setText(text);
    }

    public void setOverProgressText(String text) {
        overProgressText.setText(text);
    }

    public void setAboveProgressText(String text) {
        aboveProgressText.setText(text);
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being forwarded.
     */
    public void setProgressBarListener(ProgressBarListener progressBarListener) {
        this.progressBarListener = progressBarListener;
    }

    /**
     * Each callback receives the view id of the TournamentsProgressBar that was clicked, not the
     * id of the child.
     */
    public interface ProgressBarListener {
        void onCurrentRewardClick(int progressBarViewId);
        void onLastRewardClick(int progressBarViewId);
        void onNextRewardClick(int progressBarViewId);
        void onFinalRewardClick(int progressBarViewId);
    }
}
