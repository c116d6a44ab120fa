package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.a.a.j;
import com.badlogic.gdx.graphics.a.d_2;
import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.graphics.a.g_2;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import org.pelrirel.village.util.Assets;

/**
 * position, rotation and scale are kept separately; pack() must run after changing any of them
 * before they affect transform.
 */
public abstract class IOModelInstance extends g_2
{
	protected Quaternion rotation;
	protected Vector3 position;
	protected Vector3 scale;

	protected Assets assets;

	public IOModelInstance(e_2 model, Assets assets)
	{
		super(model);
		this.assets = assets;
		rotation = new Quaternion();
		position = new Vector3();
		scale = new Vector3(1, 1, 1);
		pack();
	}

	/**
	 * A null path keeps the model's own texture; only the first material is changed.
	 */
	protected void useMaterial(String texturePath)
	{
		if (texturePath == null)
		{
			return;
		}
		Texture texture = assets.getModelTexture(texturePath);
		d_2 material = materials.a(0);
		material.a(j.createDiffuse(texture));
		material.a(com.badlogic.gdx.graphics.a.a.b.b(b.b));
	}

	protected void setPosition(Vector3 position)
	{
		this.position.set(position);
		pack();
	}

	/**
	 * Argument order gives the heading from +z towards +x, e.g. (x=1, y=0) gives 90 and (0, 1)
	 * gives 0.
	 */
	protected float getAngle(float x, float y)
	{
		// radians to degrees
		return MathUtils.atan2(x, y) * 57.295776f;
	}

	protected void pack()
	{
		transform.set(position, rotation, scale);
	}

	public abstract void update(float deltaTime, boolean isVisible);
}
