/*
 * Renders a water surface whose diffuse texture scrolls along V. The constructor picks the
 * texture, scroll speed and tiling from the global view type, and update advances the texture
 * offset each frame. getWaterType separately maps a location name and the view type to a WaterType
 * constant. dispose releases both the model passed in and the texture this class loads.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Disposable;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.util.Assets;

public class Water extends IOModelInstance implements Disposable
{
	private static final float WATER_SPEED_EU = 0.06f;
	private static final float WATER_SPEED_CARTOON = 0.16f;

	private static final int CARTOON_WATER_U_SCALE = 9;
	private static final int CARTOON_WATER_V_SCALE = 6;

	private static final int WATER_U_SCALE = 14;
	private static final int WATER_V_SCALE = 15;

	/**
	 * Each constant carries a string exposed by path(). The plain, _AR and _ANIM groups are chosen
	 * by view type in getWaterType.
	 */
	public static enum WaterType
	{
		CAPITAL("c_water"),
		PROVINCE("p_water"),
		ALLIANCE("a_water"),

		CAPITAL_AR("c_water_arabic"),
		PROVINCE_AR("p_water_arabic"),
		ALLIANCE_AR("a_water_arabic"),

		CAPITAL_ANIM("c_water_anim"),
		PROVINCE_ANIM("p_water_anim"),
		ALLIANCE_ANIM("a_water_anim");

		private WaterType(String path)
		{
			this.path = path;
		}

		private String path;

		public final String path()
		{
			return path;
		}
	}

	private WaterType type;
	private float speed;

	private Texture diffuseTexture;
	private TextureAttribute diffuse;

	public Water(WaterType type, Model model, Assets assets)
	{
		super(model, assets);
		this.type = type;
		init();
		// Runs after init so the lowered position set there reaches the transform.
		pack();
	}

	private void init()
	{

		// View types 1, 11 and 1011 get the second texture and slower speed; every other value,
		// including 12, gets the cartoon pair.
		if (IOVillage.getViewType() != 1 && IOVillage.getViewType() != 11
				&& IOVillage.getViewType() != 1011)
		{
			// Cartoon view
			diffuseTexture = new Texture(Gdx.files.internal("water/water_cartoon.png"));
			speed = WATER_SPEED_CARTOON;
		} else
		{
			diffuseTexture = new Texture(Gdx.files.internal("water/water_eu.png"));
			speed = WATER_SPEED_EU;
		}

		diffuse = TextureAttribute.createDiffuse(diffuseTexture);
		// Repeat wrap lets the growing offset and the scale above 1 tile the texture instead of
		// stretching its edge pixels.
		diffuse.textureDescription.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		diffuse.textureDescription.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Only view type 12 gets the coarser 9 by 6 tiling; every other type gets 14 by 15,
		// including other cartoon types.
		if (IOVillage.getViewType() == 12)
		{
			diffuse.scaleU = CARTOON_WATER_U_SCALE;
			diffuse.scaleV = CARTOON_WATER_V_SCALE;
		} else
		{
			diffuse.scaleU = WATER_U_SCALE;
			diffuse.scaleV = WATER_V_SCALE;
		}

		Material material = materials.get(0);
		material.set(diffuse);
		material.set(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.createSpecular(Color.GRAY));

		position.set(0, -.01f, 0);
	}

	@Override
	public void update(float deltaTime, boolean isVisible)
	{
		// Scrolls whether or not the surface is visible. At 0.06 per second one full repeat passes
		// in about 16.7 seconds, and at 0.16 in 6.25 seconds.
		diffuse.offsetV += speed * deltaTime;
	}

	public WaterType getType()
	{
		return type;
	}

	/**
	 * View type 12 picks the _ANIM group, 1011 the _AR group, and any other value the plain group;
	 * each group applies the same name rule.
	 */
	public static WaterType getWaterType(String locNameStr)
	{
		if (IOVillage.getViewType() == 12)
		{
			return getAnimatedWaterType(locNameStr);
		} else if (IOVillage.getViewType() == 1011)
		{
			return getNewArabicWaterType(locNameStr);
		} else
		{
			return getNormalWaterType(locNameStr);
		}
	}

	private static WaterType getNormalWaterType(String locNameStr)
	{
		// A null name, or one containing b_0_c, gives the capital type. That test runs first, so a
		// name holding both b_0_c and b_10 is still capital. Otherwise b_10 gives alliance and any
		// other name gives province.
		if (locNameStr == null || locNameStr.contains("b_0_c"))
		{
			return WaterType.CAPITAL;
		} else
		{
			if (locNameStr.contains("b_10"))
			{
				return WaterType.ALLIANCE;
			} else
			{
				return WaterType.PROVINCE;
			}
		}
	}

	private static WaterType getAnimatedWaterType(String locNameStr)
	{
		if (locNameStr == null || locNameStr.contains("b_0_c"))
		{
			return WaterType.CAPITAL_ANIM;
		} else
		{
			if (locNameStr.contains("b_10"))
			{
				return WaterType.ALLIANCE_ANIM;
			} else
			{
				return WaterType.PROVINCE_ANIM;
			}
		}
	}

	private static WaterType getNewArabicWaterType(String locNameStr)
	{
		if (locNameStr == null || locNameStr.contains("b_0_c"))
		{
			return WaterType.CAPITAL_AR;
		} else
		{
			if (locNameStr.contains("b_10"))
			{
				return WaterType.ALLIANCE_AR;
			} else
			{
				return WaterType.PROVINCE_AR;
			}
		}
	}

	@Override
	public void dispose()
	{
		// Disposes the Model handed to the constructor, so that Model must not be used by other
		// instances afterward.
		model.dispose();
		diffuseTexture.dispose();
	}

}
