/*
 * Moves an animated character through a looping sequence of animation entries, each setting the
 * clip, move speed, heading and an optional waypoint path. The constructor applies the first
 * entry, and each clip end reported by the controller applies the next one. Each update advances
 * the clip only while visible, then steps the position toward the current waypoint, starting the
 * next entry once the last waypoint is passed. Every change is written into the transform through
 * pack.
 */
package org.pelrirel.village.models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Arrays;
import java.util.List;

import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.AnimationInfoModel;
import org.pelrirel.village.entity.AnimationModel;
import org.pelrirel.village.util.Assets;
import org.pelrirel.village.util.ModelHelper;

public class IOMan extends IOModelInstance implements AnimationController.AnimationListener
{
	private AnimationModel animModel;
	private List<Vector3> path;
	private AnimationController animation;
	private float speed;
	private Vector3 direction;
	private float correctionAngle;
	public boolean isVisible;
	private int currentPathPos;

	private int currentAnim;

	public IOMan(Model model, AnimationModel animModel, Assets assets)
	{
		super(model, assets);
		this.animModel = animModel;
		direction = new Vector3();
		try
		{
			if (animModel != null)
			{
				position.set(animModel.getPosition());
				correctionAngle = animModel.getCorrectionAngle();
				useMaterial(animModel.getType());
				// Runs after correctionAngle is read, because the entry's rotation adds it.
				startNextAnimation();
			}

			nodes.add(ModelHelper.getShadow(assets));

		} catch (GdxRuntimeException e)
		{
			IOVillage.setHasAnimation(false);
			e.printStackTrace();
		}
	}

	@Override
	public void update(float deltaTime, boolean isVisible)
	{
		this.isVisible = isVisible;
		if (isVisible && animation != null)
		{
			animation.update(deltaTime);
		}

		if (speed == 0 || path == null)
		{
			return;
		}

		// direction becomes the step for this frame: the unit vector times speed times deltaTime,
		// so speed 2 at 0.016 s gives a step 0.032 long.
		updateDirection();
		direction.scl(speed);
		direction.scl(deltaTime);

		Vector3 point = path.get(currentPathPos);
		float distance = position.dst2(point);
		// Both sides are squared lengths, so the waypoint counts as reached when it is closer than
		// one step, and the step is re-aimed at the next waypoint.
		if (distance < direction.len2())
		{
			currentPathPos++;
			if (currentPathPos < path.size())
			{
				updateDirection();
				direction.scl(speed);
				direction.scl(deltaTime);
			} else
			{
				// Past the last waypoint the next entry replaces path, speed and direction; the
				// step is rebuilt only if the new entry has a path.
				onEnd(null);
				if (path != null)
				{
					direction.scl(speed);
					direction.scl(deltaTime);
				}
			}
		}
		position.add(direction);
		direction.nor();
		pack();
	}

	private void startNextAnimation()
	{
		if (animModel.getSequence() == null)
		{
			return;
		}

		// Post-increment plus wrap cycles the sequence: with three entries the order is 0, 1, 2, 0
		// and so on.
		AnimationInfoModel nextAnim = animModel.getSequence().get(currentAnim++);
		setAnimation(nextAnim);
		if (currentAnim >= animModel.getSequence().size())
		{
			currentAnim = 0;
		}
	}

	protected void setAnimation(AnimationInfoModel animInfo)
	{
		if (animation == null)
		{
			animation = new AnimationController(this);
		}
		// Passing this as the listener makes onEnd fire once the entry's repeat count is done,
		// which chains the next entry.
		animation.setAnimation(animInfo.getId(), animInfo.getRepeatCount(), animInfo.getPlaybackSpeed(), this);
		setSpeed(animInfo.getMoveSpeed());
		rotation.set(Vector3.Y, animInfo.getyAngle() + correctionAngle);
		// Runs after the fixed yaw is set, so for an entry with a path the heading toward its
		// first waypoint replaces that yaw.
		setPath(animInfo.getPath());
		pack();
	}

	// Resamples the path along a Catmull-Rom spline, 7 points per inner segment
	private List<Vector3> smoothPath(List<Vector3> sourcePoints)
	{
		// setPath calls this only for more than three points, so there are at least 14 samples.
		// The spline is open, so the first and last source points only shape the ends. Five points
		// give 21 samples.
		int segments = (sourcePoints.size() - 2) * 7;
		Vector3[] smoothPoints = new Vector3[segments];
		Vector3[] points = sourcePoints.toArray(new Vector3[sourcePoints.size()]);
		CatmullRomSpline<Vector3> spline = new CatmullRomSpline<Vector3>(points, false);
		for (int i = 0; i < smoothPoints.length; i++)
		{
			smoothPoints[i] = new Vector3();
			// Spreads the samples evenly over 0 to 1, both ends included.
			float progress = i * 1f / (smoothPoints.length - 1);
			spline.valueAt(smoothPoints[i], progress);
		}
		return Arrays.asList(smoothPoints);
	}

	@Override
	public void onEnd(AnimationController.AnimationDesc gdxAnimation)
	{
		startNextAnimation();
	}

	protected void setPath(List<Vector3> path)
	{
		// Null paths and paths of up to three points are kept as given; only longer paths are
		// smoothed.
		this.path = path != null && path.size() > 3 ? smoothPath(path) : path;
		currentPathPos = 0;
		updateDirection();
		pack();
	}

	protected void updateDirection()
	{
		if (path == null)
		{
			return;
		}

		direction.set(path.get(currentPathPos)).sub(position).nor();
		updateRotation();
	}

	protected void updateRotation()
	{
		float angle = getAngle(direction.x, direction.z) + correctionAngle;
		rotation.set(Vector3.Y, angle);
	}

	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	@Override
	public void onLoop(AnimationController.AnimationDesc gdxAnimation)
	{
	}
}
