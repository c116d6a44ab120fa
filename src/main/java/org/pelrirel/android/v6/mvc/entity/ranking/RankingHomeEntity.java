package org.pelrirel.android.v6.mvc.entity.ranking;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Model of the rankings menu (RankingMenuFragment). The menu is built locally, so the entity
 * carries no data of its own.
 */
public class RankingHomeEntity extends BaseEntity {

	private static final long serialVersionUID = 6107347813529062513L;
}
