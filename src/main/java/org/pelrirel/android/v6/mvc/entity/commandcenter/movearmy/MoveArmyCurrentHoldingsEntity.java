/*
 * Groups holdings into one array per kind, plus an isInAllianceHolding flag. Every kind extends
 * AbstractHoldingItem, which supplies the id, number, free garrison count and selection flag
 * needed by MoveArmyCurrentHoldingsView.Holding. Each subclass only adds getHoldingType, returning
 * its own fixed code. That code keeps a holding's kind readable after items from different arrays
 * are mixed together as Holding.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;

public class MoveArmyCurrentHoldingsEntity extends BaseEntity {
	private static final long serialVersionUID = 3104724466025955417L;
	public boolean isInAllianceHolding;
	public CastlesItem[] castles;
	public RallyPointsItem[] rallyPoints;
	public TradingPostItem[] tradingPosts;
	public MilitaryPostsItem[] militaryPosts;
	public ColoniesItem[] colonies;
	public ProvincesItem[] provinces;

	/**
	 * Leaves getHoldingType abstract, so only a concrete kind, such as the six in this file, can
	 * be instantiated.
	 */
	public static abstract class AbstractHoldingItem implements Serializable, MoveArmyCurrentHoldingsView.Holding {

		private static final long serialVersionUID = 1L;
		public int id;
		public int number;
		public int freeGarrisonCount;
		/**
		 * Private and false by default, and changed only through setSelected.
		 */
		private boolean isSelected;

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getNumber() {
			return number;
		}

		@Override
		public int getFreeGarrisonCount() {
			return freeGarrisonCount;
		}

		@Override
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public boolean isSelected() {
			return isSelected;
		}
	}

	public static class CastlesItem extends AbstractHoldingItem {
		private static final long serialVersionUID = -6701960046672459094L;

		@Override
		public int getHoldingType() {
			// Each kind returns a distinct constant: 22, 21, 4, 5, 3 and 2 for the six subclasses
			// here. A new kind needs a code not already taken, or it cannot be told apart by
			// getHoldingType.
			return 22;
		}
	}

	public static class RallyPointsItem extends AbstractHoldingItem {
		private static final long serialVersionUID = 5140645490625256594L;

		@Override
		public int getHoldingType() {
			return 21;
		}
	}

	public static class TradingPostItem extends AbstractHoldingItem {
		private static final long serialVersionUID = -750494335441014158L;

		@Override
		public int getHoldingType() {
			return 4;
		}
	}

	public static class MilitaryPostsItem extends AbstractHoldingItem {
		private static final long serialVersionUID = -7726737386952514270L;

		@Override
		public int getHoldingType() {
			return 5;
		}
	}

	public static class ColoniesItem extends AbstractHoldingItem {
		private static final long serialVersionUID = -750494335441014158L;

		@Override
		public int getHoldingType() {
			return 3;
		}
	}

	public static class ProvincesItem extends AbstractHoldingItem {
		private static final long serialVersionUID = -5371264742374922318L;

		@Override
		public int getHoldingType() {
			return 2;
		}
	}
}
