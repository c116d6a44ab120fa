/*
 * Draws a pulsing arrow that points at a target building, in its own batch pass with depth testing
 * off. Each draw casts the camera's view ray onto a flat plane at the target's height and aims
 * from that point to the target. If the target is outside the view and the arrow is not fixed, the
 * arrow moves to where that line leaves the frustum, and its movement is eased between frames.
 * setTarget retargets it and makes the next frame snap into place.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.attributes.DepthTestAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import org.pelrirel.village.util.Assets;

public class TutArrow
{
	private static final float SCALE = 0.1f;
	private static final float MAX_SCALE_COEF = 1.2f;
	private static final float MIN_SCALE_COEF = 1.0f;
	private static final float SCALE_SPEED = 0.4f;
    private static final int X_ANGLE = -30;
    public static final int LERP_ALPHA = 15;
    private static final int OFFSET = -6;

	private boolean isFixed;
	private Vector3 position;
    private float zAngle;
    private Vector3 direction;
	private Vector3 targetPosition;
	private Vector3 helper;
	private ModelInstance model;
	private Vector3 scale;
	private Quaternion rotation;
	private float scaleCoef;
	private float scaleSpeed;
	private Ray ray;
	private Vector3 intersection;
	private Plane plane;
	private boolean initialUpdate;

	public TutArrow(Building target, Assets assets, boolean useTransform)
	{
		isFixed = useTransform;
		intersection = new Vector3();
		targetPosition = target.getPosition();
		direction = new Vector3();
		helper = new Vector3();
		// With normal +Y and d equal to minus the height, the plane holds every point at the
		// target's height.
		plane = new Plane(Vector3.Y, -targetPosition.y);
		ray = new Ray(Vector3.Zero, Vector3.Zero);
		scaleCoef = MIN_SCALE_COEF;
		scaleSpeed = SCALE_SPEED;
		Texture arrowTexture = assets.getArrow();
		// Size comes from the texture: a 64 by 32 texture gives 6.4 by 3.2 before the pulse
		// factor.
		scale = new Vector3(arrowTexture.getWidth() * SCALE, arrowTexture.getHeight() * SCALE, 1);
		position = new Vector3();
        rotation = new Quaternion(Vector3.X, X_ANGLE);
        initialUpdate = true;

		Model origModel = target.model;
        origModel.materials.get(0).set(TextureAttribute.createDiffuse(arrowTexture));
		// A depth function of 0 turns depth testing off, so scene geometry cannot hide the arrow.
		origModel.materials.get(0).set(new DepthTestAttribute(0));
		model = new ModelInstance(origModel);
		model.nodes.get(0).translation.set(0, .5f, 0);
		model.calculateTransforms();
	}

	public void draw(OrthographicCamera camera, ModelBatch batch)
	{
        // A target at the origin is treated as no target, so nothing is drawn.
        if(targetPosition.isZero())
        {
            return;
        }

		updateScale();
		updatePosition(camera);
		batch.begin(camera);
		batch.render(model);
		batch.end();
	}

	private void updateScale()
	{
		float deltaTime = Gdx.graphics.getDeltaTime();
		// The factor swings between 1.0 and 1.2 at 0.4 per second, so each half of the pulse takes
		// half a second. At a bound it is clamped and the direction flips.
		scaleCoef += scaleSpeed * deltaTime;
		if(scaleCoef > MAX_SCALE_COEF)
		{
			scaleSpeed *= -1;
			scaleCoef = MAX_SCALE_COEF;
		} else if(scaleCoef < MIN_SCALE_COEF)
		{
			scaleSpeed *= -1;
			scaleCoef = MIN_SCALE_COEF;
		}
	}

	private void updatePosition(OrthographicCamera camera)
	{
		// The view ray meets the target's height plane under the view centre, and that point
		// starts the aim line.
		ray.set(camera.position, camera.direction);
		Intersector.intersectRayPlane(ray, plane, intersection);
		direction.set(targetPosition).sub(intersection);
		zAngle = MathUtils.atan2(direction.x, direction.z) * 57.295776f;
		position.set(targetPosition);
		// Planes 2 to 5 are the frustum's side planes. A crossing inside the segment replaces the
		// position when it lies nearer the start, so the crossing nearest the view centre wins.
		// Only planes 4 and 5 also re-aim the arrow.
		if(!camera.frustum.pointInFrustum(targetPosition) && !isFixed)
        {
			// target is off screen: place the arrow where the segment crosses a side plane of the frustum
			testSegmentIntersectPlane(intersection, targetPosition, camera, 2);
			testSegmentIntersectPlane(intersection, targetPosition, camera, 3);
			if(testSegmentIntersectPlane(intersection, targetPosition, camera, 4))
            {
                updatePositionAndRotation();
			}
			if(testSegmentIntersectPlane(intersection, targetPosition, camera, 5))
            {
                updatePositionAndRotation();
			}
		}

		// Pulls the arrow six units back toward the start: a unit direction of (0, 0, 1) moves it
		// by (0, 0, -6).
		position.add(helper.set(direction).nor().scl(OFFSET));

        if(!isFixed)
        {
            // The first frame after a retarget snaps into place. Later frames move a fraction of
            // deltaTime times 15 of the gap from the last drawn spot, about a quarter per frame at
            // 60 frames per second.
            if(initialUpdate)
            {
                initialUpdate = false;
            } else
            {
                Vector3 translation = model.transform.getTranslation(this.helper);
                position.set(translation.lerp(position, Gdx.graphics.getDeltaTime() * LERP_ALPHA));
            }
        }

        rotation.setEulerAngles(0, X_ANGLE, zAngle);
		helper.set(scale).scl(scaleCoef);
		model.transform.set(position, rotation, helper);
        position.setZero();
    }

    private void updatePositionAndRotation()
    {
        // Only the z part of the unit direction is scaled, so this shift runs along z alone.
        // Direction and yaw are then recomputed from the shifted point.
        position.add(helper.set(direction).nor().scl(0f, 0f, OFFSET));
        direction.set(targetPosition).sub(position);
        zAngle = MathUtils.atan2(direction.x, direction.z) * 57.295776f;
    }

    /**
     * Writes the crossing of the line with the frustum plane into helper. It becomes the position
     * only if it lies inside the segment and nearer to start than the current position, or if the
     * position is zero.
     */
    private boolean testSegmentIntersectPlane(Vector3 start, Vector3 end, Camera camera, int planeIndex)
	{
		Intersector.intersectLinePlane(
				start.x, start.y, start.z,
				end.x, end.y, end.z,
				camera.frustum.planes[planeIndex], helper);
		if(testPointInSegment(start, end, helper)
				&& (position.isZero() || position.cpy().sub(start).len2() > helper.cpy().sub(start).len2()))
		{
			position.set(helper);
			return true;
		}
		return false;
	}

	/**
	 * True when the point lies strictly between start and end on at least one axis, not all three.
	 * An axis where start equals end never counts.
	 */
	private boolean testPointInSegment(Vector3 start, Vector3 end, Vector3 point)
	{
		if(start.x < end.x)
		{
			if(start.x < point.x && point.x < end.x)
			{
				return true;
			}
		} else
		{
			if(start.x > point.x && point.x > end.x)
			{
				return true;
			}
		}
		if(start.y < end.y)
		{
			if(start.y < point.y && point.y < end.y)
			{
				return true;
			}
		} else
		{
			if(start.y > point.y && point.y > end.y)
			{
				return true;
			}
		}
		if(start.z < end.z)
		{
			if(start.z < point.z && point.z < end.z)
			{
				return true;
			}
		} else
		{
			if(start.z > point.z && point.z > end.z)
			{
				return true;
			}
		}
		return false;
	}

	public void setTarget(Building target, boolean isFixed)
	{
		targetPosition.set(target.getPosition());
		plane.d = -targetPosition.y;
		this.isFixed = isFixed;
        // Makes the next frame place the arrow directly instead of easing it from the old target.
        initialUpdate = true;
	}
}
