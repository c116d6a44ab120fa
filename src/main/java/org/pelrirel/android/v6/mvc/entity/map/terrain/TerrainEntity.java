/*
 * Describes one terrain tile: its type, distance, found actions, an optional special resource,
 * bonus rows and a bookmark flag. Its nested types are distinct from the similar ones in
 * MyHoldingDialogEntity, so values must be copied between them field by field.
 */
package org.pelrirel.android.v6.mvc.entity.map.terrain;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TerrainEntity extends BaseEntity {

	private static final long serialVersionUID = -4956903534741328637L;
    
    public String terrainType;
    public int distance;
    public FoundActionsItem[] foundActions;
    public SpecialResource specialResource;
    public TerrainBonusesItem[] terrainBonuses;
    public boolean canAddBookmark;

    /**
     * The isDisabled and disabledReason fields are independent, so a reason may be set or null
     * whatever the flag says.
     */
    public static class FoundActionsItem implements Serializable {
		private static final long serialVersionUID = -2803992549687358923L;
		
		public String action;
        public String disabledReason;
        public boolean isDisabled;
    }
    
    /**
     * Adapts each bonus row to ListItem: value becomes the title, text the subtitle, and
     * isContributing the active state. The final methods stop subclasses from changing this
     * mapping.
     */
    public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = -348794095442240369L;
		
		public String value;
        public String text;
        public boolean isContributing;
        
		@Override
		public final String getTitle() {
			return value;
		}

		@Override
		public final String getSubtitle() {
			return text;
		}

		@Override
		public final boolean isActive() {
			return isContributing;
		}
    }
    
    /**
     * Unlike the special resource type in MyHoldingDialogEntity, this one also carries an int id.
     */
    public static class SpecialResource implements Serializable {
		private static final long serialVersionUID = -4821986550487934205L;
		
		public int id;
        public int specialResourceNameId;
        public String name;
        public String description;
    }
}
