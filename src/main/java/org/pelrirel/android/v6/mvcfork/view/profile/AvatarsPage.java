package org.pelrirel.android.v6.mvcfork.view.profile;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvcfork.entity.profile.AvatarsEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * One tab of AvatarsView: the avatars of one type, one row each with the avatar image.
 */
public class AvatarsPage extends TabPage<AvatarsEntity, Controller, AvatarsEntity.Avatar> {

	@Override
	protected int getItemLayoutId(int itemViewType) {
		return R.layout.list_item_home_screen;
	}

	@Override
	protected void bindItem(View view, int position, AvatarsEntity.Avatar item) {
		((TextView) view.findViewById(R.id.list_item_text)).setText("");
		ImageView image = (ImageView) view.findViewById(R.id.list_item_img);
		// A null entry (a null element in the reply) leaves the row without an image.
		if (item != null && item.image != null) {
			Picasso.with(view.getContext()).load(item.image).config(Bitmap.Config.ALPHA_8).into(image);
		} else {
			image.setImageDrawable(null);
		}
	}

	@Override
	protected AvatarsEntity.Avatar[] loadItems() {
		if (model == null || model.avatars == null) {
			return new AvatarsEntity.Avatar[0];
		}
		return model.avatars;
	}
}
