/*
 * Stand-in for the phone's animators as they repeat: Robolectric's own shadow of ValueAnimator turns a
 * repeat count of INFINITE into 1, so an animator that a phone repeats until it is stopped (the
 * wheel of fortune's spin) ends after its second pass. This shadow keeps the count the app sets, as
 * a phone does; registered in robolectric.properties.
 */
package device;

import android.animation.ValueAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

@Implements(ValueAnimator.class)
public class PhoneAnimator extends ShadowValueAnimator {

	@RealObject
	private ValueAnimator realAnimator;

	@Implementation
	@Override
	protected void setRepeatCount(int count) {
		ReflectionHelpers.setField(realAnimator, "mRepeatCount", count);
	}
}
