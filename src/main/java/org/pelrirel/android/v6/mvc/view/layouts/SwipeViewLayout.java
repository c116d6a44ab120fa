/*
 * Places a fragment's content in the middle of a three-pane pager so that swiping to either side
 * pane asks the listener to load the previous or next page. createView takes the container as an
 * IOViewPager and wraps the content in a frame or scroll view. The adapter builds the two hint
 * panes and stores their label and arrow views in this class's fields. During a drag,
 * onPageScrolled switches each hint between its arrow and reload states by tag; selecting a side
 * pane starts a task that waits 400 ms, notifies the listener and jumps back to the content.
 */
package org.pelrirel.android.v6.mvc.view.layouts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.view.viewPager.IOViewPager;
import org.pelrirel.android.v6.mvc.view.MvcView;
import org.kingdomsonline.android.cafebazaar.R;

public final class SwipeViewLayout implements ViewPager.OnPageChangeListener, ViewLayout {

    /**
     * Called on the main thread after the side pane is selected and the 400 ms delay has passed,
     * before the pager returns to the content pane.
     */
    public interface SwipeListener {
        void onPreviousReloaded();

        void onNextReloaded();
    }

    /**
     * The content view is supplied once and reused for position 1, while each side pane is built
     * new whenever the pager instantiates it.
     */
    final class SwipePagerAdapter extends PagerAdapter {
        private Context context;

        private LayoutInflater inflater;

        private ViewGroup view;

        public SwipePagerAdapter(Context context, LayoutInflater inflater,
				ViewGroup view) {
			super();
			this.context = context;
			this.inflater = inflater;
			this.view = view;
		}

		@Override
        public Object instantiateItem(ViewGroup pager, int position) {
            if (position == SWIPE_VIEW_POSITION) {
                pager.addView(view);
                return view;
            }

            ViewGroup swipeView = new FrameLayout(context);
            switch (position) {
                // Previous
                case 0:
                    inflater.inflate(R.layout.view_swipe_switch_province_left,
                            swipeView, true);
                    leftLabel = (TextView) swipeView
                            .findViewById(R.id.swipe_text_view);
                    leftArrow = (ImageView) swipeView
                            .findViewById(R.id.swipe_icon);
                    // Gives the new hint its swipe-state tag, which onPageScrolled reads before
                    // comparing.
                    updatePrevHint();
                    break;
                // Next
                case 2:
                    inflater.inflate(R.layout.view_swipe_switch_province_right,
                            swipeView, true);
                    rightLabel = (TextView) swipeView
                            .findViewById(R.id.swipe_text_view);
                    rightArrow = (ImageView) swipeView
                            .findViewById(R.id.swipe_icon);
                    updateNextHint();
                    break;
            }
            pager.addView(swipeView);
            return swipeView;
        }

        @Override
        public int getCount() {
            // Previous hint, content and next hint.
            return 3;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the content pane here does not discard it; a later instantiateItem adds the
            // same view again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the pane view itself, so identity is the match.
            return view == object;
        }
    }

    /**
     * Hint views of the side panes stay null until the adapter creates them, and they are checked
     * for null before use.
     */
    TextView leftLabel;
    TextView rightLabel;
    ImageView leftArrow;
    ImageView rightArrow;

    /**
     * Set by createView, so enablePaging and disablePaging must be called after it.
     */
    public IOViewPager pager;

    /**
     * The last reload task started, read by isTaskRunning.
     */
    public AsyncTask<Void, Void, Void> pendingTask;
    
	/**
	 * Holds host and listener weakly, so a waiting task does not keep them reachable; if either
	 * has been collected when it finishes, that step is skipped.
	 */
	static final class PreviousPageTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<SwipeViewLayout> hostRef;
        private WeakReference<SwipeListener> listenerRef;

        public PreviousPageTask(SwipeViewLayout host, SwipeListener listener) {
            this.hostRef = new WeakReference<>(host);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The listener is notified first, then the pager snaps back without animation and both
            // hints return to their swipe state.
            if (listenerRef != null) {
                SwipeListener listener = listenerRef.get();
                if (listener != null) {
	                listener.onPreviousReloaded();
                }
            }

            if (hostRef != null) {
	            SwipeViewLayout host = hostRef.get();
	            if (host != null) {
	                IOViewPager pager = host.pager;
	                if (pager != null) {
	                    pager.setCurrentItem(SWIPE_VIEW_POSITION, false);
	                }

	                // restore UI elements on original hint
	                host.updatePrevHint();
	                host.updateNextHint();
	            }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; the delay keeps the selected hint pane visible briefly
            // before the jump back.
            SystemClock.sleep(400);
            return null;
        }
    }
    
    /**
     * Same sequence as PreviousPageTask, but it calls onNextReloaded.
     */
    static final class NextPageTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<SwipeViewLayout> hostRef;
        private WeakReference<SwipeListener> listenerRef;

        public NextPageTask(SwipeViewLayout host, SwipeListener listener) {
            this.hostRef = new WeakReference<>(host);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (listenerRef != null) {
                SwipeListener listener = listenerRef.get();
                if (listener != null) {
	                listener.onNextReloaded();
                }
            }

            if (hostRef != null) {
	            SwipeViewLayout host = hostRef.get();
	            if (host != null) {
		            IOViewPager pager = host.pager;
		            if (pager != null) {
		                pager.setCurrentItem(SWIPE_VIEW_POSITION, false);
		            }
		
		            host.updatePrevHint();
		            host.updateNextHint();
	            }
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            SystemClock.sleep(400);
            return null;
        }
    }

    /**
     * Hint state shown once the swipe has gone far enough to reload.
     */
    private static final String HINTVIEW_CHECKSTATE = "circle";

    /**
     * Hint state shown while more swiping is needed.
     */
    private static final String HINTVIEW_SWIPESTATE = "arrow";

    /**
     * We place the normal content on the second pane.
     */
    private static final int SWIPE_VIEW_POSITION = 1;

    /**
     * Serves as the source of localized strings and, in createView, as a Fragment that supplies
     * its activity.
     */
    private MvcView<?, ?> fragmentView;
    private SwipeListener listener;
    private SwipePagerAdapter pagerAdapter;
    /**
     * Custom hint texts; a null value means that hint's default text is built from string
     * resources.
     */
    private String nextText;
    private String reloadNextText;
    private String prevText;
    private String reloadPrevText;
    private ViewGroup container;
    private boolean useFrame;
    /**
     * The last visibility requested, starting as INVISIBLE, so a request made before createView is
     * applied when the container is built.
     */
    private int visibility;

    public SwipeViewLayout(MvcView<?, ?> fragment, SwipeListener listener,
            boolean useFrame) {
	    this.fragmentView = fragment;
	    this.listener = listener;
	    this.useFrame = useFrame;
	    visibility = View.INVISIBLE;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewContainer,
            int defaultLayoutId) {
    	// The casts require the view to be a Fragment and viewContainer to be an IOViewPager;
    	// otherwise they throw ClassCastException.
    	FragmentActivity context = ((Fragment)fragmentView).getActivity();
        pager = (IOViewPager) viewContainer;
        pager.setOnPageChangeListener(this);
        // With useFrame the content goes into a plain FrameLayout; otherwise it goes into a
        // full-size ScrollView whose fillViewport stretches short content to the pane's height.
        if (useFrame) {
            container = new FrameLayout(context);
            inflater.inflate(defaultLayoutId, container, true);
        } else {
            ScrollView scrollView = new ScrollView(context);
            scrollView.setFillViewport(true);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            inflater.inflate(defaultLayoutId, scrollView, true);
            container = scrollView;
        }
        container.setVisibility(visibility);
        pagerAdapter = new SwipePagerAdapter(context, inflater, container);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Starts on the middle content pane, not on the previous hint at position 0.
        pager.setCurrentItem(SWIPE_VIEW_POSITION, false);
        // Returns the wrapper, not the pager; this is the holder that applyVisibility toggles.
        return container;
    }

    public void enablePaging() {
        pager.setPagingEnabled(true);
    }

    public void disablePaging() {
        pager.setPagingEnabled(false);
    }

    /**
     * Resets the previous-page hint to its swipe state.
     */
    protected void updatePrevHint() {
        if (leftArrow != null && leftLabel != null) {
            leftArrow.setTag(HINTVIEW_SWIPESTATE);
            leftArrow.setImageResource(R.drawable.img_swipe_left_arr);
            // A null custom text falls back to the 'swipe more' and 'previous' strings joined by a
            // space.
            if (prevText == null) {
                String swipeText = fragmentView
                        .getStringSafely(R.string.ui_swipe_more)
                        + " " + fragmentView.getStringSafely(R.string.swipe_to_previous);
                leftLabel.setText(swipeText);
            } else {
                leftLabel.setText(prevText);
            }
        }
    }

    /**
     * Resets the next-page hint to its swipe state.
     */
    protected void updateNextHint() {
        if (rightArrow != null && rightLabel != null) {
            rightArrow.setTag(HINTVIEW_SWIPESTATE);
            rightArrow.setImageResource(R.drawable.img_swipe_right_arr);
            if (nextText == null) {
                String swipeText = fragmentView
                        .getStringSafely(R.string.ui_swipe_more)
                        + " " + fragmentView.getStringSafely(R.string.swipe_to_next);
                rightLabel.setText(swipeText);
            } else {
                rightLabel.setText(nextText);
            }
        }
    }

    /**
     * Any argument may be null to keep that hint's default text. The texts take effect at once if
     * the hint panes exist, or otherwise when the panes are created.
     */
    public void setSwipeTexts(String nextText, String reloadNextText,
            String prevText, String reloadPrevText) {
        this.nextText = nextText;
        this.reloadNextText = reloadNextText;
        this.prevText = prevText;
        this.reloadPrevText = reloadPrevText;

        // Update views with new texts.
        updatePrevHint();
        updateNextHint();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position is the left visible pane. From the content pane (1) the offset is inverted so
        // both sides measure how little of the hint is hidden; for example, next pane 70% in view
        // gives offset 0.7, then 0.3.
        if (position == 1) {
            positionOffset = 1 - positionOffset;
        }
        // Under 0.5 means more than half the hint pane is visible, so a hint still tagged as swipe
        // switches to the reload arrow and text; the tag check prevents resetting it on every
        // scroll frame.
        if (positionOffset < 0.5f) {
            if (position == 0 && (leftArrow != null)
                    && leftArrow.getTag().equals(HINTVIEW_SWIPESTATE)) {
                if (leftArrow != null && leftLabel != null) {
                    leftArrow.setTag(HINTVIEW_CHECKSTATE);
                    leftArrow.setImageResource(R.drawable.img_swipe_reload_arr);
                    if (reloadPrevText == null) {
                        String swipeText = fragmentView
                                .getStringSafely(R.string.ui_swipe_enough)
                                + " "
                                + fragmentView.getStringSafely(R.string.swipe_to_previous);
                        leftLabel.setText(swipeText);
                    } else {
                        leftLabel.setText(reloadPrevText);
                    }
                }
            } else if (position == 1 && (rightArrow != null)
                    && rightArrow.getTag().equals(HINTVIEW_SWIPESTATE)) {
                if (rightArrow != null && rightLabel != null) {
                    rightArrow.setTag(HINTVIEW_CHECKSTATE);
                    rightArrow
                            .setImageResource(R.drawable.img_swipe_reload_arr);
                    if (reloadNextText == null) {
                        String swipeText = fragmentView
                                .getStringSafely(R.string.ui_swipe_enough)
                                + " " + fragmentView.getStringSafely(R.string.swipe_to_next);
                        rightLabel.setText(swipeText);
                    } else {
                        rightLabel.setText(reloadNextText);
                    }
                }
            }
        } else {
            // Once the drag falls back under halfway, a hint in reload state returns to its swipe
            // state.
            if (position == 0 && (leftArrow != null)
                    && leftArrow.getTag().equals(HINTVIEW_CHECKSTATE)) {
                updatePrevHint();
            } else if (position == 1 && (rightArrow != null)
                    && rightArrow.getTag().equals(HINTVIEW_CHECKSTATE)) {
                updateNextHint();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a side pane starts a reload; selecting the content pane, as the tasks do when
        // snapping back, does nothing here.
        if (position == 0) {
            // A new task replaces the reference without cancelling any earlier one.
            pendingTask = new PreviousPageTask(this, listener);
            pendingTask.execute();

        } else if (position == 2) {
            pendingTask = new NextPageTask(this, listener);
            pendingTask.execute();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void applyVisibility(View view, int visibility) {
        // Stored even when the container does not exist yet, so createView can apply it later.
        this.visibility = visibility;
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public boolean isTaskRunning() {
        if (pendingTask == null) {
            return false;
        }
        // Status turns FINISHED after onPostExecute, so this returns false once the listener has
        // been notified and the pager reset.
        return pendingTask.getStatus() == AsyncTask.Status.RUNNING;
    }

	@Override
	public int getLayoutId(boolean isTabView) {
		// The tab and non-tab variants differ only by isTabView; no other flag affects the choice.
		if (isTabView) {
			return R.layout.view_base_swipable_tabview;
		}
		return R.layout.view_base_swipable;
	}
}
