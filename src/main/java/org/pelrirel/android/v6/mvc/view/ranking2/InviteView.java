package org.pelrirel.android.v6.mvc.view.ranking2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberInviteController;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Invite tab of the Viber friends screen: the Viber contacts the player can invite, as
 * loadInviteList returns them. Further pages load when the list is scrolled to its end, until the
 * model reports the last page.
 */
public class InviteView extends TabFragment<InviteFriendEntity, ViberInviteController>
		implements HoldingController.Callback {

	private RecyclerView recyclerView;
	private TextView emptyView;
	/**
	 * Last page loaded; the next request asks for page + 1.
	 */
	private int page;
	/**
	 * True while a next-page request is pending, so scrolling does not send it twice.
	 */
	private boolean loading;
	private final ArrayList<InviteFriendEntity.InviteEntity> invites = new ArrayList<>();

	@Override
	public final int getLayoutId() {
		return R.layout.viber_ranking_tab;
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		controller.updateCallback = this;
		emptyView = view.findViewById(R.id.empty_view);
		recyclerView = view.findViewById(R.id.ranking_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(new InviteAdapter());
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				int last = ((LinearLayoutManager) recyclerView.getLayoutManager())
						.findLastCompletelyVisibleItemPosition();
				// The next page is asked for once the last row is in view while scrolling down.
				if (model != null && !model.isLastPage && !loading && dy > 0
						&& last >= invites.size() - 1) {
					loading = true;
					Bundle arguments = new Bundle();
					arguments.putInt("page", page + 1);
					AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
							new ViberInviteController.InviteListCallback(controller, controller.listener, arguments))
							.loadInviteList(page + 1);
				}
			}
		});
	}

	@Override
	public final void refreshContent() {
		invites.clear();
		page = 0;
		if (model.inviteEntities != null) {
			invites.addAll(Arrays.asList(model.inviteEntities));
		}
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object entity,
			Bundle arguments) {
		loading = false;
		// Only a page answer carries "page"; its rows are appended to the list.
		if (entity instanceof InviteFriendEntity && arguments != null && arguments.getInt("page", -1) != -1) {
			InviteFriendEntity next = (InviteFriendEntity) entity;
			page = arguments.getInt("page");
			if (next.inviteEntities != null) {
				invites.addAll(Arrays.asList(next.inviteEntities));
			}
			model.isLastPage = next.isLastPage;
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	final class InviteAdapter extends RecyclerView.Adapter<ItemHolder> {

		@Override
		public int getItemCount() {
			emptyView.setVisibility(invites.isEmpty() ? View.VISIBLE : View.GONE);
			return invites.size();
		}

		@Override
		public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ItemHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.viber_ranking_item, parent, false));
		}

		@Override
		public void onBindViewHolder(ItemHolder holder, int position) {
			InviteFriendEntity.InviteEntity invite = invites.get(position);
			holder.nameText.setText(invite.name);
			int avatarSize = getResources().getDimensionPixelSize(R.dimen.dp67);
			// The default avatar first, so a recycled row never shows an earlier contact's image.
			holder.avatarImage.setImageResourceId(R.drawable.img_avatar_personal_small);
			holder.avatarImage.setFailedImage(R.drawable.img_avatar_personal_small);
			holder.avatarImage.setMaskSize(avatarSize, avatarSize);
			if (invite.avatarUrl != null) {
				String url = invite.avatarUrl.replace("\\/", "/").replace("http:", "https:");
				Picasso.with(getActivity()).load(url).config(Bitmap.Config.ALPHA_8)
						.resize(avatarSize, avatarSize).into(holder.avatarImage);
			}
		}
	}

	/**
	 * One contact row: avatar and name.
	 */
	public static final class ItemHolder extends RecyclerView.ViewHolder {
		final TextView nameText;
		final URLImageView avatarImage;

		public ItemHolder(View view) {
			super(view);
			nameText = view.findViewById(R.id.name);
			avatarImage = view.findViewById(R.id.avatar);
		}
	}
}
