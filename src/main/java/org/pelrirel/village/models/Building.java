package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.a.a.j;
import com.badlogic.gdx.graphics.a.e_2;
import com.badlogic.gdx.graphics.a.g_2;
import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.g;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.BuildingModel;
import org.pelrirel.village.platform.BuildingListener;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ZipFileHandle;

/**
 * A village building shown as a textured quad tilted -30° about X, with a level badge, build and
 * research countdowns, an optional name and a click tint. Buildings order by their z position.
 */
public class Building extends g_2 implements g, Comparable<Building> {

    public static final boolean DEBUG = false;
    public static final double MILLIS_TO_SEC = 0.001;

    /**
     * Two triangles covering a unit quad centred on the origin, as x, y, z triples; six vertices
     * in all.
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
     * Multiplies the image size in pixels into scene units, e.g. a 400 px image becomes 40 units
     * with the large pack and 50 otherwise.
     */
    private static final float SCALE_PHONE = 0.125f;
    private static final float SCALE_TABLET = 0.10f;

    private static final b BADGE_COLOR_DEFAULT = new b(253/255f, 216/255f, 135/255f, 1);
    private static final b BADGE_COLOR_BLUE = new b(86/255f, 183/255f, 185/255f, 1);
    private static final b BADGE_COLOR_DARK = new b(73/255f, 67/255f, 52/255f, 1);

    private static final b ORANGE = new b(255 / 255f, 172 / 255f, 63 / 255f, 1);
    private static final b RECT_COLOR = new b(0, 0, 0, 0.6f);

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
    private long buildEndSec;
    private boolean hasResearchTimer;
    private long researchEndSec;
    private boolean isNotClickable;

    private b badgeColor;
    private final b tint = new b(1, 1, 1, 1);
    private float CLICK_EFFECT_SPEED = -3;
    public boolean isVisible;
    private boolean hasClickEffect;

    private Vector3 position;
    private Quaternion rotation;

    private BoundingBox boundingBox;

    private Matrix4 levelTransform;
    private Matrix4 timerTransform;
    private Matrix4 nameTransform;

    private Matrix4 tmpMat;

    private d glyph;
    private BuildingListener listener;
    private Assets assets;

    private Texture texture;
    private Texture buildingName;

    private int stage;
    private float[] touchTriangles;

    /**
     * Order matters: the texture has to load before the position is computed from its size, and
     * the three badge matrices and tmpMat have to exist before updateTransform writes into them.
     */
    public Building(e_2 parent, BuildingListener listener, BuildingModel bModel, Assets assets) {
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

        // End times are whole seconds: the current time is truncated, then the remaining time is
        // added. E.g. now 1000.7 s with 90 s left gives 1090. A remaining time of zero or less
        // means no timer at all.
        buildEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getBuildTimeLeft();
        hasBuildTimer = bModel.getBuildTimeLeft() > 0;
        researchEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getResearchTimeLeft();
        hasResearchTimer = bModel.getResearchTimeLeft() > 0;

        IMG_SCALE = IOVillage.isLargeImagePack() ? SCALE_TABLET : SCALE_PHONE;

        initTexture();
        position = new Vector3();
        initTransform(bModel);
        initBadgeColor();
        levelTransform = new Matrix4();
        timerTransform = new Matrix4();
        nameTransform = new Matrix4();
        tmpMat = new Matrix4();
        updateTransform(bModel, false);
        glyph = new d();
        initTouchTriangles(bModel);
        boundingBox = new BoundingBox();
    }

    private void initTouchTriangles(BuildingModel bModel) {
        calculateTouchTriangles(bModel);
    }

    /**
     * Places the click area in world space. It is recomputed whenever the transform changes, so
     * hit tests follow moves and image swaps.
     */
    private void calculateTouchTriangles(BuildingModel bModel) {
        Matrix4 touchTransform = getTouchTransform(bModel);
        touchTriangles = new float[TRIANGLES.length];
        Vector3 vecTmp = new Vector3();

        for (int i = 0; i < 6; i++) {
            vecTmp.set(TRIANGLES[3 * i], TRIANGLES[3 * i + 1], TRIANGLES[3 * i + 2]);
            // The building transform comes first, so the collision offset, rotation and scale from
            // the model act in the building's own tilted plane.
            vecTmp.mul(transform.cpy().mul(touchTransform));
            touchTriangles[3 * i] = vecTmp.x;
            touchTriangles[3 * i + 1] = vecTmp.y;
            touchTriangles[3 * i + 2] = vecTmp.z;
        }
    }

    private Matrix4 getTouchTransform(BuildingModel bModel) {
        Vector3 col_position = new Vector3(bModel.getColX(), bModel.getColY(), 0);
        Vector3 col_scale = new Vector3(bModel.getColScaleX(), bModel.getColScaleY(), 1);
        Quaternion col_rotation = new Quaternion(Vector3.Z, 45);
        return new Matrix4(col_position, col_rotation, col_scale);
    }

    private void initTexture() {
        try {
            texture = new Texture(new ZipFileHandle("village/stage_" + stage + "/" + img + ".png"));
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
            // If the image can't be loaded, an empty 0x0 texture takes its place so the building
            // still builds and can be disposed.
            texture = new Texture(new Pixmap(0, 0, Pixmap.Format.Alpha));
        }
        texture.b(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        materials.c().a(j.createDiffuse(texture));
        materials.c().a(com.badlogic.gdx.graphics.a.a.b.a(tint));
    }

    private void initTransform(BuildingModel bModel) {
        calculatePosition(bModel);

        rotation = new Quaternion(Vector3.X, ANGLE);
        transform.set(position, rotation, SCALE1);
        nodes.c().f.set(texture.b() * IMG_SCALE, texture.c() * IMG_SCALE, 1);
        calculateTransforms();
    }

    /**
     * Worked example: model x 1500 with a scaled width of 40 gives 150 - 125 + 20 = 45. Model y is
     * scaled twice as much as x (0.2 against 0.1).
     */
    private void calculatePosition(BuildingModel bModel) {
        float height_n = texture.c() * IMG_SCALE;
        float width_n = texture.b() * IMG_SCALE;

        float x = (bModel.getX() * 0.1f) - 125 + width_n * 0.5f;
        float y = (bModel.getY() * 0.1f) * 2 - 140 + height_n * 7 / 4f;

        // The image is tilted 30° off vertical, so half its height rises h/2·cos30° = h·√3/4.
        // Lifting the centre by this much puts the lower edge at y = 0.
        position.set((float) x, (float) (height_n * Math.sqrt(3) / 4), y);
    }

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

    public void updateInfo(BuildingModel bModel) {
        level = bModel.getLevel();
        levelText = String.valueOf(level);

        buildEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getBuildTimeLeft();
        hasBuildTimer = bModel.getBuildTimeLeft() > 0;
        researchEndSec = (long) (System.currentTimeMillis() * MILLIS_TO_SEC) + bModel.getResearchTimeLeft();
        hasResearchTimer = bModel.getResearchTimeLeft() > 0;

        isNotClickable = bModel.isNotClickable();
        buildingName = bModel.getBuildingName();

        // The image is only reloaded when the stage or the image name changes. The old texture is
        // disposed first, so nothing else may still hold it.
        if (bModel.getStage() != stage || !bModel.getImg().equals(img)) {
            stage = bModel.getStage();
            img = bModel.getImg();

            texture.dispose();

            try {
                texture = new Texture(new ZipFileHandle("village/stage_" + stage + "/" + img + ".png"));
            } catch (GdxRuntimeException exception) {
                exception.printStackTrace();
                texture = new Texture(new Pixmap(0, 0, Pixmap.Format.Alpha));
            }
            texture.b(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            materials.c().a(j.createDiffuse(texture));
        }

        // Always repositions, because a new image can change the size the position depends on.
        updateTransform(bModel, true);
    }

    private void updateTransform(BuildingModel bModel, boolean updatePosition) {
        if (updatePosition) {
            calculatePosition(bModel);
            transform.set(position, rotation, SCALE1);
        }

        // View type 101 uses the larger text scale, 0.05 instead of 0.04.
        float factor = IOVillage.getViewType() == 101 ? TEXT_SCALE_AR : TEXT_SCALE;

        // The badge sits half the scaled image height below the centre, moved by the model's badge
        // offsets at 0.1 units each.
        levelTransform.set(transform).mul(tmpMat.idt().translate(bModel.getBadgeX() * 0.1f,
                -texture.c() * IMG_SCALE * 0.5f - bModel.getBadgeY() * 0.1f, 0).scl(factor));
        timerTransform.set(transform).mul(tmpMat.idt().translate(0, texture.b() * 0.1f * IMG_SCALE, 0).scl(TIMER_SCALE));

        // Same frame as the level badge, so the name is laid out relative to the badge.
        nameTransform.set(transform).mul(tmpMat.idt().translate(bModel.getBadgeX() * 0.1f,
                -texture.c() * IMG_SCALE * 0.5f - bModel.getBadgeY() * 0.1f, 0).scl(factor));

        // Must follow any change to transform, or taps would hit the old area.
        calculateTouchTriangles(bModel);
    }

    public void update(float deltaTime, boolean visible) {
        if (hasBuildTimer || hasResearchTimer) {
            if (hasBuildTimer && (long) (System.currentTimeMillis() * MILLIS_TO_SEC) >= buildEndSec) {
                hasBuildTimer = false;
                // A finished build raises the level locally at once, before the listener hears of
                // it. A finished research leaves the level alone.
                level++;
                levelText = String.valueOf(level);

                listener.onTimerFinished(id, true);
            }
            if (hasResearchTimer && (long) (System.currentTimeMillis() * MILLIS_TO_SEC) >= researchEndSec) {
                hasResearchTimer = false;
                listener.onTimerFinished(id, false);
            }
        }

        isVisible = visible;

        updateTint(deltaTime);
    }

    /**
     * Click pulse: at speed 3 per second the tint darkens from 1 to 0.5 in about 0.17 s, then
     * brightens back in the same time.
     */
    private void updateTint(float deltaTime) {
        if (hasClickEffect) {
            float change = deltaTime * CLICK_EFFECT_SPEED;
            tint.I += change;
            tint.J += change;
            tint.K += change;
            tint.L += 0;
            tint.a();

            // Each bound clamps the tint and flips the sign. Two flips per pulse leave the speed
            // negative again, so the next click starts by darkening.
            if (tint.I >= 1) {
                tint.a(1, 1, 1, 1);
                CLICK_EFFECT_SPEED *= -1;
                hasClickEffect = false;

                if (listener != null) {
                    listener.onTintEnd(id);
                }
            } else if (tint.I < 0.5f) {
                tint.a(0.5f, 0.5f, 0.5f, 1);
                CLICK_EFFECT_SPEED *= -1;
            }

            com.badlogic.gdx.graphics.a.a.b colorAttribute = (com.badlogic.gdx.graphics.a.a.b) materials.c().a(com.badlogic.gdx.graphics.a.a.b.a);
            colorAttribute.i.a(tint);
        }
    }

    public void click() {
        hasClickEffect = true;
        if (listener != null) {
            listener.onTintStart(id);
        }
    }

    public void draw2d(a_2 camera, com.badlogic.gdx.graphics.g2d.j batch, com.badlogic.gdx.graphics.g2d.b font,
            ShapeRenderer shapeRenderer) {
        if (isVisible && batch != null && font != null) {
            drawLevel(camera, batch, font);

            if (shapeRenderer != null && hasBuildTimer) {
                drawTimer(camera, batch, font, shapeRenderer, buildEndSec, "timer_building", b.s, 0);
            }
            if (shapeRenderer != null && hasResearchTimer) {
                // Drawn 52 units lower than the build timer. Each strip is 47.27 tall, so two
                // strips stacked leave a gap of about 4.7.
                drawTimer(camera, batch, font, shapeRenderer, researchEndSec, "timer_research", ORANGE, -51.999996f);
            }

            if (IOVillage.shouldShowBuildingsNames()) {
                drawBuildingName(camera, batch);
            }
        }
    }

    private void drawBuildingName(a_2 camera, com.badlogic.gdx.graphics.g2d.j batch) {
        if (buildingName != null) {
            batch.a(tmpMat.set(camera.f).mul(nameTransform));
            batch.a();
            float x = getNamePosition(buildingName.b(), id, level);
            // Puts the top of the name 14 units above the badge origin.
            float y = -buildingName.c() + 14;
            float nameWidth = buildingName.b();
            float nameHeight = buildingName.c();

            // draws the whole name texture at (x, y) straight into the batch vertices
            if (!batch.g) {
                throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
            }
            float[] vertices = batch.b_3;
            // A different texture goes to the batch first. With the same texture, a full vertex
            // array is handled before 20 more floats are written.
            if (buildingName != batch.d) {
                batch.a(buildingName);
            } else if (batch.c == vertices.length) {
                batch.c();
            }
            float right = nameWidth + x;
            float top = nameHeight + y;
            float color = batch.h;
            int idx = batch.c;
            // Four corners of 5 floats each (x, y, colour, u, v), 20 per quad. v is 1 at the
            // bottom and 0 at the top, so the image is drawn upright.
            vertices[idx] = x;
            vertices[idx + 1] = y;
            vertices[idx + 2] = color;
            vertices[idx + 3] = 0;
            vertices[idx + 4] = 1;
            vertices[idx + 5] = x;
            vertices[idx + 6] = top;
            vertices[idx + 7] = color;
            vertices[idx + 8] = 0;
            vertices[idx + 9] = 0;
            vertices[idx + 10] = right;
            vertices[idx + 11] = top;
            vertices[idx + 12] = color;
            vertices[idx + 13] = 1;
            vertices[idx + 14] = 0;
            vertices[idx + 15] = right;
            vertices[idx + 16] = y;
            vertices[idx + 17] = color;
            vertices[idx + 18] = 1;
            vertices[idx + 19] = 1;
            batch.c = idx + 20;

            batch.b();
        } else {
            // If the listener returns null, the request repeats on every frame until a name
            // arrives. A name that arrives is drawn from the next frame on.
            buildingName = listener.requestBuildingName(id, level);
        }
    }

    private void drawLevel(a_2 camera, com.badlogic.gdx.graphics.g2d.j batch, com.badlogic.gdx.graphics.g2d.b font) {
        // Ids 41 to 44 show no badge at all while at level 0.
        if ((level == 0) && (id == 41 || id == 42 || id == 43 || id == 44)) {
            return;
        }
        batch.a(tmpMat.set(camera.f).mul(levelTransform));
        batch.a();

        // View type 101 outside a kingdoms village uses one shared round badge, shown only above
        // level 0.
        if (!IOVillage.isKingdomsVillage() && IOVillage.getViewType() == 101) {
            if (level > 0) {
                batch.a(assets.getAtlasImage("101"), -BADGE_AR_WIDTH * 0.5f, 0, BADGE_AR_WIDTH, BADGE_AR_HEIGHT);
                glyph.a(font, levelText);
                font.a(BADGE_COLOR_DEFAULT);
                font.a(batch, levelText, -glyph.b_3 * 0.5f, glyph.c_3 * 0.5f + BADGE_AR_HEIGHT * 0.5f);
                glyph.a();
            }
        } else {
            // Id 91 at levels above 0 borrows the badge image of id 10.
            if (id == 91 && level > 0) {
                batch.a(assets.getAtlasImage(10), -BADGE_WIDTH * 0.5f, 0, BADGE_WIDTH, BADGE_HEIGHT);
            } else {
                batch.a(assets.getAtlasImage(id), -BADGE_WIDTH * 0.5f, 0, BADGE_WIDTH, BADGE_HEIGHT);
            }

            if (level > 0) {
                glyph.a(font, String.valueOf(level));
                font.a(badgeColor);
                font.a(batch, levelText, -glyph.b_3 * 0.5f, glyph.c_3 * 0.05f + BADGE_HEIGHT * 0.5f);
                glyph.a();
            }
        }

        batch.b();
    }

    private void drawTimer(a_2 camera, com.badlogic.gdx.graphics.g2d.j batch, com.badlogic.gdx.graphics.g2d.b font,
            ShapeRenderer shapeRenderer, long endSec, String imgRegionName, b color, float howMuchDown) {
        long sec = endSec - (long) (System.currentTimeMillis() * MILLIS_TO_SEC);
        String formattedTime = getFormattedTime(sec);
        glyph.a(font, String.valueOf(formattedTime));
        // drawBlackRectangle leaves camera times timerTransform in tmpMat, and the batch below
        // uses that matrix. It must therefore run first.
        drawBlackRectangle(camera, shapeRenderer, howMuchDown);

        batch.a(tmpMat);
        batch.a();
        font.a(color);
        font.a(batch, formattedTime, -glyph.b_3 * 0.5f, glyph.c_3 * 0.5f + howMuchDown);
        batch.a(assets.getAtlasImage(imgRegionName), ICON_X_OFFSET, howMuchDown + -ICON_SIZE * 0.5f, ICON_SIZE, ICON_SIZE);
        batch.b();

        glyph.a();
    }

    private void drawBlackRectangle(a_2 camera, ShapeRenderer shapeRenderer, float howMuchDown) {
        // GL_BLEND with SRC_ALPHA, ONE_MINUS_SRC_ALPHA, so the 0.6 alpha of the strip shows the
        // scene behind it.
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFunc(770, 771);
        Matrix4 m1 = tmpMat.set(camera.f).mul(timerTransform);
        shapeRenderer.c.set(m1);
        shapeRenderer.b = true;
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.d.a(RECT_COLOR);

        // rectangle behind the timer text, written straight into the renderer
        float left = -113.36364f;
        // The strip runs from -113.36 to 79.36, which is RECT_WIDTH. It is centred vertically on
        // howMuchDown.
        float right = 79.36364f;
        float bottom = howMuchDown + -RECT_HEIGHT * 0.5f;
        ShapeRenderer.ShapeType lineType = ShapeRenderer.ShapeType.Line;
        ShapeRenderer.ShapeType filledType = ShapeRenderer.ShapeType.Filled;
        if (shapeRenderer.e == null) {
            throw new IllegalStateException("begin must be called first.");
        }
        if (shapeRenderer.e != lineType && shapeRenderer.e != filledType) {
            if (!shapeRenderer.f) {
                if (filledType == null) {
                    throw new IllegalStateException("Must call begin(ShapeType." + lineType + ").");
                }
                throw new IllegalStateException("Must call begin(ShapeType." + lineType + ") or begin(ShapeType."
                        + filledType + ").");
            }
            shapeRenderer.a();
            shapeRenderer.a(lineType);
        } else if (shapeRenderer.b) {
            ShapeRenderer.ShapeType currentType = shapeRenderer.e;
            shapeRenderer.a();
            shapeRenderer.a(currentType);
        } else if (shapeRenderer.a.c() - shapeRenderer.a.b() < 8) {
            ShapeRenderer.ShapeType currentType = shapeRenderer.e;
            shapeRenderer.a();
            shapeRenderer.a(currentType);
        }
        float packedColor = shapeRenderer.d.b();
        float top = RECT_HEIGHT + bottom;
        if (shapeRenderer.e == ShapeRenderer.ShapeType.Line) {
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(left, bottom);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(right, bottom);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(right, bottom);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(right, top);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(right, top);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(left, top);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(left, top);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(left, bottom);
        } else {
            // Two triangles that share the bottom-left to top-right diagonal.
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(left, bottom);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(right, bottom);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(right, top);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(right, top);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(left, top);
            shapeRenderer.a.a(packedColor);
            shapeRenderer.a.a(left, bottom);
        }
        shapeRenderer.a();

        // Blending is turned off again after the strip.
        Gdx.gl.glDisable(3042);
    }

    /**
     * E.g. 3725 s gives "01:02:05". Hours don't wrap at 24, so 90000 s gives "25:00:00".
     */
    private String getFormattedTime(long seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.SECONDS.toHours(seconds),
                TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.SECONDS.toSeconds(seconds) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Returns the live vector, so changing it moves the sort key.
     */
    public Vector3 getPosition() {
        return position;
    }

    public float[] getTriangles() {
        return touchTriangles;
    }

    @Override
    public int compareTo(Building another) {
        return (int) (position.z - another.getPosition().z);
    }

    @Override
    public void dispose() {
        texture.dispose();
    }

    public boolean isNotClickable() {
        return isNotClickable;
    }

    public int width() {
        return texture.b();
    }

    /**
     * One box is reused: it is cleared so old bounds don't widen it, and the next call overwrites
     * it.
     */
    public BoundingBox calculateBoundingBox() {
        boundingBox.clr();
        return super.calculateBoundingBox(boundingBox);
    }

    public void setBuildingName(Texture nameTexture) {
        this.buildingName = nameTexture;
    }

    /**
     * Ids 1, 90 and 91 above level 0 end the name at x = 30, ids 22, 24, 25, 10 and 93 start it at
     * -30, and all others centre it. E.g. a width of 100 gives -70, -30 or -50.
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
