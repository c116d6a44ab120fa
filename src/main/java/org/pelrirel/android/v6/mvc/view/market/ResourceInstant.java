/*
 * Serializable holder of an int amount and an int type.
 */
package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

public class ResourceInstant implements Serializable
{
    private static final long serialVersionUID = -3982891434458676489L;
    int amount;
    int type;
}
