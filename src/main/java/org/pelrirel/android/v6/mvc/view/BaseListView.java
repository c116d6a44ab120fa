/*
 * Base for a menu list whose rows are ListItem objects drawn with one fixed layout: text, icon,
 * badge and lock decoration. An optional LockedAdapter from createLockedAdapter receives the
 * locked-feature map on each refresh. While each row is bound, it looks up that row's reward,
 * applies lock styling, records the position as disabled and shows the lock placeholder. Clicking
 * a row disables the root view until onResult re-enables it. highlightItemAfterLayout waits for
 * layout before pointing a quest arrow at a row.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.featurelock.LockStateBase;
import org.pelrirel.android.v6.featurelock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseListView<E extends Serializable, C extends Controller> extends
        BaseListFragment<E, C, Object> {

    private LockedAdapter lockedAdapter;

    protected BaseListView<E, C>.LockedAdapter createLockedAdapter() {
        return null;
    }

    @Override
    protected final int getItemLayoutId(int viewType) {
        return R.layout.list_item_home_screen;
    }

    @Override
    protected final void bindItem(View view, int index, Object item) {
        // Items must be ListItem; anything else fails this cast.
        ListItem li = (ListItem) item;

        TextView text = (TextView) ViewHolders.getChildView(view, R.id.list_item_text);
        text.setText(li.text);
        ImageView img = (ImageView) ViewHolders.getChildView(view, R.id.list_item_img);
        img.setImageResource(li.iconRes);

        TextView badge = (TextView) ViewHolders.getChildView(view, R.id.list_item_badge);
        // Positive counts show the number, the exact value -1431421 shows "!", and zero or any
        // other negative value hides the badge.
        if (li.badgeCount > 0) {
            String bc = String.valueOf(li.badgeCount);
            badge.setText(bc);
            badge.setVisibility(View.VISIBLE);
        } else if (li.badgeCount == -1431421) {
            badge.setText("!");
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }

        // Lock state is set both ways on every bind, so a recycled row is unlocked again when its
        // reward has no entry in the map.
        if (lockedAdapter != null) {
            LevelsReward reward = lockedAdapter.getReward(li.rewardIndex);
            lockedAdapter.applyLockState(reward, view, index);
        }
    }

    @Override
    protected void onViewsCreated(View view) {
        super.onViewsCreated(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null by default, in which case rows get no lock handling at all.
        lockedAdapter = createLockedAdapter();
        navHelper = new QuestArrowHelper();
    }

    @Override
    protected final void initEmptyView(View view) {
        super.initEmptyView(view);
        updateEmptyView();
    }

    @Override
    protected void onItemClicked(View item, int index, Object data) {
        ListItem li = (ListItem) data;
        onListItemClicked(item, index, li);
    }

    @Override
    protected void refreshContent() {
        // The map is stored before super.refreshContent so that rows bound during the refresh read
        // the current locks.
        if (lockedAdapter != null) {
            lockedAdapter.applyLockStates(PelriRelV6App.getLockedFeatures());
        }
        super.refreshContent();
    }

    @Override
    public void onResult(Bundle callerParams) {
        // Cleared by onListItemClicked; set here before the base handling runs.
        enabled = true;
        super.onResult(callerParams);
    }

    /**
     * Overrides should call this so the list stays disabled until onResult.
     */
    protected void onListItemClicked(View item, int position, ListItem li) {
        // The root is disabled before enabled is cleared.
        disableRootView();
        enabled = false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected LockStateListener createFeatureLockManager() {
        return createLockedAdapter();
    }

    @Override
    protected final String getEmptyText() {
        return "";
    }

    /**
     * An inner class so it can write the fragment's disabledPositions. The LockStateBase hooks
     * applyLock, refresh and loadRewards do nothing here, and the map given to applyLockStates is
     * only read back during binding.
     */
    public abstract class LockedAdapter extends LockStateBase {
        private Map<String, GlobalData.LockedFeatureInfo> lockedFeatures;

        protected LockedAdapter() {
        }

        @Override
        public final void applyLockStates(Map<String, GlobalData.LockedFeatureInfo> lockedFeatures) {
            this.lockedFeatures = lockedFeatures;
        }

        @Override
        public final void applyLock(LevelsReward reward, GlobalData.LockedFeatureInfo lockInfo, boolean show) {

        }

        protected final void applyLockState(LevelsReward reward, View view, int index) {
            if (view == null) {
                return;
            }

            // A row is locked exactly when the map has an entry for its reward code; with no map
            // yet, every row is unlocked.
            String rewardCode = LevelsReward.getCode(reward);
            GlobalData.LockedFeatureInfo lockInfo = lockedFeatures == null ? null : lockedFeatures.get(rewardCode);
            boolean locked = lockInfo != null;

            View circle = ViewHolders.getChildView(view, R.id.padlock_circle);
            setViewLocked(circle, locked);

            TextView labelView = (TextView) ViewHolders.getChildView(view, R.id.list_item_text);
            applyLockToTextView(labelView, locked);

            ImageView iconView = (ImageView) ViewHolders.getChildView(view, R.id.list_item_img);
            applyLockToImage(iconView, locked);

            TextView badge = (TextView) ViewHolders.getChildView(view, R.id.list_item_badge);
            applyLockToTextView(badge, locked);

            ImageView arrowView = (ImageView) ViewHolders.getChildView(view, R.id.list_item_arrow);
            applyLockToImage(arrowView, locked);

            View placeholder = ViewHolders.getChildView(view, R.id.list_item_home_placeholder);
            if (locked) {
                // disabledPositions is created on the first lock and holds row positions, so a row
                // that is unlocked later is taken out again.
                if (BaseListView.this.disabledPositions == null) {
                    BaseListView.this.disabledPositions = new HashSet<>();
                }
                BaseListView.this.disabledPositions.add(index);

                showLockDialog(reward, lockInfo, BaseListView.this.getFragmentManager(), placeholder);
                placeholder.setVisibility(View.VISIBLE);
            } else {
                if (BaseListView.this.disabledPositions != null) {
                    BaseListView.this.disabledPositions.remove(index);
                }
                placeholder.setVisibility(View.GONE);
            }
        }

        @Override
        public final void refresh() {

        }

        @Override
        public final LevelsReward[] loadRewards() {
            return null;
        }

        protected abstract LevelsReward getReward(int fid);
    }

    protected final void highlightItemAfterLayout(final int index) {

        // The listener stays registered through each layout pass until the row at index exists,
        // then removes itself, so the arrow is shown once.
        final ViewTreeObserver vto = listView.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure you call these after drawing complete.
                RelativeLayout v = (RelativeLayout) getChildViewAt(index);
                if (v != null) {
                    TextView gotoButton = (TextView) v.findViewById(R.id.list_item_text);
                    // removeOnGlobalLayoutListener exists only from API 16; older versions use the
                    // deprecated name.
                    if (DeviceUtil.isJellyBeanOrHigher()) {
                        vto.removeOnGlobalLayoutListener(this);
                    } else {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    navHelper.showQuestArrow(gotoButton, 1, 2,
                            mCallbackSafeFragmentManager,
                            false, true);
                }
            }
        };

        vto.addOnGlobalLayoutListener(globalListener);
    }

    public final static class ListItem {
        /**
         * R.string id of the text describing list item
         */
        public int text;

        /**
         * R.drawable id of icon associated with list item
         */
        public int iconRes;

        /**
         * indicator count associated with list item
         */
        public int badgeCount;


        /**
         * Passed to the LockedAdapter's getReward when the row is bound.
         */
        public int rewardIndex;

        public ListItem(int text, int iconRes, int badgeCount, int rewardIndex) {
            this.text = text;
            this.iconRes = iconRes;
            this.badgeCount = badgeCount;
            this.rewardIndex = rewardIndex;
        }

        /**
         * badgeCount is 0, so the badge stays hidden.
         */
        public ListItem(int text, int iconRes, int rewardIndex) {
            this(text, iconRes, 0, rewardIndex);
        }
    }
}
