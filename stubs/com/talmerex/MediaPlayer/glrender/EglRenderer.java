/*
 * Stand-in for the renderer base class of the vendored player
 * (com.talmerex.MediaPlayer.glrender.EglRenderer), whose class the tree lacks. Written from its
 * only subclass, Egl14Renderer: the EGL objects it keeps (display, config, context, window surface,
 * the surface made current, whether it is paused), the operations it overrides, and the reflection
 * helpers it reaches android.opengl.EGL14 with. Each helper answers null where the class, method or
 * field is missing or the call throws, as Egl14Renderer's null checks expect. Nothing in the tree
 * creates a renderer.
 */
package com.talmerex.MediaPlayer.glrender;

import java.lang.reflect.Method;

public abstract class EglRenderer {
    protected Object eglDisplay;
    protected Object eglConfig;
    protected Object eglContext;
    protected Object eglSurface;
    protected Object currentSurface;
    protected boolean paused;

    public abstract boolean initWithSurface(Object surface, int[] attribs);

    public abstract Object createSurface(Object surface);

    public abstract void release();

    public abstract void destroySurface(Object surface);

    public abstract boolean pause();

    public abstract boolean attachSurface(Object surface);

    public abstract boolean makeCurrent(Object surface);

    public abstract Object getDisplayHandle(Object wrapDisplay);

    public abstract Object getContextHandle(Object wrapContext);

    public abstract Object getConfigHandle(Object wrapConfig);

    public abstract Object getSurfaceHandle(Object wrapSurface);

    protected static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    protected static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        for (Class<?> type : parameterTypes) {
            if (type == null) {
                return null;
            }
        }
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    protected static Object invokeStatic(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected static Object getStaticField(Class<?> cls, String name) {
        try {
            return cls.getField(name).get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
