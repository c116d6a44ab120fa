/*
 * Header for a spied holding: alliance name and net points, holding name, distance, population or
 * level, and a row of status icons. Constructors inflate the layout and look up the child views
 * once. After that, setAllianceAndPoints and setHolding can each be called repeatedly, rewriting
 * only their own views. setHolding also rebuilds the icon row from scratch.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class SpyHeaderView extends RelativeLayout {

	private TextView allianceNameView;
	private TextView netPointsView;
	TextView castleNameView;
	TextView distanceView;
	private TextView populationView;
	private TextView allianceView;
	private TextView netPointsTitleView;
	TextView distanceTextView;
	private TextView populationTextView;
	private LinearLayout statusGroup;
	/**
	 * Left margin in pixels placed before each status icon, read once from a dimension resource.
	 */
	private int iconMargin;

	public SpyHeaderView(Context context) {
		super(context);
		setupViews(context);
	}

	public SpyHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	public SpyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupViews(context);
	}

	public SpyHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setupViews(context);
	}

	/**
	 * The layout is attached to this view, so the lookups below search its children; all four
	 * constructors call this before any setter can run.
	 */
	private void setupViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.spy_header_group, this, true);
		setClipToPadding(false);
		setClipChildren(false);
		allianceView = (TextView) findViewById(R.id.alliance);
		allianceNameView = (TextView) findViewById(R.id.alliance_name);
		netPointsView = (TextView) findViewById(R.id.net_points);
		castleNameView = (TextView) findViewById(R.id.castle_name);
		distanceView = (TextView) findViewById(R.id.distance);
		populationTextView = (TextView) findViewById(R.id.population_text);
		populationView = (TextView) findViewById(R.id.population);
		distanceTextView = (TextView) findViewById(R.id.distance_text);
		statusGroup = (LinearLayout) findViewById(R.id.status_group);
		netPointsTitleView = (TextView) findViewById(R.id.net_points_title);
		iconMargin = getResources().getDimensionPixelSize(R.dimen.dp7);
	}

	/**
	 * A null or empty alliance name hides both alliance views as INVISIBLE, keeping their space; a
	 * netPoints of 0 or less hides the points pair the same way.
	 */
	public final void setAllianceAndPoints(String allianceName, boolean canSpy,
										   long netPoints, View.OnClickListener listener) {
		if (allianceName != null && !allianceName.equals("")) {
			allianceNameView.setText(allianceName);
			allianceNameView.setVisibility(View.VISIBLE);
			// The label text changes only when canSpy is true; when it is false, the label keeps
			// whatever text it already had from the layout or an earlier call.
			if (canSpy) {
				allianceView.setText(R.string.command_center_send_spies_name_lbl);
			}
			allianceView.setVisibility(View.VISIBLE);
			ViewUtils.makeClickableColored(allianceNameView.getContext(),
					allianceNameView, listener, canSpy);

		} else {
			allianceNameView.setVisibility(View.INVISIBLE);
			allianceView.setVisibility(View.INVISIBLE);
		}
		if (netPoints > 0) {
			netPointsView.setText(NumberFormatter.formatNumber(netPoints));
			netPointsView.setVisibility(View.VISIBLE);
			netPointsTitleView.setVisibility(View.VISIBLE);
		} else {
			netPointsView.setVisibility(View.INVISIBLE);
			netPointsTitleView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * A null item clears the header: empty name, blank distance, population row GONE and no icons.
	 * For type 8 the population is forced to 0 so the level branch below runs; for other types
	 * level stays 0.
	 */
	public final void setHolding(HoldingItem holdingItem) {
		String name = "";
		int distance = 0;
		int population = 0;
		int level = 0;
		if (holdingItem != null) {
			name = getHoldingName(holdingItem);
			distance = holdingItem.distance;
			population = holdingItem.population;
			// holding type 8 shows its level instead of a population
			if (holdingItem.holdingType == 8) {
				level = holdingItem.level;
				population = 0;
			}
		}
		castleNameView.setText(name);
		String distanceText = "";
		// Only the label is hidden when distance is 0 or less; the value view stays visible with
		// an empty string.
		if (distance > 0) {
			distanceText = NumberFormatter.formatNumber(distance);
			distanceTextView.setVisibility(View.VISIBLE);
		} else {
			distanceTextView.setVisibility(View.INVISIBLE);
		}
		distanceView.setText(distanceText);
		// Population takes precedence over level, so a type 8 holding with level 4 shows the level
		// label and "4". A holding of another type with population 0 hides both views as GONE.
		if (population > 0) {
			populationTextView.setVisibility(View.VISIBLE);
			populationTextView.setText(R.string.population);
			populationView.setVisibility(View.VISIBLE);
			populationView.setText(NumberFormatter.formatNumber(population));
		} else if (level > 0) {
			populationTextView.setVisibility(VISIBLE);
			populationTextView.setText(R.string.level);
			populationView.setVisibility(VISIBLE);
			populationView.setText(NumberFormatter.formatNumber(level));
		} else {
			populationTextView.setVisibility(View.GONE);
			populationView.setVisibility(View.GONE);
		}
		addHoldingIcons(holdingItem);
	}

	/**
	 * The row is cleared first so that repeated calls do not stack icons. Type 8 and null get no
	 * icons. Otherwise icons are added in this order: capital (type 1), terrain when terrainType
	 * is 0 or more, pillaged, boxed, broken fortress. For example, a pillaged type 1 holding with
	 * terrain 2 gets three icons.
	 */
	private void addHoldingIcons(HoldingItem holdingItem) {
		statusGroup.removeAllViews();
		if (holdingItem != null && holdingItem.holdingType != 8) {
			if (holdingItem.holdingType == 1) {
				addIcon(R.drawable.img_province_capital);
			}
			int type = holdingItem.terrainType;
			if (type >= 0) {
				addIcon(IconResolver.getProvinceTypeIcon(type));
			}
			if (holdingItem.isPillaged) {
				addIcon(R.drawable.img_province_pillaged);
			}
			if (holdingItem.isBoxed) {
				addIcon(R.drawable.img_province_boxed);
			}
			if (holdingItem.isFortressBroken) {
				addIcon(R.drawable.img_province_destroyed);
			}
		}
	}

	/**
	 * Every icon gets the left margin, the first included, so the row starts indented by
	 * iconMargin.
	 */
	private void addIcon(int iconId) {
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(iconId);
		params.setMargins(iconMargin, 0, 0, 0);
		statusGroup.addView(imageView, params);
	}

	/**
	 * For any type other than 22, the item's name is returned unchanged.
	 */
	private String getHoldingName(HoldingItem item) {

		// holding type 22 is a castle, named by its id
		return item.holdingType == 22 ? getCastleName(getContext(), item.id) : item.name;
	}

	/**
	 * Ids 1 to 9 map to the nine castle name strings; any other id returns an empty string, so the
	 * castle name view shows blank text.
	 */
	private static String getCastleName(Context context, int id) {
		switch (id) {
		case 2:
			return context.getString(R.string.castles_northern_castle);
		case 3:
			return context.getString(R.string.castles_north_eastern_castle);
		case 1:
			return context.getString(R.string.castles_north_western_castle);
		case 4:
			return context.getString(R.string.castles_western_castle);
		case 5:
			return context.getString(R.string.castles_central_castle);
		case 6:
			return context.getString(R.string.castles_eastern_castle);
		case 7:
			return context.getString(R.string.castles_south_western_castle);
		case 8:
			return context.getString(R.string.castles_southern_castle);
		case 9:
			return context.getString(R.string.castles_south_eastern_castle);
		default:
			return "";
		}
	}
}
