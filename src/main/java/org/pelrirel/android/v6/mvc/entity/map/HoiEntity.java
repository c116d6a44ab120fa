/*
 * Wraps a single string field, hoisatep, as a serializable value.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

public class HoiEntity implements Serializable  {

    private static final long serialVersionUID = 6251322356244889735L;
    public String hoisatep;
}
