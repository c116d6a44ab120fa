/*
 * Pairs a translated form option label with its numeric id.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

public class FormOptionEntity implements Serializable {
	public String translation;
	public int id;
}
