package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.a.a.j;
import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.graphics.a.g_2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.g;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.shaders.AlphaTextureAttribute;
import org.pelrirel.village.util.ZipFileHandle;

public class Background extends g_2 implements g {

	private String bgPath;
	private Texture texture;
	private Texture mask;

	public Background(e_2 model, String bgPath) {
		super(model);
		this.bgPath = bgPath;
		texture = getBGTexture();
		materials.a(0).a(j.createDiffuse(texture));
		// Only views other than 101 get an alpha mask; update() keeps a null mask null.
		if (IOVillage.getViewType() != 101) {
			mask = getAlphaMask();
			materials.a(0).a(AlphaTextureAttribute.createAlphaMask(mask));
		}
		transform.scale(250, 1, 280);
		transform.rotate(Vector3.X, -90);
	}

	public void update(String bgPath) {
		if (!this.bgPath.equals(bgPath)) {
			this.bgPath = bgPath;
			// Frees the current texture and mask while the fields still point to them, before they
			// are replaced.
			dispose();
			texture = getBGTexture();
			materials.a(0).a(j.createDiffuse(texture));
			if(mask != null) {
				mask = getAlphaMask();
				materials.a(0).a(AlphaTextureAttribute.createAlphaMask(mask));
			}
		}
	}

	private Texture getBGTexture() {
		// No separator is added: "/bg/a.jpg" becomes "village/bg/a.jpg".
		String bgTexturePath = String.format("village%s", bgPath);
		Texture texture = new Texture(new ZipFileHandle(bgTexturePath));
		texture.b(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	private Texture getAlphaMask() {
		String[] bgParts = bgPath.split("/");
		// Only the last path segment is kept and every "jpg" becomes "png": "/bg/a.jpg" loads
		// "village/background_masks/a.png".
		String fullMaskTexturePath = bgParts[bgParts.length - 1].replace("jpg", "png");
		fullMaskTexturePath = String.format("village/background_masks/%s", fullMaskTexturePath);
		Texture fullMaskTexture = new Texture(new ZipFileHandle(fullMaskTexturePath));
		fullMaskTexture.b(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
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
