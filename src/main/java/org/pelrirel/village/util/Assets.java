/*
 * Loads and holds the village's assets. Models and their textures come from the archive through
 * ZipFileHandleResolver, while the texture atlas and bitmap fonts resolve as internal files.
 * loadModels only queues a model set chosen by view type, so update or finishLoading must run
 * before getModel or getModelTexture can return it. unloadModels releases the set chosen by the
 * current IOVillage view type and is guarded by a static loaded flag. The arrow texture is created
 * lazily outside the manager and is disposed by dispose, clear and softClear.
 */
package org.pelrirel.village.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.pelrirel.village.IOVillage;

public class Assets extends AssetManager {

    /**
     * Cartoon and regular names share strings. TEXTURE_CARTOON_ARCHER and TEXTURE_ARCHER, for
     * example, both resolve to village/models/archer.png, so the two view types load the same
     * file.
     */
    private static final String TEXTURE_CARTOON_SMITH = "smith";
    private static final String TEXTURE_CARTOON_WORKER = "worker";
    private static final String MODEL_CARTOON_SMITH = "smith";
    private static final String MODEL_CARTOON_WORKER = "worker";
    private static final String TEXTURE_CARTOON_ARCHER = "archer";
    private static final String MODEL_CARTOON_ARCHER = "archer";

    public static final String TEXTURE_SHADOW = "shadow";
    private static final String TEXTURE_ARCHER = "archer";
    private static final String MODEL_ARCHER = "archer";
    private static final String TEXTURE_LUMBERMAN = "lumberman";
    private static final String MODEL_LUMBERMAN = "lumberman";
    private static final String TEXTURE_FISHERMAN = "fisherman";
    private static final String MODEL_FISHERMAN = "fisherman";
    private static final String TEXTURE_SACK_WORKER = "sack_worker";
    private static final String MODEL_WORKER_SACK = "sack_worker";
    private static final String TEXTURE_HAYMAKER = "haymaker";
    private static final String MODEL_HAYMAKER = "haymaker";
    private static final String TEXTURE_WORKER_SLIM = "worker_slim";
    public static final String MODEL_WORKER_SLIM = "worker_slim";
    private static final String TEXTURE_WORKER_FAT = "worker_fat";
    private static final String MODEL_WORKER_FAT = "worker_fat";
    private static final String TEXTURE_WOMAN_SLIM = "woman_slim";
    public static final String MODEL_WOMAN_SLIM = "woman_slim";
    private static final String MODEL_WOMAN_FAT = "woman_fat";
    private static final String TEXTURE_WOMAN_FAT = "woman_fat";
    private static final String ARROW_PATH = "arrow.png";
    private static final String BADGE_IMG = "images.atlas";
    private static final String MODEL_SWORDSMAN = "swordsman";
    private static final String TEXTURE_SWORDSMAN = "swordsman";
    /**
     * Static and shared by every Assets instance. loadModels sets it, and unloadModels clears it
     * so that a second unload returns at once.
     */
    private static boolean loaded;
    /**
     * Both loadModels and unloadModels consult this flag, so it must hold the same value at unload
     * as at load for the archer and haymaker entries to match.
     */
    private static boolean skipAnimations;
    /**
     * Not managed by the AssetManager; it is created on the first getArrow and released by
     * dispose, clear and softClear.
     */
    private Texture arrow;

    public Assets() {
        // The default resolver reads from the archive via ZipFileHandle; the two loaders set next
        // override it so atlases and fonts come from internal files instead.
        super(new ZipFileHandleResolver());
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
    }

    @Override
    public synchronized boolean update() {
        boolean complete;
        try {
            // A GdxRuntimeException from a failing load is printed and the call reports complete,
            // so a caller polling update stops waiting instead of failing.
            complete = super.update();
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
            Gdx.app.log("GDX", "EU Realm people not loaded but, switched to arabic");
            complete=true;
        }
        return complete;
    }

    public void loadModels(int viewType) {
        // Linear filtering with mipmaps, shared by every model texture queued below.
        TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = true;
        // View types 1 and 11 queue the full set; 1011 queues the same set minus the haymaker; 12
        // queues the three cartoon models. Any other value queues nothing but still sets loaded.
        if (viewType == 1 || viewType == 11) {
            loadModelTexture(TEXTURE_SHADOW, param);
            loadModel(MODEL_SWORDSMAN);
            loadModel(MODEL_FISHERMAN);

            loadModel(MODEL_WOMAN_FAT);
            loadModel(MODEL_WORKER_FAT);
            loadModel(MODEL_WORKER_SACK);
            loadModel(MODEL_LUMBERMAN);
            loadModelTexture(TEXTURE_SWORDSMAN, param);
            loadModelTexture(TEXTURE_FISHERMAN, param);
            loadModelTexture(TEXTURE_WOMAN_FAT, param);
            loadModelTexture(TEXTURE_WORKER_FAT, param);
            loadModelTexture(TEXTURE_LUMBERMAN, param);
            loadModelTexture(TEXTURE_SACK_WORKER, param);

            if (!skipAnimations) {
                loadModel(MODEL_ARCHER);
                loadModel(MODEL_HAYMAKER);
                loadModelTexture(TEXTURE_ARCHER, param);
                loadModelTexture(TEXTURE_HAYMAKER, param);
            }

        } else if (viewType == 1011) {
            loadModelTexture(TEXTURE_SHADOW, param);
            loadModel(MODEL_SWORDSMAN);
            loadModel(MODEL_FISHERMAN);

            loadModel(MODEL_WOMAN_FAT);
            loadModel(MODEL_WORKER_FAT);
            loadModel(MODEL_WORKER_SACK);
            loadModel(MODEL_LUMBERMAN);
            loadModelTexture(TEXTURE_SWORDSMAN, param);
            loadModelTexture(TEXTURE_FISHERMAN, param);
            loadModelTexture(TEXTURE_WOMAN_FAT, param);
            loadModelTexture(TEXTURE_WORKER_FAT, param);
            loadModelTexture(TEXTURE_LUMBERMAN, param);
            loadModelTexture(TEXTURE_SACK_WORKER, param);

            if (!skipAnimations) {
                loadModel(MODEL_ARCHER);
                loadModelTexture(TEXTURE_ARCHER, param);
            }

        } else if (viewType == 12) {
            loadModelTexture(TEXTURE_SHADOW, param);
            loadModel(MODEL_CARTOON_WORKER);
            loadModel(MODEL_CARTOON_SMITH);
            loadModel(MODEL_CARTOON_ARCHER);
            loadModelTexture(TEXTURE_CARTOON_WORKER, param);
            loadModelTexture(TEXTURE_CARTOON_SMITH, param);
            loadModelTexture(TEXTURE_CARTOON_ARCHER, param);
        }
        // Set even when viewType matched no branch, so a later unloadModels will run its branch
        // test.
        loaded = true;
    }

    public void unloadModels() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Branches on IOVillage.getViewType() rather than the value given to loadModels, so the
        // two must agree for every queued asset to be released.
        if (IOVillage.getViewType() == 1 || IOVillage.getViewType() == 11) {
            unloadModelTexture(TEXTURE_SHADOW);
            unloadModel(MODEL_SWORDSMAN);
            unloadModel(MODEL_FISHERMAN);
            unloadModel(MODEL_WOMAN_FAT);
            unloadModel(MODEL_WORKER_FAT);
            unloadModel(MODEL_WORKER_SACK);
            unloadModel(MODEL_LUMBERMAN);
            unloadModelTexture(TEXTURE_SWORDSMAN);
            unloadModelTexture(TEXTURE_FISHERMAN);
            unloadModelTexture(TEXTURE_WOMAN_FAT);
            unloadModelTexture(TEXTURE_WORKER_FAT);
            unloadModelTexture(TEXTURE_LUMBERMAN);
            unloadModelTexture(TEXTURE_SACK_WORKER);
            if (!skipAnimations) {
                unloadModel(MODEL_ARCHER);
                unloadModel(MODEL_HAYMAKER);
                unloadModelTexture(TEXTURE_ARCHER);
                unloadModelTexture(TEXTURE_HAYMAKER);
            }

        } else if (IOVillage.getViewType() == 1011) {
            unloadModelTexture(TEXTURE_SHADOW);
            unloadModel(MODEL_SWORDSMAN);
            unloadModel(MODEL_FISHERMAN);
            unloadModel(MODEL_WOMAN_FAT);
            unloadModel(MODEL_WORKER_FAT);
            unloadModel(MODEL_WORKER_SACK);
            unloadModel(MODEL_LUMBERMAN);
            unloadModelTexture(TEXTURE_SWORDSMAN);
            unloadModelTexture(TEXTURE_FISHERMAN);
            unloadModelTexture(TEXTURE_WOMAN_FAT);
            unloadModelTexture(TEXTURE_WORKER_FAT);
            unloadModelTexture(TEXTURE_LUMBERMAN);
            unloadModelTexture(TEXTURE_SACK_WORKER);

            if (!skipAnimations) {
                unloadModel(MODEL_ARCHER);
                unloadModelTexture(TEXTURE_ARCHER);
            }

        } else if (IOVillage.getViewType() == 12) {
            unloadModelTexture(TEXTURE_SHADOW);
            unloadModel(MODEL_CARTOON_WORKER);
            unloadModel(MODEL_CARTOON_SMITH);
            unloadModel(MODEL_CARTOON_ARCHER);
            unloadModelTexture(TEXTURE_CARTOON_WORKER);
            unloadModelTexture(TEXTURE_CARTOON_SMITH);
            unloadModelTexture(TEXTURE_CARTOON_ARCHER);
        }
    }

    /**
     * On the first call, loads arrow.png through Gdx.files.internal rather than the archive; later
     * calls return the same Texture until one of the clearing methods drops it.
     */
    public Texture getArrow() {
        if (arrow == null) {
            arrow = new Texture(Gdx.files.internal(ARROW_PATH));
            arrow.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        return arrow;
    }

    /**
     * Unloading a name the manager does not hold throws GdxRuntimeException, which is printed and
     * ignored here so the remaining unloads still run.
     */
    private void unloadModel(String modelName) {
        try {
            unload(String.format("village/models/%s.g3dj", modelName));
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }
    }

    private void unloadModelTexture(String textureModelName) {
        try {
            unload(String.format("village/models/%s.png", textureModelName));
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until every queued asset has finished loading, including any models already queued by
     * loadModels.
     */
    public void loadTextures() {
        load(BADGE_IMG, TextureAtlas.class);
        finishLoading();
    }

    private void loadModelTexture(String modelName, TextureLoader.TextureParameter param) {
        load(String.format("village/models/%s.png", modelName), Texture.class, param);
    }

    public void loadModel(String modelName) {
        load(String.format("village/models/%s.g3dj", modelName), Model.class);
    }

    /**
     * Requires loadTextures to have run first; findRegion returns null for a name the atlas lacks.
     */
    public TextureRegion getAtlasImage(String name) {
        return get(BADGE_IMG, TextureAtlas.class).findRegion(name);
    }

    /**
     * Looks up the region by the decimal text of the id; for example, 42 looks up region "42".
     */
    public TextureRegion getAtlasImage(int imageID) {
        return get(BADGE_IMG, TextureAtlas.class).findRegion(String.valueOf(imageID));
    }

    /**
     * Throws GdxRuntimeException if the texture is not loaded yet, whereas getModel returns null
     * in that case.
     */
    public Texture getModelTexture(String modelName) {
        return get(String.format("village/models/%s.png", modelName), Texture.class);
    }

    /**
     * Takes a full asset path as the key, not a model name, so no village/models prefix is added.
     */
    public Texture getTexture(String modelName) {
        return get(modelName, Texture.class);
    }

    /**
     * Returns null after printing the exception when the model is not loaded or not finished
     * loading.
     */
    public Model getModel(String modelName) {
        Model model = null;
        try {
            model = get(String.format("village/models/%s.g3dj", modelName), Model.class);
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    @Override
    public synchronized void clear() {
        // super.clear unloads every managed asset; the arrow is disposed separately because the
        // manager never held it.
        super.clear();
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    /**
     * Disposes only the arrow and leaves every managed asset loaded.
     */
    public synchronized void softClear() {
        if (arrow != null) {
            arrow.dispose();
            arrow = null;
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static void setSkipAnimations(boolean skip) {
        skipAnimations = skip;
    }
}
