/*
 * Builds and draws a libGDX 3D village scene of water, a background plane, buildings, animated
 * people and tutorial arrows, and turns taps into building events for an outside listener.
 * create() sets up the camera, input, batches and lists, and must run before init(VillageModel),
 * which resets and rebuilds the scene. updateView() then patches that scene in place. Each
 * render() clears the screen, draws, and then advances state with a clamped frame delta. Several
 * settings sit in static fields, so every instance and the static getters share them. Listener
 * callbacks go through a weak reference and are dropped once it is cleared.
 */
package org.pelrirel.village;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.DirectionalLightsAttribute;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.Pools;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.village.camera.CameraController;
import org.pelrirel.village.entity.AnimationModel;
import org.pelrirel.village.entity.AnimationsModel;
import org.pelrirel.village.entity.BuildingInfo;
import org.pelrirel.village.entity.BuildingModel;
import org.pelrirel.village.entity.BuildingsModel;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.input.IOGestureDetector;
import org.pelrirel.village.models.Background;
import org.pelrirel.village.models.Building;
import org.pelrirel.village.models.IOMan;
import org.pelrirel.village.models.IOModelInstance;
import org.pelrirel.village.models.TutArrow;
import org.pelrirel.village.models.Water;
import org.pelrirel.village.platform.AssetsListener;
import org.pelrirel.village.platform.BuildingListener;
import org.pelrirel.village.platform.IOListener;
import org.pelrirel.village.shaders.IOShaderProvider;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ModelHelper;
import org.pelrirel.village.util.ZipFileHandle;

@SuppressWarnings("WeakerAccess")
public class IOVillage implements ApplicationListener, GestureDetector.GestureListener, BuildingListener {

	/**
	 * Used as the viewport height in world units; the width is this times the screen aspect ratio,
	 * e.g. 16:9 gives about 231.1.
	 */
	private static final float FIELD_OF_VIEW = 130f;
	/**
	 * The camera sits sqrt(1050² + 1818.675²) ≈ 2100 units from the origin, so the origin lies
	 * inside this near/far range of 1200 to 2500.
	 */
	private static final float CAMERA_NEAR = 1200f;
	private static final float CAMERA_FAR = 2500f;
	/**
	 * With CAMERA_Z, 1050 / 1818.675 ≈ tan 30°, so the camera looks down at the origin from 30
	 * degrees above the ground plane.
	 */
	private static final float CAMERA_Y = 1050f;
	private static final float CAMERA_Z = 1818.675f;
	private static final int CAMERA_X = 0;
	private static final String VILLAGE_ANIMATIONS_PATH = "village/animations_c.json";
    /**
     * People are drawn and updated only while provinceType equals this value.
     */
    private static final int CAPITAL = 1;

	/**
	 * Written by init() and updateView() and read through static getters by other classes.
	 */
	private static int viewType;
	private static int provinceType;

	private static boolean hasAnimation;
	private static boolean isAnimationPaused;
	private static boolean isLargeImagePack;
	private static boolean isKingdomsVillage;
	private static boolean shouldShowBuildingsNames;
	/**
	 * Set by the constructor and used by the static getInputStream(), so the most recently
	 * constructed instance's listener serves every caller.
	 */
	private static AssetsListener assetsListener;

	private Json json;

	private BuildingsModel buildingsModel;
	/**
	 * Held weakly, so the caller must keep its own strong reference or callbacks silently stop.
	 */
	private WeakReference<IOListener> IOListenerRef;

	private Model plane;

	private ModelBatch modelBatch;
	private Environment environment;
	private CameraController camController;

	private OrthographicCamera camera;
	private AnimationsModel animationsModel;

	private Assets assets;
	/**
	 * Gates addModels() so that people are created at most once per init(); resetVillage() sets it
	 * back to false.
	 */
	private boolean modelsLoaded;
	private com.badlogic.gdx.utils.Array<ModelInstance> models;

	private Background background;
	private Water water;

	private com.badlogic.gdx.utils.Array<IOMan> people;
	private com.badlogic.gdx.utils.Array<Building> buildings;
	private com.badlogic.gdx.utils.Array<TutArrow> arrows;
	private BitmapFont font;
	private SpriteBatch spriteBatch;
	private ShapeRenderer shapeRenderer;

	/**
	 * While true, people creation is held back even after their models finish loading.
	 */
	private boolean shouldPausePeopleLoad;
	/**
	 * When true, tap() leaves the building-tap notification to onTintEnd() instead of sending it
	 * at once.
	 */
	private boolean shouldWaitTint;
	/**
	 * Set between onTintStart() and onTintEnd(); while it is set, tap() ignores buildings.
	 */
	private boolean hasTintInProgress;
	/**
	 * Set by init() and cleared by the next render(), so onVillageLoaded fires once per init,
	 * after a frame has been drawn.
	 */
	private boolean isInitialLoadDone;
	private com.badlogic.gdx.InputMultiplexer multiplexer;

	public IOVillage(AssetsListener assetsListener) {
		IOVillage.assetsListener = assetsListener;
	}

	/**
	 * The camera must exist before createInputListeners(), because the CameraController wraps it.
	 * The lists created here are the ones that init() and draw() rely on.
	 */
	@Override
	public void create() {
		getAssets().loadTextures();
		createCamera();
		createEnvironment();
		models = new com.badlogic.gdx.utils.Array<>();
		people = new com.badlogic.gdx.utils.Array<>();
		buildings = new com.badlogic.gdx.utils.Array<>();
		spriteBatch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		json = new Json();
		createInputListeners();
		createFont();
		Gdx.gl.glClearColor(0, 0, 0, 1);
	}

	/**
	 * Draws one last frame without advancing state, after the arrows are gone.
	 */
	@Override
	public void pause() {
		clearArrows();
		camController.onPause();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// color and depth buffer bits
		Gdx.gl.glClear(16640);
		draw();
	}

	/**
	 * Pauses the camera like pause() but draws nothing; the null check allows calls before
	 * create().
	 */
	public void onBackground() {
		clearArrows();
		if (camController != null) {
			camController.onPause();
		}
	}

	/**
	 * resetVillage() disposes the scene objects before the Assets instance is cleared and dropped.
	 * getAssets() would make a fresh one if called afterwards.
	 */
	@Override
	public void dispose() {
		modelsLoaded = true;
		clearArrows();
		resetVillage();
		getAssets().clear();
		assets = null;

		if (background != null) {
			background.dispose();
		}

		if (font != null) {
			font.dispose();
			font = null;
		}

		if (modelBatch != null) {
			modelBatch.dispose();
		}

		if (spriteBatch != null) {
			spriteBatch.dispose();
			spriteBatch = null;
		}

		if (shapeRenderer != null) {
			shapeRenderer.dispose();
			shapeRenderer = null;
		}

		if (plane != null) {
			plane.dispose();
			plane = null;
		}

		// The listener is told before its reference is cleared, so later callbacks find no
		// listener.
		IOListener listener = getIOListener();
		if (listener != null) {
			listener.willDispose();
			IOListenerRef.clear();
		}
	}

	/**
	 * The viewport is taken from the current graphics size rather than the arguments.
	 * camera.update() also applies the look-at orientation that createCamera() set without
	 * updating.
	 */
	@Override
	public void resize(int width, int height) {
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.update();
		camController.calculateBounds();
	}

	@Override
	public void render() {
		// color and depth buffer bits
		Gdx.gl.glClear(16640);

		draw();
		// A gap over one second, e.g. after resuming, is replaced by 0.03 s so animations and
		// camera motion do not jump.
		float deltaTime = Gdx.graphics.getDeltaTime();
		if (deltaTime > 1) {
			deltaTime = 0.03f;
		}

		update(deltaTime);

		// Runs after update(), so the listener hears of the load only after the new scene has been
		// drawn once.
		if (isInitialLoadDone) {
			isInitialLoadDone = false;

			IOListener listener = getIOListener();
			if (listener != null) {
				listener.onVillageLoaded();
			}
		}
	}

	/**
	 * Replaces the whole scene. Order in models matters for drawing: water (when present) first,
	 * then the background, then the buildings appended by initBuildings().
	 */
	public void init(VillageModel model) {
		getAssets().softClear();
		getAssets().loadTextures();

		// Runs before viewType is overwritten, so the unload decision uses the previous view.
		resetVillage();
		viewType = model.getView();
		hasAnimation = model.hasAnimations();
		provinceType = model.getVillageType();
		plane = ModelHelper.getOneOnOnePlane();
		// View 101 gets a default ModelBatch and no water; every other view gets the custom shader
		// provider and a water model chosen from the background name.
		if (viewType != 101) {
			modelBatch = new ModelBatch(new IOShaderProvider());
			ObjLoader loader = new ObjLoader();
			if (viewType == 12) {
				Water.WaterType waterType = Water.getWaterType(model.getBackground());
				Model waterModel = loader.loadModel(Gdx.files.internal(String.format("water/%s.obj", waterType.path())));
				water = new Water(waterType, waterModel, getAssets());
			} else {
				Water.WaterType waterType = Water.getWaterType(model.getBackground());
				Model waterModel = loader.loadModel(Gdx.files.internal(String.format("water/%s.obj", waterType.path())));
				water = new Water(waterType, waterModel, getAssets());
			}
			models.add(water);
		} else {
			modelBatch = new ModelBatch();
		}

		background = new Background(plane, model.getBackground());
		models.add(background);

		initBuildings(model.getBuildings());
		// People data is parsed only when animations are on and the view is not 101. loadModels()
		// only queues the loading; update() later calls addModels() when Assets reports
		// completion.
		if (hasAnimation && viewType != 101) {
			ZipFileHandle file = new ZipFileHandle(VILLAGE_ANIMATIONS_PATH);
			String animationsJson = file.readString();
			char[] chars = animationsJson.toCharArray();
			animationsModel = json.readValue(AnimationsModel.class, null, new JsonReader().parse(chars, 0, chars.length));
			getAssets().loadModels(viewType);
		}

		isInitialLoadDone = true;
	}

	/**
	 * Returns false and changes nothing when no scene has been built yet, since background is null
	 * until init() runs.
	 */
	public boolean updateView(VillageModel model) {
		if (background != null) {
			provinceType = model.getVillageType();
			background.update(model.getBackground());
			updateWater(model.getBackground());
			updateBuildings(model.getBuildings());
			return true;
		}

		return false;
	}

	/**
	 * Model instances are drawn first. Building labels are drawn afterwards through the sprite and
	 * shape batches, and arrows last. An exception in one label is printed and skips the remaining
	 * labels for that frame only.
	 */
	private void draw() {
		if (modelBatch != null) {
			modelBatch.begin(camera);

			for (ModelInstance instance : models) {
				// Non-building instances are always drawn; buildings only when flagged visible.
				if (!(instance instanceof Building) || ((Building)instance).isVisible) {
					modelBatch.render(instance, environment);
				}
			}

			// Uses the same three conditions as update(), so people are neither drawn nor moved
			// unless all three hold.
			if (!isAnimationPaused && hasAnimation && provinceType == CAPITAL) {

                for (IOMan man : people) {
                    if (man.isVisible) {
                        modelBatch.render(man, environment);
                    }
                }
			}
			modelBatch.end();

			if (font != null) {
				try {
					for (Building building : buildings) {
						building.draw2d(camera, spriteBatch, font, shapeRenderer);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (arrows != null && arrows.size > 0) {
				for (TutArrow arrow : arrows) {
					if (arrow != null) {
						arrow.draw(camera, modelBatch);
					}
				}
			}
		}
	}

	/**
	 * Also called by nothing but render(), after draw(), so changes show on the following frame.
	 */
	private void update(float deltaTime) {
		// The checks run in order: the Assets.update() step that advances loading is called only
		// when people are still missing and loading is not paused.
		if (!modelsLoaded && !shouldPausePeopleLoad && Assets.isLoaded() && getAssets().update()) {
			modelsLoaded = true;
			addModels();
		}

		camController.update(deltaTime);

		// Buildings get a frustum-visibility flag each frame; other IOModelInstance objects, such
		// as water, are always treated as visible.
		for (ModelInstance instance : models) {
			if (instance instanceof Building) {
				Building building = (Building)instance;
				building.update(deltaTime, isBuildingVisible(camera, building));
			} else if (instance instanceof IOModelInstance) {
			    ((IOModelInstance)instance).update(deltaTime, true);
            }
		}

		if (hasAnimation && !isAnimationPaused && provinceType == CAPITAL) {
			for (IOMan man : people) {
				man.update(deltaTime, isVisible(camera, man));
			}
		}
	}

	/**
	 * The camera is first centred on its viewport at z = 0 and updated, then moved to (0, 1050,
	 * 1818.675) and turned to face the origin.
	 */
	private void createCamera() {
		camera = new OrthographicCamera();
		camera.near = CAMERA_NEAR;
		camera.far = CAMERA_FAR;
		float ratio = (float)Gdx.graphics.getWidth() / (float)Gdx.graphics.getHeight();
		float viewportWidth = ratio * FIELD_OF_VIEW;
		// y up, looking down -z, centred on the viewport
		camera.up.set(0f, 1f, 0f);
		camera.direction.set(0f, 0f, -1f);
		camera.position.set(camera.zoom * viewportWidth / 2f, camera.zoom * FIELD_OF_VIEW / 2f, 0f);
		camera.viewportWidth = viewportWidth;
		camera.viewportHeight = FIELD_OF_VIEW;
		camera.update();
		camera.position.set(CAMERA_X, CAMERA_Y, CAMERA_Z);

		// point the camera at the origin
		Vector3 tmpVec = new Vector3(0f, 0f, 0f).sub(camera.position).nor();
		// If the new direction were parallel to up, the cross product below would be zero, so up
		// is first swapped for the old direction. Here the direction is (0, -0.5, -0.866), its dot
		// with up is -0.5, and neither branch runs.
		if (!tmpVec.isZero()) {
			float dot = tmpVec.dot(camera.up);
			if (Math.abs(dot - 1f) < 1e-9f) {
				camera.up.set(camera.direction).scl(-1f);
			} else if (Math.abs(dot + 1f) < 1e-9f) {
				camera.up.set(camera.direction);
			}
			camera.direction.set(tmpVec);
			// Right = direction × up, then up = right × direction, which keeps up at right angles
			// to the new direction.
			tmpVec.set(camera.direction).crs(camera.up).nor();
			camera.up.set(tmpVec).crs(camera.direction).nor();
		}
	}

	/**
	 * Dark gray ambient light plus one dark gray directional light shining along (-1, -1, -1).
	 */
	private void createEnvironment() {
		environment = new Environment();
		environment.set(new com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.AmbientLight,
				com.badlogic.gdx.graphics.Color.DARK_GRAY));

		Environment lightsEnv = environment;
		com.badlogic.gdx.graphics.g3d.environment.DirectionalLight defaultLight = new com.badlogic.gdx.graphics.g3d.environment.DirectionalLight()
				.set(com.badlogic.gdx.graphics.Color.DARK_GRAY, new Vector3(-1, -1, -1));

		// A new Environment has no directional-lights attribute, so one is created and attached
		// before the light is appended.
		DirectionalLightsAttribute ele = (DirectionalLightsAttribute)lightsEnv.get(DirectionalLightsAttribute.Type);
		if (ele == null) {
			ele = new DirectionalLightsAttribute();
			lightsEnv.set(ele);
		}
		ele.lights.add(defaultLight);
	}

	private void createFont() {
		Texture texture = new Texture("trebuchet.png");
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("trebuchet.fnt"), new TextureRegion(texture));
		// Makes font.dispose() also release the texture created above.
		font.setOwnsTexture(true);
	}

	/**
	 * The multiplexer gives each event to this class's detector first. Only a tap that hits a
	 * building is consumed; every other gesture returns false here and reaches the camera
	 * controller.
	 */
	private void createInputListeners() {
		camController = new CameraController(camera);
		multiplexer = new com.badlogic.gdx.InputMultiplexer(new IOGestureDetector(this),
			new IOGestureDetector(camController));
		Gdx.input.setInputProcessor(multiplexer);
		Gdx.input.cancelVibrate();
	}

	/**
	 * Building definitions are read again from the archive on each call. Every info is turned into
	 * a Building, and the list is then sorted and copied into models.
	 */
	private void initBuildings(List<BuildingInfo> list) {
		buildingsModel = json.fromJson(BuildingsModel.class, new ZipFileHandle("village/buildings.json"));
		for (BuildingInfo aList : list) {
			addBuilding(aList);
		}
		updateVisibleBuildings();
	}

	/**
	 * An id with no definition is skipped silently, except 82, which borrows the definition of 27.
	 */
	private void addBuilding(BuildingInfo info) {
		int id = info.getId();
		BuildingModel buildingModel = buildingsModel.getBuildings().get(id);
		if (buildingModel == null && id == 82) { // no model for 82, fall back to 27
			buildingModel = buildingsModel.getBuildings().get(27);
		} else if (buildingModel == null) {
			return;
		}

		// The definition object from the map is updated in place with this info before the
		// Building is built from it.
		buildingModel.update(info);
		Building building = new Building(plane, this, buildingModel, getAssets());
		buildings.add(building);
	}

	/**
	 * Matches existing buildings to infos by id. Matches are updated and their info is removed
	 * from the caller's list, while buildings with no match are disposed, and whatever infos
	 * remain are added as new buildings. Example: existing 5 and 7 with infos [7, 9]: 5 finds no
	 * match by the last index and is removed, 7 is updated, leaving [9], and 9 is added.
	 */
	private void updateBuildings(List<BuildingInfo> buildingInfos) {
		Iterator<Building> iter = buildings.iterator();
		while (iter.hasNext()) {
			Building b = iter.next();
			// An empty list removes every building.
			if (!buildingInfos.isEmpty()) {
				for (int i = 0; i < buildingInfos.size(); i++) {
					BuildingInfo bi = buildingInfos.get(i);
					if (bi.getId() == b.getId()) {
						BuildingModel bm = buildingsModel.getBuildings().get(bi.getId());
						if (bm == null && bi.getId() == 82) { // no model for 82, fall back to 27
							bm = buildingsModel.getBuildings().get(27);
						}
						bm.update(bi);
						b.updateInfo(bm);
						// Removes by object, not index; the loop breaks at once, so the shrinking
						// list is safe here.
						buildingInfos.remove(bi);
						break;
					} else if (i == buildingInfos.size() - 1) {
						models.removeValue(b, true);
						b.dispose();
						iter.remove();
					}
				}
			} else {
				models.removeValue(b, true);
				b.dispose();
				iter.remove();
			}
		}
		for (BuildingInfo bi : buildingInfos) {
			addBuilding(bi);
		}
		updateVisibleBuildings();
	}

	/**
	 * Building entries are removed from models and the sorted list is appended, so they stay after
	 * water and background and draw in sorted order.
	 */
	private void updateVisibleBuildings() {
		buildings.sort();

		Iterator<ModelInstance> iter = models.iterator();
		while (iter.hasNext()) {
			ModelInstance instance = iter.next();
			if (instance instanceof Building) {
				iter.remove();
			}
		}

		models.addAll(buildings);
	}

	/**
	 * Does nothing for views without water or when the background maps to the same water type.
	 */
	private void updateWater(String background) {
		if (water == null) {
			return;
		}

		Water.WaterType waterType = Water.getWaterType(background);
		if (waterType == water.getType()) {
			return;
		}

		Water oldWater = this.water;
		ObjLoader loader = new ObjLoader();
		Model waterModel = loader.loadModel(Gdx.files.internal(String.format("water/%s.obj", waterType.path())));
		water = new Water(waterType, waterModel, getAssets());
		// The new water goes in at index 0 before the old one is removed, so water stays first in
		// draw order.
		models.insert(0, water);
		models.removeValue(oldWater, true);
		oldWater.dispose();
	}

	/**
	 * Creates one person per animation entry whose model type has loaded; entries without a model
	 * are skipped.
	 */
	private void addModels() {
		if (animationsModel == null) {
			return;
		}

		for (AnimationModel animationModel : animationsModel.getAnimations()) {
			if (Assets.isLoaded()) {
				Model model = getAssets().getModel(animationModel.getType());
				if (model != null) {
					people.add(new IOMan(model, animationModel, getAssets()));
				}
			}
		}
	}

	/**
	 * Tests a box of the instance's bounding-box size, centred on its transform translation,
	 * against the frustum. On any exception it reports visible, so an error never hides a
	 * building.
	 */
	private boolean isBuildingVisible(com.badlogic.gdx.graphics.Camera camera, Building instance) {
		boolean isBuildingVisible = true;
		try {
			Vector3 center = Pools.obtain(Vector3.class);
			Vector3 dimensions = Pools.obtain(Vector3.class);
			if (dimensions != null && center != null) {
				instance.transform.getTranslation(center);
				BoundingBox bounds = instance.calculateBoundingBox();
				bounds.getDimensions(dimensions);
				isBuildingVisible = camera.frustum.boundsInFrustum(center, dimensions);
				Pools.free(center);
				Pools.free(dimensions);
			} else {
				freeFromPool(center);
				freeFromPool(dimensions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isBuildingVisible;
	}

	private void freeFromPool(Object center) {
		if (center != null) {
			Pools.free(center);
		}
	}

	/**
	 * Only the transform origin is tested, so a person whose origin is just outside the view is
	 * culled even if part of it shows.
	 */
	private boolean isVisible(final com.badlogic.gdx.graphics.Camera camera, final ModelInstance instance) {
		Vector3 position = Pools.obtain(Vector3.class);
		if (position == null) {
			return true;
		}
		instance.transform.getTranslation(position);
		final boolean visible = camera.frustum.pointInFrustum(position);
		Pools.free(position);
		return visible;
	}

	/**
	 * Returns the Building itself, or null. Among buildings whose triangles the pick ray hits, the
	 * one whose position is nearest the ray origin wins.
	 */
	private Building getBuildingId(float x, float y) {
		if (buildings == null || buildings.size == 0) {
			return null;
		}

		com.badlogic.gdx.graphics.Camera camera = this.camera;
		Ray ray = camera.getPickRay(x, y);
		float bestDist = -1f;
		Vector3 position = new Vector3();
		Building next = null;

		for (int i = 0; i < buildings.size; i++) {
			Building instance = buildings.get(i);
			instance.transform.getTranslation(position);

			// Squared distances are enough for comparing. A building farther than the current hit,
			// e.g. 900 against 400, is skipped before the costly triangle test.
			float dist = ray.origin.dst2(position);
			if (bestDist >= 0f && dist > bestDist) {
				continue;
			}

			if (Intersector.intersectRayTriangles(ray, instance.getTriangles(), null)) {
				bestDist = dist;
				next = instance;
			}
		}

		return next;
	}

	/**
	 * Only a weak reference is kept; see IOListenerRef.
	 */
	public void setIOListener(IOListener IOListener) {
		IOListenerRef = new WeakReference<>(IOListener);
	}

	public void setIsLargeImagePack(boolean isLargeImagePack) {
		IOVillage.isLargeImagePack = isLargeImagePack;
	}

	public static boolean isLargeImagePack() {
		return isLargeImagePack;
	}

	/**
	 * Relies on the constructor having set assetsListener.
	 */
	public static InputStream getInputStream(String path) throws IOException {
		return assetsListener.getInputStream(path);
	}

	private IOListener getIOListener() {
		return IOListenerRef != null ? IOListenerRef.get() : null;
	}

	public void onBuildingTap(int id) {
		IOListener listener = getIOListener();
		if (listener != null) {
			listener.onBuildingTap(id);
		}
	}

	@Override
	public void onTimerFinished(int id, boolean isFinished) {
		IOListener listener = getIOListener();
		if (listener != null) {
			listener.onBuildingTimerFinished(id, isFinished);
		}
	}

	/**
	 * With shouldWaitTint set, this is where a tapped building is reported, once its tint has
	 * finished.
	 */
	@Override
	public void onTintEnd(int buildingId) {
		IOListener listener = getIOListener();
		// Clearing hasTintInProgress, like the callbacks, happens only while the listener is still
		// reachable.
		if (listener != null) {
			hasTintInProgress = false;
			if (shouldWaitTint) {
				onBuildingTap(buildingId);
			}
			listener.onTintEnd();
		}
	}

	@Override
	public void onTintStart(int buildingId) {
		hasTintInProgress = true;
	}

	/**
	 * Returns null when no listener is reachable.
	 */
	@Override
	public Texture requestBuildingName(int buildingId, int buildingType) {
		IOListener listener = getIOListener();
		if (listener != null) {
			return listener.requestBuildingName(buildingId, buildingType);
		}
		return null;
	}

	/**
	 * Empties the lists and disposes water, background, every building and the model batch.
	 * Building models are unloaded only when the current view is not 101 and Assets reports them
	 * loaded.
	 */
	private void resetVillage() {
		if (models != null) {
			models.clear();
		}

		if (people != null) {
			people.clear();
		}

		if (viewType != 101 && Assets.isLoaded()) {
			getAssets().unloadModels();
		}

		modelsLoaded = false;
		if (animationsModel != null) {
			animationsModel = null;
		}

		if (water != null) {
			water.dispose();
			water = null;
		}

		if (background != null) {
			background.dispose();
			background = null;
		}

		if (buildings != null) {
			while (buildings.size > 0) {
				Building building = buildings.pop();
				building.dispose();
			}
		}

		// Disposed but not set to null; init() always replaces it with a new ModelBatch.
		if (modelBatch != null) {
			modelBatch.dispose();
		}

		ModelHelper.dispose();
	}

	private void clearArrows() {
		if (arrows != null && arrows.size > 0) {
			arrows.clear();
		}
	}

	/**
	 * No ids, or a first id of 0, removes all arrows. Otherwise one arrow goes on each matching
	 * building, and the camera auto-scrolls to the first match in sorted building order rather
	 * than id order.
	 */
	public void showTutorialArrow(Integer... buildIds) {
		if (buildIds.length == 0 || buildIds[0] == 0) {
			clearArrows();
			return;
		}

		if (arrows == null) {
			arrows = new com.badlogic.gdx.utils.Array<>(3);
		}

		List<Integer> showBuildingIds = new ArrayList<>(buildIds.length);
		for (Integer buildId : buildIds) {
			showBuildingIds.add(buildId.intValue());
		}

		// With the same count, the existing arrows are retargeted in building order instead of
		// being rebuilt.
		if (arrows.size == buildIds.length) {
			short pos = 0;
			boolean setAutoScroll = false;
			for (Building building : buildings) {
				if (showBuildingIds.contains(building.getId())) {
					arrows.get(pos++).setTarget(building, buildIds.length > 1);
					// The cast makes this remove by value, not by index. A duplicated id such as
					// (4, 4) therefore still yields only one arrow, since each building is visited
					// once.
					showBuildingIds.remove((Integer)building.getId());
					if (!setAutoScroll) {
						camController.setAutoScrollTarget(building);
						setAutoScroll = true;
					}

					if (showBuildingIds.isEmpty()) {
						break;
					}
				}
			}
			// Drops leftover arrows for ids that matched no building.
			arrows.truncate(pos);
		} else {
			clearArrows();
			boolean setAutoScroll = false;
			for (Building building : buildings) {
				if (showBuildingIds.contains(building.getId())) {
					// Arrows are told whether more than one id was requested.
					arrows.add(new TutArrow(building, getAssets(), buildIds.length > 1));
					showBuildingIds.remove((Integer)building.getId());
					if (!setAutoScroll) {
						camController.setAutoScrollTarget(building);
						setAutoScroll = true;
					}
					if (showBuildingIds.isEmpty()) {
						break;
					}
				}
			}
		}
	}

	public static int getViewType() {
		return viewType;
	}

	public static int getProvinceType() {
		return provinceType;
	}

	@Override
	public void resume() {

	}

	/**
	 * Returning false lets every touch also reach the camera controller's detector.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	/**
	 * A tap is consumed only when it hits a clickable building and no tint is running; then the
	 * camera detector never sees it.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		Building building = getBuildingId(x, y);
		if (building != null && !building.isNotClickable() && !hasTintInProgress) {
			building.click();
			// Otherwise onTintEnd() sends the notification later.
			if (!shouldWaitTint) {
				onBuildingTap(building.getId());
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

	public static void setHasAnimation(boolean hasAnimation) {
		IOVillage.hasAnimation = hasAnimation;
	}

	public static void setIsAnimationPaused(boolean isAnimationPaused) {
		IOVillage.isAnimationPaused = isAnimationPaused;
	}

	/**
	 * Created lazily, so a fresh Assets appears after dispose() has dropped the old one.
	 */
	private Assets getAssets() {
		if (assets == null) {
			assets = new Assets();
		}
		return assets;
	}

	public boolean hasTintInProgress() {
		return hasTintInProgress;
	}

	public void setShouldPausePeopleLoad(boolean shouldPausePeopleLoad) {
		this.shouldPausePeopleLoad = shouldPausePeopleLoad;
	}

	public void setShouldWaitTint(boolean shouldWaitTint) {
		this.shouldWaitTint = shouldWaitTint;
	}

	public static boolean isKingdomsVillage() {
		return isKingdomsVillage;
	}

	public static void setIsKingdomsVillage(boolean isKingdomsVillage) {
		IOVillage.isKingdomsVillage = isKingdomsVillage;
	}

	public static void setShouldShowBuildingsNames(boolean shouldShowBuildingsNames) {
		IOVillage.shouldShowBuildingsNames = shouldShowBuildingsNames;
	}

	public static boolean shouldShowBuildingsNames() {
		return shouldShowBuildingsNames;
	}

	public void clearBuildingsNames() {
		if (buildings != null) {
			for (Building building : buildings) {
				building.setBuildingName(null);
			}
		}
	}
}
