/*
 * Shows a background picture on a 3D model instance, with its texture and an optional alpha mask
 * loaded through ZipFileHandle. The constructor loads textures and fixes scale and rotation,
 * update swaps textures only when the path changes, and dispose frees the textures held.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.shaders.AlphaTextureAttribute;
import org.pelrirel.village.util.ZipFileHandle;

public class Background extends ModelInstance implements Disposable {

	private String bgPath;
	private Texture texture;
	private Texture mask;

	public Background(Model model, String bgPath) {
		super(model);
		this.bgPath = bgPath;
		texture = getBGTexture();
		materials.get(0).set(TextureAttribute.createDiffuse(texture));
		// The mask is loaded only when the view type is not 101, and update later reuses this
		// choice.
		if (IOVillage.getViewType() != 101) {
			mask = getAlphaMask();
			materials.get(0).set(AlphaTextureAttribute.createAlphaMask(mask));
		}
		// Scale precedes the -90° X rotation, so scaling acts in the model's local axes.
		transform.scale(250, 1, 280);
		transform.rotate(Vector3.X, -90);
	}

	public void update(String bgPath) {
		if (!this.bgPath.equals(bgPath)) {
			this.bgPath = bgPath;
			// Frees the old textures before loading new ones; the mask field stays non-null, so
			// the check below still reloads it.
			dispose();
			texture = getBGTexture();
			materials.get(0).set(TextureAttribute.createDiffuse(texture));
			if(mask != null) {
				mask = getAlphaMask();
				materials.get(0).set(AlphaTextureAttribute.createAlphaMask(mask));
			}
		}
	}

	private Texture getBGTexture() {
		String bgTexturePath = String.format("village%s", bgPath);
		Texture texture = new Texture(new ZipFileHandle(bgTexturePath));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	private Texture getAlphaMask() {
		String[] bgParts = bgPath.split("/");
		// Every "jpg" in the last path segment becomes "png", e.g. "bg/forest.jpg" gives
		// "village/background_masks/forest.png".
		String fullMaskTexturePath = bgParts[bgParts.length - 1].replace("jpg", "png");
		fullMaskTexturePath = String.format("village/background_masks/%s", fullMaskTexturePath);
		Texture fullMaskTexture = new Texture(new ZipFileHandle(fullMaskTexturePath));
		fullMaskTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return fullMaskTexture;
	}

	@Override
	public void dispose() {
		texture.dispose();
		if(mask != null) {
			mask.dispose();
		}
	}
}
