/*
 * Common read-only shape for expansion report lines: a text, a value and a positive flag.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

public interface IExpansionItem extends Serializable {

	String getText();

	String getValue();

	boolean isPositive();
}
