/*
 * Serializable purchase request the buy tab fills with amount, resource type and total gold price.
 */
package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

public class ResourceBuy implements Serializable
{
    private static final long serialVersionUID = -8267786009022419479L;
    long amount;
    long goldPrice;
    int type;
}
