/*
 * Turns touch gestures into panning, flinging and pinch zoom of an orthographic camera that moves
 * over the x/z plane, and keeps it inside limits derived from zoom, viewport size and camera tilt.
 * The gesture callbacks only record state (initialScale, fling, didZoom, flingTarget) or move the
 * camera directly. The per-frame update(delta) then applies auto-scroll, fling easing, edge bounce
 * and zoom spring-back, but only while no finger is down. calculateBounds must run again after
 * every zoom change, because pan speed, maxX, minZ and maxZ all scale with zoom.
 */
package org.pelrirel.village.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pools;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.models.Building;

public class CameraController implements GestureDetector.GestureListener {

	/**
	 * Multiplied by zoom in calculateBounds to get world units moved per screen pixel of pan.
	 */
	private static final float SPEED_COEF = 0.125f;
	/**
	 * Negative, so the fling target lies opposite the swipe velocity, the same way pan negates its
	 * deltas.
	 */
	private static final float FLING_START_SCALE = -0.1f;
	private static final float FLING_SPEED = 0.3f;
	/**
	 * Halves horizontal gesture input for pan and fling; in calculateBounds it turns the visible
	 * width into a half-width.
	 */
	private static final float HORIZONTAL_SCALE = 0.5f;
	/**
	 * Inner margin: fling and auto-scroll targets are clamped inside it, and updateBounce pulls
	 * the camera back into it, while pan may reach the full bounds.
	 */
	private static final float BOUNCE_OFFSET_X = 5f;
	private static final float BOUNCE_OFFSET_Y = 10f;
	private static final float BOUNCE_SPEED = 3f;
	private static final float MAGIC_NUMBER = -19;
	private final OrthographicCamera camera;

	/**
	 * MIN_ZOOM and MAX_ZOOM are the resting range that updateZoom springs back into, and the FORCE
	 * pair is the hard limit during a pinch; these fields are static and the constructor may
	 * overwrite them, so a change affects every instance.
	 */
	private static float MAX_ZOOM = 0.9f;
	private static float MIN_ZOOM = 0.6f;
	private static float MAX_FORCE_ZOOM = 1.0f;
	private static float MIN_FORCE_ZOOM = 0.55f;
	private static float DEFAULT_ZOOM = 0.9f;
	private static final float ZOOM_BOUNCE_SPEED = 5f;


	/**
	 * Zoom at the start of the current touch; zoom() scales from this value rather than from the
	 * current zoom.
	 */
	private float initialScale;
	private float maxX;
	private float maxZ;
	private float minZ;
	private float speedCoef;

	/**
	 * Set by fling(); stays true until the next touchDown or onPause, even after the target is
	 * reached.
	 */
	private boolean fling;
	/**
	 * Set by zoom() and cleared by touchDown, so a pinch blocks a fling within the same touch.
	 */
	private boolean didZoom;
	private Vector3 flingTarget;
	/**
	 * Null while no auto-scroll is pending.
	 */
	private Vector3 autoTarget;
	/**
	 * Reused scratch vector, so updateBounce allocates nothing per frame.
	 */
	private Vector3 helper;

	public CameraController(OrthographicCamera camera) {
		this.camera = camera;
		if (IOVillage.isKingdomsVillage()) {
			DEFAULT_ZOOM = 1.0f;
			MAX_ZOOM = 1.0f;
			MAX_FORCE_ZOOM = 1.05f;
			MIN_ZOOM = 0.7f;
			MIN_FORCE_ZOOM = 0.65f;
		}

		this.initialScale = DEFAULT_ZOOM;
		this.camera.zoom = this.initialScale;
		flingTarget = new Vector3();
		helper = new Vector3();

		// Bounds depend on zoom, so they are computed after the zoom is set.
		calculateBounds();
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Records the zoom at gesture start so a later pinch scales relative to it.
		initialScale = camera.zoom;
		fling = false;
		didZoom = false;
		return true;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// A fling reported when pinch fingers lift is ignored, so zooming does not also throw the
		// camera.
		if (didZoom) {
			return false;
		}

		Vector3 vector = Pools.obtain(Vector3.class);
		// Screen y velocity becomes world z. Example: velocityX 1000, zoom 0.9 gives 1000 × 0.5 ×
		// 0.9 × −0.1 = −45, a target 45 units left of the camera.
		vector.set(velocityX * HORIZONTAL_SCALE, 0.0f, velocityY).scl(camera.zoom).scl(FLING_START_SCALE);
		flingTarget.set(camera.position).add(vector);

		// Clamped to the inner margin so a fling never ends where the bounce would pull it back.
		flingTarget.x = MathUtils.clamp(flingTarget.x, -maxX + BOUNCE_OFFSET_X, maxX - BOUNCE_OFFSET_X);
		flingTarget.z = MathUtils.clamp(flingTarget.z, minZ + BOUNCE_OFFSET_Y, maxZ - BOUNCE_OFFSET_Y);

		fling = true;

		Pools.free(vector);
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		updateBounds(deltaX * HORIZONTAL_SCALE, deltaY);
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		// Example: initialScale 0.9, fingers 200 px apart at start and 300 px now gives 0.9 × 200
		// / 300 = 0.6, so spreading the fingers lowers zoom; the result is then clamped to the
		// force limits.
		float newScale = initialScale * (initialDistance / distance);
		camera.zoom = MathUtils.clamp(newScale, MIN_FORCE_ZOOM, MAX_FORCE_ZOOM);
		didZoom = true;

		calculateBounds();
		// Moves nothing but clamps the position into the bounds just recomputed for the new zoom.
		updateBounds(0, 0);

		return false;
	}

	public void calculateBounds() {
		// Example: zoom 0.9 gives 0.9 × 0.125 = 0.1125 world units per pixel, doubled to 0.225
		// when isLargeImagePack is true.
		speedCoef = camera.zoom * SPEED_COEF;
		if (IOVillage.isLargeImagePack()) {
			speedCoef *= 2;
		}

		// Keeps the half visible width inside ±125; example: viewportWidth 200 and zoom 0.9 gives
		// 125 − 90 = 35.
		maxX = 125 - camera.viewportWidth * camera.zoom * HORIZONTAL_SCALE;
		// Sine of the camera's pitch, taken from the y and z parts of its view direction.
		float sin = MathUtils.sin(MathUtils.atan2(camera.direction.y, camera.direction.z));
		// This equals |y * cot(angle)|. When camera.direction.y is 0, sin is 0 and both x and maxY become
		// infinite.
		float x = (float) Math.sqrt(Math.pow(camera.position.y, 2) * (1.0 / Math.pow(sin, 2) - 1));
		// Half the visible height divided by the pitch sine, giving the visible half-depth once
		// projected onto the ground.
		float maxY = camera.viewportHeight * camera.zoom / (sin * 2);
		// The z range is ±140 widened by that half-depth and shifted by the tilt term x and
		// MAGIC_NUMBER.
		minZ = -140 - maxY + x - MAGIC_NUMBER;
		maxZ = 140 + maxY + x - MAGIC_NUMBER;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	private void updateBounds(float deltaX, float deltaY) {
		// Deltas are negated so the scene follows the finger: dragging right moves the camera
		// left.
		float x = -deltaX * speedCoef + camera.position.x;
		float z = -deltaY * speedCoef + camera.position.z;

		camera.position.x = MathUtils.clamp(x, -maxX, maxX);
		camera.position.z = MathUtils.clamp(z, minZ, maxZ);
	}

	public void update(float delta) {
		// While a finger is down no easing runs and any pending auto-scroll is dropped, so the
		// user's touch takes over.
		if (!Gdx.input.isTouched()) {
			updateAutoScroll(delta);
			updateFling(delta);
			updateBounce(delta);
			updateZoom(delta);
		} else {
			autoTarget = null;
		}

		// Runs every frame because gestures change position and zoom outside this method.
		camera.update();
	}

	private void updateAutoScroll(float delta) {
		if (autoTarget != null) {
			// Stops once the camera is within 0.1 units of the target (0.01 squared).
			if (camera.position.dst2(autoTarget) <= 0.01f) {
				autoTarget = null;
				return;
			}

			// This compares x and z only, ignoring any difference in y.
			if(camera.position.dst2(autoTarget.x, camera.position.y, autoTarget.z) <= 0.01f) {
				autoTarget = null;
				return;
			}

			// Moves 10% of the remaining distance each frame regardless of delta, so the approach
			// slows as it nears the target.
			camera.position.interpolate(autoTarget, 0.1f, Interpolation.linear);
		}
	}

	private void updateFling(float delta) {
		if (fling) {
			// Fixed step each frame with no use of delta, eased by exp5In.
			camera.position.interpolate(flingTarget, FLING_SPEED, Interpolation.exp5In);
		}
	}

	private void updateBounce(float delta) {
		// Starts from the current position, so an axis already inside the margin keeps its value.
		helper.set(camera.position);
		if (camera.position.x < -maxX + BOUNCE_OFFSET_X) {
			helper.x = -maxX + BOUNCE_OFFSET_X;
		} else if (maxX - BOUNCE_OFFSET_X < camera.position.x) {
			helper.x = maxX - BOUNCE_OFFSET_X;
		}

		if (camera.position.z < minZ + BOUNCE_OFFSET_Y) {
			helper.z = minZ + BOUNCE_OFFSET_Y;
		} else if (maxZ - BOUNCE_OFFSET_Y < camera.position.z) {
			helper.z = maxZ - BOUNCE_OFFSET_Y;
		}

		// Fraction is delta × 3, capped at 1: about 0.05 per frame at 60 fps, and a frame of 1/3 s
		// or longer snaps straight to the margin.
		camera.position.lerp(helper, Math.min(1f, delta * BOUNCE_SPEED));
	}

	private void updateZoom(float delta) {
		if (camera.zoom > MAX_ZOOM) {
			// Closes delta × 5 of the gap each frame; example: zoom 1.0, MAX_ZOOM 0.9 and delta
			// 1/60 gives 1.0 − 0.5/60 ≈ 0.9917.
			camera.zoom -= delta * (camera.zoom - MAX_ZOOM) * ZOOM_BOUNCE_SPEED;
			calculateBounds();
		} else if (camera.zoom < MIN_ZOOM) {
			camera.zoom += delta * (MIN_ZOOM - camera.zoom) * ZOOM_BOUNCE_SPEED;
			calculateBounds();
		}

		// Clamps into the bounds every frame, even when zoom did not change.
		updateBounds(0, 0);
	}

	public void onPause() {
		fling = false;
	}

	public void setAutoScrollTarget(Building building) {
		// Uses the same tilt terms as calculateBounds to map the building's position to a camera
		// z.
		float sin = MathUtils.sin(MathUtils.atan2(camera.direction.y, camera.direction.z));
		float x = (float) Math.sqrt(Math.pow(camera.position.y, 2) * (1.0 / Math.pow(sin, 2) - 1));
		// z becomes −(position.z / (2 × sin) − x) − position.y, while camera y stays unchanged so
		// only x and z move.
		float z = (building.getPosition().z  / (sin * 2) - x);
		z *= -1;
		z -= building.getPosition().y;
		autoTarget = new Vector3(building.getPosition().x, camera.position.y, z);
		// Clamped to the inner margin so auto-scroll ends where updateBounce leaves the camera
		// still.
		autoTarget.x = MathUtils.clamp(autoTarget.x, -maxX + BOUNCE_OFFSET_X, maxX - BOUNCE_OFFSET_X);
		autoTarget.z = MathUtils.clamp(autoTarget.z, minZ + BOUNCE_OFFSET_Y, maxZ - BOUNCE_OFFSET_Y);
	}
}
