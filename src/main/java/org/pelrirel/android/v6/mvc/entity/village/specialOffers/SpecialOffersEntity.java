/*
 * Serializable data for a special-offers screen: a promotion title and description plus an array
 * of offer items. Each OffersItem carries pricing, diamond amounts, reward lists and color
 * settings. Short rewards pair an image with text, while full rewards expose a type and a value
 * through accessors. OffersRewardItem adds display fields and a count to full rewards. The only
 * logic is getColorDark, which maps colorType to a fixed dark color.
 */
package org.pelrirel.android.v6.mvc.entity.village.specialOffers;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SpecialOffersEntity extends BaseEntity {

    private static final long serialVersionUID = -8734632955745352449L;
    public String promotionTitle;
    public String promotionDescription;
    public OffersItem[] offers;

    public static class OffersItem implements Serializable {
        private static final long serialVersionUID = -6446385835885625666L;
        public String id;
        public String title;
        public String imageUrl;
        public int diamonds;
        public PremiumMainAsyncService.RealPrice realPrice;
        public String displayPrice;
        public String idFullPrice;
        public String displayFullPrice;
        public int diamondsBonus;
        public OffersItemShortRewards[] shortRewards;
        public OffersItemFullRewards[] fullRewards;
        public int multiplier;
        public int totalDiamondsValue;
        public String intention;
        public String intentionId;
        public int paymentProvider;
        public int timeLeft;
        public int colorType;
        public String colorLight;
        private String colorDark;

        /**
         * Maps colorType 1 to 4 onto fixed hex colors, stores the pick in the private field and
         * then returns it; for example, colorType 2 yields "#32a308". Any other colorType leaves
         * the field untouched, so the call returns whatever it last held. If colorType changes
         * from 3 to 0, it still returns the yellow picked earlier, and it returns null if nothing
         * ever set the field.
         */
        public final String getColorDark() {
            switch (colorType) {
                case 1:
                    colorDark = "#0c5d9b";
                    break;
                case 2:
                    colorDark = "#32a308";
                    break;
                case 3:
                    colorDark = "#ecc931";
                    break;
                case 4:
                    colorDark = "#c20900";
                    break;
            }
            return colorDark;
        }
    }

    public static class OffersItemShortRewards implements Serializable {
        private static final long serialVersionUID = -7883208142368221909L;
        public String imageUrl;
        public String text;

    }

    public static class OffersItemFullRewards implements Serializable {
        private static final long serialVersionUID = 2716218361850330691L;
        protected String type;
        protected String value;

        public final String getType() {
            return type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getValue() {
            return value;
        }

        public final void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Inherits type and value, with their accessors, from OffersItemFullRewards and adds name,
     * image, description, visual quantity and item count.
     */
    public static class OffersRewardItem extends OffersItemFullRewards {
        private static final long serialVersionUID = 7554181932054235415L;
        public String image;
        public String name;
        public String description;
        public String quantityVisual;
        public int itemCount;
    }
}
