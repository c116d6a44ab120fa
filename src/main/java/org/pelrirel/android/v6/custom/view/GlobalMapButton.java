/*
 * An icon-and-label button inflated from a layout, usable from XML or built in code. The code
 * constructor picks the icon from a numeric button id, sets the label and click listener, and
 * reuses that id as the view's id. setLocked dims the icon.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.kingdomsonline.android.cafebazaar.R;

public class GlobalMapButton extends LinearLayout {
	private TextView textView;
	private ImageView imageView;

	public GlobalMapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public GlobalMapButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public GlobalMapButton(Context context, String buttonText, OnClickListener listener, int buttonID) {
		super(context);
		// initViews must run first so the image and text views exist.
		initViews();
		// Ids with no case keep this default icon, which case 24 also picks.
		int imageResource = R.drawable.img_side_menu_provincies_number;
		switch (buttonID) {
			case 15:
				imageResource = R.drawable.img_menu_bookmarks;
				break;
			case 19:
				imageResource = R.drawable.img_side_menu_go_there;
				break;
			case 29:
				imageResource = R.drawable.global_map_invite;
				break;
			case 44:
				imageResource = R.drawable.img_side_menu_military_post;
				break;
			case 45:
				imageResource = R.drawable.img_side_menu_rally_point;
				break;
			case 43:
				imageResource = R.drawable.img_side_menu_provincies_number_1;
				break;
			case 24:
				imageResource = R.drawable.img_side_menu_provincies_number;
				break;
			case 26:
				imageResource = R.drawable.img_side_menu_destroy;
				break;
			case 46:
				imageResource = R.drawable.img_side_menu_trade_post;
				break;
			case 28:
				imageResource = R.drawable.img_home_diplomacy;
				break;
			case 18:
				imageResource = R.drawable.attack;
				break;
			case 20:
				imageResource = R.drawable.img_home_espionage;
				break;
			case 17:
				imageResource = R.drawable.global_map_donate;
				break;
			case 23:
				imageResource = R.drawable.img_menu_messages;
				break;
			case 25:
				imageResource = R.drawable.img_side_menu_vassals;
				break;
			default:
				break;
		}
		imageView.setImageResource(imageResource);
		textView.setText(buttonText);
		setOnClickListener(listener);
		// Because the view id equals buttonID, the click listener can tell buttons apart with
		// getId.
		setId(buttonID);
	}

	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with this view as parent, so the layout's children are attached directly.
		layoutInflater.inflate(R.layout.global_map_button, this, true);
		textView = (TextView) findViewById(R.id.text_view);
		imageView = (ImageView) findViewById(R.id.image_view);
	}

	/**
	 * Locking only halves the icon's alpha; clicks are still delivered.
	 */
	public void setLocked(boolean isLocked) {
		if(isLocked) {
			imageView.setAlpha(0.5f);
			return;
		}
		imageView.setAlpha(1.0f);
	}
}
