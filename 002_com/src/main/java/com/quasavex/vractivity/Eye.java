package com.quasavex.vractivity;

/**
 * One eye's view that RenderInterface.onDrawEye draws.
 */
public class Eye {
}
