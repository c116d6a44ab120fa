/*
 * Holds the help home page's guide URL and which question features are available.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class HelpHomeEntity extends BaseEntity {
	public String howToPlayUrl;
	public boolean hasAskCM;
	public boolean hasAskPlayer;
}
