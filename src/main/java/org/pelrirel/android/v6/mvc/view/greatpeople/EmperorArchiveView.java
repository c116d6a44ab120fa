/*
 * Shows a paged list of past emperors. Each row shows a crowned portrait, a name and the life
 * dates. When the last row scrolls into view, the list asks the controller for the next page,
 * until the model reports the last page. The offset sent with each request starts at 100 and grows
 * by 100 per load.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive.EmperorArchive;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class EmperorArchiveView extends BaseListFragment {
    /**
     * The first scroll-triggered load raises this to 200, then 300, and so on. It only advances
     * when a request is actually sent.
     */
    private int pageOffset = 100;

    @Override
    public final void onItemClicked(View view, int position, Object any) {
        super.onItemClicked(view, position, (EmperorArchiveEntity.EmperorsItem) any);
        enableRootView();
    }

    @Override
    public final void bindItem(View view, int position, Object object) {
        EmperorArchiveEntity.EmperorsItem entity = (EmperorArchiveEntity.EmperorsItem) object;
        GreatPeopleView greatPeopleView = (GreatPeopleView) view.findViewById(R.id.emperor_archive_image);
        // The image path is built by withBasePath from the entity's img value.
        greatPeopleView.setPerson(entity, true, GreatPeopleView.withBasePath(entity.img));
        greatPeopleView.setOnGreatPersonClickController((BaseProfileController) this.controller);
        ((ImageView) greatPeopleView.findViewById(R.id.crown)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.emperor_archive_name)).setText(entity.name);
        ((TextView) view.findViewById(R.id.emperor_archive_life_dates)).setText(LocaleUtil.format("%s - %s", entity.birthDate, entity.dateOfDeath));
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        int paddingHorizontal = (int) this.getResources().getDimension(R.dimen.dp12);
        listView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        this.enabled = false;
        // The last row coming into sight asks once for each next page.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean requested;
            private int requestedTotal;

            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView list, int first, int visible, int total) {
                // Once the list has grown past the size at which the last request was made, the
                // new page has arrived. A later reach of the bottom may then request again. For
                // example, a request made at total 100 is followed by ignored scroll events until
                // total reaches 200.
                if (requested && total > requestedTotal) {
                    requested = false;
                }
                // total > 0 keeps an empty list from requesting. first + visible >= total means
                // the last row is on screen.
                if (!requested && total > 0 && first + visible >= total) {
                    requested = true;
                    requestedTotal = total;
                    onLoadMore();
                }
            }
        });
    }

    final void onLoadMore() {
        // On the last page, nothing is sent and pageOffset stays unchanged.
        if (!((((EmperorArchiveEntity) this.model).isLastPage))) {
            this.pageOffset += 100;
            ((EmperorArchive) this.controller).loadEmperors(this.pageOffset);
        }
    }

    @Override
    public final String getTitle() {
        return this.getStringSafely(R.string.emperor_archive);
    }

    @Override
    public final Object[] loadItems() {
        return ((EmperorArchiveEntity) this.model).emperors;
    }

    public final boolean isFilterable() {
        return false;
    }

    @Override
    public final int getItemLayoutId(int i) {
        return R.layout.list_item_emperor_archive;
    }
}
