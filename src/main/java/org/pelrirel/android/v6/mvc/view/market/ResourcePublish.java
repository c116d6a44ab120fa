/*
 * Serializable holder of an int amount, a double price and an int type.
 */
package org.pelrirel.android.v6.mvc.view.market;

import java.io.Serializable;

public class ResourcePublish implements Serializable
{
    private static final long serialVersionUID = 4648098330015128062L;
    int amount;
    double price;
    int type;
}
