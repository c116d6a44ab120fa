/*
 * Parses a one-symbol JSON through a Gson instance that uses FLAAnimationEntityDeserializer. The
 * JSON has one bitmap element and two key frames. The test then checks the frame count, the hidden
 * last key frame, interpolation and seeking.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class FLAAnimationEntityDeserializerTest {

	private static final String JSON = "{\"width\":100,\"height\":50,\"animations\":[{\"name\":\"root\","
			+ "\"layers\":[{\"elements\":[{\"name\":\"flag\",\"elementType\":\"bitmap\",\"id\":7}],"
			+ "\"frames\":["
			+ "{\"frameIndex\":0,\"frameDuration\":4,\"hasMotionTween\":true,\"timing\":0,"
			+ "\"elements\":[{\"id\":7,\"scaleX\":1,\"scaleY\":1,\"skewX\":0,\"skewY\":0,\"rotation\":0,"
			+ "\"alpha\":1,\"posX\":0,\"posY\":0}]},"
			+ "{\"frameIndex\":4,\"frameDuration\":0,\"hasMotionTween\":true,\"timing\":0}]}]}]}";

	private FLATimeline load() {
		Gson gson = new GsonBuilder()
				.registerTypeAdapter(FLAAnimationEntity.class, new FLAAnimationEntityDeserializer()).create();
		FLAAnimationEntity entity = gson.fromJson(JSON, FLAAnimationEntity.class);
		assertEquals(100f, entity.width, 0f);
		// Symbol 0 is the "root" animation, and its first layer's first timeline is the one for
		// element 7.
		return entity.getSymbol(0).layers.get(0).timelines.get(0);
	}

	@Test
	public void loadsKeyFramesAndPlaysThemInterpolated() {
		FLATimeline timeline = load();
		// The "bitmap" element type is expected to load as 1.
		assertEquals(1, timeline.elementType);
		// A duration below 2 becomes 1 and does not tween; the frame without its element is hidden.
		assertEquals(5, timeline.numberOfFrames);
		FLAKeyFrame last = timeline.keyFrames.get(1);
		assertEquals(false, last.shouldInterpolate);
		assertEquals(0f, last.alphaVal, 0f);

		timeline.seek(2);
		assertEquals(0, timeline.currentKeyFrame);
		// frameIndex 0, duration 4, frame 2: k = 2 / 5
		assertEquals(4f, timeline.interpolate(0f, 10f), 1e-4f);
		timeline.seek(7);
		// Frame 7 wraps over the 5 frames to 7 − 5 = 2.
		assertEquals(2, timeline.currentFrame);
	}
}
