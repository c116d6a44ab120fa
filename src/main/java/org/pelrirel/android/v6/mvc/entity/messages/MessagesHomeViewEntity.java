/*
 * Holds the figures for the messages home screen: private, system, tribune and announcement
 * counts, plus news, alliance, poll and poll-notification flags.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesHomeViewEntity extends BaseEntity {
	public boolean hasNews;
	public boolean isInAlliance;
	public boolean hasPoll;
	public boolean hasPollNotification;
	public int privateCount;
	public int systemCount;
	public int tribuneCount;
	public int announcementCount;

}
