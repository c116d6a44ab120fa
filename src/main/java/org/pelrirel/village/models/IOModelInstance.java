/*
 * Base for scene models that keep position, rotation and scale in separate fields and rebuild the
 * instance transform from them in pack. Subclasses call pack after each change and supply the
 * per-frame update.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import org.pelrirel.village.util.Assets;

public abstract class IOModelInstance extends ModelInstance
{
	protected Quaternion rotation;
	protected Vector3 position;
	protected Vector3 scale;

	protected Assets assets;

	public IOModelInstance(Model model, Assets assets)
	{
		super(model);
		this.assets = assets;
		rotation = new Quaternion();
		position = new Vector3();
		scale = new Vector3(1, 1, 1);
		pack();
	}

	protected void useMaterial(String texturePath)
	{
		if (texturePath == null)
		{
			return;
		}
		Texture texture = assets.getModelTexture(texturePath);
		// Only the first material is changed, so the model needs at least one.
		Material material = materials.get(0);
		material.set(TextureAttribute.createDiffuse(texture));
		material.set(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.createSpecular(Color.LIGHT_GRAY));
	}

	protected void setPosition(Vector3 position)
	{
		this.position.set(position);
		pack();
	}

	/**
	 * Returns the heading of (x, y) in degrees, measured from the y axis because atan2 takes x
	 * first: (1, 0) gives 90 and (0, 1) gives 0.
	 */
	protected float getAngle(float x, float y)
	{
		// radians to degrees
		return MathUtils.atan2(x, y) * 57.295776f;
	}

	protected void pack()
	{
		// Composes translation, rotation and scale into one matrix; field changes show only after
		// this runs.
		transform.set(position, rotation, scale);
	}

	public abstract void update(float deltaTime, boolean isVisible);
}
