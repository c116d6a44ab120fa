/*
 * Represents one village building as a textured 3D quad tilted about X, with 2D overlays for a
 * level badge, countdown timers and a name label. The constructor and updateInfo copy data from a
 * BuildingModel, load the image by stage and img, and size the quad from the texture's pixel size.
 * From that size they derive the world position, the overlay matrices and the touch triangles.
 * Each frame, update checks timer deadlines against wall-clock seconds and steps the click tint
 * effect; draw2d then renders overlays only if the last update marked the building visible.
 * Buildings sort by world z through compareTo, and dispose releases the loaded texture.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.BuildingModel;
import org.pelrirel.village.platform.BuildingListener;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ZipFileHandle;

/**
 * Extends ModelInstance, so its transform and first node scale place the quad. The first material
 * carries both the building texture and the diffuse tint that the click effect changes.
 */
public class Building extends ModelInstance implements Disposable, Comparable<Building> {

    public static final boolean DEBUG = false;
    public static final double MILLIS_TO_SEC = 0.001;

    /**
     * Two triangles covering a unit square centred on the origin in the XY plane, three floats per
     * vertex and six vertices. calculateTouchTriangles maps them into world space as the clickable
     * area.
     */
    private static final float[] TRIANGLES = new float[]{-.5f, -.5f, 0, .5f, .5f, 0, -.5f, .5f, 0,
            -.5f, -.5f, 0, .5f, -.5f, 0, .5f, .5f, 0};

    private static final float BADGE_WIDTH = 125f;
    private static final float BADGE_HEIGHT = 185f;
    private static final float BADGE_AR_WIDTH = 83.99999f;
    private static final float BADGE_AR_HEIGHT = 83.99999f;
    private static final float RECT_WIDTH = 192.72728f;
    private static final float RECT_HEIGHT = 47.272724f;

    /**
     * Pixels-to-world factor chosen once in the constructor. A 400-pixel-wide image becomes 50
     * units at phone scale or 40 at tablet scale.
     */
    private static final float SCALE_PHONE = 0.125f;
    private static final float SCALE_TABLET = 0.10f;

    private static final Color BADGE_COLOR_DEFAULT = new Color(253/255f, 216/255f, 135/255f, 1);
    private static final Color BADGE_COLOR_BLUE = new Color(86/255f, 183/255f, 185/255f, 1);
    private static final Color BADGE_COLOR_DARK = new Color(73/255f, 67/255f, 52/255f, 1);

    private static final Color ORANGE = new Color(255 / 255f, 172 / 255f, 63 / 255f, 1);
    private static final Color RECT_COLOR = new Color(0, 0, 0, 0.6f);

    /**
     * Unit scale, so transform carries only position and rotation; the image size lives in the
     * first node's scale instead.
     */
    private static final Vector3 SCALE1 = new Vector3(1, 1, 1);

    public static final float TIMERS_Y_OFFSET = 0.1f;
    private static final float ICON_X_OFFSET = -105.45455f;
    private static final float ICON_SIZE = 27.272728f;
    private static final float TEXT_SCALE = 0.04f;
    private static final float TEXT_SCALE_AR = 0.05f;
    private static final float TIMER_SCALE = 0.055f;

    private static final float ANGLE = -30;

    private final float IMG_SCALE;

    private int id;
    private int level;
    private String img;
    private String levelText;
    private boolean hasBuildTimer;
    /**
     * Absolute deadline in whole seconds since the epoch: the current time plus the seconds left
     * reported by the model.
     */
    private long buildEndSec;
    private boolean hasResearchTimer;
    private long researchEndSec;
    private boolean isNotClickable;

    private Color badgeColor;
    private final Color tint = new Color(1, 1, 1, 1);
    /**
     * Signed rate per second at which the tint's RGB changes. It starts negative (darkening) and
     * flips sign at each bound, so a completed effect leaves it negative again.
     */
    private float CLICK_EFFECT_SPEED = -3;
    public boolean isVisible;
    private boolean hasClickEffect;

    private Vector3 position;
    private Quaternion rotation;

    private BoundingBox boundingBox;

    private Matrix4 levelTransform;
    private Matrix4 timerTransform;
    private Matrix4 nameTransform;

    /**
     * Scratch matrix, overwritten by each use. updateTransform uses it for offsets and the draw
     * methods use it for projections.
     */
    private Matrix4 tmpMat;

    private GlyphLayout glyph;
    private BuildingListener listener;
    private Assets assets;

    private Texture texture;
    private Texture buildingName;

    private int stage;
    /**
     * Eighteen floats: the six world-space vertices of the two touch triangles.
     */
    private float[] touchTriangles;

    public Building(Model parent, BuildingListener listener, BuildingModel bModel, Assets assets) {
        super(parent);

        this.assets = assets;
        this.listener = listener;

        img = bModel.getImg();
        stage = bModel.getStage();

        level = bModel.getLevel();
        levelText = String.valueOf(level);
        id = bModel.getBuildingTypeId();
        buildingName = bModel.getBuildingName();
        isNotClickable = bModel.isNotClickable();

        // For example, at a current time of 1000000 s with 90 s left, buildEndSec is 1000090. A
        // value of zero or less leaves the flag false and no timer is drawn.
        buildEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getBuildTimeLeft();
        hasBuildTimer = bModel.getBuildTimeLeft() > 0;
        researchEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getResearchTimeLeft();
        hasResearchTimer = bModel.getResearchTimeLeft() > 0;

        // Must be set before initTexture and initTransform, which multiply texture sizes by it.
        IMG_SCALE = IOVillage.isLargeImagePack() ? SCALE_TABLET : SCALE_PHONE;

        // Order matters here. The texture is needed for the position and node scale, position must
        // exist before initTransform fills it, and the overlay matrices must exist before
        // updateTransform writes them. updateTransform(false) reuses the transform that
        // initTransform just set.
        initTexture();
        position = new Vector3();
        initTransform(bModel);
        initBadgeColor();
        levelTransform = new Matrix4();
        timerTransform = new Matrix4();
        nameTransform = new Matrix4();
        tmpMat = new Matrix4();
        updateTransform(bModel, false);
        glyph = new GlyphLayout();
        initTouchTriangles(bModel);
        boundingBox = new BoundingBox();
    }

    private void initTouchTriangles(BuildingModel bModel) {
        calculateTouchTriangles(bModel);
    }

    private void calculateTouchTriangles(BuildingModel bModel) {
        Matrix4 touchTransform = getTouchTransform(bModel);
        touchTriangles = new float[TRIANGLES.length];
        Vector3 vecTmp = new Vector3();

        // Multiplying by transform times touchTransform applies touchTransform first. The unit
        // square is scaled, turned and offset in the quad's local plane, then placed and tilted
        // with the building.
        for (int i = 0; i < 6; i++) {
            vecTmp.set(TRIANGLES[3 * i], TRIANGLES[3 * i + 1], TRIANGLES[3 * i + 2]);
            vecTmp.mul(transform.cpy().mul(touchTransform));
            touchTriangles[3 * i] = vecTmp.x;
            touchTriangles[3 * i + 1] = vecTmp.y;
            touchTriangles[3 * i + 2] = vecTmp.z;
        }
    }

    /**
     * The translation, rotation and scale constructor composes T·R·S. The unit square is therefore
     * scaled by the collision scale, rotated 45 degrees about Z into a diamond, then moved to
     * (colX, colY).
     */
    private Matrix4 getTouchTransform(BuildingModel bModel) {
        Vector3 col_position = new Vector3(bModel.getColX(), bModel.getColY(), 0);
        Vector3 col_scale = new Vector3(bModel.getColScaleX(), bModel.getColScaleY(), 1);
        Quaternion col_rotation = new Quaternion(Vector3.Z, 45);
        return new Matrix4(col_position, col_rotation, col_scale);
    }

    /**
     * If loading fails, the stack trace is printed and a texture made from a 0 by 0 pixmap is used
     * instead. Its zero width and height then feed the size and position calculations.
     */
    private void initTexture() {
        try {
            texture = new Texture(new ZipFileHandle("village/stage_" + stage + "/" + img + ".png"));
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
            Pixmap pixmap = new Pixmap(0, 0, Pixmap.Format.Alpha);
            texture = new Texture(pixmap);
            pixmap.dispose();
        }
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        materials.first().set(TextureAttribute.createDiffuse(texture));
        // This diffuse colour attribute is what updateTint later rewrites each frame while the
        // click effect runs.
        materials.first().set(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.createDiffuse(tint));
    }

    private void initTransform(BuildingModel bModel) {
        calculatePosition(bModel);

        rotation = new Quaternion(Vector3.X, ANGLE);
        transform.set(position, rotation, SCALE1);
        // The quad's size in world units is the pixel size times IMG_SCALE.
        nodes.first().scale.set(texture.getWidth() * IMG_SCALE, texture.getHeight() * IMG_SCALE, 1);
        calculateTransforms();
    }

    /**
     * Example: a 400x320 texture at scale 0.125 gives width_n 50 and height_n 40. Model x 1000
     * gives 100 - 125 + 25 = 0. Model y 500 gives 100 - 140 + 70 = 30, which becomes z. The height
     * is 40·√3/4 ≈ 17.32.
     */
    private void calculatePosition(BuildingModel bModel) {
        float height_n = texture.getHeight() * IMG_SCALE;
        float width_n = texture.getWidth() * IMG_SCALE;

        float x = (bModel.getX() * 0.1f) - 125 + width_n * 0.5f;
        float y = (bModel.getY() * 0.1f) * 2 - 140 + height_n * 7 / 4f;

        position.set(x, (float) (height_n * Math.sqrt(3) / 4), y);
    }

    /**
     * Picks the font colour for the level digits on the per-id badge. Any id not listed uses the
     * default colour.
     */
    private void initBadgeColor() {
        switch (id) {
            case 5:
            case 6:
                badgeColor = BADGE_COLOR_BLUE;
                break;
            case 9:
            case 16:
            case 80:
                badgeColor = BADGE_COLOR_DARK;
                break;
            default:
                badgeColor = BADGE_COLOR_DEFAULT;
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Refreshes state from the model. The texture is reloaded only when stage or img changed, and
     * the old one is disposed first. Position, overlay matrices and touch triangles are always
     * recomputed.
     */
    public void updateInfo(BuildingModel bModel) {
        level = bModel.getLevel();
        levelText = String.valueOf(level);

        buildEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getBuildTimeLeft();
        hasBuildTimer = bModel.getBuildTimeLeft() > 0;
        researchEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getResearchTimeLeft();
        hasResearchTimer = bModel.getResearchTimeLeft() > 0;

        isNotClickable = bModel.isNotClickable();
        buildingName = bModel.getBuildingName();

        if (bModel.getStage() != stage || !bModel.getImg().equals(img)) {
            stage = bModel.getStage();
            img = bModel.getImg();

            texture.dispose();

            try {
                texture = new Texture(new ZipFileHandle("village/stage_" + stage + "/" + img + ".png"));
            } catch (GdxRuntimeException exception) {
                exception.printStackTrace();
                Pixmap pixmap = new Pixmap(0, 0, Pixmap.Format.Alpha);
                texture = new Texture(pixmap);
                pixmap.dispose();
            }
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            materials.first().set(TextureAttribute.createDiffuse(texture));
            nodes.first().scale.set(texture.getWidth() * IMG_SCALE, texture.getHeight() * IMG_SCALE, 1);
            calculateTransforms();
        }

        updateTransform(bModel, true);
    }

    /**
     * The constructor passes false because initTransform has already set transform. updateInfo
     * passes true so that a moved building is re-placed.
     */
    private void updateTransform(BuildingModel bModel, boolean updatePosition) {
        if (updatePosition) {
            calculatePosition(bModel);
            transform.set(position, rotation, SCALE1);
        }

        float factor = IOVillage.getViewType() == 101 ? TEXT_SCALE_AR : TEXT_SCALE;

        // Level badge matrix: starts from the building transform, then moves badgeX·0.1 sideways
        // and down by half the quad height plus badgeY·0.1. Scaling by factor turns badge pixel
        // sizes into world units; for example, a 125-wide badge at 0.04 becomes 5 units.
        levelTransform.set(transform).mul(tmpMat.idt().translate(bModel.getBadgeX() * 0.1f,
                -texture.getHeight() * IMG_SCALE * 0.5f - bModel.getBadgeY() * 0.1f, 0).scl(factor));
        // Timers sit above the quad's centre by texture width·0.1·IMG_SCALE and are drawn in
        // TIMER_SCALE units.
        timerTransform.set(transform).mul(tmpMat.idt().translate(0, texture.getWidth() * 0.1f * IMG_SCALE, 0).scl(TIMER_SCALE));

        nameTransform.set(transform).mul(tmpMat.idt().translate(bModel.getBadgeX() * 0.1f,
                -texture.getHeight() * IMG_SCALE * 0.5f - bModel.getBadgeY() * 0.1f, 0).scl(factor));

        calculateTouchTriangles(bModel);
    }

    /**
     * Deadlines are compared in whole wall-clock seconds. Each flag is cleared when its deadline
     * passes, so the listener hears once per timer. A finished build raises the level locally
     * before the listener is told, so the badge shows the new level without waiting for
     * updateInfo.
     */
    public void update(float deltaTime, boolean visible) {
        if (hasBuildTimer || hasResearchTimer) {
            if (hasBuildTimer && (long) (System.currentTimeMillis() * MILLIS_TO_SEC) >= buildEndSec) {
                hasBuildTimer = false;
                level++;
                levelText = String.valueOf(level);

                listener.onTimerFinished(id, true);
            }
            if (hasResearchTimer && (long) (System.currentTimeMillis() * MILLIS_TO_SEC) >= researchEndSec) {
                hasResearchTimer = false;
                listener.onTimerFinished(id, false);
            }
        }

        // draw2d reads this flag, so update must run before drawing in each frame.
        isVisible = visible;

        updateTint(deltaTime);
    }

    /**
     * Example with deltaTime 0.05: RGB drops 0.15 per frame, 1 → 0.85 → 0.7 → 0.55 → 0.4. At that
     * point the tint is pinned to 0.5 and the speed turns positive, and it rises until it reaches
     * 1. Then the tint is reset to white, the speed flips back, the flag clears and onTintEnd
     * fires.
     */
    private void updateTint(float deltaTime) {
        if (hasClickEffect) {
            float change = deltaTime * CLICK_EFFECT_SPEED;
            tint.r += change;
            tint.g += change;
            tint.b += change;
            tint.a += 0;
            tint.clamp();

            if (tint.r >= 1) {
                tint.set(1, 1, 1, 1);
                CLICK_EFFECT_SPEED *= -1;
                hasClickEffect = false;

                if (listener != null) {
                    listener.onTintEnd(id);
                }
            } else if (tint.r < 0.5f) {
                tint.set(0.5f, 0.5f, 0.5f, 1);
                CLICK_EFFECT_SPEED *= -1;
            }

            // Relies on initTexture having set the diffuse colour attribute on the first material.
            com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute colorAttribute = (com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute) materials.first().get(com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute.Diffuse);
            colorAttribute.color.set(tint);
        }
    }

    /**
     * Only starts the effect; the tint actually changes during later update calls.
     */
    public void click() {
        hasClickEffect = true;
        if (listener != null) {
            listener.onTintStart(id);
        }
    }

    /**
     * Each draw helper begins and ends the batch itself, so the caller must not have the batch in
     * progress. The research timer is shifted down about 52 units so both timers can show at once.
     */
    public void draw2d(Camera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch batch, com.badlogic.gdx.graphics.g2d.BitmapFont font,
            ShapeRenderer shapeRenderer) {
        if (isVisible && batch != null && font != null) {
            drawLevel(camera, batch, font);

            if (shapeRenderer != null && hasBuildTimer) {
                drawTimer(camera, batch, font, shapeRenderer, buildEndSec, "timer_building", Color.YELLOW, 0);
            }
            if (shapeRenderer != null && hasResearchTimer) {
                drawTimer(camera, batch, font, shapeRenderer, researchEndSec, "timer_research", ORANGE, -51.999996f);
            }

            if (IOVillage.shouldShowBuildingsNames()) {
                drawBuildingName(camera, batch);
            }
        }
    }

    /**
     * While no name texture is set, each call asks the listener for one instead of drawing. A
     * returned texture is drawn on the next call.
     */
    private void drawBuildingName(Camera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        if (buildingName != null) {
            batch.setProjectionMatrix(tmpMat.set(camera.combined).mul(nameTransform));
            batch.begin();
            // Example: for id 1 with a 200-wide name, x = -170.
            float x = getNamePosition(buildingName.getWidth(), id, level);
            float y = -buildingName.getHeight() + 14;
            float nameWidth = buildingName.getWidth();
            float nameHeight = buildingName.getHeight();

            batch.draw(buildingName, x, y, nameWidth, nameHeight);

            batch.end();
        } else {
            buildingName = listener.requestBuildingName(id, level);
        }
    }

    private void drawLevel(Camera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch batch, com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        // Level-zero buildings with these ids get no badge at all.
        if ((level == 0) && (id == 41 || id == 42 || id == 43 || id == 44)) {
            return;
        }
        batch.setProjectionMatrix(tmpMat.set(camera.combined).mul(levelTransform));
        batch.begin();

        // In this view outside kingdoms villages, a shared badge and the level appear only when
        // the level is above zero. Otherwise the per-id badge is always drawn, and id 91 above
        // level zero borrows image 10.
        if (!IOVillage.isKingdomsVillage() && IOVillage.getViewType() == 101) {
            if (level > 0) {
                batch.draw(assets.getAtlasImage("101"), -BADGE_AR_WIDTH * 0.5f, 0, BADGE_AR_WIDTH, BADGE_AR_HEIGHT);
                glyph.setText(font, levelText);
                font.setColor(BADGE_COLOR_DEFAULT);
                font.draw(batch, levelText, -glyph.width * 0.5f, glyph.height * 0.5f + BADGE_AR_HEIGHT * 0.5f);
                glyph.reset();
            }
        } else {
            if (id == 91 && level > 0) {
                batch.draw(assets.getAtlasImage(10), -BADGE_WIDTH * 0.5f, 0, BADGE_WIDTH, BADGE_HEIGHT);
            } else {
                batch.draw(assets.getAtlasImage(id), -BADGE_WIDTH * 0.5f, 0, BADGE_WIDTH, BADGE_HEIGHT);
            }

            if (level > 0) {
                glyph.setText(font, String.valueOf(level));
                font.setColor(badgeColor);
                font.draw(batch, levelText, -glyph.width * 0.5f, glyph.height * 0.05f + BADGE_HEIGHT * 0.5f);
                glyph.reset();
            }
        }

        batch.end();
    }

    private void drawTimer(Camera camera, com.badlogic.gdx.graphics.g2d.SpriteBatch batch, com.badlogic.gdx.graphics.g2d.BitmapFont font,
            ShapeRenderer shapeRenderer, long endSec, String imgRegionName, Color color, float howMuchDown) {
        long sec = endSec - (long) (System.currentTimeMillis() * MILLIS_TO_SEC);
        String formattedTime = getFormattedTime(sec);
        glyph.setText(font, String.valueOf(formattedTime));
        // drawBlackRectangle leaves tmpMat holding camera.combined times timerTransform. The batch
        // below then uses that matrix, so this call must come first.
        drawBlackRectangle(camera, shapeRenderer, howMuchDown);

        batch.setProjectionMatrix(tmpMat);
        batch.begin();
        font.setColor(color);
        font.draw(batch, formattedTime, -glyph.width * 0.5f, glyph.height * 0.5f + howMuchDown);
        batch.draw(assets.getAtlasImage(imgRegionName), ICON_X_OFFSET, howMuchDown + -ICON_SIZE * 0.5f, ICON_SIZE, ICON_SIZE);
        batch.end();

        glyph.reset();
    }

    private void drawBlackRectangle(Camera camera, ShapeRenderer shapeRenderer, float howMuchDown) {
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFunc(770, 771);
        Matrix4 m1 = tmpMat.set(camera.combined).mul(timerTransform);
        shapeRenderer.setTransformMatrix(m1);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(RECT_COLOR);

        // rectangle behind the timer text
        float left = -113.36364f;
        float right = 79.36364f;
        float bottom = howMuchDown + -RECT_HEIGHT * 0.5f;
        shapeRenderer.rect(left, bottom, right - left, RECT_HEIGHT);
        shapeRenderer.end();

        Gdx.gl.glDisable(3042);
    }

    /**
     * Example: 3725 s gives "01:02:05". Hours are not wrapped, so 90000 s gives "25:00:00".
     */
    private String getFormattedTime(long seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.SECONDS.toSeconds(seconds) % TimeUnit.MINUTES.toSeconds(1));
    }

    public Vector3 getPosition() {
        return position;
    }

    public float[] getTriangles() {
        return touchTriangles;
    }

    /**
     * Orders buildings by ascending world z, which comes from the model's Y coordinate.
     */
    @Override
    public int compareTo(Building another) {
        return Float.compare(position.z, another.getPosition().z);
    }

    @Override
    public void dispose() {
        texture.dispose();
    }

    public boolean isNotClickable() {
        return isNotClickable;
    }

    public int width() {
        return texture.getWidth();
    }

    /**
     * The one stored box is cleared and then filled by the superclass. Every call returns that
     * same instance, so a held result changes on the next call.
     */
    public BoundingBox calculateBoundingBox() {
        boundingBox.clr();
        return super.calculateBoundingBox(boundingBox);
    }

    public void setBuildingName(Texture nameTexture) {
        this.buildingName = nameTexture;
    }

    /**
     * Returns the x of the name texture's left edge in badge space. Ids 1 and 90, and 91 above
     * level zero, end 30 units right of the anchor; the listed ids start at -30; all others are
     * centred.
     */
    public static float getNamePosition(float nameWidth, int id, int level) {
        switch (id) {
            case 1:
                return -nameWidth + 30;
            case 90:
                return -nameWidth + 30;
            case 91:
                return level > 0 ? -nameWidth + 30 : -nameWidth * 0.5f;
            case 22:
            case 24:
            case 25:
            case 10:
            case 93:
                return -30;
            default:
                return -nameWidth * 0.5f;
        }
    }
}
