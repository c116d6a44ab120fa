/*
 * Turns the animation JSON into an FLAAnimationEntity. The root supplies width, height and an
 * animations array. Each animation becomes a named FLASymbol, each of its layers an FLALayer, and
 * each entry in a layer's elements array an FLATimeline. Every timeline gets one FLAKeyFrame per
 * entry in its layer's frames array. The transform values come from the frame element whose id
 * matches the timeline's id. A missing required key makes Gson's accessor calls throw; only the
 * frames array and the per-frame elements array are optional.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.JsonHelper;

/**
 * Implements the raw JsonDeserializer type, so deserialize returns a plain Object.
 */
public final class FLAAnimationEntityDeserializer extends JsonHelper implements
		JsonDeserializer {

	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject fullAnimation = json.getAsJsonObject();
		float width = fullAnimation.get("width").getAsFloat();
		float height = fullAnimation.get("height").getAsFloat();
		FLAAnimationEntity animEntity = new FLAAnimationEntity(width, height);
		JsonArray animations = fullAnimation.get("animations").getAsJsonArray();

		for (JsonElement animationElement : animations) {

			JsonObject animation = animationElement.getAsJsonObject();

			String symbolName = animation.get("name").getAsString();
			FLASymbol symbol = new FLASymbol(symbolName);

			JsonArray layers = animation.get("layers").getAsJsonArray();
			for (JsonElement layerElement : layers) {
				JsonObject layer = layerElement.getAsJsonObject();
				FLALayer fLayer = new FLALayer();

				JsonArray objects = layer.get("elements").getAsJsonArray();
				// frames is optional. Without it, every timeline of this layer is added with no
				// key frames.
				JsonElement element = layer.get("frames");
				JsonArray timelineFrames = element != null ? element
						.getAsJsonArray() : null;

				// All timelines of a layer read the same frames array, and each keeps only the
				// values for its own element id.
				for (JsonElement timelineSubElement : objects) {
					JsonObject timeline = timelineSubElement.getAsJsonObject();
					String timelineName = timeline.get("name").getAsString();

					String elementType = timeline.get("elementType").getAsString();
					// Only bitmap maps to 1. Symbol and any unrecognized type both map to 0, so an
					// unknown type is treated like a symbol.
					int convertedElementType;
					if (elementType.equalsIgnoreCase("symbol")) {
						convertedElementType = 0;
					} else {
						convertedElementType = elementType
								.equalsIgnoreCase("bitmap") ? 1 : 0;
					}

					// This id links the timeline to its entries inside each frame's elements
					// array.
					int id = timeline.get("id").getAsInt();

					FLATimeline flaTimeline = new FLATimeline(timelineName,
							convertedElementType);

					if (timelineFrames != null) {
					
						for (JsonElement timelineFrameElement : timelineFrames) {
							
							JsonObject timelineFrame = timelineFrameElement.getAsJsonObject();
							
							int frameIndex = timelineFrame.get("frameIndex").getAsInt();

							int frameDuration = timelineFrame.get("frameDuration").getAsInt();

							boolean shouldInterpolate = timelineFrame.get("hasMotionTween").getAsBoolean();
							float interpolationWeight = timelineFrame.get("timing").getAsFloat();

							// fix duration
							if (frameDuration < 2) {
								// A duration of 0 or 1 becomes a single frame with no tween, so a
								// tween always spans at least two frames. For example, duration 0
								// with hasMotionTween true yields duration 1 and no interpolation.
								frameDuration = 1;
								shouldInterpolate = false;
							}

							// Stays null when the frame has no elements array or no entry carries
							// this timeline's id. When several entries match, the first one wins.
							JsonObject timelineFrameSubElement = null;
							if (timelineFrame.has("elements")) {
								JsonArray framesElements = timelineFrame.get("elements").getAsJsonArray();
								for (JsonElement timelineFrameSubElementInfo : framesElements) {
									JsonObject current = timelineFrameSubElementInfo.getAsJsonObject();
									int idToMatch = current.get("id").getAsInt();
									if (idToMatch == id) {
										timelineFrameSubElement = current;
										break;
									}
								}
							}

							float rotation;
							float xPos;
							float yPos;
							float alpha;
							float scaleX;
							float scaleY;
							float skewX;
							float skewY;

							if (timelineFrameSubElement != null) {
								scaleX = timelineFrameSubElement.get("scaleX").getAsFloat();
								scaleY = timelineFrameSubElement.get("scaleY").getAsFloat();
								skewX = timelineFrameSubElement.get("skewX").getAsFloat();
								skewY = timelineFrameSubElement.get("skewY").getAsFloat();
								rotation = timelineFrameSubElement.get("rotation").getAsFloat();
								alpha = timelineFrameSubElement.get("alpha").getAsFloat();
								xPos = timelineFrameSubElement.get("posX").getAsFloat();
								yPos = timelineFrameSubElement.get("posY").getAsFloat();
							} else {
								// Without a matching element, the key frame sits at the origin
								// with no rotation or skew, scale 1 and alpha 0, so the element is
								// invisible in that frame.
								xPos = 0f;
								yPos = 0f;
								rotation = 0;
								alpha = 0;
								skewX = 0;
								skewY = 0;
								scaleX = 1f;
								scaleY = 1f;
							}

							// Key frames are handed to the timeline in the order the frames array
							// lists them.
							FLAKeyFrame keyFrame = new FLAKeyFrame(frameIndex, frameDuration,
									shouldInterpolate, interpolationWeight,
									xPos, yPos, rotation, scaleX, scaleY,
									skewX, skewY, alpha);
							flaTimeline.addKeyFrame(keyFrame);
						}
					}

					fLayer.addTimeline(flaTimeline);
				}

				symbol.addLayer(fLayer);
			}

			animEntity.addSymbol(symbol);
		}

		return animEntity;

	}

}
