/*
 * Builds a SpecialOffersEntity from a JSON object: the top-level specialOffers array becomes offer
 * items, and nested element parsers read each item field by field. The promotion title and
 * description are read after the offers. Within each offer, short rewards stay a separate array.
 * The premium, resources and items groups under fullRewards are read one by one and then joined
 * into a single fullRewards array. When their keys are absent, offers and short rewards become
 * null, but fullRewards is always an array, empty when no group is present.
 */
package org.pelrirel.android.v6.f.specialoffers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;

/**
 * The per-field reads come from the inherited EntityParser helpers (getString, getInt, getArray,
 * getObject). Every value built here lives in locals or on the returned entity, so no state
 * carries over between calls.
 */
public final class SpecialOffersParser extends EntityParser {

	@SuppressWarnings("unchecked")
	@Override
	public BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		final SpecialOffersEntity entity = new SpecialOffersEntity();
		// The has() check makes a missing specialOffers key yield null offers without calling
		// getArray. A key that is present but holds an empty array is left to getArray.
		entity.offers = jsonObject.has("specialOffers") ? getArray(jsonObject, "specialOffers", new JsonHelper.ElementParser<SpecialOffersEntity.OffersItem>() {
			@Override
			public SpecialOffersEntity.OffersItem parseElement(JsonElement json) {
				// Each element must be a JSON object, because Gson's getAsJsonObject throws
				// IllegalStateException for any other element kind.
				final JsonObject jsonObject = json.getAsJsonObject();
				final SpecialOffersEntity.OffersItem item = new SpecialOffersEntity.OffersItem();
				item.id = getString(jsonObject, "id");
				item.intention = getString(jsonObject, "intention");
				item.intentionId = getString(jsonObject, "intentionId");
				item.idFullPrice = getString(jsonObject, "idFullPrice");
				item.paymentProvider = getInt(jsonObject, "paymentProvider");
				item.diamonds = getInt(jsonObject, "diamonds");
				item.diamondsBonus = getInt(jsonObject, "diamondsBonus");
				item.totalDiamondsValue = getInt(jsonObject, "totalDiamondsValue");
				item.timeLeft = getInt(jsonObject, "timeLeft");
				// The JSON key is image while the field is imageUrl, and the short rewards below
				// use the same mapping.
				item.imageUrl = getString(jsonObject, "image");
				item.title = getString(jsonObject, "title");
				item.colorType = getInt(jsonObject, "colorType");
				item.multiplier = getInt(jsonObject, "multiplier");
				// Like offers, shortRewards is null rather than empty when its key is missing, so
				// readers have to handle both cases.
				item.shortRewards = jsonObject.has("shortRewards") ? getArray(jsonObject, "shortRewards",
						new JsonHelper.ElementParser<SpecialOffersEntity.OffersItemShortRewards>() {
							@Override
							public SpecialOffersEntity.OffersItemShortRewards parseElement(JsonElement json) {
								final JsonObject jsonObject = json.getAsJsonObject();
								final SpecialOffersEntity.OffersItemShortRewards offersItemShortRewards = new SpecialOffersEntity.OffersItemShortRewards();
								offersItemShortRewards.imageUrl = getString(jsonObject, "image");
								offersItemShortRewards.text = getString(jsonObject, "text");
								return offersItemShortRewards;
							}
						}) : null;

				// Missing reward groups default to empty so the merge below stays safe
				SpecialOffersEntity.OffersItemFullRewards[] premium = new SpecialOffersEntity.OffersItemFullRewards[0];
				SpecialOffersEntity.OffersItemFullRewards[] resources = new SpecialOffersEntity.OffersItemFullRewards[0];
				SpecialOffersEntity.OffersRewardItem[] items = new SpecialOffersEntity.OffersRewardItem[0];

				// Only fullRewards as a whole is checked here. Each of its three groups has its
				// own has() check, so any subset may be present and an absent group keeps its
				// empty default.
				if (jsonObject.has("fullRewards")) {

					final JsonObject object = getObject(jsonObject, "fullRewards");

					if (object.has("items")) {
						items = getArray(object, "items", new JsonHelper.ElementParser<SpecialOffersEntity.OffersRewardItem>() {
							@Override
							public SpecialOffersEntity.OffersRewardItem parseElement(JsonElement json) {
								final JsonObject jsonObject = json.getAsJsonObject();
								final SpecialOffersEntity.OffersRewardItem rewardItem = new SpecialOffersEntity.OffersRewardItem();
								rewardItem.itemCount = getInt(jsonObject, "itemCount");
								rewardItem.name = getString(jsonObject, "name");
								rewardItem.image = getString(jsonObject, "image");
								rewardItem.description = getString(jsonObject, "description");
								rewardItem.quantityVisual = getString(jsonObject, "quantityVisual");
								return rewardItem;
							}
						});
					}

					if (object.has("premium")) {
						// Premium and resources elements are parsed identically into the same
						// type. Once merged, they can be told apart only by their position in the
						// combined array.
						premium = getArray(object, "premium", new JsonHelper.ElementParser<SpecialOffersEntity.OffersItemFullRewards>() {
							@Override
							public SpecialOffersEntity.OffersItemFullRewards parseElement(JsonElement json) {
								final JsonObject jsonObject = json.getAsJsonObject();
								final SpecialOffersEntity.OffersItemFullRewards offersItemFullPrizes = new SpecialOffersEntity.OffersItemFullRewards();
								offersItemFullPrizes.setType(getString(jsonObject, "type"));
								offersItemFullPrizes.setValue(getString(jsonObject, "value"));
								return offersItemFullPrizes;
							}
						});
					}

					if (object.has("resources")) {
						resources = getArray(object, "resources", new JsonHelper.ElementParser<SpecialOffersEntity.OffersItemFullRewards>() {
							@Override
							public SpecialOffersEntity.OffersItemFullRewards parseElement(JsonElement json) {
								final JsonObject jsonObject = json.getAsJsonObject();
								final SpecialOffersEntity.OffersItemFullRewards offersItemResources = new SpecialOffersEntity.OffersItemFullRewards();
								offersItemResources.setType(getString(jsonObject, "type"));
								offersItemResources.setValue(getString(jsonObject, "value"));
								return offersItemResources;
							}
						});
					}
				}
				// Worked example: 2 premium, 1 resource and 3 items give a length of 6. Premium
				// fills indexes 0-1, resources index 2 and items 3-5. Changing the copy order
				// changes which rewards come first for anything that reads fullRewards.
				SpecialOffersEntity.OffersItemFullRewards[] offersItemShortRewardses = new SpecialOffersEntity.OffersItemFullRewards[premium.length
						+ resources.length + items.length];

				System.arraycopy(premium, 0, offersItemShortRewardses, 0, premium.length);
				System.arraycopy(resources, 0, offersItemShortRewardses, premium.length, resources.length);
				// arraycopy checks every items element against the combined array's component type
				// at run time, so OffersRewardItem values must be assignable to
				// OffersItemFullRewards or this throws ArrayStoreException.
				System.arraycopy(items, 0, offersItemShortRewardses, premium.length + resources.length, items.length);

				item.fullRewards = offersItemShortRewardses;
				return item;
			}
		}) : null;
		// The promotion fields are read whether or not specialOffers was present.
		entity.promotionTitle = getString(jsonObject, "promotionTitle");
		entity.promotionDescription = getString(jsonObject, "promotionDescription");
		return entity;
	}
}
