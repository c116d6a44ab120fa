/*
 * Declares the premium and billing requests as an AsyncService interface. Each method is tagged
 * with a service method id, each argument with the parameter name it is sent under, and the return
 * type names the entity expected back.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.billing.PurchaseOrder;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.entity.premium.SendToActelStatusEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumMainAsyncService extends AsyncService {

    /**
     * sendPhoneNumber and sendPincode share one id and the same last two parameters; only the name
     * of the first parameter differs.
     */
    @ServiceMethod("1136")
    SendToActelStatusEntity sendPhoneNumber(@Param("msisdn") String str, @Param("intentionId") String str2, @Param("intention") String str3);

    @ServiceMethod("1136")
    SendToActelStatusEntity sendPincode(@Param("pincode") String str, @Param("intentionId") String str2, @Param("intention") String str3);

    @ServiceMethod("1135")
    SendToActelStatusEntity sendOperator(@Param("country") String str, @Param("operatorId") int i);

    /**
     * sendIntention and sendIntentionId also share one id, differing only in whether the first
     * value is sent as intention or intentionId.
     */
    @ServiceMethod("1124")
    BaseEntity sendIntention(@Param("intention") String str, @Param("isLimitedOffer") boolean z, @Param("realPrice") RealPrice realPrice);

    @ServiceMethod("1125")
    BillingStatusEntity sendPurchase(@Param("paymentProvider") int i, @Param("purchaseOrder") PurchaseOrder purchaseOrder);

    @ServiceMethod("1124")
    BaseEntity sendIntentionId(@Param("intentionId") String str, @Param("isLimitedOffer") boolean z, @Param("realPrice") RealPrice realPrice);

    /**
     * Serializable so it can be passed as a service parameter; value is a double amount paired
     * with the currency string.
     */
    public static class RealPrice implements Serializable {
        public String currency;
        public double value;
    }
}
