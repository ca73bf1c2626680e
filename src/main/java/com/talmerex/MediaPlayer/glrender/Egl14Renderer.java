/*
 * Drives an EGL14 display, config, context and window surface entirely through reflection, and
 * keeps them in the inherited eglDisplay, eglConfig, eglContext, eglSurface and currentSurface
 * fields. initWithSurface runs setup in a fixed order: get the default display, initialize it,
 * choose an RGBA 8-bit ES2 config, create a context, then create a window surface and make it
 * current. pause unbinds the context and destroys the window surface but keeps the context, so
 * attachSurface can build a new surface on it. release undoes everything and terminates the
 * display.
 */
package com.talmerex.MediaPlayer.glrender;

import android.util.Log;
import android.view.Surface;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * EGL14 renderer that reaches android.opengl.EGL14 and its handle classes through reflection.
 */
public final class Egl14Renderer extends EglRenderer
{
	private static final int EGL_RECORDABLE_ANDROID = 0x3142;

	private static final String EGL14_CLASS_NAME = "android.opengl.EGL14";

	private static final String EGL_DISPLAY_CLASS_NAME = "android.opengl.EGLDisplay";

	private static final String EGL_SURFACE_CLASS_NAME = "android.opengl.EGLSurface";

	private static final String EGL_CONTEXT_CLASS_NAME = "android.opengl.EGLContext";

	private static final String EGL_CONFIG_CLASS_NAME = "android.opengl.EGLConfig";

	Egl14Renderer()
	{
	}
	/**
	 * Calls the public getHandle() of the given class on wrappedHandle; any reflection failure is
	 * printed and yields null.
	 */
	private Object unwrapHandle(Class<?> wrappedHandleClass, Object wrappedHandle)
	{
		Object handle = null;

		try {
			Method getHandleMethod = wrappedHandleClass.getMethod(
					"getHandle");
			handle = getHandleMethod.invoke(wrappedHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handle;
	}

	/**
	 * Resolved through the inherited findClass on every call; callers treat a null result as
	 * failure and return early.
	 */
	private Class<?> getEgl14Class()
	{
		return findClass(EGL14_CLASS_NAME);
	}

	private Class<?> getEglDisplayClass()
	{
		return findClass(EGL_DISPLAY_CLASS_NAME);
	}

	private Class<?> getEglContextClass()
	{
		return findClass(EGL_CONTEXT_CLASS_NAME);
	}

	private Class<?> getEglSurfaceClass()
	{
		return findClass(EGL_SURFACE_CLASS_NAME);
	}

	private Class<?> getEglConfigClass()
	{
		return findClass(EGL_CONFIG_CLASS_NAME);
	}

	/**
	 * Needs the eglDisplay set by getDefaultDisplay. It passes one int[2] array with offsets 0 and
	 * 1, so EGL writes the major and minor version into it. A null result or false both count as
	 * failure.
	 */
	private boolean initializeEgl()
	{
		Class<?> egl14Class = getEgl14Class();
		Class<?> eglDisplayClass = getEglDisplayClass();

		if (egl14Class == null || eglDisplayClass == null)
			return false;
		Method initializeMethod = findMethod(egl14Class,
				"eglInitialize",
				eglDisplayClass,
				int[].class,
				int.class,
				int[].class, int.class);
		if (initializeMethod == null)
			return false;

		// major version goes to index 0, minor version to index 1
		int[] version = new int[2];
		Object initialized = invokeStatic(initializeMethod,
				eglDisplay,
				version, 0,
				version,
				1);
		if (initialized == null)
			return false;
		if (!(Boolean) initialized)
			return false;

		return true;
	}

	/**
	 * Stores the EGL_DEFAULT_DISPLAY display in eglDisplay, even on failure, and succeeds only if
	 * that object is not the same reference as EGL_NO_DISPLAY.
	 */
	private boolean getDefaultDisplay()
	{
		Class<?> egl14Class = getEgl14Class();

		if (egl14Class == null)
			return false;
		Method getDisplayMethod = findMethod(egl14Class,
				"eglGetDisplay",
				int.class);
		if (getDisplayMethod == null)
			return false;
		eglDisplay = invokeStatic(getDisplayMethod,
				(Integer) getStaticField(egl14Class, "EGL_DEFAULT_DISPLAY"));

		return (getStaticField(egl14Class, "EGL_NO_DISPLAY") != eglDisplay);
	}

	private boolean chooseConfig()
	{
		Class<?> egl14Class = getEgl14Class();
		Class<?> eglDisplayClass = getEglDisplayClass();
		Class<?> eglConfigClass = getEglConfigClass();
		Class<?> configPointerClass = null;
		if (egl14Class == null || eglDisplayClass == null) {
			return false;
		}

		if (eglConfigClass == null)
			return false;
		// eglChooseConfig takes an EGLConfig[], so its parameter type is taken from a one-element
		// array of the reflected class.
		configPointerClass = Array.newInstance(eglConfigClass, 1).getClass();

		Method chooseConfigMethod;
		chooseConfigMethod = findMethod(egl14Class,
				"eglChooseConfig",
				eglDisplayClass, int[].class, int.class,
				configPointerClass, int.class, int.class,
				int[].class, int.class);

		if (chooseConfigMethod == null)
			return false;
		// Key/value pairs ended by EGL_NONE: 8 bits for each of red, green, blue and alpha, and a
		// renderable type of OpenGL ES 2.
		int[] configAttribs = new int[]{
				(Integer) getStaticField(egl14Class, "EGL_RED_SIZE"), 8,
				(Integer) getStaticField(egl14Class, "EGL_GREEN_SIZE"), 8,
				(Integer) getStaticField(egl14Class, "EGL_BLUE_SIZE"), 8,
				(Integer) getStaticField(egl14Class, "EGL_ALPHA_SIZE"), 8,
				(Integer) getStaticField(egl14Class,
						"EGL_RENDERABLE_TYPE"),
				(Integer) getStaticField(egl14Class,
						"EGL_OPENGL_ES2_BIT"),
				(Integer) getStaticField(egl14Class, "EGL_NONE")};
		int[] numConfigs = new int[1];
		// Capacity 1, so only the first matching config is kept; numConfigs receives how many
		// configs were written.
		Object configPointer = Array.newInstance(eglConfigClass, 1);
		Object chosen = invokeStatic(chooseConfigMethod,
				eglDisplay,
				configAttribs, 0,
				configPointer, 0, Array.getLength(configPointer),
				numConfigs, 0);
		if (chosen == null)
			return false;
		if (!(Boolean) chosen)
			return false;
		// If no config matches, the call can still return true with slot 0 left null; this null
		// check turns that case into failure.
		eglConfig = Array.get(configPointer, 0);

		return (eglConfig != null);
	}

	private boolean createContext()
	{
		Class<?> egl14Class = getEgl14Class();
		Class<?> eglDisplayClass = getEglDisplayClass();
		Class<?> eglConfigClass = getEglConfigClass();
		Class<?> eglContextClass = getEglContextClass();
		if (egl14Class == null || eglDisplayClass == null || eglConfigClass == null)
			return false;

		if (eglContextClass == null)
			return false;
		Method createContextMethod = findMethod(egl14Class,
				"eglCreateContext",
				eglDisplayClass,
				eglConfigClass, eglContextClass,
				int[].class, int.class);
		if (createContextMethod == null)
			return false;
		// Asks for client version 2 to match the ES2 bit chosen in chooseConfig; EGL_NO_CONTEXT
		// means no context is shared.
		int[] contextAttribs = new int[]{
				(Integer) getStaticField(egl14Class, "EGL_CONTEXT_CLIENT_VERSION"), 2,
				(Integer) getStaticField(egl14Class, "EGL_NONE")};
		// Uses the eglDisplay and eglConfig set by the earlier steps, so this must run after
		// chooseConfig.
		eglContext = invokeStatic(createContextMethod,
				eglDisplay,
				eglConfig,
				getStaticField(egl14Class,
						"EGL_NO_CONTEXT"),
				contextAttribs, 0);

		return (eglContext != null);
	}

	/**
	 * Unbinds any surface and context from the calling thread by making EGL_NO_SURFACE and
	 * EGL_NO_CONTEXT current. Does nothing until a display exists.
	 */
	private void releaseCurrent()
	{
		if (eglDisplay == null)
			return;
		Class<?> egl14Class = getEgl14Class();
		Class<?> eglDisplayClass = getEglDisplayClass();
		Class<?> eglSurfaceClass = getEglSurfaceClass();
		Class<?> eglContextClass = getEglContextClass();
		if (egl14Class == null || eglDisplayClass == null || eglSurfaceClass == null)
			return;
		if (eglContextClass == null)
			return;
		Method makeCurrentMethod = findMethod(egl14Class,
				"eglMakeCurrent",
				eglDisplayClass,
				eglSurfaceClass,
				eglSurfaceClass,
				eglContextClass);
		if (makeCurrentMethod == null)
			return;
		invokeStatic(makeCurrentMethod,
				eglDisplay,
				getStaticField(egl14Class,
						"EGL_NO_SURFACE"),
				getStaticField(egl14Class,
						"EGL_NO_SURFACE"),
				getStaticField(egl14Class,
						"EGL_NO_CONTEXT"));
		// currentSurface is cleared whether or not eglMakeCurrent succeeded.
		currentSurface = null;

		return;
	}

	/**
	 * eglContext is cleared after the destroy attempt, even if the method lookup failed, so a
	 * second call does nothing.
	 */
	private void destroyContext()
	{
		if (eglDisplay == null)
			return;
		else if (eglContext == null)
			return;
		Class<?> egl14Class = getEgl14Class();
		Class<?> eglDisplayClass = getEglDisplayClass();
		Class<?> eglContextClass = getEglContextClass();
		Method destroyContextMethod = findMethod(egl14Class,
				"eglDestroyContext",
				eglDisplayClass,
				eglContextClass);
		if (destroyContextMethod != null) {
			invokeStatic(destroyContextMethod, eglDisplay, eglContext);
		}
		eglContext = null;

		return;
	}

	@Override
	public boolean initWithSurface(Object surface, int[] attribs)
	{
		// The instanceof test already rejects null, and a Surface that is no longer valid fails
		// before any EGL work is done.
		if (surface == null || !(surface instanceof Surface))
			return false;
		

		boolean valid = false;
		valid = (Surface) surface != null && ((Surface) surface).isValid();
		if (!valid)
			return false;

		// Each step relies on fields set by the step before, so this order must be kept.
		if (!getDefaultDisplay())
			return false;

		if (!initializeEgl())
			return false;

		
		if (!chooseConfig())
			return false;

		
		if (!createContext())
			return false;

		
		eglSurface = createSurface(surface);
		if (eglSurface == null) {
			Log.e("MOpenGL14",
					"failed to create egl surface");
			
			
			return false;
		}
		if (!makeCurrent(eglSurface)) {
			Log.e("MOpenGL14",
					"failed to make current surface");
			return false;
		}
		// Marks the surface as attached; pause checks this flag before tearing the surface down.
		paused = false;

		return true;
	}

	@Override
	public Object createSurface(Object surface)
	{
		Class<?> egl14Class = getEgl14Class();
		Class<?> eglDisplayClass = getEglDisplayClass();
		Class<?> eglConfigClass = getEglConfigClass();
		Class<?> eglSurfaceClass = getEglSurfaceClass();
		if (egl14Class == null || eglDisplayClass == null || eglConfigClass == null)
			return null;

		if (eglSurfaceClass == null)
			return null;
		// Looked up with an Object parameter for the native window, so the android Surface is
		// passed through as it is.
		Method createSurfaceMethod = findMethod(egl14Class,
				"eglCreateWindowSurface",
				eglDisplayClass,
				eglConfigClass,
				Object.class,
				int[].class, int.class);

		if (createSurfaceMethod == null)
			return null;
		// An attribute list holding only EGL_NONE asks for the default window-surface attributes.
		int[] surfaceAttribs = new int[]{(Integer) getStaticField(egl14Class, "EGL_NONE")};
		return invokeStatic(createSurfaceMethod, eglDisplay, eglConfig, surface, surfaceAttribs, 0);
	}

	@Override
	public void release()
	{
		// Order matters: the context is unbound first, then the surface and the context are
		// destroyed, and the display is terminated last.
		releaseCurrent();

		destroySurface(eglSurface);
		eglSurface = null;

		destroyContext();

		Method terminateMethod = findMethod(getEgl14Class(), "eglTerminate", getEglDisplayClass());
		if (terminateMethod != null && eglDisplay != null) {
			invokeStatic(terminateMethod, eglDisplay);
		}
		return;
	}

	@Override
	public void destroySurface(Object surface)
	{
		if (surface == null)
			return;
		else if (eglDisplay == null)
			return;
		Method destroySurfaceMethod = findMethod(getEgl14Class(),
				"eglDestroySurface",
				getEglDisplayClass(),
				getEglSurfaceClass());
		if (destroySurfaceMethod != null) {
			invokeStatic(destroySurfaceMethod, eglDisplay, surface);
		}
		return;
	}

	/**
	 * Returns false when already paused, so the surface is not destroyed twice; the context is
	 * kept for attachSurface.
	 */
	@Override
	public boolean pause()
	{
		if (paused)
			return false;

		releaseCurrent();
		destroySurface(eglSurface);
		eglSurface = null;
		paused = true;
		return true;
	}

	@Override
	public boolean attachSurface(Object surface)
	{
		// Only valid after pause; on a live surface it returns false instead of replacing it.
		if (!paused)
			return false;

		if (surface == null || !(surface instanceof Surface)) {
			return false;
		}
		if (!((Surface) surface).isValid()) {
			return false;
		}
		eglSurface = createSurface(surface);
		if (eglSurface == null) {
			return false;
		}
		if (!makeCurrent(eglSurface)) {
			return false;
		}
		paused = false;
		return true;
	}

	@Override
	public boolean makeCurrent(Object surface)
	{
		Class<?> egl14Class = getEgl14Class();
		Class<?> eglDisplayClass = getEglDisplayClass();
		Class<?> eglSurfaceClass = getEglSurfaceClass();
		Class<?> eglContextClass = getEglContextClass();
		if (egl14Class == null || eglDisplayClass == null || eglSurfaceClass == null)
			return false;

		if (eglContextClass == null)
			return false;

		Method makeCurrentMethod = findMethod(egl14Class,
				"eglMakeCurrent",
				eglDisplayClass,
				eglSurfaceClass,
				eglSurfaceClass,
				eglContextClass);
		if (makeCurrentMethod == null)
			return false;
		Object result = invokeStatic(makeCurrentMethod,
				eglDisplay,
				surface,
				surface,
				eglContext);
		if (result == null)
			return false;
		if (!(Boolean) result)
			return false;
		// currentSurface changes only after eglMakeCurrent returns true.
		currentSurface = surface;

		return true;
	}

	/**
	 * Each getXHandle method unwraps an android.opengl handle object to its raw value through
	 * getHandle(); a wrong type or a missing method yields null.
	 */
	@Override
	public Object getDisplayHandle(Object wrapDisplay)
	{
		Class<?> EGLDisplay_ = findClass("android.opengl.EGLDisplay");
		return unwrapHandle(EGLDisplay_, wrapDisplay);
	}

	@Override
	public Object getContextHandle(Object wrapContext)
	{
		Class<?> EGLContext_ = findClass("android.opengl.EGLContext");
		return unwrapHandle(EGLContext_, wrapContext);
	}

	@Override
	public Object getConfigHandle(Object wrapConfig)
	{
		Class<?> EGLConfig_ = findClass("android.opengl.EGLConfig");
		return unwrapHandle(EGLConfig_, wrapConfig);
	}

	@Override
	public Object getSurfaceHandle(Object wrapSurface)
	{
		Class<?> EGLSurface_ = findClass("android.opengl.EGLSurface");
		return unwrapHandle(EGLSurface_, wrapSurface);
	}
}
