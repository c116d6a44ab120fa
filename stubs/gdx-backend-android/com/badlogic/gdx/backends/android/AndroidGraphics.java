/*
 * Stand-in for the graphics of libgdx's Android backend (com.badlogicgames:gdx-backend-android),
 * whose OpenGL ES surface cannot exist under Robolectric, the app's host here. Its size is the game
 * view's, and its frames are those of AndroidFragmentApplication's loop, timed by the device's clock.
 * Its GL stands in for the GPU alone: every call is taken and nothing is drawn; shaders compile and
 * link, objects get fresh names, and queries answer as a small OpenGL ES 2.0 device does. The rest
 * is libgdx's own headless graphics (gdx-backend-headless).
 */
package com.badlogic.gdx.backends.android;

import android.view.View;

import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

class AndroidGraphics extends MockGraphics {

	final GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
			new InvocationHandler() {
				private int names;

				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					switch (method.getName()) {
						case "glCreateShader":
						case "glCreateProgram":
						case "glGenBuffer":
						case "glGenTexture":
						case "glGenFramebuffer":
						case "glGenRenderbuffer":
						case "glGetUniformLocation":
						case "glGetAttribLocation":
							return ++names;
						case "glGetShaderiv":
						case "glGetProgramiv": {
							int pname = (Integer) args[1];
							boolean status = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
									|| pname == GL20.GL_VALIDATE_STATUS;
							IntBuffer params = (IntBuffer) args[2];
							params.put(params.position(), status ? 1 : 0);
							return null;
						}
						case "glGetIntegerv": {
							int pname = (Integer) args[0];
							IntBuffer params = (IntBuffer) args[1];
							int value = 0;
							if (pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS || pname == GL20.GL_MAX_VERTEX_ATTRIBS) {
								value = 16;
							} else if (pname == GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS) {
								value = 32;
							} else if (pname == GL20.GL_MAX_TEXTURE_SIZE) {
								value = 4096;
							} else if (pname == GL20.GL_MAX_VERTEX_UNIFORM_VECTORS
									|| pname == GL20.GL_MAX_FRAGMENT_UNIFORM_VECTORS) {
								value = 256;
							}
							params.put(params.position(), value);
							return null;
						}
						case "glCheckFramebufferStatus":
							return GL20.GL_FRAMEBUFFER_COMPLETE;
						case "glGetString":
							return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
						case "toString":
							return "GL20 stand-in";
						case "hashCode":
							return System.identityHashCode(proxy);
						case "equals":
							return proxy == args[0];
						default:
							break;
					}
					Class<?> type = method.getReturnType();
					if (type == String.class) {
						return "";
					} else if (type == boolean.class) {
						return false;
					} else if (type == int.class) {
						return 0;
					} else if (type == long.class) {
						return 0L;
					} else if (type == float.class) {
						return 0f;
					}
					return null;
				}
			});

	private final View view;
	private final AndroidFragmentApplication app;
	private boolean continuous = true;
	private float deltaTime;
	private long frameId = -1;
	private long lastFrameMillis;

	AndroidGraphics(AndroidFragmentApplication app, View view) {
		this.app = app;
		this.view = view;
	}

	/** Called by the loop at the start of each frame, with the device's clock. */
	void frameStarted(long nowMillis) {
		deltaTime = frameId < 0 ? 0 : (nowMillis - lastFrameMillis) / 1000f;
		lastFrameMillis = nowMillis;
		frameId++;
	}

	@Override
	public GL20 getGL20() {
		return gl;
	}

	@Override
	public GL30 getGL30() {
		return null;
	}

	@Override
	public boolean isGL30Available() {
		return false;
	}

	@Override
	public int getWidth() {
		return view.getWidth();
	}

	@Override
	public int getHeight() {
		return view.getHeight();
	}

	@Override
	public int getBackBufferWidth() {
		return view.getWidth();
	}

	@Override
	public int getBackBufferHeight() {
		return view.getHeight();
	}

	@Override
	public long getFrameId() {
		return frameId;
	}

	@Override
	public float getDeltaTime() {
		return deltaTime;
	}

	@Override
	public float getRawDeltaTime() {
		return deltaTime;
	}

	@Override
	public float getDensity() {
		return view.getResources().getDisplayMetrics().density;
	}

	@Override
	public GraphicsType getType() {
		return GraphicsType.AndroidGL;
	}

	@Override
	public void setContinuousRendering(boolean isContinuous) {
		continuous = isContinuous;
		if (isContinuous) {
			app.requestFrame();
		}
	}

	@Override
	public boolean isContinuousRendering() {
		return continuous;
	}

	@Override
	public void requestRendering() {
		app.requestFrame();
	}
}
