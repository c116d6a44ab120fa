/*
 * Declares a material attribute type that carries a mask texture under its own alias and adds it
 * to the TextureAttribute type mask.
 */
package org.pelrirel.village.shaders;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

public class AlphaTextureAttribute extends TextureAttribute {


    public static final String ALPHA_TEXTURE_ALIAS = "AlphaTexture";
    public final static long ALPHA_TEXTURE = register(ALPHA_TEXTURE_ALIAS);

    static {
        // Without this bit, TextureAttribute's constructor rejects ALPHA_TEXTURE as an invalid
        // type.
        Mask |= ALPHA_TEXTURE;
    }

    public AlphaTextureAttribute(final Texture texture) {
        super(ALPHA_TEXTURE, texture);
    }

    public static AlphaTextureAttribute createAlphaMask(final Texture texture) {
        return new AlphaTextureAttribute(texture);
    }


}
