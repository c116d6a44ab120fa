package org.pelrirel.android.v6.mvcfork.view.premium;

import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;

/**
 * The premium home that PremiumHomeView's ViewForked annotation names: while an update is
 * pending, results meant for PremiumHomeView open this class instead. It shows the same rows.
 */
public class ForkedPremiumHomeView extends PremiumHomeView {
}
