/*
 * Screen with an empty layout that routes the annex flow from its model. If the first model
 * message has type 3, it stores that message's text in params as error_msg and closes. Otherwise
 * it copies the model's holding, terrain, modifier and special-resource values into the params
 * bundle and opens the terrain, modifier or combined choice, which subclasses implement. When a
 * result comes back it closes itself.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class AnnexDispatcherScreen<S extends AnnexScreenDispatcherEntity, C extends Controller>
        extends BaseViewFragment<S, C> {

    private int x;
    private int y;
    private String title;
    private boolean openedFromVillage;

    @Override
    public final void onViewReady(View view) {
        // Captured here so refreshContent can forward it; the default false covers a missing key.
        if (params != null && params.getBoolean("opened_from_village", false)) {
            openedFromVillage = true;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.component_empty_view;
    }

    @Override
    public final void refreshContent() {
        Message[] messages = model.messages;
        // Only the first message is inspected; if params is null the error text is dropped but the
        // screen still closes.
        if (model.hasMessages() && messages[0].type == 3) {
            String errorMsg = messages[0].text;
            if (params != null) {
                params.putString("error_msg", errorMsg);
            }
            closeView();
        } else {
            // With no params a fresh bundle is used, and the values put below land in that local
            // bundle.
            Bundle params = this.params != null ? this.params : new Bundle();
            x = params.getInt("x");
            y = params.getInt("y");
            title = params.getString("title");

            if (title != null) {
                setTitleText(title);
            }

            int terrainId = model.terrainId;
            int modifierId = model.modifierId;

            Bundle p = params;
            p.putBoolean("has_holding", model.hasHolding);
            p.putInt("holdingType", model.holdingType);
            // Stored as a string, which is how AbstractChooseBonusView reads holdingId back.
            p.putString("holdingId", String.valueOf(model.holdingId));
            p.putInt("modifierId", model.modifierId);
            p.putInt("terrainId", model.terrainId);
            p.putInt("specialResourceId", model.specialResourceId);
            p.putBoolean("opened_from_village", openedFromVillage);

            // Terrains take priority: with both hasTerrains and hasModifiers true the terrain
            // choice opens, and the combined choice opens only when both are false.
            if (model.hasTerrains) {
                openTerrainChoice(x, y, p);
            } else if (model.hasModifiers) {
                openModifierChoice(x, y, terrainId, p);
            } else {
                openCombinedChoice(x, y, modifierId, terrainId, p);
            }
        }

    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // The result is passed to the base handler before the dispatcher closes.
        super.onResult(bundle);
        closeView();
    }

    @Override
    public String getTitle() {
        return title;
    }

    protected abstract void openTerrainChoice(int x, int y, Bundle bundle);

    protected abstract void openCombinedChoice(int x, int y, int modifierId, int terrainId, Bundle bundle);

    protected abstract void openModifierChoice(int x, int y, int terrainId, Bundle bundle);
}
