package org.pelrirel.android.v6.custom.adapter;

/**
 * Contract for list rows exposing a title, a subtitle and an active flag.
 */
public interface ListItem {
    String getTitle();
    String getSubtitle();
    boolean isActive();
}
